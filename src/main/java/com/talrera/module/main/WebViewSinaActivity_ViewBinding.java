/*
 * ButterKnife binding for WebViewSinaActivity. It assigns the activity's X5 WebView and TitleBar
 * from the source view, and fails if either required view is missing. unbind nulls both fields and
 * throws if it is called a second time.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;
import com.tencent.smtt.sdk.WebView;

public class WebViewSinaActivity_ViewBinding implements Unbinder {
  private WebViewSinaActivity target;

  @UiThread
  public WebViewSinaActivity_ViewBinding(WebViewSinaActivity target) {
    // The decor view of the activity's window is the source to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewSinaActivity_ViewBinding(WebViewSinaActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewSinaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.titleBar = null;
  }
}
