package com.talrera.util.verticalviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pager that pages vertically (swipe up for the next page). Built on ViewPager: pages are
 * translated onto the vertical axis and touch coordinates are swapped before ViewPager sees them.
 */
public class BidirectionalViewPager extends ViewPager {

    /** Page events, as in ViewPager. */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    private OnPageChangeListener mListener;

    public BidirectionalViewPager(Context context) {
        this(context, null);
    }

    public BidirectionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BidirectionalViewPager(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    private void init() {
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        if (mListener != null) removeOnPageChangeListener(mListener);
        mListener = listener;
        if (listener != null) addOnPageChangeListener(listener);
    }

    private static class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            if (position < -1 || position > 1) {
                view.setAlpha(0f);
            } else {
                view.setAlpha(1f);
                // undo the horizontal slide, then slide vertically
                view.setTranslationX(view.getWidth() * -position);
                view.setTranslationY(position * view.getHeight());
            }
        }
    }

    /** Swaps the X and Y coordinates of the event, scaled to the view size. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        if (width == 0 || height == 0) return ev;
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev); // give the children the original coordinates
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
