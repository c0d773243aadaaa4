package com.talrera.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide preferences (whether the install has been reported as activated).
 */
public class Preferences {

    private static final String FILE_NAME = "app_preferences";
    private static final String KEY_ACTIVE = "active";
    private static SharedPreferences sp;

    public static void init(Context context) {
        if (sp == null) {
            sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
    }

    /** true once the activation has been sent. */
    public static boolean enableActive() {
        return sp != null && sp.getBoolean(KEY_ACTIVE, false);
    }

    public static void saveActive(boolean active) {
        if (sp != null) sp.edit().putBoolean(KEY_ACTIVE, active).apply();
    }
}
