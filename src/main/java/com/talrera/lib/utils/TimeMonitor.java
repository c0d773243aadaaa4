package com.talrera.lib.utils;

import android.util.Log;

/** Logs the time from startMoniter() to each tagged point, to measure e.g. room entry to first frame. */
public class TimeMonitor {

    private static final String TAG = "TimeMonitor";

    private final int mMonitorId;
    private long mStartTime;
    private long mLastTime;

    public TimeMonitor(int id) {
        mMonitorId = id;
    }

    public void startMoniter() {
        mStartTime = mLastTime = System.currentTimeMillis();
        Log.d(TAG, "[" + mMonitorId + "] start");
    }

    public void recodingTimeTag(String tag) {
        long now = System.currentTimeMillis();
        if (mStartTime == 0) {
            mStartTime = mLastTime = now;
        }
        Log.d(TAG, "[" + mMonitorId + "] " + tag + ": " + (now - mStartTime) + " ms (+" + (now - mLastTime) + " ms)");
        mLastTime = now;
    }
}
