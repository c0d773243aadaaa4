/*
 * Shows a message over an activity for a set number of milliseconds. makeDkToast replaces any
 * current toast and builds a new one, show() adds its view to the window's decor view and starts
 * the timer, and hide() removes it. All state is static, so only one toast exists at a time and
 * show() always acts on the latest one made.
 */
package com.talrera.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A toast that stays up for a chosen time (e.g. "recharging, please wait" for a minute): a message laid
 * over the activity's window until hide() or the time runs out. One at a time.
 */
public class DkToast {

    /**
     * Public and static, so other code can read whether a toast is up. show() sets it and hide()
     * clears it.
     */
    public static boolean isDkToastShow = false;
    private static DkToast sCurrent;
    /**
     * Bound to the main looper, so the timed hide runs on the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private final TextView view;
    private final int duration;

    /**
     * A single shared instance lets removeCallbacks cancel the pending hide.
     */
    private static final Runnable sHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private DkToast(Activity activity, String text, int duration) {
        this.activity = activity;
        this.duration = duration;
        float density = activity.getResources().getDisplayMetrics().density;
        view = new TextView(activity);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        // Padding is 12dp vertically and 24dp horizontally.
        int pad = (int) (12 * density);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        view.setBackground(bg);
    }

    /** Makes the toast current (hiding a previous one); duration in milliseconds. */
    public static DkToast makeDkToast(Activity activity, String text, int duration) {
        // The previous view is removed before its reference is dropped.
        hide();
        sCurrent = new DkToast(activity, text, duration);
        return sCurrent;
    }

    public static void show() {
        final DkToast toast = sCurrent;
        // Nothing is shown if no toast is current or its activity is finishing.
        if (toast == null || toast.activity.isFinishing()) return;
        ViewGroup decor = (ViewGroup) toast.activity.getWindow().getDecorView();
        // Calling show() again does not add a second view, but it does restart the timer.
        if (toast.view.getParent() == null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            decor.addView(toast.view, lp);
        }
        isDkToastShow = true;
        sHandler.removeCallbacks(sHideRunnable);
        sHandler.postDelayed(sHideRunnable, toast.duration);
    }

    public static void hide() {
        sHandler.removeCallbacks(sHideRunnable);
        DkToast toast = sCurrent;
        if (toast != null && toast.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) toast.view.getParent()).removeView(toast.view);
        }
        // After this, show() does nothing until makeDkToast is called again.
        sCurrent = null;
        isDkToastShow = false;
    }
}
