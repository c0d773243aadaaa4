// Stand-in for SmartRefreshLayout 1.x (not served on Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts one content child (or header, content[, footer] as in XML). Pulling down while the content is at its top
 * past the header height (at least 60dp) starts a refresh; autoRefresh() does the same without a gesture.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    protected long mLastOpenTime = 0;

    private OnRefreshListener mRefreshListener;
    private boolean mEnableRefresh = true;
    private boolean mRefreshing = false;
    private boolean mDragging = false;
    private float mTouchY;
    private float mOffset;
    private final int mTouchSlop;
    private final int mMinTriggerHeight;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMinTriggerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    // ---- children: [header,] content [, footer] ----

    private View getHeader() {
        return getChildCount() >= 2 ? getChildAt(0) : null;
    }

    private View getContent() {
        if (getChildCount() == 0) {
            return null;
        }
        return getChildCount() == 1 ? getChildAt(0) : getChildAt(1);
    }

    private View getFooter() {
        return getChildCount() >= 3 ? getChildAt(2) : null;
    }

    private int getTriggerHeight() {
        View header = getHeader();
        return header == null ? mMinTriggerHeight : Math.max(header.getMeasuredHeight(), mMinTriggerHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int maxContentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            if (child == getContent()) {
                maxContentHeight = child.getMeasuredHeight();
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = maxContentHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getContent();
        View header = getHeader();
        View footer = getFooter();
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
        if (header != null) {
            MarginLayoutParams lp = (MarginLayoutParams) header.getLayoutParams();
            int hl = left + lp.leftMargin;
            int hb = top - lp.bottomMargin;
            header.layout(hl, hb - header.getMeasuredHeight(), hl + header.getMeasuredWidth(), hb);
        }
        if (footer != null) {
            MarginLayoutParams lp = (MarginLayoutParams) footer.getLayoutParams();
            int fl = left + lp.leftMargin;
            int ft = getMeasuredHeight() - getPaddingBottom() + lp.topMargin;
            footer.layout(fl, ft, fl + footer.getMeasuredWidth(), ft + footer.getMeasuredHeight());
        }
        applyOffset(mOffset);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    // ---- offset / animation ----

    private void applyOffset(float offset) {
        mOffset = offset;
        View header = getHeader();
        View content = getContent();
        if (header != null) {
            header.setTranslationY(offset);
        }
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    private void animateOffsetTo(float target, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator.start();
    }

    private void startRefresh() {
        mRefreshing = true;
        mLastOpenTime = System.currentTimeMillis();
        animateOffsetTo(getTriggerHeight(), null);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    // ---- gesture ----

    private boolean canPull() {
        View content = getContent();
        return isEnabled() && mEnableRefresh && !mRefreshing && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && canPull() && ev.getY() - mTouchY > mTouchSlop) {
                    mDragging = true;
                    mTouchY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    if (!canPull() || ev.getY() - mTouchY <= mTouchSlop) {
                        return true;
                    }
                    mDragging = true;
                    mTouchY = ev.getY();
                }
                applyOffset(Math.max(0, (ev.getY() - mTouchY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mOffset >= getTriggerHeight()) {
                        startRefresh();
                    } else {
                        animateOffsetTo(0, null);
                    }
                }
                return true;
        }
        return true;
    }

    // ---- API ----

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        this.mEnableRefresh = enabled;
        return this;
    }

    public boolean autoRefresh() {
        if (mRefreshing || !mEnableRefresh) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (!mRefreshing) {
                    startRefresh();
                }
            }
        });
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        long passTime = System.currentTimeMillis() - mLastOpenTime;
        return finishRefresh((int) Math.min(Math.max(0, 300 - passTime), 300));
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshing = false;
                if (!mDragging) {
                    animateOffsetTo(0, null);
                }
            }
        }, Math.max(0, delayed));
        return this;
    }

    /** This stand-in shows no load-more footer, so there is nothing to close. */
    public SmartRefreshLayout finishLoadMore() {
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }
}
