/*
 * Turns a RecyclerView into a pager that shows one item at a time and reports page events to an
 * optional OnViewPagerListener. The PagerSnapHelper attached in onAttachedToWindow does the
 * snapping. The two scroll overrides store the latest scroll delta in mDrift, and the child-detach
 * callback reads its sign to tell onPageRelease which way a page left. When scrolling stops, the
 * snapped item is reported through onPageSelected, and a first single attached child triggers
 * onInitComplete.
 */
package com.talrera.util;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutManager that snaps one full-screen item at a time and reports page changes.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    private int mDrift;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mPagerSnapHelper.attachToRecyclerView(view);
        mRecyclerView = view;
        // Removing before adding means a second attach to a window still leaves only one
        // registration of the listener.
        mRecyclerView.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
        mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            View viewIdle = mPagerSnapHelper.findSnapView(this);
            // No snap target, for example with an empty adapter, means nothing is reported.
            if (viewIdle == null) return;
            int positionIdle = getPosition(viewIdle);
            // A page counts as selected only when exactly one child is laid out, so a partly
            // visible neighbour blocks the call. The flag is true for the last item: with 5 items,
            // position 4.
            if (mOnViewPagerListener != null && getChildCount() == 1) {
                mOnViewPagerListener.onPageSelected(positionIdle, positionIdle == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the sign of this value is used later. In a non-reversed layout a positive delta
        // moves toward later items.
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    // The listener is told that the first page is ready when the first child
                    // attaches while it is the only child.
                    if (mOnViewPagerListener != null && getChildCount() == 1) {
                        mOnViewPagerListener.onInitComplete();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    if (mOnViewPagerListener == null) return;
                    // A delta of zero or more reports true, and a negative delta reports false.
                    // The position comes from the view that is leaving.
                    if (mDrift >= 0) {
                        mOnViewPagerListener.onPageRelease(true, getPosition(view));
                    } else {
                        mOnViewPagerListener.onPageRelease(false, getPosition(view));
                    }
                }
            };
}
