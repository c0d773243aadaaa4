/*
 * Connects AboutActivity's titleBar and tvCurVersion fields to views looked up by id, and later
 * disconnects them. The constructor looks up each view under a source view and throws if the view
 * is missing or has the wrong type. It keeps the activity so that unbind can null those same
 * fields once.
 */
package com.talrera.module.myinfo.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // When no source is given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", NewTitleBar.class);
    target.tvCurVersion = Utils.findRequiredViewAsType(source, R.id.tv_cur_version, "field 'tvCurVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvCurVersion = null;
  }
}
