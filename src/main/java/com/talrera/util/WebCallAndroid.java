/*
 * Exposes callbacks to a WebView page; only methods marked @JavascriptInterface can be called from
 * JavaScript. share forwards the raw data to a listener registered through
 * setWebCallAndroidListener, while sharePoster, shareCopywriting and goToWebView act on the
 * activity passed to the constructor. getSign returns an MD5 hash of the page's data with a fixed
 * key parameter appended.
 */
package com.talrera.util;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.talrera.lib.utils.Md5;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.ShareWxAndCircleDialog;
import com.talrera.module.main.WebViewActivity;

/**
 * JS调安卓
 */

public class WebCallAndroid {

    private BaseActivity mContext;
    private WebCallAndroidListener mWebCallAndroidListener;

    /**
     * The activity supplies the fragment manager for the share dialog, the context for copying
     * text and the starting point for opening a new web view.
     */
    public WebCallAndroid(BaseActivity mContext) {
        this.mContext = mContext;
    }

    /**
     * 分享，交给监听处理
     */
    @JavascriptInterface
    public void share(String data) {
        handleWebMessage(data);
    }

    @JavascriptInterface
    public void sharePoster(String params) {
        WebShareParam share = null;
        String json = params;
        // Only text starting with "{" is parsed, so a leading space or a plain string is rejected
        // and no dialog is shown.
        if (json == null || !json.startsWith("{")) {
            share = null;
        } else {
            share = new Gson().fromJson(json, WebShareParam.class);

        }
        final WebShareParam mShareBean = share;
        if (mShareBean != null) {
            ShareWxAndCircleDialog.newInstance().setData(mShareBean).showAllowingLoss(mContext.getSupportFragmentManager(), "");
        }

    }

    /**
     * 分享文案
     */
    @JavascriptInterface
    public void shareCopywriting(String text) {
        FormatUtils.copyText(mContext, text);
    }

    /**
     * 签名
     */
    @JavascriptInterface
    public String getSign(String data) {
        // The string hashed is data followed by "&key=" and the fixed key, so "a=1" is hashed as
        // "a=1&key=" plus that key.
        return Md5.encode(data + "&key=YOUR_SIGN_KEY");
    }

    @JavascriptInterface
    public void goToWebView(String url) {
        WebViewActivity.toWebView(mContext, url);
    }

    private void handleWebMessage(String data) {
        // When no listener has been set, the shared data is dropped.
        if (mWebCallAndroidListener != null) {
            mWebCallAndroidListener.webCallAndroid(data);
        }
    }

    public void setWebCallAndroidListener(WebCallAndroidListener webCallAndroidListener) {
        mWebCallAndroidListener = webCallAndroidListener;
    }

    public interface WebCallAndroidListener {
        void webCallAndroid(String result);
    }
}
