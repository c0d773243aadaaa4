/*
 * Connects CouponActivity's title bar, scroll indicator and pager fields to views found under a
 * root view, and forwards taps on the exchange view to target.onClick(). The constructor must run
 * before the activity reads those fields. unbind() reverses every assignment and may run only once
 * per binding. A second call throws IllegalStateException because target has already been nulled.
 */
package com.talrera.module.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View view2131297710;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // Uses the window's decor view as the search root, so lookups cover the whole activity layout,
    // not one subtree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", NewTitleBar.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.sdv_coupon, "field 'mIndicator'", ScrollIndicatorView.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_coupon, "field 'mVp'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange, "method 'onClick'");
    // The clicked view is kept so unbind() can later detach its listener.
    view2131297710 = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so one burst of taps
    // yields a single onClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // A null target marks a binding that was already cleared, so a repeated unbind fails fast
    // instead of touching stale fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mIndicator = null;
    target.mVp = null;

    // Removing the listener drops the anonymous class that captures target, so the view no longer
    // refers to the activity.
    view2131297710.setOnClickListener(null);
    view2131297710 = null;
  }
}
