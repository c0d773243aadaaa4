/*
 * Binds the expired-dolls screen's views into ExpiredDollsActivity's fields and routes clicks on
 * the iv_kefu icon to its onViewClicked. unbind clears both and may run only once.
 */
package com.talrera.module.dolls.dollsorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class ExpiredDollsActivity_ViewBinding implements Unbinder {
  private ExpiredDollsActivity target;

  private View view7f09020a;

  @UiThread
  public ExpiredDollsActivity_ViewBinding(ExpiredDollsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpiredDollsActivity_ViewBinding(final ExpiredDollsActivity target, View source) {
    this.target = target;

    View view;
    // bnBack is bound as a plain View. The activity sets its click listener itself in initData, so
    // nothing here detaches it.
    target.bnBack = Utils.findRequiredView(source, R.id.iv_back, "field 'bnBack'");
    target.rvDoll = Utils.findRequiredViewAsType(source, R.id.rv_doll, "field 'rvDoll'", RecyclerView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'tvOrderNo'", TextView.class);
    target.tvCatchTime = Utils.findRequiredViewAsType(source, R.id.tv_catch_time, "field 'tvCatchTime'", TextView.class);
    target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_expire_time, "field 'tvExpireTime'", TextView.class);
    // iv_kefu has no field in the activity, so this view is kept only in view7f09020a, for unbind.
    view = Utils.findRequiredView(source, R.id.iv_kefu, "method 'onViewClicked'");
    view7f09020a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpiredDollsActivity target = this.target;
    // A repeat call throws, because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bnBack = null;
    target.rvDoll = null;
    target.tvOrderNo = null;
    target.tvCatchTime = null;
    target.tvExpireTime = null;

    // Detaches the debounced listener, which refers to the activity.
    view7f09020a.setOnClickListener(null);
    view7f09020a = null;
  }
}
