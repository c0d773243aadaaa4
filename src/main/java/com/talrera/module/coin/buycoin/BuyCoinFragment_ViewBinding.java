/*
 * Binds BuyCoinFragment's view fields to views in its layout and sends clicks on ten views to the
 * fragment's single onViewClicked(View) handler. The constructor looks each view up by id. It
 * assigns the view to the fragment's field where one exists and keeps each clickable view in a
 * click* field, so that unbind can later detach its listener. unbind must run once, after the
 * constructor: it nulls the fragment's fields, removes every listener and clears target, and a
 * second call throws.
 */
package com.talrera.module.coin.buycoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentFrameLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.ObservableScrollView;

public class BuyCoinFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null is the marker that bindings were already
   * cleared.
   */
  private BuyCoinFragment target;

  /**
   * References to every view given a click listener, kept so unbind can remove them. For
   * iv_bill_alpha, rl_alipay, rl_wxpay and tv_substitute, which have no fragment field, these are
   * the only references held.
   */
  private View clickIvBack;
  private View clickFanhui;
  private View clickTvCoinTransform;
  private View clickIvBill;
  private View clickBnHuaweiPay;
  private View clickRlQuan;
  private View clickIvBillAlpha;
  private View clickRlAlipay;
  private View clickRlWxpay;
  private View clickTvSubstitute;

  @UiThread
  public BuyCoinFragment_ViewBinding(final BuyCoinFragment target, View source) {
    this.target = target;

    // Views that only need a field use a single typed lookup; no listener is attached.
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvBalanceValue = Utils.findRequiredViewAsType(source, R.id.tv_balance_value, "field 'tvBalanceValue'", TextView.class);
    View view;
    // Clickable views with a field are found once into the shared local, cast for the field, and
    // then reused for the listener and the click* reference.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    clickIvBack = view;
    // DebouncingOnClickListener suppresses a second click that arrives before it re-enables
    // itself, so quick double taps do not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same handler with the clicked view, so the fragment must tell
        // the ten sources apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fanhui, "field 'fanhui' and method 'onViewClicked'");
    target.fanhui = Utils.castView(view, R.id.fanhui, "field 'fanhui'", ImageView.class);
    clickFanhui = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvBuy = Utils.findRequiredViewAsType(source, R.id.rv_buy, "field 'rvBuy'", RecyclerView.class);
    target.rvCard = Utils.findRequiredViewAsType(source, R.id.rv_card, "field 'rvCard'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_coin_transform, "field 'tvCoinTransform' and method 'onViewClicked'");
    target.tvCoinTransform = Utils.castView(view, R.id.tv_coin_transform, "field 'tvCoinTransform'", TextView.class);
    clickTvCoinTransform = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvExplain = Utils.findRequiredViewAsType(source, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_bill, "field 'ivBill' and method 'onViewClicked'");
    target.ivBill = Utils.castView(view, R.id.iv_bill, "field 'ivBill'", ImageView.class);
    clickIvBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_huawei_pay, "field 'bnHuaweiPay' and method 'onViewClicked'");
    target.bnHuaweiPay = Utils.castView(view, R.id.bn_huawei_pay, "field 'bnHuaweiPay'", TextView.class);
    clickBnHuaweiPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.huaweiFrame = Utils.findRequiredViewAsType(source, R.id.huawei_frame, "field 'huaweiFrame'", PercentFrameLayout.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_quan, "field 'rlQuan' and method 'onViewClicked'");
    target.rlQuan = Utils.castView(view, R.id.rl_quan, "field 'rlQuan'", RelativeLayout.class);
    clickRlQuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'mSc'", ObservableScrollView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", RelativeLayout.class);
    // This and the following three views exist only as click sources; the fragment has no field
    // for them.
    view = Utils.findRequiredView(source, R.id.iv_bill_alpha, "method 'onViewClicked'");
    clickIvBillAlpha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_alipay, "method 'onViewClicked'");
    clickRlAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wxpay, "method 'onViewClicked'");
    clickRlWxpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_substitute, "method 'onViewClicked'");
    clickTvSubstitute = view;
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
    // Reads target into a local so the fields can be cleared through it after this.target is
    // nulled.
    BuyCoinFragment target = this.target;
    // Guards against a second unbind, since the click* fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view hierarchy.
    target.tvValue = null;
    target.tvBalanceValue = null;
    target.iv_back = null;
    target.fanhui = null;
    target.rvBuy = null;
    target.rvCard = null;
    target.tvCoinTransform = null;
    target.tvExplain = null;
    target.title = null;
    target.ivBill = null;
    target.bnHuaweiPay = null;
    target.huaweiFrame = null;
    target.llPay = null;
    target.rlQuan = null;
    target.mSc = null;
    target.llTitle = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // listener's captured target.
    clickIvBack.setOnClickListener(null);
    clickIvBack = null;
    clickFanhui.setOnClickListener(null);
    clickFanhui = null;
    clickTvCoinTransform.setOnClickListener(null);
    clickTvCoinTransform = null;
    clickIvBill.setOnClickListener(null);
    clickIvBill = null;
    clickBnHuaweiPay.setOnClickListener(null);
    clickBnHuaweiPay = null;
    clickRlQuan.setOnClickListener(null);
    clickRlQuan = null;
    clickIvBillAlpha.setOnClickListener(null);
    clickIvBillAlpha = null;
    clickRlAlipay.setOnClickListener(null);
    clickRlAlipay = null;
    clickRlWxpay.setOnClickListener(null);
    clickRlWxpay = null;
    clickTvSubstitute.setOnClickListener(null);
    clickTvSubstitute = null;
  }
}
