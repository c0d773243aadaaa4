package com.talrera.module.common.adapter;

/**
 * Called by RecyclerAdapter's load-more footer when the next page should be requested.
 */
public interface OnLoadMoreListener {
    void onLoadMoreRequested();
}
