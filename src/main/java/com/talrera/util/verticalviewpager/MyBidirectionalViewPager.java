/*
 * A pager whose swiping can be switched off with setScanScroll. While the flag is false, both
 * touch handlers return false without reaching the parent pager.
 */
package com.talrera.util.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 双向滑动
 */

public class MyBidirectionalViewPager extends BidirectionalViewPager {

    public MyBidirectionalViewPager(Context context) {
        super(context);
    }

    public MyBidirectionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyBidirectionalViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    private boolean isCanScroll = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // When the flag is false, the && short-circuits, so super is never called and the
            // pager consumes nothing.
            return isCanScroll && super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when super threw, which needs the flag to be true, so this branch always
        // returns true.
        return isCanScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return isCanScroll && super.onTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isCanScroll;
    }
}
