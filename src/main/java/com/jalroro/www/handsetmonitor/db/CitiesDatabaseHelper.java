/*
 * Supplies a city database by copying a prebuilt SQLite file out of assets. prepareDatabase first
 * tries to open the file. If that fails, it makes the directory, deletes any leftover file,
 * creates an empty database and overwrites it with the asset bytes. onCreate and onUpgrade do
 * nothing, so the schema comes only from the asset file. The directory is held in a static field
 * that each constructor overwrites, so the most recently built instance sets the directory that
 * every instance checks and copies into.
 */
package com.jalroro.www.handsetmonitor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 城市数据库操作(从 assets 复制)
 */

public class CitiesDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static and shared. Every constructor replaces it with the parent directory of its filename,
     * so this initial value holds only until the first instance is built.
     */
    private static String databasePath = "/data/data/com.jalroro.www.handsetmonitor/databases/";
    private static String databaseFileName = "sdmt_cities.db";
    private static String assetFileName = "sdmt_cities.db";
    private SQLiteDatabase database = null;
    private final Context context;

    public CitiesDatabaseHelper(Context context) {
        // Defaults to the app's own database path for "sdmt_cities.db", with version 4 from the
        // next constructor.
        this(context, context.getDatabasePath(databaseFileName).getPath());
    }

    public CitiesDatabaseHelper(Context context, String filename) {
        this(context, filename, 4);
    }

    public CitiesDatabaseHelper(Context context, String filename, int version) {
        this(context, filename, null, version);
    }

    public CitiesDatabaseHelper(Context context, String filename, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, filename, null, version);
        this.context = context;
        // For "/x/databases/sdmt_cities.db" this stores "/x/databases/". The file name part is
        // dropped, and databaseFileName is always appended later.
        databasePath = new File(filename).getParent() + File.separator;
    }

    @Override
    public synchronized void close() {
        if (database != null)
            database.close();

        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Any failure to open counts as absent, such as a missing or unreadable file. That leads
     * prepareDatabase to copy the file again.
     */
    private boolean checkDatabaseExists() {
        SQLiteDatabase checkDB = null;

        String databaseName = databasePath + databaseFileName;
        try {
            checkDB = SQLiteDatabase.openDatabase(databaseName, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            // 数据库不存在或无法打开
        }

        if (checkDB != null) {
            checkDB.close();
        }

        return !(checkDB == null);
    }

    private void copyDatabaseFromAssets() throws IOException {
        InputStream inputStream = context.getAssets().open(assetFileName);
        try {
            String databaseName = databasePath + databaseFileName;
            OutputStream outputStream = new FileOutputStream(databaseName);
            try {
                byte[] buffer = new byte[1024];
                int length;
                // Copies 1024 bytes at a time. The loop stops when read returns 0 or -1 at the end
                // of the asset.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }

                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } finally {
            inputStream.close();
        }
    }

    public void prepareDatabase() {
        if (!checkDatabaseExists()) {
            try {
                File dirPath = new File(databasePath);
                if (!dirPath.exists())
                    dirPath.mkdirs();
                File dbPath = new File(databasePath + databaseFileName);
                if (dbPath.exists())
                    dbPath.delete();
                SQLiteDatabase.openOrCreateDatabase(dbPath, null).close();
                copyDatabaseFromAssets();
            } catch (IOException e) {
                // The IOException becomes an unchecked Error, so callers of prepareDatabase are
                // not required to handle it.
                throw new Error("数据库创建失败");
            }
        }
    }
}
