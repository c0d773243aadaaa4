/*
 * startTiming shows the text at once and posts a tick every 500 ms on the main looper; each tick
 * appends zero to three dots by tick count modulo four and re-posts itself until the limit, then
 * hides the view. stopTiming hides it early, and destroy drops the view so later calls and pending
 * ticks do nothing.
 */
package com.talrera.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * Shows "creating order..." with animated dots on a TextView while a payment order is being made,
 * for at most maxSeconds.
 */
public class OrderCreateLoadingManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView textView;
    private final String text;
    private final int maxSeconds;
    private int ticks;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (textView == null) return;
            ticks++;
            // Two ticks per second, so with maxSeconds 30 the 61st tick, at 30.5 s, hides the
            // text.
            if (ticks > maxSeconds * 2) {
                stopTiming();
                return;
            }
            StringBuilder sb = new StringBuilder(text);
            for (int i = 0; i < ticks % 4; i++) sb.append('.');
            textView.setText(sb.toString());
            handler.postDelayed(this, 500);
        }
    };

    public OrderCreateLoadingManager(TextView textView, String text, int maxSeconds) {
        this.textView = textView;
        this.text = text == null ? "" : text;
        this.maxSeconds = maxSeconds;
    }

    public void startTiming() {
        if (textView == null) return;
        handler.removeCallbacks(tick);
        // Resetting the count gives a restart the full time again.
        ticks = 0;
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        handler.postDelayed(tick, 500);
    }

    public void stopTiming() {
        handler.removeCallbacks(tick);
        if (textView != null) textView.setVisibility(View.GONE);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        textView = null;
    }
}
