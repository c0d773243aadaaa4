// Stand-in for LitePal 2.x/3.x (org.litepal, not served here): only the members this app calls.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.Map;

/** Base of the stored models: save() inserts the object (or updates its row once saved). */
public class LitePalSupport {
    protected transient long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Only the object's own simple fields are written, whereas LitePal's save() also saves
     * associated models.
     */
    public boolean save() {
        try {
            Class<?> modelClass = getClass();
            SQLiteDatabase db = LitePal.tableFor(modelClass);
            ContentValues values = new ContentValues();
            for (Map.Entry<String, Field> e : LitePal.columns(modelClass).entrySet()) {
                put(values, LitePal.quote(e.getKey()), e.getValue().get(this));
            }
            String table = LitePal.tableName(modelClass);
            if (isSaved()) {
                db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
            } else {
                long id = db.insert(table, null, values);
                if (id == -1) {
                    return false;
                }
                assignId(id);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = LitePal.deleteAll(getClass(), "id = ?", String.valueOf(baseObjId));
        baseObjId = 0;
        return rows;
    }

    /** Records the row id, also in an "id" field of the model if it declares one. */
    public void assignId(long id) {
        baseObjId = id;
        for (Class<?> c = getClass(); c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField("id");
                f.setAccessible(true);
                Class<?> t = f.getType();
                if (t == long.class || t == Long.class) {
                    f.set(this, id);
                } else if (t == int.class || t == Integer.class) {
                    f.set(this, (int) id);
                } else if (t == String.class) {
                    f.set(this, String.valueOf(id));
                }
                return;
            } catch (Exception ignored) {
            }
        }
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof Boolean) {
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Short) {
            values.put(key, (Short) value);
        } else if (value instanceof Byte) {
            values.put(key, (Byte) value);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else {
            values.put(key, String.valueOf(value));
        }
    }
}
