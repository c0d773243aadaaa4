package com.talrera.view;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Colours the area behind the status bar: a view of status-bar height laid over the top of the
 * window's decor view, whose colour, drawable or alpha the screens set.
 */
public class SystemBarTintManager {

    public static final int DEFAULT_TINT_COLOR = 0x99000000;

    private final View mStatusBarTintView;
    private boolean mStatusBarTintEnabled;
    private boolean mNavBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();
        mStatusBarTintView = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity.getResources()));
        params.gravity = Gravity.TOP;
        mStatusBarTintView.setLayoutParams(params);
        mStatusBarTintView.setBackgroundColor(DEFAULT_TINT_COLOR);
        mStatusBarTintView.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= 19) {
            decorViewGroup.addView(mStatusBarTintView);
        }
    }

    private static int getStatusBarHeight(Resources res) {
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public void setStatusBarTintEnabled(final boolean enabled) {
        mStatusBarTintEnabled = enabled;
        mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        // The window lays its content out under the status bar: with the tint on, the content
        // starts below it (looked up once the activity has set its content).
        mStatusBarTintView.post(new Runnable() {
            @Override
            public void run() {
                View content = mStatusBarTintView.getRootView().findViewById(android.R.id.content);
                if (content != null) {
                    content.setPadding(0, mStatusBarTintEnabled ? mStatusBarTintView.getLayoutParams().height : 0, 0, 0);
                }
            }
        });
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        mNavBarTintEnabled = enabled;
    }

    public boolean isStatusBarTintEnabled() {
        return mStatusBarTintEnabled;
    }

    public boolean isNavBarTintEnabled() {
        return mNavBarTintEnabled;
    }

    public void setStatusBarTintColor(int color) {
        mStatusBarTintView.setBackgroundColor(color);
    }

    public void setStatusBarTintResource(int res) {
        mStatusBarTintView.setBackgroundResource(res);
    }

    public void setStatusBarTintDrawable(Drawable drawable) {
        mStatusBarTintView.setBackground(drawable);
    }

    /** Alpha of the tint, 0 (transparent) to 1. */
    public void setStatusBarAlpha(float alpha) {
        mStatusBarTintView.setAlpha(alpha);
    }
}
