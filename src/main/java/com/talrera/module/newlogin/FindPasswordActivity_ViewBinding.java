/*
 * Connects FindPasswordActivity's four view fields to the views in its layout, and clears them
 * again on unbind. findRequiredViewAsType looks up each id and casts it, and it throws if the view
 * is missing or has the wrong type. unbind may run only once, because a second call finds target
 * null and throws.
 */
package com.talrera.module.newlogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    // Searches the activity's decor view, so setContentView must already have run for the ids to
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", NewTitleBar.class);
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip_1, "field 'tvTip1'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind detectable.
    this.target = null;

    target.titlebar = null;
    target.tvTip1 = null;
    target.etPhone = null;
    target.tvCommit = null;
  }
}
