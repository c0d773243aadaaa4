/*
 * Shows a customer-service page in the platform WebView. initData sets the header title, enables
 * JavaScript and DOM storage, sends link clicks through BaseWebviewActivity.openSpecialUrl and
 * loads the url extra with signed headers. The back key walks page history before leaving, and the
 * header's back view closes the screen at once.
 */
package com.talrera.module.main;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseWebviewActivity;

/**
 * Customer-service web page: opens the "url" extra with the app's signed headers under a simple
 * header (back button and title, "title" extra or the page title).
 */
public class WebViewKeFuActivity extends BaseActivity {

    WebView mWebView;
    ImageView mBack;
    TextView mTitle;

    @Override
    protected int getContentView() {
        return R.layout.activity_webview_kefu;
    }

    @Override
    protected void initData() {
        // The variable is final so the chrome client below can read it, and an empty value lets
        // the page title fill the header instead.
        final String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Following WebViewClient rules, true from openSpecialUrl stops the WebView
                // loading the link, and false lets it load in place.
                return BaseWebviewActivity.openSpecialUrl(WebViewKeFuActivity.this, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // The page title is set even when empty, which blanks the header.
                if (TextUtils.isEmpty(title)) {
                    mTitle.setText(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // Without a url extra nothing loads and the page stays blank.
        if (!TextUtils.isEmpty(url)) {
            // The signed headers go only with this first request, not with pages the WebView loads
            // afterwards.
            mWebView.loadUrl(url, BaseWebviewActivity.signedHeaders());
        }
    }

    public void onClick(View view) {
        // Only the view with id back is handled, and clicks from other views do nothing.
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the base teardown, and the field is not nulled, so no
        // WebView call may follow.
        mWebView.destroy();
        super.onDestroy();
    }
}
