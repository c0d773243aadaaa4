/*
 * Each method reopens the share_data file through the given context, so the helpers keep no state
 * of their own; a value is written with apply, and get must be given a default of the stored type
 * to return the stored value.
 */
package com.talrera.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences helper: values are stored by their runtime type and read back with the default's type.
 */
public class SPUtils {

    public static final String FILE_NAME = "share_data";

    public static SharedPreferences get(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = get(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored as its toString text, so a Double 1.5 becomes "1.5" and get
            // later returns that String, not a Double.
            editor.putString(key, object == null ? null : object.toString());
        }
        // apply updates the in-memory values at once and writes the file in the background,
        // without reporting failure.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = get(context);
        try {
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            } else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            } else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            } else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }
            // A default of any other type, null included, reads the key as a String.
            return sp.getString(key, null);
        } catch (ClassCastException e) {
            return defaultObject;
        }
    }

    public static boolean contains(Context context, String key) {
        return get(context).contains(key);
    }

    public static void remove(Context context, String key) {
        get(context).edit().remove(key).apply();
    }
}
