/*
 * Binds the views of DollsOrderActivity's layout into the activity's fields and routes clicks on
 * six views to the activity's single onViewClicked handler, then undoes all of that in unbind. The
 * constructor looks up each view by id under a root view and fails if one is absent or has the
 * wrong type. It keeps its own references to the six clickable views so their listeners can be
 * removed later. unbind is meant to run once after binding; a second call throws because target is
 * then null.
 */
package com.talrera.module.dolls.dollsorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class DollsOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as released, and any later unbind call
   * throws.
   */
  private DollsOrderActivity target;

  /**
   * Kept so unbind can detach the click listener; bnChooseExpressView and vClickView have no
   * matching activity field, so these references are the only handles held for those two views.
   */
  private View bnKefuView;
  private View rlReceiveInfoView;
  private View tvOrderCommitView;
  private View tvRmbView;
  private View bnChooseExpressView;
  private View vClickView;

  @UiThread
  public DollsOrderActivity_ViewBinding(DollsOrderActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window; the content view must already be set or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DollsOrderActivity_ViewBinding(final DollsOrderActivity target, View source) {
    // Each required lookup below throws if its id is missing under source; the string argument
    // names the field or method, for use in that error message.
    this.target = target;

    // Reused for each clickable view; each one is stored in its private field before the next
    // lookup overwrites it.
    View view;
    target.bnBack = Utils.findRequiredView(source, R.id.iv_back, "field 'bnBack'");
    view = Utils.findRequiredView(source, R.id.iv_kefu, "field 'bnKefu' and method 'onViewClicked'");
    target.bnKefu = view;
    bnKefuView = view;
    // The debouncing listener ignores a click that follows another in quick succession, so a fast
    // double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners forward to the same method, so onViewClicked must tell the views apart
        // by id.
        target.onViewClicked(p0);
      }
    });
    target.tvInputReceiveAddr = Utils.findRequiredViewAsType(source, R.id.tv_input_receive_addr, "field 'tvInputReceiveAddr'", TextView.class);
    target.frameNote = Utils.findRequiredView(source, R.id.frame_note, "field 'frameNote'");
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tvPhoneNumber'", TextView.class);
    target.tvReceiveAddr = Utils.findRequiredViewAsType(source, R.id.tv_receive_addr, "field 'tvReceiveAddr'", TextView.class);
    target.rlReceiveAddr = Utils.findRequiredViewAsType(source, R.id.rl_receive_addr, "field 'rlReceiveAddr'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_receive_info, "field 'rlReceiveInfo' and method 'onViewClicked'");
    // castView throws if the found view is not a RelativeLayout; the uncast view is still kept for
    // listener removal in unbind.
    target.rlReceiveInfo = Utils.castView(view, R.id.rl_receive_info, "field 'rlReceiveInfo'", RelativeLayout.class);
    rlReceiveInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_commit, "field 'tvOrderCommit' and method 'onViewClicked'");
    // Same pattern as above: typed field on the activity, raw view kept for unbind.
    target.tvOrderCommit = Utils.castView(view, R.id.tv_order_commit, "field 'tvOrderCommit'", TextView.class);
    tvOrderCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    target.rvDoll = Utils.findRequiredViewAsType(source, R.id.rv_doll, "field 'rvDoll'", RecyclerView.class);
    target.tvExpressFee = Utils.findRequiredViewAsType(source, R.id.tv_express_fee, "field 'tvExpressFee'", TextView.class);
    target.vExpressFree = Utils.findRequiredView(source, R.id.express_free, "field 'vExpressFree'");
    target.tvFreeCount = Utils.findRequiredViewAsType(source, R.id.tv_free_count, "field 'tvFreeCount'", TextView.class);
    target.tvLeftCoupon = Utils.findRequiredViewAsType(source, R.id.tv_left_coupon, "field 'tvLeftCoupon'", TextView.class);
    target.cbCoupon = Utils.findRequiredView(source, R.id.cb_coupon, "field 'cbCoupon'");
    target.vCoupon = Utils.findRequiredViewAsType(source, R.id.get_copon, "field 'vCoupon'", TextView.class);
    target.tvTotalFee = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvTotalFee'", TextView.class);
    target.tvUsecoupon = Utils.findRequiredViewAsType(source, R.id.tv_use_coupon, "field 'tvUsecoupon'", TextView.class);
    target.tvAnnounce = Utils.findRequiredViewAsType(source, R.id.tv_announce, "field 'tvAnnounce'", TextView.class);
    target.vAnnounce = Utils.findRequiredView(source, R.id.v_announce, "field 'vAnnounce'");
    target.vExpressIndy = Utils.findRequiredView(source, R.id.v_express_indy, "field 'vExpressIndy'");
    target.conSelectPay = Utils.findRequiredViewAsType(source, R.id.con_select_pay, "field 'conSelectPay'", ConstraintLayout.class);
    target.perNormal = Utils.findRequiredViewAsType(source, R.id.per_normal, "field 'perNormal'", PercentRelativeLayout.class);
    target.s_v = Utils.findRequiredViewAsType(source, R.id.s_v, "field 's_v'", Space.class);
    view = Utils.findRequiredView(source, R.id.tv_rmb, "field 'tvRmb' and method 'onViewClicked'");
    // Clickable like the others; tvRmbView lets unbind clear its listener.
    target.tvRmb = Utils.castView(view, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
    tvRmbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvRmbMoney = Utils.findRequiredViewAsType(source, R.id.tv_rmb_money, "field 'tvRmbMoney'", TextView.class);
    // Method-only binding: no field on the activity is set, only the listener.
    view = Utils.findRequiredView(source, R.id.bn_choose_express, "method 'onViewClicked'");
    bnChooseExpressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Also method-only; clicks arrive in onViewClicked with the id R.id.v.
    view = Utils.findRequiredView(source, R.id.v, "method 'onViewClicked'");
    vClickView = view;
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
    // The local copy lets this.target be cleared first while the activity's fields are still
    // reachable.
    DollsOrderActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity holds no views after unbinding.
    target.bnBack = null;
    target.bnKefu = null;
    target.tvInputReceiveAddr = null;
    target.frameNote = null;
    target.tvRealName = null;
    target.tvPhoneNumber = null;
    target.tvReceiveAddr = null;
    target.rlReceiveAddr = null;
    target.rlReceiveInfo = null;
    target.tvOrderCommit = null;
    target.etNote = null;
    target.rvDoll = null;
    target.tvExpressFee = null;
    target.vExpressFree = null;
    target.tvFreeCount = null;
    target.tvLeftCoupon = null;
    target.cbCoupon = null;
    target.vCoupon = null;
    target.tvTotalFee = null;
    target.tvUsecoupon = null;
    target.tvAnnounce = null;
    target.vAnnounce = null;
    target.vExpressIndy = null;
    target.conSelectPay = null;
    target.perNormal = null;
    target.s_v = null;
    target.tvRmb = null;
    target.tvDesc = null;
    target.tvRmbMoney = null;

    // Removes each listener before dropping the reference, so the views no longer call back into
    // the activity.
    bnKefuView.setOnClickListener(null);
    bnKefuView = null;
    rlReceiveInfoView.setOnClickListener(null);
    rlReceiveInfoView = null;
    tvOrderCommitView.setOnClickListener(null);
    tvOrderCommitView = null;
    tvRmbView.setOnClickListener(null);
    tvRmbView = null;
    bnChooseExpressView.setOnClickListener(null);
    bnChooseExpressView = null;
    vClickView.setOnClickListener(null);
    vClickView = null;
  }
}
