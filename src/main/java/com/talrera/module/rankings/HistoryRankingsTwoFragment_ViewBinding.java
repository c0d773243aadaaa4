/*
 * Binds the fragment's refresh layout and list view from a view tree, failing at bind time if
 * either id is missing or has the wrong type, and clears both fields on unbind.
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

public class HistoryRankingsTwoFragment_ViewBinding implements Unbinder {
  private HistoryRankingsTwoFragment target;

  @UiThread
  public HistoryRankingsTwoFragment_ViewBinding(HistoryRankingsTwoFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ht_swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.recyc_two = Utils.findRequiredViewAsType(source, R.id.rank_history_two_rcyc, "field 'recyc_two'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryRankingsTwoFragment target = this.target;
    // A second unbind call throws instead of passing silently, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyc_two = null;
  }
}
