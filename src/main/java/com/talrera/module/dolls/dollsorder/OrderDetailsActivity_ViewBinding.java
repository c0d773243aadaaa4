/*
 * Connects each annotated view field of OrderDetailsActivity to its view by id and sends clicks on
 * the three clickable views to onViewClicked. The constructor looks up every view under a root
 * view and writes it into the target's fields, and the clickable views are also kept here. unbind
 * reverses all of this: it nulls the target fields, removes the listeners and refuses a second
 * call.
 */
package com.talrera.module.dolls.dollsorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written; it is set to null by unbind.
   */
  private OrderDetailsActivity target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners later.
   */
  private View tvSubmitView;
  private View rlEmptyAddressView;
  private View updataAddressLayoutView;
  @UiThread
  public OrderDetailsActivity_ViewBinding(OrderDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so it only works after the activity's
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type, and
    // the quoted field name is used in that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", NewTitleBar.class);
    target.rvCommodity = Utils.findRequiredViewAsType(source, R.id.rv_commodity, "field 'rvCommodity'", RecyclerView.class);
    target.address_layout = Utils.findRequiredView(source, R.id.address_layout, "field 'address_layout'");
    target.goto_logistics = Utils.findRequiredView(source, R.id.goto_logistics, "field 'goto_logistics'");
    target.tv_consignee = Utils.findRequiredViewAsType(source, R.id.tv_consignee, "field 'tv_consignee'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.mRvUpdataAddresss = Utils.findRequiredViewAsType(source, R.id.rv_updata_addresss, "field 'mRvUpdataAddresss'", RecyclerView.class);
    target.mTvUpdataConsignee = Utils.findRequiredViewAsType(source, R.id.tv_updata_consignee, "field 'mTvUpdataConsignee'", TextView.class);
    target.mTvUpdataPhone = Utils.findRequiredViewAsType(source, R.id.tv_updata_phone, "field 'mTvUpdataPhone'", TextView.class);
    View view;
    // This view is both cast into a field and used as a click source, so its lookup message names
    // the field and the method.
    view = Utils.findRequiredView(source, R.id.updata_address_layout, "field 'mUpdataAddressLayout' and method 'onViewClicked'");
    target.mUpdataAddressLayout = Utils.castView(view, R.id.updata_address_layout, "field 'mUpdataAddressLayout'", ConstraintLayout.class);
    updataAddressLayoutView = view;
    // Clicks go through ButterKnife's DebouncingOnClickListener, which drops a second click that
    // arrives before the first one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvIpdataAddress = Utils.findRequiredViewAsType(source, R.id.tv_ipdata_address, "field 'mTvIpdataAddress'", TextView.class);
    target.mTvIpdataAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_ipdata_address_title, "field 'mTvIpdataAddressTitle'", TextView.class);
    target.mCdUpdataAddressDetails = Utils.findRequiredViewAsType(source, R.id.cd_updata_address_details, "field 'mCdUpdataAddressDetails'", CardView.class);
    target.mTvBottomTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_bottom_total_amount, "field 'mTvBottomTotalAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mConsTotal = Utils.findRequiredViewAsType(source, R.id.cons_total, "field 'mConsTotal'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_empty_address, "field 'mRlEmptyAddress' and method 'onViewClicked'");
    target.mRlEmptyAddress = Utils.castView(view, R.id.rl_empty_address, "field 'mRlEmptyAddress'", RelativeLayout.class);
    rlEmptyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvOriginalAdress = Utils.findRequiredViewAsType(source, R.id.tv_original_adress, "field 'mTvOriginalAdress'", TextView.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so a repeat call fails at the check above
    // instead of running again.
    this.target = null;

    target.titleBar = null;
    target.rvCommodity = null;
    target.address_layout = null;
    target.goto_logistics = null;
    target.tv_consignee = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.mRvUpdataAddresss = null;
    target.mTvUpdataConsignee = null;
    target.mTvUpdataPhone = null;
    target.mUpdataAddressLayout = null;
    target.mTvIpdataAddress = null;
    target.mTvIpdataAddressTitle = null;
    target.mCdUpdataAddressDetails = null;
    target.mTvBottomTotalAmount = null;
    target.mTvSubmit = null;
    target.mConsTotal = null;
    target.mRlEmptyAddress = null;
    target.mTvOriginalAdress = null;
    target.tv_tip = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the click callbacks.
    updataAddressLayoutView.setOnClickListener(null);
    updataAddressLayoutView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    rlEmptyAddressView.setOnClickListener(null);
    rlEmptyAddressView = null;
  }
}
