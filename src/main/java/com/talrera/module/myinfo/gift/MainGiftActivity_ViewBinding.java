/*
 * Binds MainGiftActivity's fields to its layout through ButterKnife and sends clicks on the
 * address row, the exchange button and the receive button to the activity's single onClick, which
 * tells them apart by view id. The three clicked views are also kept in their own fields so unbind
 * can detach their listeners after clearing every bound activity field. One binding serves one
 * activity and can be unbound once; a second unbind throws.
 */
package com.talrera.module.myinfo.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;

public class MainGiftActivity_ViewBinding implements Unbinder {
  private MainGiftActivity target;

  /**
   * view2131296308, view2131297710 and view2131297900 hold the address row, the exchange button
   * and the receive button so unbind can remove their listeners.
   */
  private View view2131296308;

  private View view2131297710;

  private View view2131297900;

  @UiThread
  public MainGiftActivity_ViewBinding(MainGiftActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainGiftActivity_ViewBinding(final MainGiftActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    // The lookup and the type check are split into findRequiredView and castView because the same
    // view is needed both as the typed field and as a plain View for the listener; each step
    // throws if the id is missing or the type does not match.
    view = Utils.findRequiredView(source, R.id.address_layout, "field 'mAddressLayout' and method 'onClick'");
    target.mAddressLayout = Utils.castView(view, R.id.address_layout, "field 'mAddressLayout'", ConstraintLayout.class);
    view2131296308 = view;
    // The debouncing listener suppresses rapid repeated taps, which helps keep a quick double tap
    // on a button from reaching onClick twice, for example from sending the redemption request
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, which switches on p0's id.
        target.onClick(p0);
      }
    });
    target.mTvConsignee = Utils.findRequiredViewAsType(source, R.id.tv_consignee, "field 'mTvConsignee'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvSelectAddr = Utils.findRequiredViewAsType(source, R.id.tv_select_addr, "field 'mTvSelectAddr'", TextView.class);
    target.mEtExchange = Utils.findRequiredViewAsType(source, R.id.et_exchange, "field 'mEtExchange'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'mTvExchange' and method 'onClick'");
    target.mTvExchange = Utils.castView(view, R.id.tv_exchange, "field 'mTvExchange'", TextView.class);
    view2131297710 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAlreadyExchange = Utils.findRequiredViewAsType(source, R.id.tv_already_exchange, "field 'mTvAlreadyExchange'", TextView.class);
    // The field named recylerview matches R.id.recylerview; both keep that spelling, so renaming
    // one means renaming the other.
    target.recylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'recylerview'", RecyclerView.class);
    target.mCdUpdataAddressDetails = Utils.findRequiredViewAsType(source, R.id.cd_updata_address_details, "field 'mCdUpdataAddressDetails'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_receive, "field 'mTvReceive' and method 'onClick'");
    target.mTvReceive = Utils.castView(view, R.id.tv_receive, "field 'mTvReceive'", TextView.class);
    view2131297900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutAlreadyExchange = Utils.findRequiredViewAsType(source, R.id.layout_already_exchange, "field 'mLayoutAlreadyExchange'", LinearLayout.class);
    target.mLayoutDdress = Utils.findRequiredViewAsType(source, R.id.layout_ddress, "field 'mLayoutDdress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainGiftActivity target = this.target;
    // target is cleared before the fields, so this check fails on any later unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mAddressLayout = null;
    target.mTvConsignee = null;
    target.mTvPhone = null;
    target.mTvAddress = null;
    target.mTvSelectAddr = null;
    target.mEtExchange = null;
    target.mTvExchange = null;
    target.mTvAlreadyExchange = null;
    target.recylerview = null;
    target.mCdUpdataAddressDetails = null;
    target.mTvReceive = null;
    target.mLayoutAlreadyExchange = null;
    target.mLayoutDdress = null;

    // Detaching the listeners matters because each anonymous listener holds the activity through
    // target; without this the clicked views would keep calling into an unbound activity.
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131297900.setOnClickListener(null);
    view2131297900 = null;
    view2131297710.setOnClickListener(null);
    view2131297710 = null;
  }
}
