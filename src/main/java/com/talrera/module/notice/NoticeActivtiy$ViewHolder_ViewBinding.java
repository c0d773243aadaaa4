/*
 * Binds the five TextViews of a notice list row to a NoticeActivtiy.ViewHolder and clears them
 * again on unbind. The constructor fills each field from the row view, and unbind drops the holder
 * reference and nulls those same fields.
 */
package com.talrera.module.notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.litepal.R;

public class NoticeActivtiy$ViewHolder_ViewBinding implements Unbinder {
  private NoticeActivtiy.ViewHolder target;

  @UiThread
  public NoticeActivtiy$ViewHolder_ViewBinding(NoticeActivtiy.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws at bind time if its id is missing from the row view or is not a
    // TextView, so a layout mismatch shows up here instead of as a later null field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.body = Utils.findRequiredViewAsType(source, com.ecigarette.lentil.R.id.body, "field 'body'", TextView.class);
    target.line = Utils.findRequiredViewAsType(source, cn.forward.androids.R.id.line, "field 'line'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, com.ecigarette.lentil.R.id.button, "field 'button'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeActivtiy.ViewHolder target = this.target;
    // A second unbind call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.body = null;
    target.line = null;
    target.button = null;
    target.time = null;
  }
}
