/*
 * Binds RechargeQRCodeActivity's four views by resource id into its fields, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view. Each required lookup
 * fails at bind time if the view is missing or has the wrong type, naming the field in the
 * message.
 */
package com.talrera.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;

public class RechargeQRCodeActivity_ViewBinding implements Unbinder {
  private RechargeQRCodeActivity target;

  @UiThread
  public RechargeQRCodeActivity_ViewBinding(RechargeQRCodeActivity target) {
    // Uses the whole window content as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeQRCodeActivity_ViewBinding(RechargeQRCodeActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mTvRechargeNum = Utils.findRequiredViewAsType(source, R.id.tv_recharge_num, "field 'mTvRechargeNum'", TextView.class);
    target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
    target.mIvBarcode = Utils.findRequiredViewAsType(source, R.id.iv_barcode, "field 'mIvBarcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeQRCodeActivity target = this.target;
    // Target is cleared before the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mTvRechargeNum = null;
    target.mIvQrcode = null;
    target.mIvBarcode = null;
  }
}
