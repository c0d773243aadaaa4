/*
 * Adds spacing around RecyclerView grid items: middle between cells, side on the outer left and
 * right, begin above the first span group and end below the last. getItemOffsets asks the span
 * lookup for each item's span index and group to tell which edges lie on the outside of the grid.
 * Without a lookup passed in, every item counts as one span. The parent must use a
 * GridLayoutManager or getLayoutManager throws IllegalArgumentException.
 */
package com.talrera.module.common.adapter;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class GridDivider extends RecyclerView.ItemDecoration {
    private GridLayoutManager.SpanSizeLookup spanLookup;
    private Drawable mDivider = new ColorDrawable(Color.TRANSPARENT);

    private int side, middle, begin, end;

    /**
     * item，左，上
     * 间距
     */
    public GridDivider(int side, int middle, int begin, int end) {
        this(side, middle, begin, end, null);
    }

    /**
     * item，左，上
     * 间距
     */
    public GridDivider(int side, int middle, int begin, int end, GridLayoutManager.SpanSizeLookup sizeLookup) {
        this.side = side;
        this.middle = middle;
        this.begin = begin;
        this.end = end;

        this.spanLookup = sizeLookup;
        if (spanLookup == null) {
            spanLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            };
        }
        // With caching on, repeated getSpanIndex calls for the same positions reuse results
        // already computed instead of summing span sizes from the start.
        spanLookup.setSpanIndexCacheEnabled(true);
    }


    private int getOrientation(RecyclerView parent) {
        LinearLayoutManager layoutManager;
        try {
            layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        } catch (ClassCastException e) {
            throw new IllegalStateException("DividerDecoration can only be used with a LinearLayoutManager.", e);
        }
        return layoutManager.getOrientation();
    }

    /**
     * 垂直最后一列
     *
     * @param layoutManager
     * @param pos           index
     * @param spanCount     列数
     * @param childCount    总数
     * @return
     */
    protected boolean isLastColum(GridLayoutManager layoutManager, int pos, int spanCount,
                                  int childCount) {
        // In a vertical grid, a wide first item moves the test to positions that are multiples of
        // spanCount; otherwise the last column is each pos where pos+1 is a multiple of spanCount.
        int orientation = layoutManager.getOrientation();
        if (orientation == GridLayoutManager.VERTICAL) {
            // 判断是否是第一个不为1的
            if (spanLookup.getSpanSize(0) > 1) {
                if (pos % spanCount == 0) {// 如果是第一列
                    return true;
                }
            } else {
                if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                    return true;
                }
            }
        } else {
            // Rounds the count down to whole groups, for example 7 items and 3 spans give 6, so
            // pos 6 counts as last.
            childCount = childCount - childCount % spanCount;
            if (pos >= childCount) {
                return true;
            }
        }
        return false;
    }


    /**
     * 判断是否是最后一行
     *
     * @param layoutManager
     * @param pos
     * @param spanCount
     * @param childCount
     * @return
     */
    private boolean isLastRow(GridLayoutManager layoutManager, int pos, int spanCount,
                              int childCount) {
        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            // Same rounding as in isLastColum: for 7 items in 3 columns, only pos 6 lands in the
            // final partial row.
            childCount = childCount - childCount % spanCount;
            if (pos >= childCount) {
                return true;
            }
        } else {
            if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                return true;
            }
        }
        return false;
    }

    /*
     * 与 isLastRow 的判断条件相同
     *
     * @param layoutManager
     * @param pos
     * @param spanCount
     * @param childCount
     * @return
     */
    private boolean isFirstRow(GridLayoutManager layoutManager, int pos, int spanCount,
                               int childCount) {
        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            childCount = childCount - childCount % spanCount;
            if (pos >= childCount) {
                return true;
            }
        } else {
            if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                return true;
            }
        }
        return false;
    }

    /**
     * @param outRect outside frame 边框
     * @param itemPos item position
     * @param view    recycler view
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPos, RecyclerView view) {

        int spanCount = getLayoutManager(view).getSpanCount();

        // A full-width first item, such as a header, keeps the rect it was given, so it gets no
        // spacing at all.
        if (itemPos == 0 && spanLookup.getSpanSize(0) == spanCount) return;
        // Default: half of middle on each side, so two neighbours add up to one full gap, plus
        // middle below.
        outRect.set(middle / 2, 0, middle / 2, middle);

        // Despite its name, spanSize holds the item's span index, meaning the column it starts in.
        int spanSize = spanLookup.getSpanIndex(itemPos, spanCount);
        int spanGroup = spanLookup.getSpanGroupIndex(itemPos, spanCount);

        if (spanGroup == 0) {
            outRect.top = this.begin;
        }

        if (spanSize == 0) {
            outRect.left = side;
        }

        // True when the item ends at the last span. Example with 3 spans, middle 10 and side 20:
        // the item at index 2 gets (5, 0, 20, 10).
        if (spanSize + spanLookup.getSpanSize(itemPos) == spanCount) {
            outRect.right = side;
        }

        int count = view.getAdapter().getItemCount();
        // Compares against the group of the last adapter item, so every item in the final row gets
        // end at the bottom, including a row that is not full.
        if (spanGroup == spanLookup.getSpanGroupIndex(count - 1, spanCount)) {
            outRect.bottom = this.end;
        }
    }

    private GridLayoutManager getLayoutManager(RecyclerView parent) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager))
            throw new IllegalArgumentException("Only GridLayoutManager is supported");
        return (GridLayoutManager) parent.getLayoutManager();
    }


    public void setDivider(Drawable drawable) {
        if (drawable != null) {
            mDivider = drawable;
        }
    }
}
