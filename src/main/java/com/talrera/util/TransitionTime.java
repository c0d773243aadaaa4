package com.talrera.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time formatting used by lists and by the activity-popup scheduling.
 */
public class TransitionTime {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private final long now;

    public TransitionTime(long now) {
        this.now = now;
    }

    /** Day key "yyyy-MM-dd" of a millisecond time. */
    public static String formartTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /** Start time of a game (epoch seconds) as "yyyy-MM-dd HH:mm". */
    public static String formartAppealTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(seconds * 1000));
    }

    /** Log time with milliseconds. */
    public static String formartMillSecondTime(long millis) {
        return new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(new Date(millis));
    }

    /** How long a caught doll is kept: 1382400000 ms, the same deadline the doll lists use. */
    private static final long KEEP_TIME = 1382400000L;

    /** Whole days left before a caught doll (catch time in epoch seconds) expires; 0 when under a day or past. */
    public static int getDaysEnd(long catchTimeSeconds) {
        long left = catchTimeSeconds * 1000 + KEEP_TIME - System.currentTimeMillis();
        return (int) (Math.max(0L, left) / DAY);
    }

    /**
     * Whether an activity popup should show again. lastTime is when it last showed (epoch seconds, empty when never);
     * frequency is the number of days between showings ("0" or empty: every time).
     */
    public static boolean needShowAct(String lastTime, String frequency, int type) {
        if (TextUtils.isEmpty(lastTime)) return true;
        int days;
        try {
            days = TextUtils.isEmpty(frequency) ? 0 : Integer.parseInt(frequency.trim());
        } catch (NumberFormatException e) {
            days = 0;
        }
        if (days <= 0) return true;
        long last;
        try {
            last = Long.parseLong(lastTime.trim()) * 1000;
        } catch (NumberFormatException e) {
            return true;
        }
        if (type == 0) {
            // by calendar day
            return dayIndex(System.currentTimeMillis()) - dayIndex(last) >= days;
        }
        return System.currentTimeMillis() - last >= days * DAY;
    }

    private static long dayIndex(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return (millis + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / DAY;
    }

    /** Relative wording of an epoch-seconds time against this instance's clock. */
    public String twoDateDistanceOfDay(long seconds) {
        long millis = seconds * 1000;
        long diff = now - millis;
        if (diff < 60 * 1000L) return "刚刚";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + "分钟前";
        if (diff < DAY) return diff / (60 * 60 * 1000L) + "小时前";
        if (diff < 30 * DAY) return diff / DAY + "天前";
        return formartTime(millis);
    }

    public String twoDateDistanceOfDay(String seconds) {
        try {
            return twoDateDistanceOfDay(Long.parseLong(seconds.trim()));
        } catch (Exception e) {
            return seconds;
        }
    }
}
