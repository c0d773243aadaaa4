/*
 * Binds the coupon detail screen's title bar and eleven text views from a root view into the
 * activity's fields. Each required lookup throws an exception naming the field when its id is
 * missing or the view is not of the expected type. No listeners are attached, so unbind only has
 * to null the twelve fields it set. A second unbind throws because the first one cleared the
 * target reference.
 */
package com.talrera.module.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class CouponActivityDetails_ViewBinding implements Unbinder {
  private CouponActivityDetails target;

  @UiThread
  public CouponActivityDetails_ViewBinding(CouponActivityDetails target) {
    // Using the decor view as the root means the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivityDetails_ViewBinding(CouponActivityDetails target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", NewTitleBar.class);
    // mTvUse and mTvNoUse are the two status markers that the activity later shows depending on
    // the coupon's status.
    target.mTvUse = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'mTvUse'", TextView.class);
    target.mTvNoUse = Utils.findRequiredViewAsType(source, R.id.tv_no_use, "field 'mTvNoUse'", TextView.class);
    target.mTvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'mTvCouponName'", TextView.class);
    target.mTvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'mTvCouponPrice'", TextView.class);
    target.mTvUseStartTime = Utils.findRequiredViewAsType(source, R.id.tv_use_start_time, "field 'mTvUseStartTime'", TextView.class);
    target.mTvUseEndTime = Utils.findRequiredViewAsType(source, R.id.tv_use_end_time, "field 'mTvUseEndTime'", TextView.class);
    target.mTvUseNotes = Utils.findRequiredViewAsType(source, R.id.tv_use_notes, "field 'mTvUseNotes'", TextView.class);
    target.mTvUseType = Utils.findRequiredViewAsType(source, R.id.tv_use_type, "field 'mTvUseType'", TextView.class);
    target.mTvIsuse = Utils.findRequiredViewAsType(source, R.id.tv_isuse, "field 'mTvIsuse'", TextView.class);
    target.mTvUseSn = Utils.findRequiredViewAsType(source, R.id.tv_use_sn, "field 'mTvUseSn'", TextView.class);
    target.mTvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'mTvUseTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivityDetails target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeat call hit the check above.
    this.target = null;

    target.mTitleBar = null;
    target.mTvUse = null;
    target.mTvNoUse = null;
    target.mTvCouponName = null;
    target.mTvCouponPrice = null;
    target.mTvUseStartTime = null;
    target.mTvUseEndTime = null;
    target.mTvUseNotes = null;
    target.mTvUseType = null;
    target.mTvIsuse = null;
    target.mTvUseSn = null;
    target.mTvUseTime = null;
  }
}
