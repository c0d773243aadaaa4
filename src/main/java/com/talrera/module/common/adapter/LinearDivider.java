/*
 * Spaces, and can also paint, separators between items of a RecyclerView that uses a
 * LinearLayoutManager. getItemOffsets reserves middleSize after each item, beginSize before the
 * first and endSize after the last. onDraw fills the gap after each visible child with the
 * drawable from setColor, picking vertical or horizontal drawing from the layout manager's
 * orientation. Until setColor is called, space is reserved but nothing is painted.
 */
package com.talrera.module.common.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LinearDivider extends RecyclerView.ItemDecoration {
    private int beginSize, middleSize, endSize;

    public LinearDivider(int sizeBeginAndEnd) {
        this(sizeBeginAndEnd, sizeBeginAndEnd, sizeBeginAndEnd);
    }

    public LinearDivider(int sizeBeginAndEnd, int sizeMiddle) {
        this(sizeBeginAndEnd, sizeMiddle, sizeBeginAndEnd);
    }

    public LinearDivider(int sizeBegin, int sizeMiddle, int sizeEnd) {
        this.beginSize = sizeBegin;
        this.middleSize = sizeMiddle;
        this.endSize = sizeEnd;
    }

    /**
     * These match LinearLayoutManager.HORIZONTAL and VERTICAL, which getOrientation returns.
     */
    public static final int HORIZONTAL_LIST = 0;

    public static final int VERTICAL_LIST = 1;

    private Drawable mDivider = null;

    public void setColor(int color) {
        mDivider = new ColorDrawable(color);
    }


    /**
     * Insets that trim both ends of each painted line across the list; they stay 0 unless
     * assigned.
     */
    private int offset1, offset2;

    /**
     * A layout manager that is not linear makes the cast throw, and that error is passed on as
     * IllegalStateException.
     */
    private int getOrientation(RecyclerView parent) {
        LinearLayoutManager layoutManager;
        try {
            layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        } catch (ClassCastException e) {
            throw new IllegalStateException("DividerDecoration can only be used with a LinearLayoutManager.", e);
        }
        return layoutManager.getOrientation();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (getOrientation(parent) == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int parentTop = parent.getPaddingTop();
        final int parentBottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // 分隔线限制在父容器的内边距范围内
            final int top = Math.max(parentTop, child.getBottom() + params.bottomMargin);
            // The drawn height is at most middleSize, even after the last item where the reserved
            // space is endSize.
            final int bottom = Math.min(parentBottom, top + middleSize);

            if (mDivider != null) {
                mDivider.setBounds(left + offset1, top, right - offset2, bottom);
                mDivider.draw(c);
            }
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();


        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // 分隔线限制在父容器的内边距范围内
            final int each_left = Math.max(left, child.getRight() + params.rightMargin);
            final int each_right = Math.min(right, each_left + middleSize);

            if (mDivider != null) {
                mDivider.setBounds(each_left, top + offset1, each_right, bottom - offset2);
                mDivider.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        // Gives NO_POSITION (-1) for a view that is being removed, so such a view gets only the
        // middle spacing.
        int index = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();

        if (getOrientation(parent) == VERTICAL_LIST) {
            // The checks run in order, so a single item gets both begin and end. Example with 3
            // items, begin 16, middle 8, end 16: (0,16,0,8), (0,0,0,8), (0,0,0,16).
            outRect.set(0, 0, 0, middleSize);
            if (index == 0)
                outRect.set(0, beginSize, 0, outRect.bottom);
            if (index == count - 1)
                outRect.set(0, outRect.top, 0, endSize);
        } else {
            // The horizontal case mirrors this along the x axis: begin goes to the left of the
            // first item and end to the right of the last.
            outRect.set(0, 0, middleSize, 0);
            if (index == 0)
                outRect.set(beginSize, 0, outRect.right, 0);
            if (index == count - 1)
                outRect.set(outRect.left, 0, endSize, 0);
        }
    }
}
