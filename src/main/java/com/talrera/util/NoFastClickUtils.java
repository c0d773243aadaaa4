package com.talrera.util;

/**
 * Rejects a click that comes within the given interval of the previous one.
 */
public class NoFastClickUtils {

    private static long lastClickTime = 0;

    /** true when the previous accepted click was less than intervalMs ago. */
    public static synchronized boolean isFastClick(int intervalMs) {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < intervalMs) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
