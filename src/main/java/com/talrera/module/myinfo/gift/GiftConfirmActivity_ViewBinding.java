/*
 * Connects a GiftConfirmActivity to its layout through ButterKnife: the constructor looks up the
 * goods list, title bar, the two bottom total labels and the coupon label and writes them into the
 * activity's fields, then routes clicks on the submit view to onViewClicked. unbind reverses this
 * by nulling those fields and detaching the click listener, and it works once per binding because
 * it clears its own target first.
 */
package com.talrera.module.myinfo.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class GiftConfirmActivity_ViewBinding implements Unbinder {
  private GiftConfirmActivity target;

  /**
   * Keeps the submit view so unbind can remove its click listener; the activity has no field for
   * this view.
   */
  private View view2131297962;

  @UiThread
  public GiftConfirmActivity_ViewBinding(GiftConfirmActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GiftConfirmActivity_ViewBinding(final GiftConfirmActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", NewTitleBar.class);
    target.tv_bottom_total_count = Utils.findRequiredViewAsType(source, R.id.tv_bottom_total_count, "field 'tv_bottom_total_count'", TextView.class);
    target.tv_bottom_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_bottom_total_amount, "field 'tv_bottom_total_amount'", TextView.class);
    target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    view2131297962 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, which helps keep a quick double
    // tap on submit from reaching onViewClicked twice.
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
    GiftConfirmActivity target = this.target;
    // Because target is cleared just below, a second unbind fails here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGoods = null;
    target.titleBar = null;
    target.tv_bottom_total_count = null;
    target.tv_bottom_total_amount = null;
    target.tv_coupon = null;

    view2131297962.setOnClickListener(null);
    view2131297962 = null;
  }
}
