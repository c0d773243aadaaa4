/*
 * Binds the activity's title bar, message list, content text and empty-state layout from its view
 * tree, and clears them on unbind. The one-argument constructor uses the window's decor view as
 * the source, so it needs the content view to be set already.
 */
package com.talrera.module.notice;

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

public class NoticeActivtiy_ViewBinding implements Unbinder {
  private NoticeActivtiy target;

  @UiThread
  public NoticeActivtiy_ViewBinding(NoticeActivtiy target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeActivtiy_ViewBinding(NoticeActivtiy target, View source) {
    this.target = target;

    // Each required lookup throws at bind time if its id is missing or has the wrong view type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", NewTitleBar.class);
    target.rvShowMessages = Utils.findRequiredViewAsType(source, R.id.rv_show_messages, "field 'rvShowMessages'", RecyclerView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llUserEmpty = Utils.findRequiredViewAsType(source, R.id.ll_user_empty, "field 'llUserEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeActivtiy target = this.target;
    // Calling unbind a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.rvShowMessages = null;
    target.tvContent = null;
    target.llUserEmpty = null;
  }
}
