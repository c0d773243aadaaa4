/*
 * Finds the fragment's four bound views by id in the inflated root and stores them in its fields;
 * unbind sets those fields back to null. The binding keeps its target until unbind is called. A
 * second unbind throws IllegalStateException because target is already null by then.
 */
package com.talrera.module.dolls.dollsrankinglist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class DollsRankingListFragment_ViewBinding implements Unbinder {
  private DollsRankingListFragment target;

  @UiThread
  public DollsRankingListFragment_ViewBinding(DollsRankingListFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.rvRankingList = Utils.findRequiredViewAsType(source, R.id.rv_ranking_list, "field 'rvRankingList'", RecyclerView.class);
    target.my_catch_count = Utils.findRequiredViewAsType(source, R.id.my_catch_count, "field 'my_catch_count'", TextView.class);
    target.my_rank = Utils.findRequiredViewAsType(source, R.id.my_rank, "field 'my_rank'", TextView.class);
    target.cv_my = Utils.findRequiredView(source, R.id.cv_my, "field 'cv_my'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DollsRankingListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRankingList = null;
    target.my_catch_count = null;
    target.my_rank = null;
    target.cv_my = null;
  }
}
