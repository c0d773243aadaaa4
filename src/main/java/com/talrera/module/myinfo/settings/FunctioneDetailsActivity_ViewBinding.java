/*
 * Binds the title bar and content TextView of the detail layout into FunctioneDetailsActivity and
 * nulls them on unbind. Both views are required, so a missing id or wrong type fails when binding,
 * and calling unbind twice throws.
 */
package com.talrera.module.myinfo.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

/**
 * FunctioneDetailsActivity的视图绑定类
 */
public class FunctioneDetailsActivity_ViewBinding implements Unbinder {
  private FunctioneDetailsActivity target;

  @UiThread
  public FunctioneDetailsActivity_ViewBinding(FunctioneDetailsActivity target) {
    // Uses the decor view as the root, so binding must follow setting the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctioneDetailsActivity_ViewBinding(FunctioneDetailsActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", NewTitleBar.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctioneDetailsActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mTvContent = null;
  }
}
