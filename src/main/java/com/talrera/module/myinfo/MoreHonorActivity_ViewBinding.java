/*
 * Binds MoreHonorActivity's title bar and list fields to their views and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the root to search.
 * findRequiredViewAsType throws if a view is missing or has the wrong type, so the layout must
 * contain both ids.
 */
package com.talrera.module.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class MoreHonorActivity_ViewBinding implements Unbinder {
  private MoreHonorActivity target;

  @UiThread
  public MoreHonorActivity_ViewBinding(MoreHonorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreHonorActivity_ViewBinding(MoreHonorActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", NewTitleBar.class);
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreHonorActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRecylerview = null;
  }
}
