/*
 * Measures this app's received-bytes rate from TrafficStats: startShowNetSpeed takes a baseline
 * and posts a task on the main looper that, every second until stopCheckNetSpeed, samples the
 * counter, stores the rate in speedKb and re-posts itself.
 */
package com.talrera.util;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

/**
 * Samples the app's download rate once a second while a live room is open and logs it.
 */
public class NetWorkSpeedUtils {

    private static final long PERIOD = 1000;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastTotalRxBytes;
    private long lastTimeStamp;
    /** Last measured speed in KB/s. */
    public long speedKb;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            showNetSpeed();
            handler.postDelayed(this, PERIOD);
        }
    };

    private NetWorkSpeedUtils(Context context) {
        this.context = context;
    }

    public static NetWorkSpeedUtils newInstance(Context context) {
        return new NetWorkSpeedUtils(context);
    }

    private long getTotalRxBytes() {
        long bytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
        // An unsupported counter reads as 0, so every rate then comes out as 0.
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }

    private void showNetSpeed() {
        long now = System.currentTimeMillis();
        long total = getTotalRxBytes();
        // Skips a sample with no baseline or a clock that has not advanced, which also avoids a
        // division by zero.
        if (lastTimeStamp > 0 && now > lastTimeStamp) {
            // Integer math: 2,048,000 bytes over 1000 ms gives 2,048,000 * 1000 / 1000 / 1024 =
            // 2000 KB/s.
            speedKb = (total - lastTotalRxBytes) * 1000 / (now - lastTimeStamp) / 1024;
            LogUtil.d("net speed " + speedKb + " kb/s");
        }
        lastTimeStamp = now;
        lastTotalRxBytes = total;
    }

    public void startShowNetSpeed() {
        lastTotalRxBytes = getTotalRxBytes();
        lastTimeStamp = System.currentTimeMillis();
        // Removing first keeps a repeated start from running two chains at once.
        handler.removeCallbacks(task);
        handler.postDelayed(task, PERIOD);
    }

    public void stopCheckNetSpeed() {
        handler.removeCallbacks(task);
    }
}
