/*
 * Butter Knife binding for MsgActivity. It finds five required views, stores them in the
 * activity's fields, and sends taps on the back icon and on the system-message text to
 * MsgActivity.onClick. The two clickable views are also kept here, so unbind can remove their
 * listeners before it drops every reference.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class MsgActivity_ViewBinding implements Unbinder {
  private MsgActivity target;

  private View backView;

  private View sysMsgView;

  @UiThread
  public MsgActivity_ViewBinding(MsgActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MsgActivity_ViewBinding(final MsgActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // Kept here so unbind can clear this view's listener; the activity's field is cleared
    // separately.
    backView = view;
    // The debouncing listener ignores further taps until the main thread re-enables it, so a fast
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sys_msg, "field 'mTvSysMsg' and method 'onClick'");
    target.mTvSysMsg = Utils.castView(view, R.id.tv_sys_msg, "field 'mTvSysMsg'", TextView.class);
    sysMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSwipeLy = Utils.findRequiredViewAsType(source, R.id.swipe_ly, "field 'mSwipeLy'", SwipeRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
    target.mTvDot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'mTvDot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgActivity target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mTvSysMsg = null;
    target.mSwipeLy = null;
    target.mRecycleView = null;
    target.mTvDot = null;

    backView.setOnClickListener(null);
    backView = null;
    sysMsgView.setOnClickListener(null);
    sysMsgView = null;
  }
}
