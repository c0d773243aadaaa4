/*
 * Stores WebViewFragment's Tencent WebView, title bar and title text, found under a given root
 * view, in the fragment's fields, and nulls those fields again on unbind.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.tencent.smtt.sdk.WebView;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  @UiThread
  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another class, so the
    // layout must hold all three ids with these types.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", RelativeLayout.class);
    target.titleBarTv = Utils.findRequiredViewAsType(source, R.id.titleBar_tv, "field 'titleBarTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.titleBar = null;
    target.titleBarTv = null;
  }
}
