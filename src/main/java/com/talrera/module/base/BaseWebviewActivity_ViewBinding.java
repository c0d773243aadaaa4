/*
 * ButterKnife binding for BaseWebviewActivity. Construction assigns the title bar and the web view
 * container from the view tree, and unbind() clears both.
 */
package com.talrera.module.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class BaseWebviewActivity_ViewBinding implements Unbinder {
  private BaseWebviewActivity target;

  @UiThread
  public BaseWebviewActivity_ViewBinding(BaseWebviewActivity target) {
    // Without an explicit source, views are searched from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWebviewActivity_ViewBinding(BaseWebviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", NewTitleBar.class);
    target.mLlWebview = Utils.findRequiredViewAsType(source, R.id.ll_webview, "field 'mLlWebview'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebviewActivity target = this.target;
    // A second unbind() fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mLlWebview = null;
  }
}
