/*
 * Butter Knife binding for the fragment. The constructor looks up the list, title bar, refresh
 * layout and catch button in the inflated view, throwing if any is missing or of the wrong type.
 * It routes catch-button clicks to onViewClicked. unbind nulls those fields and removes the
 * listener.
 */
package com.talrera.module.myinfo.userdolls;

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserDollsFragment_ViewBinding implements Unbinder {
  private UserDollsFragment target;

  private View tvCatchView;

  @UiThread
  public UserDollsFragment_ViewBinding(final UserDollsFragment target, View source) {
    this.target = target;

    View view;
    target.rvRolls = Utils.findRequiredViewAsType(source, R.id.rv_rolls, "field 'rvRolls'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", NewTitleBar.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_catch, "field 'tvCatch' and method 'onViewClicked'");
    target.tvCatch = Utils.castView(view, R.id.tv_catch, "field 'tvCatch'", TextView.class);
    tvCatchView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of clicks opens the record
    // screen only once.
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
    UserDollsFragment target = this.target;
    // Clearing target first makes a second unbind fail at once instead of touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRolls = null;
    target.titleBar = null;
    target.mSwipeRefreshLayout = null;
    target.tvCatch = null;

    tvCatchView.setOnClickListener(null);
    tvCatchView = null;
  }
}
