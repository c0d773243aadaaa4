/*
 * Adds timed auto-advance to an indicator pager. A main-looper handler steps to the next page
 * every `time` ms, wraps to the first page after the last, and reschedules itself while isRunning
 * is true. A touch listener on the pager drops pending advances on touch-down and restarts the
 * full delay on release or cancel, so a page never jumps under the user's finger. startAutoPlay
 * and stopAutoPlay switch the flag and clear any queued messages.
 */
package com.talrera.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class BannerViewPager extends IndicatorViewPager {

    private boolean isRunning;
    //轮询间隔 默认3秒
    private long time = 3000;
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handler.removeCallbacksAndMessages(null);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isRunning) {
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessageDelayed(1, time);
                    }
                    break;
            }
            // Returning false leaves the event to the pager, so swiping still works.
            return false;
        }
    };

    public BannerViewPager(Indicator indicator, ViewPager viewPager, boolean diff) {
        super(indicator, viewPager, diff);
        viewPager.setOnTouchListener(onTouchListener);
        setClickIndicatorAnim(false);
    }

    /**
     * 自动轮播handler
     */
    private class AutoPlayHandler extends Handler {

        public AutoPlayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With 3 pages and page 2 current, position becomes 3 and wraps to 0. Passing false
            // switches pages without the smooth-scroll animation.
            int position = viewPager.getCurrentItem() + 1;
            int count = getAdapter().getIndicatorAdapter().getCount();
            if (position >= count) position = 0;
            viewPager.setCurrentItem(position, false);
            if (isRunning) {
                handler.sendEmptyMessageDelayed(1, time);
            }
        }
    }

    /**
     * 轮播的handler
     */
    private final Handler handler = new AutoPlayHandler(Looper.getMainLooper());


    /**
     * 设置轮询间隔时间
     *
     * @param time 毫秒
     */
    public void setAutoPlayTime(long time) {
        // Only affects messages sent afterwards; an already queued advance keeps its old delay.
        this.time = time;
    }

    /**
     * 开始自动轮播
     */
    public void startAutoPlay() {
        isRunning = true;
        // Clearing first stops repeated start calls from running several chains at once, which
        // would advance pages faster than `time`.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(1, time);
    }

    /**
     * 停止自动轮播
     */
    public void stopAutoPlay() {
        isRunning = false;
        handler.removeCallbacksAndMessages(null);
    }
}
