/*
 * Connects LiveRoomBuyPurchaseDialog's view fields and clicks to its inflated layout, and later
 * disconnects them. The constructor finds each required view in the source, assigns it to the
 * dialog, and routes clicks of the three payment views and the close button to onViewClicked
 * through debouncing listeners. unbind nulls the dialog's fields and removes the listeners, and
 * works only once.
 */
package com.talrera.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class LiveRoomBuyPurchaseDialog_ViewBinding implements Unbinder {
  private LiveRoomBuyPurchaseDialog target;

  /**
   * These four fields keep the clickable views so that unbind can remove their listeners after the
   * dialog's own fields are nulled.
   */
  private View view2131298070;

  private View view2131298056;

  private View view2131298078;

  private View view2131296789;

  @UiThread
  public LiveRoomBuyPurchaseDialog_ViewBinding(final LiveRoomBuyPurchaseDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type; the description
    // string names the field in that error.
    target.vBg = Utils.findRequiredViewAsType(source, R.id.v_bg, "field 'vBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.v_huawei, "field 'vHuawei' and method 'onViewClicked'");
    target.vHuawei = view;
    view2131298070 = view;
    // The debouncing listener ignores a repeat click until the main thread re-enables clicks, so a
    // double tap does not send two payment requests.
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
    target.tv_count_down = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tv_count_down'", TextView.class);
    target.cl_root = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'cl_root'", ConstraintLayout.class);
    // The close button is bound only for its click and has no field on the dialog.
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
    LiveRoomBuyPurchaseDialog target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBg = null;
    target.vHuawei = null;
    target.vAlipay = null;
    target.vWxpay = null;
    target.tvOrderGenerating = null;
    target.tv_count_down = null;
    target.cl_root = null;

    // Removing the listeners stops later clicks from reaching a dialog whose views are gone.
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
