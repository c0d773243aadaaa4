/*
 * Butter Knife view binding for InvitedFragment: the constructor finds three required views under
 * the given root and stores them in the fragment's fields, and unbind sets those fields back to
 * null. The fragment may use those fields only after the constructor has run, and each binding may
 * be unbound only once.
 */
package com.talrera.module.inviteqrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InvitedFragment_ViewBinding implements Unbinder {
  private InvitedFragment target;

  @UiThread
  public InvitedFragment_ViewBinding(InvitedFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ranking_list, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitedFragment target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.ivBack = null;
  }
}
