/*
 * Sizes grid cells for a RecyclerAdapter: the empty or error row, the top view and the load-more
 * footer (the last position while hasMore) each span all span columns, and every data row takes
 * one column.
 */
package com.talrera.module.common.adapter;

import android.support.v7.widget.GridLayoutManager;

public class SpanSize extends GridLayoutManager.SpanSizeLookup {
    private RecyclerAdapter adp;
    private int             span;
    
    public SpanSize(RecyclerAdapter adp, int span) {
        this.adp = adp;
        this.span = span;
    }
    
    @Override
    public int getSpanSize(int position) {
        if(!adp.isNormalState()) return span;
        if (position < adp.getTopCount()) return span;
        if (adp.hasMore() && position == adp.getItemCount() - 1) {
            return span;
        }
        return 1;
    }
}
