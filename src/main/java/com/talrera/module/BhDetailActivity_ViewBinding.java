/*
 * Looks up the views of a BhDetailActivity layout by resource id, namely a title bar, text values
 * with their row containers and a RecyclerView, stores them in the activity's fields, and clears
 * them again in unbind. The one-argument constructor takes the window's decor view as the root to
 * search, so it only works after the activity's content view is set. Binding and unbinding pair
 * one to one: a second unbind throws.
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

public class BhDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private BhDetailActivity target;

  @UiThread
  public BhDetailActivity_ViewBinding(BhDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BhDetailActivity_ViewBinding(BhDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from the root or
    // the view has another type, so the layout must contain all thirteen views.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", NewTitleBar.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.tvOddNum = Utils.findRequiredViewAsType(source, R.id.tv_odd_num, "field 'tvOddNum'", TextView.class);
    target.rlOddNum = Utils.findRequiredViewAsType(source, R.id.rl_odd_num, "field 'rlOddNum'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.rlAllMoney = Utils.findRequiredViewAsType(source, R.id.rl_all_money, "field 'rlAllMoney'", RelativeLayout.class);
    target.tvPostageMoney = Utils.findRequiredViewAsType(source, R.id.tv_postage_money, "field 'tvPostageMoney'", TextView.class);
    target.rlPostage = Utils.findRequiredViewAsType(source, R.id.rl_postage, "field 'rlPostage'", RelativeLayout.class);
    target.tvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayment'", TextView.class);
    target.rlPayment = Utils.findRequiredViewAsType(source, R.id.rl_payment, "field 'rlPayment'", RelativeLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BhDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeated call reaches the check
    // above and throws.
    this.target = null;

    // Nulling each field stops the activity from holding on to its views after unbind.
    target.titlebar = null;
    target.tvCopy = null;
    target.tvOddNum = null;
    target.rlOddNum = null;
    target.tvTime = null;
    target.rlTime = null;
    target.tvAllMoney = null;
    target.rlAllMoney = null;
    target.tvPostageMoney = null;
    target.rlPostage = null;
    target.tvPayment = null;
    target.rlPayment = null;
    target.recycleView = null;
  }
}
