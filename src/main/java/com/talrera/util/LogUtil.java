/*
 * Every method logs only while the public isDebug flag is true, and any caller can change that
 * flag at runtime.
 */
package com.talrera.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log with one fixed tag.
 */
public class LogUtil {

    public static final String TAG = "talrera";
    public static boolean isDebug = true;

    public static void d(String msg) {
        // String.valueOf turns a null message into the text null.
        if (isDebug) Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (isDebug) Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (isDebug) Log.e(TAG, String.valueOf(msg));
    }
}
