package com.jalroro.www.handsetmonitor.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.jalroro.www.handsetmonitor.R;
import com.jalroro.www.handsetmonitor.address.SelectionListener;
import com.jalroro.www.handsetmonitor.util.DebugLog;
import com.jalroro.www.handsetmonitor.util.HandsetUtil;

import java.io.File;

public class UpdateService extends Service {

    DownloadManager downloadManager;

    private SelectionListener progressCallback;
    private DownloadObserver downloadObserver;
    private long downloadId;

    private String apkDirectory = Environment.DIRECTORY_DOWNLOADS;

    private void startUpdate(Intent intent) {

        String url = intent.getStringExtra("path");
        String path = Environment.getExternalStoragePublicDirectory(apkDirectory).getAbsolutePath() + "/monitor.apk";

        File oldfile = new File(path);
        if (oldfile.exists()) {
            oldfile.delete();
        }

        try {
            startDownload(url);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void startDownload(String url) {
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.allowScanningByMediaScanner();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        }
        //可视
        request.setVisibleInDownloadsUi(true);
        request.setTitle(getResources().getString(R.string.app_name) + "更新");
        //指定下载目录和文件名
        request.setDestinationInExternalPublicDir(apkDirectory, "monitor.apk");
        downloadId = downloadManager.enqueue(request);

        downloadObserver = new DownloadObserver(null);
        getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, downloadObserver);
    }

    public void setProgressCallback(SelectionListener callback) {
        this.progressCallback = callback;
    }

    @Override
    public IBinder onBind(Intent intent) {
        startUpdate(intent);
        return new UpdateBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    public class UpdateBinder extends Binder {

        public UpdateService getService() {
            return UpdateService.this;
        }
    }

    class DownloadObserver extends ContentObserver {

        /**
         * Creates a content observer.
         *
         * @param handler The handler to run {@link #onChange} on, or null if none.
         */
        public DownloadObserver(Handler handler) {
            super(handler);
        }

        /**
         * 当所监听的Uri发生改变时，就会回调此方法
         */
        @Override
        public void onChange(boolean selfChange) {

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor c = downloadManager.query(query);
            DebugLog.log("pwj", "onChange: " + downloadId + (c == null) + (c != null && c.moveToFirst()));
            if (c != null && c.moveToFirst()) {
                int sum = c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int now = c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int sumInt = c.getInt(sum);
                int nowInt = c.getInt(now);
                int result = sumInt > 0 ? Math.round((float) nowInt / sumInt * 100) : 0;
                DebugLog.log("pwj", "onChange: " + result);
                progressCallback.select(result);
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    getContentResolver().unregisterContentObserver(this);
                    downloadObserver = null;
                    progressCallback.reset();
                    HandsetUtil.installUpdateApk();
                }
            }
            if (c != null) {
                c.close();
            }

        }

    }
}
