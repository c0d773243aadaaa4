/*
 * Assigns ActCenterActivity's titleBar, mRecyclerView and swipe fields from views found by id, and
 * clears them on unbind. Each lookup throws if its view is absent or is not of the declared type.
 * The activity reference is kept only so that unbind can reach those fields.
 */
package com.talrera.module.myinfo.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.NewTitleBar;

public class ActCenterActivity_ViewBinding implements Unbinder {
  private ActCenterActivity target;

  @UiThread
  public ActCenterActivity_ViewBinding(ActCenterActivity target) {
    // The one-argument form uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActCenterActivity_ViewBinding(ActCenterActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", NewTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_ac_list, "field 'mRecyclerView'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", CusRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActCenterActivity target = this.target;
    // Unbinding twice throws, because target is nulled before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRecyclerView = null;
    // After unbind, the activity's bound fields are null, so any code that still reaches them
    // after this point will fail.
    target.swipe = null;
  }
}
