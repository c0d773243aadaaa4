/*
 * Butter Knife binding that fills CouponUseActivity's title bar and RecyclerView fields from its
 * layout. Both fields are required: a missing id or a wrong view type fails during binding. unbind
 * nulls the stored target before it clears the fields, so a second call throws instead of clearing
 * again.
 */
package com.talrera.module.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

/**
 * Butter Knife binding for CouponUseActivity: fills its title bar and list fields. unbind() clears
 * them.
 */
public class CouponUseActivity_ViewBinding implements Unbinder {
  private CouponUseActivity target;

  @UiThread
  public CouponUseActivity_ViewBinding(CouponUseActivity target) {
    // Binds against the window's decor view, so setContentView must already have run when this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponUseActivity_ViewBinding(CouponUseActivity target, View source) {
    this.target = target;

    // The field name string is used only in the error thrown when the view is missing or has the
    // wrong type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", NewTitleBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponUseActivity target = this.target;
    // This guard is what makes a repeated unbind throw rather than silently do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so that even a partial failure leaves this
    // binding unusable.
    this.target = null;

    target.mTitleBar = null;
    target.mRv = null;
  }
}
