/*
 * Shows a web page in the Tencent X5 WebView, which uses the same setup as the customer-service
 * screen. JavaScript and DOM storage are enabled, links go through
 * BaseWebviewActivity.openSpecialUrl, the url extra is loaded with signed headers, and the back
 * key walks page history before closing.
 */
package com.talrera.module.main;

import android.text.TextUtils;

import com.ecigarette.lentil.R;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseWebviewActivity;
import com.talrera.view.TitleBar;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Weibo web page in the X5 WebView: opens the "url" extra with the app's signed headers; the
 * title bar shows the "title" extra or the page title.
 */
public class WebViewSinaActivity extends BaseActivity {

    WebView mWebView;
    TitleBar titleBar;

    @Override
    protected int getContentView() {
        return R.layout.activity_webview_sina;
    }

    @Override
    protected void initData() {
        // The variable is final so the chrome client below can read it, and a non-empty extra
        // fixes the title for the whole visit.
        final String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // True from openSpecialUrl keeps the WebView from loading the link, and false lets
                // it load here.
                return BaseWebviewActivity.openSpecialUrl(WebViewSinaActivity.this, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // An empty page title is skipped, so the bar keeps its current text rather than
                // going blank.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    titleBar.setTitle(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            // Only this first request carries the signed headers, and later navigations do not.
            mWebView.loadUrl(url, BaseWebviewActivity.signedHeaders());
        }
    }

    @Override
    public void onBackPressed() {
        // Each back press pops one history entry, and the activity closes only when no history is
        // left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base teardown, and no call on it may follow.
        mWebView.destroy();
        super.onDestroy();
    }
}
