/*
 * Assigns the four view fields of OrderAddrManagementActivity by finding each id under a root
 * view. Each lookup throws if the id is missing or the view has another type. No listeners are
 * attached, because the activity sets its own in initData. The one-argument constructor searches
 * the window decor view, so the layout must be set first. unbind() nulls the fields and throws if
 * it is called twice.
 */
package com.talrera.module.dolls.dollsorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class OrderAddrManagementActivity_ViewBinding implements Unbinder {
  private OrderAddrManagementActivity target;

  @UiThread
  public OrderAddrManagementActivity_ViewBinding(OrderAddrManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderAddrManagementActivity_ViewBinding(OrderAddrManagementActivity target, View source) {
    this.target = target;

    target.btnAddAddress = Utils.findRequiredViewAsType(source, R.id.btn_add_address, "field 'btnAddAddress'", TextView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", NewTitleBar.class);
    target.rvAddr = Utils.findRequiredViewAsType(source, R.id.rv_addr, "field 'rvAddr'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAddrManagementActivity target = this.target;
    // Nulling target after this check is what makes a repeated unbind() throw instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddAddress = null;
    target.titlebar = null;
    target.rvAddr = null;
    target.llEmpty = null;
  }
}
