/*
 * Fills the fragment's refresh layout and ranking list from its inflated view, and nulls both
 * fields on unbind.
 */
package com.talrera.module.rankings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryRankingsFragment_ViewBinding implements Unbinder {
    private HistoryRankingsFragment target;

    @UiThread
    public HistoryRankingsFragment_ViewBinding(HistoryRankingsFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ht_swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.rvRankingList = Utils.findRequiredViewAsType(source, R.id.rvht_ranking_list, "field 'rvRankingList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryRankingsFragment target = this.target;
        // Unbinding works once; a repeat call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.rvRankingList = null;
    }
}
