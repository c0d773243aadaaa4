/*
 * Looks up the detail screen's title bar, text views and list by id and stores them in
 * ReceivDetailsActivity; no click handlers are bound. unbind clears those fields and can run only
 * once, throwing if called again.
 */
package com.talrera.module.goods_statistic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;

public class ReceivDetailsActivity_ViewBinding implements Unbinder {
  private ReceivDetailsActivity target;

  @UiThread
  public ReceivDetailsActivity_ViewBinding(ReceivDetailsActivity target) {
    // Resolves the views from the window's decor view, so the content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivDetailsActivity_ViewBinding(ReceivDetailsActivity target, View source) {
    this.target = target;

    // A missing id throws with the quoted field name, so layout ids and fields must stay in step.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mTvAccepter = Utils.findRequiredViewAsType(source, R.id.tv_accepter, "field 'mTvAccepter'", TextView.class);
    target.mTvMobilephone = Utils.findRequiredViewAsType(source, R.id.tv_mobilephone, "field 'mTvMobilephone'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'mTvOrderId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mTvAccepter = null;
    target.mTvMobilephone = null;
    target.mRv = null;
    target.mTvAddress = null;
    target.mTvOrderId = null;
  }
}
