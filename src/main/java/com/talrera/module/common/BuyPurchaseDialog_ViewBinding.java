/*
 * Wires BuyPurchaseDialog's layout. The constructor looks up each required view, stores it in the
 * dialog's bound fields, and routes clicks on the Huawei, Alipay, WeChat and close views to the
 * single onViewClicked method through debouncing listeners. unbind reverses this exactly once,
 * clearing the dialog's fields and every listener set here.
 */
package com.talrera.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class BuyPurchaseDialog_ViewBinding implements Unbinder {
  private BuyPurchaseDialog target;

  /**
   * Each of these four fields keeps one clickable view so unbind can remove its listener; the
   * close view is kept only here, because the dialog has no field for it.
   */
  private View view2131298070;

  private View view2131298056;

  private View view2131298078;

  private View view2131296789;

  @UiThread
  public BuyPurchaseDialog_ViewBinding(final BuyPurchaseDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the layout lacks the id, so removing one of these views from
    // the layout fails at bind time rather than later.
    target.vBg = Utils.findRequiredViewAsType(source, R.id.v_bg, "field 'vBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.v_huawei, "field 'vHuawei' and method 'onViewClicked'");
    target.vHuawei = view;
    view2131298070 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_alipay, "field 'vAlipay' and method 'onViewClicked'");
    target.vAlipay = view;
    view2131298056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_wxpay, "field 'vWxpay' and method 'onViewClicked'");
    target.vWxpay = view;
    view2131298078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderGenerating = Utils.findRequiredViewAsType(source, R.id.tv_order_generating, "field 'tvOrderGenerating'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    view2131296789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyPurchaseDialog target = this.target;
    // Reading target into a local and nulling the field first means a second unbind throws instead
    // of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBg = null;
    target.vHuawei = null;
    target.vAlipay = null;
    target.vWxpay = null;
    target.tvOrderGenerating = null;

    view2131298070.setOnClickListener(null);
    view2131298070 = null;
    view2131298056.setOnClickListener(null);
    view2131298056 = null;
    view2131298078.setOnClickListener(null);
    view2131298078 = null;
    view2131296789.setOnClickListener(null);
    view2131296789 = null;
  }
}
