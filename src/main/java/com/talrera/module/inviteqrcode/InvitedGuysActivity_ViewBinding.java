/*
 * ButterKnife binding for InvitedGuysActivity. The constructor looks up the title bar, list and
 * swipe layout in the given root view and assigns them to the activity's fields. unbind clears
 * those fields and can run only once per binding.
 */
package com.talrera.module.inviteqrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;

public class InvitedGuysActivity_ViewBinding implements Unbinder {
  private InvitedGuysActivity target;

  @UiThread
  public InvitedGuysActivity_ViewBinding(InvitedGuysActivity target) {
    // With only the activity given, the window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitedGuysActivity_ViewBinding(InvitedGuysActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the view is missing or has a
    // different type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.rvInvited = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rvInvited'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitedGuysActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call nulled the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvInvited = null;
    target.swipeLayout = null;
  }
}
