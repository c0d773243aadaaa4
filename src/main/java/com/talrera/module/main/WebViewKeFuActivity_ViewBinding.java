/*
 * ButterKnife binding for WebViewKeFuActivity. The constructor looks up the web view, back button
 * and title in the source view, assigns them to the activity's fields, and wires the back button
 * to the activity's onClick through a debouncing listener. unbind clears those fields and the
 * listener, and it can run only once.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class WebViewKeFuActivity_ViewBinding implements Unbinder {
  private WebViewKeFuActivity target;

  private View backView;

  @UiThread
  public WebViewKeFuActivity_ViewBinding(WebViewKeFuActivity target) {
    // Uses the window's decor view as the source to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewKeFuActivity_ViewBinding(final WebViewKeFuActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title id comes from the LitePal R class, not from the app's own R.
    target.mTitle = Utils.findRequiredViewAsType(source, org.litepal.R.id.title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewKeFuActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mBack = null;
    target.mTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
