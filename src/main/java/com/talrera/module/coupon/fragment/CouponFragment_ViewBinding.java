/*
 * Connects CouponFragment to its inflated layout: it assigns the RecyclerView and refresh-layout
 * fields, failing if either view is missing, and routes clicks on tv_go_vip to the fragment's
 * onClick through a debounced listener. unbind clears those fields and the listener, and it nulls
 * target first so a second call throws.
 */
package com.talrera.module.coupon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.CusRefreshLayout;

public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  private View tvGoVipView;

  @UiThread
  public CouponFragment_ViewBinding(final CouponFragment target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", CusRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go_vip, "method 'onClick'");
    tvGoVipView = view;
    // Debouncing drops taps that arrive right after one already accepted.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.swipe = null;

    // The listener is removed as well, so the view no longer holds a reference to the fragment.
    tvGoVipView.setOnClickListener(null);
    tvGoVipView = null;
  }
}
