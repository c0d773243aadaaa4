/*
 * Butter Knife binding for WaWaListActivity. The constructor finds the title bar, the list and the
 * swipe layout by id in the given root view, which is the window's decor view by default, and
 * assigns them to the activity's fields. findRequiredViewAsType fails, naming the quoted field,
 * when a view is missing. unbind nulls the three fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.talrera.module.wawaList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;

public class WaWaListActivity_ViewBinding implements Unbinder {
  private WaWaListActivity target;

  @UiThread
  public WaWaListActivity_ViewBinding(WaWaListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaWaListActivity_ViewBinding(WaWaListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaWaListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
