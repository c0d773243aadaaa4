package com.talrera.module.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.util.ALMd5;
import com.talrera.util.FormatUtils;
import com.talrera.util.WebCallAndroid;
import com.talrera.view.NewTitleBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain web page under the title bar: news, messages and the quick-pay page. The WebView is
 * created here and put into ll_webview; the page is loaded with the app's signed headers and gets
 * the "client" JS bridge. app:// links go to the app's router, other non-http schemes to the
 * system.
 */
public class BaseWebviewActivity extends BaseActivity {

    NewTitleBar mTitlebar;
    LinearLayout mLlWebview;

    private WebView mWebView;
    private String mTitle;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, BaseWebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_base_webview;
    }

    @Override
    protected void initData() {
        mTitle = getIntent().getStringExtra("title");
        mTitlebar.setCenterTextBold(true);
        if (!TextUtils.isEmpty(mTitle)) {
            mTitlebar.setTitle(mTitle);
        }

        mWebView = new WebView(this);
        mLlWebview.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.addJavascriptInterface(new WebCallAndroid(this), "client");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openSpecialUrl(BaseWebviewActivity.this, url);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title passed by the caller wins over the page's own.
                if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)) {
                    mTitlebar.setTitle(title);
                }
            }
        });

        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url, signedHeaders());
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mLlWebview.removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * The headers every H5 page of the app gets (as WebViewActivity sends them): timestamp in
     * seconds, a random 6-character key, os, version and, when logged in, username, sessionId and
     * sign = md5(md5(timestamp + user_id + salt) + key).
     */
    public static Map<String, String> signedHeaders() {
        Map<String, String> headers = new HashMap<>();
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String key = FormatUtils.getStringRandom(6);
        headers.put("timestamp", timestamp);
        headers.put("key", key);
        headers.put("os", "android");
        headers.put("version", App.curVersion);
        if (App.myAccount != null && App.myAccount.data != null) {
            headers.put("username", App.myAccount.data.user_id);
            headers.put("sessionId", App.myAccount.data.getSid());
            headers.put("sign", ALMd5.encode(ALMd5.encode(timestamp + App.myAccount.data.user_id + "SIGN_SALT_PLACEHOLDER") + key));
        }
        return headers;
    }

    /**
     * Handles a link the page navigates to. http(s) stays in the WebView (returns false); app://
     * goes to the app's router; any other scheme (weixin://, alipays://, tel:, mailto:) is handed
     * to the system.
     */
    public static boolean openSpecialUrl(BaseActivity activity, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        if (url.startsWith("app://")) {
            activity.jump(url);
            return true;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
