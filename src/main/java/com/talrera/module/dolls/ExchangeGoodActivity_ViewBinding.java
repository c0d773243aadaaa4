/*
 * Binds views for ExchangeGoodActivity with ButterKnife. It finds five views, assigns them to the
 * activity's fields and routes bn_commit clicks to onViewClicked. unbind clears the fields and the
 * listener, and it may run only once.
 */
package com.talrera.module.dolls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class ExchangeGoodActivity_ViewBinding implements Unbinder {
  private ExchangeGoodActivity target;

  private View view7f090744;

  @UiThread
  public ExchangeGoodActivity_ViewBinding(ExchangeGoodActivity target) {
    // An activity binds against its window's decor view, so each id is searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeGoodActivity_ViewBinding(final ExchangeGoodActivity target, View source) {
    this.target = target;

    View view;
    target.ivDoll = Utils.findRequiredViewAsType(source, R.id.iv_doll, "field 'ivDoll'", ImageView.class);
    target.tvDoll = Utils.findRequiredViewAsType(source, R.id.tv_doll, "field 'tvDoll'", TextView.class);
    target.tvExpire = Utils.findRequiredViewAsType(source, R.id.tv_expire, "field 'tvExpire'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // One lookup serves both the bnCommit field and the click handler; castView then checks that
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.bn_commit, "field 'bnCommit' and method 'onViewClicked'");
    target.bnCommit = Utils.castView(view, R.id.bn_commit, "field 'bnCommit'", TextView.class);
    view7f090744 = view;
    // Debouncing helps keep a rapid double tap on commit from sending two exchange requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeGoodActivity target = this.target;
    // Calling unbind a second time throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDoll = null;
    target.tvDoll = null;
    target.tvExpire = null;
    target.rvList = null;
    target.bnCommit = null;

    // Removing the listener stops later clicks from reaching an activity that has already been
    // unbound.
    view7f090744.setOnClickListener(null);
    view7f090744 = null;
  }
}
