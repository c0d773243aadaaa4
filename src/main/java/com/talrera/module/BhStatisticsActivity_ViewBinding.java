/*
 * Looks up the statistics screen's title bar, count tip, container layout and RecyclerView by id,
 * stores them in a BhStatisticsActivity, and clears them in unbind. The one-argument constructor
 * searches the window's decor view, so the content view must already be set.
 */
package com.talrera.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class BhStatisticsActivity_ViewBinding implements Unbinder {
  private BhStatisticsActivity target;

  @UiThread
  public BhStatisticsActivity_ViewBinding(BhStatisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BhStatisticsActivity_ViewBinding(BhStatisticsActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the field.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", NewTitleBar.class);
    target.tvNumTip = Utils.findRequiredViewAsType(source, R.id.tv_num_tip, "field 'tvNumTip'", TextView.class);
    target.rlLayout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rlLayout'", RelativeLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BhStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any second unbind hit the check and throw.
    this.target = null;

    target.titlebar = null;
    target.tvNumTip = null;
    target.rlLayout = null;
    target.recycleView = null;
  }
}
