/*
 * Detects double taps by watching each finger lift in dispatchTouchEvent, before the children
 * receive it. When two lifts fall within the system double-tap timeout, it calls the listener with
 * this layout. Every event is still passed on unchanged, so lifts on children count too.
 */
package com.talrera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that reports a double tap anywhere on it (children still get their touches).
 */
public class RelativeLayoutDoubleClick extends RelativeLayout {

    public interface OnDoubleClickListener {
        void onDoubleClick(View view);
    }

    private OnDoubleClickListener onDoubleClickListener;
    /**
     * Event time of the last unpaired lift, reset to zero once a double tap is reported.
     */
    private long lastUpTime;

    public RelativeLayoutDoubleClick(Context context) {
        super(context);
    }

    public RelativeLayoutDoubleClick(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutDoubleClick(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        this.onDoubleClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            long now = ev.getEventTime();
            if (now - lastUpTime <= ViewConfiguration.getDoubleTapTimeout()) {
                // Resetting here makes a third quick lift start a new pair. With a 300 ms timeout,
                // lifts at 1000 and 1200 fire, while a lift at 1300 is only recorded, since 1300 -
                // 0 is greater than 300.
                lastUpTime = 0;
                if (onDoubleClickListener != null) onDoubleClickListener.onDoubleClick(this);
            } else {
                lastUpTime = now;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
