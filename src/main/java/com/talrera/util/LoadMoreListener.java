/*
 * Scroll listener that calls onLoadMore once when the list nears its end, then waits for loadEnd
 * before firing again. The layout manager must be a LinearLayoutManager.
 */
package com.talrera.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {
    /**
     * Set when onLoadMore fires and cleared only by loadEnd, so the subclass must call loadEnd
     * after each load finishes or no further loads happen.
     */
    boolean isRefreshing;

    public abstract void onLoadMore();

    public void loadEnd() {
        isRefreshing = false;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (recyclerView.getAdapter().getItemCount() == 0) return;
        if (!isRefreshing && (newState == RecyclerView.SCROLL_STATE_IDLE ||
                newState == RecyclerView.SCROLL_STATE_DRAGGING)) {
            // Fires when the last visible position is within the final ten items, e.g. with 50
            // items at position 40 or later.
            if (((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= recyclerView.getAdapter().getItemCount()-10) {
                isRefreshing = true;

                onLoadMore();
            }

        }
    }
}
