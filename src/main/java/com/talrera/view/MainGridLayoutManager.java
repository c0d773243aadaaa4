/*
 * A grid layout manager that catches an IndexOutOfBoundsException thrown while laying out
 * children, prints its stack trace and leaves that layout pass unfinished instead of crashing.
 */
package com.talrera.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A GridLayoutManager that swallows the "Inconsistency detected" crash of fast adapter updates.
 */
public class MainGridLayoutManager extends GridLayoutManager {

    public MainGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
