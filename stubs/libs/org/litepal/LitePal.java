// Stand-in for LitePal 2.x/3.x (org.litepal, not served here): only the members this app calls.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Object storage over SQLiteDatabase: one table per model class (named after the class), an
 * "id integer primary key autoincrement" column and one column per non-static, non-transient
 * field of a simple type (numbers, boolean, char, String) declared by the class or its model
 * superclasses.
 */
public class LitePal {
    private static String sDbName = "litepal";
    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final Set<String> sCheckedTables = new HashSet<>();

    /**
     * Unlike LitePal, which reads litepal.xml for the database name, version and model list, this
     * stub reads no configuration: the name starts as "litepal", the version is fixed at 1, and
     * each model's table is created the first time that class is used.
     */
    public static void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Switches to the database of that name (created on first use); the default one is "litepal". */
    public static synchronized void use(String dbName) {
        // LitePal's own use() takes a LitePalDB, while this one takes only a name; clearing
        // sCheckedTables makes every table be checked again in the newly chosen database.
        if (dbName == null || dbName.equals(sDbName)) {
            return;
        }
        if (sHelper != null) {
            sHelper.close();
            sHelper = null;
        }
        sCheckedTables.clear();
        sDbName = dbName;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sHelper == null) {
            // LitePal itself throws when no context was set, rather than looking up the running
            // Application as this stub does.
            if (sContext == null) {
                try {
                    // The app never calls initialize(): fall back to the running Application.
                    sContext = (Context) Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null);
                } catch (Exception e) {
                    throw new IllegalStateException("LitePal.initialize(Context) was not called", e);
                }
            }
            // Both callbacks are empty, so the schema never follows the database version; unlike
            // LitePal's upgrade, tableFor only ever adds missing columns and never drops or
            // retypes them.
            sHelper = new SQLiteOpenHelper(sContext, sDbName + ".db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return sHelper.getWritableDatabase();
    }

    public static FluentQuery order(String column) {
        FluentQuery query = new FluentQuery();
        query.orderBy = column;
        return query;
    }

    public static FluentQuery where(String... conditions) {
        FluentQuery query = new FluentQuery();
        query.conditions = conditions;
        return query;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new FluentQuery().find(modelClass);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        SQLiteDatabase db = tableFor(modelClass);
        String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
        return db.update(tableName(modelClass), values, where, args(conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = tableFor(modelClass);
        String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
        return db.delete(tableName(modelClass), where, args(conditions));
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) {
            return null;
        }
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /** Columns (lower-cased field name -> field) of a model class, "id" excluded. */
    public static Map<String, Field> columns(Class<?> modelClass) {
        // Only numbers, boolean, char and String become columns, with lower-cased names; LitePal
        // also stores Date and byte[] fields and associations and honours @Column annotations, all
        // of which this stub skips or ignores.
        Map<String, Field> columns = new LinkedHashMap<>();
        for (Class<?> c = modelClass; c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("org.litepal.")) {
                break;
            }
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                String name = f.getName().toLowerCase();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                        || sqlType(f.getType()) == null || "id".equals(name) || columns.containsKey(name)) {
                    continue;
                }
                f.setAccessible(true);
                columns.put(name, f);
            }
        }
        return columns;
    }

    /** Column names may be SQL keywords (e.g. "from", "to"), so they are always quoted. */
    public static String quote(String column) {
        return '"' + column + '"';
    }

    static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class || t == short.class || t == byte.class || t == boolean.class
                || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class || t == Boolean.class) {
            return "integer";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "real";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        return null;
    }

    /** Opens the database and creates or widens the model's table. */
    public static synchronized SQLiteDatabase tableFor(Class<?> modelClass) {
        SQLiteDatabase db = getDatabase();
        String table = tableName(modelClass);
        if (sCheckedTables.contains(table)) {
            return db;
        }
        Map<String, Field> columns = columns(modelClass);
        StringBuilder sql = new StringBuilder("create table if not exists ").append(table)
                .append(" (id integer primary key autoincrement");
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            sql.append(", ").append(quote(e.getKey())).append(' ').append(sqlType(e.getValue().getType()));
        }
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase());
            }
        } finally {
            cursor.close();
        }
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            if (!existing.contains(e.getKey())) {
                db.execSQL("alter table " + table + " add column " + quote(e.getKey()) + ' ' + sqlType(e.getValue().getType()));
            }
        }
        sCheckedTables.add(table);
        return db;
    }

    static <T> T read(Class<T> modelClass, Cursor cursor, Map<String, Field> columns) throws Exception {
        Constructor<T> ctor = modelClass.getDeclaredConstructor();
        ctor.setAccessible(true);
        T model = ctor.newInstance();
        long id = cursor.getLong(cursor.getColumnIndex("id"));
        for (Map.Entry<String, Field> e : columns.entrySet()) {
            int index = cursor.getColumnIndex(e.getKey());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Field f = e.getValue();
            Class<?> t = f.getType();
            if (t == int.class || t == Integer.class) {
                f.set(model, cursor.getInt(index));
            } else if (t == long.class || t == Long.class) {
                f.set(model, cursor.getLong(index));
            } else if (t == short.class || t == Short.class) {
                f.set(model, cursor.getShort(index));
            } else if (t == byte.class || t == Byte.class) {
                f.set(model, (byte) cursor.getInt(index));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(model, cursor.getInt(index) != 0);
            } else if (t == float.class || t == Float.class) {
                f.set(model, cursor.getFloat(index));
            } else if (t == double.class || t == Double.class) {
                f.set(model, cursor.getDouble(index));
            } else if (t == char.class || t == Character.class) {
                String s = cursor.getString(index);
                if (s != null && s.length() > 0) {
                    f.set(model, s.charAt(0));
                }
            } else {
                f.set(model, cursor.getString(index));
            }
        }
        if (model instanceof org.litepal.crud.LitePalSupport) {
            ((org.litepal.crud.LitePalSupport) model).assignId(id);
        }
        return model;
    }

    public static class FluentQuery {
        String orderBy;
        String[] conditions;
        String limit;

        public FluentQuery order(String column) {
            orderBy = column;
            return this;
        }

        public FluentQuery where(String... conditions) {
            this.conditions = conditions;
            return this;
        }

        public FluentQuery limit(int value) {
            limit = String.valueOf(value);
            return this;
        }

        public <T> List<T> find(Class<T> modelClass) {
            SQLiteDatabase db = tableFor(modelClass);
            String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
            Map<String, Field> columns = columns(modelClass);
            List<T> list = new ArrayList<>();
            Cursor cursor = db.query(tableName(modelClass), null, where, args(conditions), null, null, orderBy, limit);
            try {
                while (cursor.moveToNext()) {
                    list.add(read(modelClass, cursor, columns));
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                cursor.close();
            }
            return list;
        }
    }
}
