package com.talrera.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** Month label of a bill row, e.g. "2019年05月". */
    public static String getFormatTime(long millis) {
        return new SimpleDateFormat("yyyy年MM月", Locale.getDefault()).format(new Date(millis));
    }

    /** Milliseconds left as "HH:mm:ss". */
    public static String getHMSTime(long millis) {
        return getHMSTime2(millis / 1000);
    }

    /** Seconds left as "HH:mm:ss". */
    public static String getHMSTime2(long seconds) {
        if (seconds < 0) seconds = 0;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s);
    }

    /** true when at least one day has passed between the two millisecond times. */
    public static boolean overOneDay(Long start, long now) {
        if (start == null) return true;
        return now - start >= 24L * 60 * 60 * 1000;
    }
}
