/*
 * Replacement for LiteOrm (com.litesuits.orm), written from the app's calls
 * (db/OrmDatabaseManager and the annotated beans): a small object mapper over android.database.sqlite.
 * An entity class maps to the table named by @Table (else the class name); its instance fields of type int, long, short,
 * boolean, float, double (or their wrappers) and String, inherited ones included, map to columns named by @Column (else the
 * field name). The @PrimaryKey field is the auto-increment primary key; @NotNull makes a column NOT NULL, @Unique UNIQUE.
 * Tables are created on first use; values always go to SQLite as bound parameters.
 */
package com.litesuits.orm;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.NotNull;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.annotation.Unique;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {
    private final SQLiteDatabase db;
    private final Set<Class<?>> created = new HashSet<>();

    private LiteOrm(SQLiteDatabase db) {
        this.db = db;
    }

    /** Opens (or creates) the app-private database file of that name. */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    /**
     * Inserts the entity as a new row and gives its key field the new row id.
     *
     * @return the row id, or -1 when the row breaks a NOT NULL or UNIQUE column and is not stored
     */
    public long save(Object entity) {
        String table = table(entity.getClass());
        List<Field> fields = fields(entity.getClass());
        Field key = null;
        StringBuilder cols = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> values = new ArrayList<>();
        for (Field f : fields) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                key = f;
                continue;
            }
            cols.append(values.isEmpty() ? "" : ",").append(quote(column(f)));
            marks.append(values.isEmpty() ? "?" : ",?");
            values.add(get(f, entity));
        }
        SQLiteStatement st = db.compileStatement("INSERT OR IGNORE INTO " + quote(table) + " (" + cols + ") VALUES (" + marks + ")");
        try {
            for (int n = 0; n < values.size(); n++) {
                DatabaseUtils.bindObjectToProgram(st, n + 1, values.get(n));
            }
            long id = st.executeInsert();
            if (id != -1 && key != null) {
                set(key, entity, key.getType() == long.class || key.getType() == Long.class ? (Object) id : (Object) (int) id);
            }
            return id;
        } finally {
            st.close();
        }
    }

    /** Every row of the entity's table, in insertion order. */
    public <T> ArrayList<T> query(Class<T> type) {
        return read(type, db.query(quote(table(type)), null, null, null, null, null, null));
    }

    /** The rows matching the query's where clause. */
    public <T> ArrayList<T> query(QueryBuilder<T> query) {
        Class<T> type = query.getQueryClass();
        return read(type, db.query(quote(table(type)), null, query.getWhere(), query.getWhereArgs(), null, null, null));
    }

    /** Deletes the entity's row (found by its key). @return rows deleted */
    public int delete(Object entity) {
        String table = table(entity.getClass());
        for (Field f : fields(entity.getClass())) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return db.delete(quote(table), quote(column(f)) + "=?", new String[]{String.valueOf(get(f, entity))});
            }
        }
        return 0;
    }

    /** Deletes every row of the entity's table. @return rows deleted */
    public <T> int deleteAll(Class<T> type) {
        return db.delete(quote(table(type)), "1", null);
    }

    private <T> ArrayList<T> read(Class<T> type, Cursor cursor) {
        ArrayList<T> list = new ArrayList<>();
        try {
            List<Field> fields = fields(type);
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field f : fields) {
                    int col = cursor.getColumnIndex(column(f));
                    if (col < 0 || cursor.isNull(col)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    Object v;
                    if (t == int.class || t == Integer.class) {
                        v = cursor.getInt(col);
                    } else if (t == long.class || t == Long.class) {
                        v = cursor.getLong(col);
                    } else if (t == short.class || t == Short.class) {
                        v = cursor.getShort(col);
                    } else if (t == boolean.class || t == Boolean.class) {
                        v = cursor.getInt(col) != 0;
                    } else if (t == float.class || t == Float.class) {
                        v = cursor.getFloat(col);
                    } else if (t == double.class || t == Double.class) {
                        v = cursor.getDouble(col);
                    } else {
                        v = cursor.getString(col);
                    }
                    set(f, entity, v);
                }
                list.add(entity);
            }
        } catch (Exception e) {
            throw new RuntimeException("cannot build " + type.getName() + " from its table", e);
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The table name, creating the table the first time the class is used. */
    private synchronized String table(Class<?> type) {
        Table t = type.getAnnotation(Table.class);
        String name = t != null ? t.value() : type.getSimpleName();
        if (created.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
            boolean first = true;
            for (Field f : fields(type)) {
                sql.append(first ? "" : ", ").append(quote(column(f))).append(' ').append(sqlType(f.getType()));
                first = false;
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    sql.append(" PRIMARY KEY AUTOINCREMENT");
                }
                if (f.isAnnotationPresent(NotNull.class)) {
                    sql.append(" NOT NULL");
                }
                if (f.isAnnotationPresent(Unique.class)) {
                    sql.append(" UNIQUE");
                }
            }
            db.execSQL(sql.append(')').toString());
        }
        return name;
    }

    /** The stored fields of the class and its superclasses. */
    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Class<?> cl = type; cl != null && cl != Object.class; cl = cl.getSuperclass()) {
            for (Field f : cl.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return t == String.class ? "TEXT" : null;
    }

    private static String column(Field f) {
        Column col = f.getAnnotation(Column.class);
        return col != null ? col.value() : f.getName();
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    private static Object get(Field f, Object entity) {
        try {
            return f.get(entity);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field f, Object entity, Object value) {
        try {
            f.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
