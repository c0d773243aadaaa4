package com.talrera.module.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ecigarette.lentil.R;
import com.talrera.bean.EventTypes;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.cash.CashDetailActivity;
import com.talrera.module.coin.buycoin.IBuyCoinMVP;
import com.talrera.module.coin.buycoin.PayResult;
import com.talrera.module.coin.buycoin.QueryProductOrderBean;
import com.talrera.module.coin.buycoin.WeiXinPayInfoBean;
import com.talrera.module.dolls.dollsorder.EditAddrActivity;
import com.talrera.module.invitationcode.inputinvitationcode.InputInvitationCodeActivity;
import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.service.LogService;
import com.talrera.util.ALMd5;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.PayHelper;
import com.talrera.util.QuickShare;
import com.talrera.util.SmsUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.WebCallAndroid;
import com.talrera.util.WebShareParam;
import com.talrera.view.dialog.EasyDialog;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewActivity extends BaseActivity implements WebCallAndroid.WebCallAndroidListener {
    /**
     * Pending callback from the older single-file openFileChooser forms. onActivityResult answers
     * and clears it for FILECHOOSER_RESULTCODE.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback from onShowFileChooser. It is answered with a one-element array, or null
     * when nothing was picked, under FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
     */
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    private final static int FILECHOOSER_RESULTCODE = 1;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    /**
     * Message code that mHandler parses as a payment result map. Messages with any other code are
     * ignored.
     */
    public static final int SDK_PAY_FLAG = 22;



    @BindView(R.id.webView) public WebView mWebView;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.tv_right) TextView tvRight;
    @BindView(R.id.iv_share) ImageView ivShare;
    @BindView(R.id.gif_loading)
    ImageView gifLoading;

    /**
     * Set to 0 by a purchaseItem link and to 1 by a pay link. The success event handlers call
     * app.pay_result for 1 and app.pay_callback otherwise.
     */
    private int mType;
    /**
     * Starts as the launch URL and is overwritten by each link that reaches
     * shouldOverrideUrlLoading past the host check. onResume, onBackPressed and the right-button
     * click compare it with AppConfig.H5_MY_CASH.
     */
    private String webUrl;
    /** The host of the page the screen opened; pages of other hosts go to the browser. */
    private String webHost;
    /**
     * Set by the QR listener in mInflateShareLayout once the share view's code is generated. Until
     * then shareImage shows a failure toast instead of sharing.
     */
    private boolean qrImageFlag;
    private boolean shareFlag;
    /**
     * Re-entry guard for shareImage.
     */
    private boolean mRunning;
    /**
     * Amount copied into mWebShareParam on every share request. It stays empty until
     * showInviteShare stores a value.
     */
    private String shareRMB = "";
    /**
     * Written by the background inflation thread and read by shareImage when the dialog opens.
     */
    private View mShareView;
    private String mOrderId;
    private String product_type;


    private ShareDialog shareDialog;

    private Bitmap bmp;

    /**
     * "invite", "wordcup" or empty, set in initData from the URL. It chooses the share layouts and
     * is forwarded to QuickShare.
     */
    private String from = "";

    private int[] shareLayout = new int[]{R.layout.act_invite_share_new};
    /**
     * Candidate layouts handed to QuickShare for the world-cup page. Every other page uses the
     * single invite layout above.
     */
    private int[] wordCupShareLayout =
            new int[]{R.layout.word_cup_share_1, R.layout.word_cup_share_2, R.layout.word_cup_share_3};
    /**
     * Long-lived share parameters. webCallAndroid refills them on each request from the page.
     */
    private WebShareParam mWebShareParam;
    /**
     * True only on the cash page, and forwarded to the share parameters.
     */
    private boolean closeWeb;
    /**
     * Callback and view of the current full-screen custom view. Both are non-null while it is
     * shown and are cleared when it is hidden.
     */
    private IX5WebChromeClient.CustomViewCallback myCallback = null;
    private View myView = null;
    private int backCount = 0;

    @Override
    protected int getContentView() {
        return R.layout.ac_webview;
    }

    /**
     * Registers the JavaScript bridge and settings before any load, so the page's first scripts
     * can already reach the bridge.
     */
    @Override
    protected void initData() {

        setStatusBarWordColor(false);
        gifLoading.setVisibility(View.VISIBLE);
        mWebShareParam = new WebShareParam();
        mWebCallAndroid = new WebCallAndroid(this);
        mWebCallAndroid.setWebCallAndroidListener(this);

        // Exposes mWebCallAndroid to page scripts as "client". This activity is registered as its
        // listener, so share requests arrive in webCallAndroid.
        mWebView.addJavascriptInterface(mWebCallAndroid, "client");


        webUrl = getIntent().getStringExtra("url");

        // 支持链接跳转
        if (getIntent().getData() != null) {
            String data = getIntent().getData().toString();
            if (!TextUtils.isEmpty(data)) {
                String suffix = data.substring(data.indexOf(":"), data.length());
                webUrl = "https" + suffix;
            }
        }

        WebSettings fwbs = mWebView.getSettings();

        fwbs.setSupportMultipleWindows(false);
        fwbs.setDefaultTextEncodingName("UTF-8");
        fwbs.setRenderPriority(WebSettings.RenderPriority.HIGH);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(2);
        }
        // Every request from the view carries this suffix on the default user agent.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + "/lemengwawaji");
        int sysVersion = Build.VERSION.SDK_INT;
        // Second settings pass. Some of these calls repeat the ones above, and later calls win. An
        // exception skips only the rest of this block, not the page load.
        try {
            fwbs.setAllowFileAccess(true);
            if (sysVersion >= Build.VERSION_CODES.ECLAIR) {
                fwbs.setDatabaseEnabled(true);
                fwbs.setGeolocationEnabled(true);
            }
            if (sysVersion >= Build.VERSION_CODES.ECLAIR_MR1) {

                fwbs.setAppCacheEnabled(true);
                fwbs.setDomStorageEnabled(true);
                fwbs.setUseWideViewPort(true);
                fwbs.setLoadWithOverviewMode(true);
            }
            if (sysVersion >= Build.VERSION_CODES.FROYO) {
                fwbs.setPluginState(WebSettings.PluginState.ON);
            }
            // These override the zoom settings made earlier, so zoom ends up disabled.
            fwbs.setBuiltInZoomControls(false);
            fwbs.setSupportZoom(false);
            fwbs.setAppCachePath(getCacheDir().getAbsolutePath());
        } catch (Exception e) {

        }


        // Downloads are not saved in-app; each download URL is handed to an external viewer
        // through ACTION_VIEW.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String mimeType, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
            }
        });

        // The headers, the page load, both clients and the layout listener are all set up only
        // when a URL is present. Without one, the view never loads anything.
        if (!TextUtils.isEmpty(webUrl)) {
            Map<String, String> extraHeaders = new HashMap<>();

            // Unix time in seconds as a string. It is shared by the timestamp header and the sign.
            String data = System.currentTimeMillis() / 1000 + "";
            // Six random characters, sent as the key header and mixed into the sign.
            String rand = FormatUtils.getStringRandom(6);

            extraHeaders.put("timestamp", data);
            extraHeaders.put("key", rand);
            extraHeaders.put("os", "android");
            extraHeaders.put("version", App.curVersion);

            // Identity headers are added only for a logged-in account. Anonymous loads carry only
            // timestamp, key, os and version.
            if (App.myAccount != null && App.myAccount.data != null) {
                extraHeaders.put("username", App.myAccount.data.user_id);
                extraHeaders.put("sessionId", App.myAccount.data.getSid());
                // sign = md5(md5(timestamp + user id + salt) + key). All inputs except the salt
                // also travel in the other headers.
                extraHeaders.put("sign", ALMd5.encode(ALMd5.encode(data + App.myAccount.data.user_id + "SIGN_SALT_PLACEHOLDER") + rand));
            }

            // The host of the first page is recorded here and compared against in MyWebViewClient.
            webHost = Uri.parse(webUrl).getHost();
            mWebView.loadUrl(webUrl, extraHeaders);

            mWebView.setWebChromeClient(new MyWebChromeClient());

            // 魅族 Flyme 低版本系统下，微博链接交给外部浏览器打开
            if (Build.VERSION.SDK_INT <= 22 && isFlyme() && webUrl.contains("weibo")) {
                Uri content_url = Uri.parse(webUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                startActivity(intent);
                finish();
            } else {
                // Only this branch installs MyWebViewClient. When the page is passed to the
                // external browser instead, the activity finishes.
                mWebView.setWebViewClient(new MyWebViewClient());
            }

            // The substring checks run in this order, so a URL containing "client/share_act/index"
            // is treated as the invite page even if it also matches a later test.
            if (webUrl.contains("client/share_act/index")) {
                tvRight.setVisibility(View.VISIBLE);
                from = "invite";
            } else if (TextUtils.equals(webUrl, AppConfig.H5_MY_CASH)) {
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText("明细");
                closeWeb = true;
            } else if (webUrl.contains(AppConfig.H5_WORD_CUP)) {
                ivShare.setVisibility(View.VISIBLE);
                from = "wordcup";
            } else {
                ivShare.setVisibility(View.GONE);
                tvRight.setVisibility(View.GONE);
            }

            // Share-view inflation waits for the first layout pass of the WebView.
            mWebView.addOnLayoutChangeListener(mLayoutListener);

            // 设置状态栏颜色
            if (Build.VERSION.SDK_INT >= 21) {
                getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
            }
        }

    }

    private WebCallAndroid mWebCallAndroid;
    private boolean showCloseIcon;


    /**
     * Fires once. It starts the inflation thread and then unregisters itself, so later layouts do
     * not rebuild the share view.
     */
    private View.OnLayoutChangeListener mLayoutListener = new View.OnLayoutChangeListener() {
        @Override public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                             int oldRight, int oldBottom) {
            new Thread(mInflateShareLayout).start();
            v.removeOnLayoutChangeListener(this);
        }
    };
    private Runnable mInflateShareLayout = new Runnable() {
        // Runs off the main thread. Any from value other than "wordcup", including "invite" and
        // empty, gets the invite layout.
        @Override public void run() {
            int[] layout = null;
            if (TextUtils.equals(from, "invite")) {
                layout = shareLayout;
            } else if (TextUtils.equals(from, "wordcup")) {
                layout = wordCupShareLayout;
            } else {
                layout = shareLayout;
            }
            mShareView = QuickShare.newInstance().creatShareView(WebViewActivity.this, from, layout, new QuickShare.GenerateQrCodeListener() {
                @Override
                public void complete() {
                    qrImageFlag = true;
                }
            });
        }
    };


    private void completeShareTask(int result, String type, String couponsId) {
        if (TextUtils.equals(type, "weixin") || TextUtils.equals(type, "weixin_friend")) {
            result = 1;
        }

        //用来做js回调的参数
        String jsParam = "'" + result + "','" + type + "','" + couponsId + "'";
        if (mWebView != null) {
            mWebView.loadUrl("javascript:app.share_callback(" + jsParam + ")");
        }
    }


    /**
     * Runs on the main thread. For SDK_PAY_FLAG, msg.obj must be the string map that PayResult
     * parses.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = null;
                    try {
                        payResult = new PayResult((Map<String, String>) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        // A success status does two things: it checks the order with the server
                        // and tells the page through app.pay_callback('1','alipay','').
                        queryOrder();
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:app.pay_callback(" + "'" + 1 + "','" + "alipay" + "','" + "" + "'" + ")");
                        }

                        ToastUtil.showToast(WebViewActivity.this, "支付成功");

                    } else {
                        // Any status other than 9000 shows the cancel toast.
                        ToastUtil.showToast(WebViewActivity.this, "支付取消");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Shares the page-supplied channel list through QuickShare's dialog. showDialog returns right
     * away, so mRunning is set again only for the length of that call.
     */
    private void shareImage(List<String> shareList) {
        if (mRunning) return;
        if (!qrImageFlag) {
            ToastUtil.showToast(WebViewActivity.this, getString(R.string.generate_qr_code_fail));
            return;
        }
        mRunning = true;

        shareDialog = QuickShare.newInstance().showDialog(this, shareList, mShareView, mWebShareParam, from);

        mRunning = false;
    }

    /**
     * Copies the page's title, content, links, picture flag and text into mWebShareParam. It also
     * adds shareRMB and closeWeb, which only the activity holds, then shares using the page's
     * list.
     */
    @Override
    public void webCallAndroid(String result) {
        WebShareParam webShareParam = JSON.parseObject(result, WebShareParam.class);
        mWebShareParam.setTitle(webShareParam.getTitle());
        mWebShareParam.setContent(webShareParam.getContent());
        mWebShareParam.setLinkurl(webShareParam.getLinkurl());
        mWebShareParam.setPicurl(webShareParam.getPicurl());
        mWebShareParam.setRmb(shareRMB);
        mWebShareParam.setCloseWeb(closeWeb);
        mWebShareParam.setIsPic(webShareParam.getIsPic());
        mWebShareParam.setText(webShareParam.getText());

        shareImage(webShareParam.getSharelist());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == FILECHOOSER_RESULTCODE) {
            // A cancelled pick or a missing intent still answers the callback, with null, so the
            // page's pending file request is completed.
            Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
            if (mUploadMessageForAndroid5 != null) {
                mUploadMessageForAndroid5.onReceiveValue(result == null ? null : new Uri[]{result});
                mUploadMessageForAndroid5 = null;
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 520) {
            mWebView.loadUrl("javascript:app.addr_callback()");
        } else {
            // Every other result, including a non-OK 520, is passed to SmsUtils along with the
            // intent, which may be null.
            SmsUtils.newInstance().contacts(intent);
        }
    }

    @Override
    protected void onResume() {
        // The cash page is reloaded on each resume, for example after returning from
        // CashDetailActivity, so it shows fresh data.
        if (mWebView != null && TextUtils.equals(webUrl, AppConfig.H5_MY_CASH)) {
            mWebView.reload();
        }
        super.onResume();
    }

    /**
     * The share icon asks the page to start sharing through app.share_top, and the page then calls
     * back through the bridge. The right button opens cash detail on the cash page and
     * invitation-code entry everywhere else.
     */
    @OnClick({R.id.iv_share, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                mWebView.loadUrl("javascript:app.share_top()");
                break;
            case R.id.tv_right:
                if (TextUtils.equals(webUrl, AppConfig.H5_MY_CASH)) {
                    startActivity(new Intent(this, CashDetailActivity.class));
                } else {
                    startActivity(new Intent(this, InputInvitationCodeActivity.class));
                }
                break;
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null URL is left to the view's default handling.
            if (url == null) {
                return false;
            }
            if ((url.startsWith("http://") || url.startsWith("https://"))
                    && !TextUtils.equals(Uri.parse(url).getHost(), webHost)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            webUrl = url;
            Log.d("wetool", "shouldOverrideUrlLoading: " + url);

            try {

                // External schemes go to whichever app handles them. If none is installed,
                // startActivity throws and the catch below shows a toast.
                if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:") || url
                        .startsWith("sinaweibo://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("app://")) {
                    // The checks use contains and run in this order, so a link holding both
                    // "purchaseItem" and "pay" goes to purchase.
                    if (url.contains("addAddress")) {
                        Intent intent = new Intent(WebViewActivity.this, EditAddrActivity.class);
                        // The result comes back through onActivityResult with request code 520.
                        startActivityForResult(intent, 520);
                    } else if (url.contains("purchaseItem")) {
                        mType = 0;
                        purchase(url);
                    } else if (url.contains("pay")) {
                        mType = 1;

                        String banner_id = APPUtils.getValueByName(url, "banner_id");
                        String goods_id = APPUtils.getValueByName(url, "goods_id");
                        String site = APPUtils.getValueByName(url, "site");
                        product_type = APPUtils.getValueByName(url, "product_type");

                        // Only choice 1 is handled, and it dismisses the dialog.
                        // APPUtils.isFastClick drops rapid repeated taps.
                        DialogUtils.showChoicePay(WebViewActivity.this, true, new DialogUtils.IDialogSelect() {
                            @Override
                            public void onSelected(EasyDialog dialog, int which) {
                                if (APPUtils.isFastClick()) {
                                    return;
                                }
                                switch (which) {
                                    case 1:
                                        dialog.dismissDialog();
                                        break;
                                }
                            }
                        });

                    } else {
                        APPUtils.dealUrl(WebViewActivity.this, url);
                    }
                    return true;
                }
            } catch (Exception e) {
                ToastUtil.showToast(WebViewActivity.this, "未安装相应应用");
                return true;
            }
            // Remaining links are loaded explicitly, without the signed headers that initData sent
            // with the first page.
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书错误时拒绝加载
            sslErrorHandler.cancel();
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        /**
         * On each new title, the navigation icon switches to close on the lipstick page.
         * showCloseIcon then makes back finish the screen instead of stepping through history.
         */
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            tvTitle.setText(title);
            showCloseIcon = false;
            if (!TextUtils.isEmpty(webView.getUrl()) && webView.getUrl().contains("client/lipstick_machine/index")) {
                showCloseIcon = true;
                toolbar.setNavigationIcon(R.drawable.toolbar_icon_close_max);
            } else {
                toolbar.setNavigationIcon(R.drawable.ww_icon_jiantou_black);
            }

        }


        /**
         * Swaps the WebView out of its parent for the full-screen view. If a request arrives while
         * one is already shown, it only ends the current one.
         */
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {

            if (myCallback != null) {
                myCallback.onCustomViewHidden();
                myCallback = null;
                return;
            }


            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.removeView(mWebView);
            parent.addView(view);
            myView = view;
            myCallback = customViewCallback;
        }

        @Override
        public void onHideCustomView() {
            // Puts the WebView back in place of the custom view and notifies the callback first.
            // It does nothing when no custom view is shown.
            if (myView != null) {

                if (myCallback != null) {
                    myCallback.onCustomViewHidden();
                    myCallback = null;
                }


                ViewGroup parent = (ViewGroup) myView.getParent();
                parent.removeView(myView);
                parent.addView(mWebView);
                myView = null;
            }
        }

        /**
         * Older chooser entry point. It stores the single callback and asks for images. The
         * two-argument form below accepts any type.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            WebViewActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            WebViewActivity.this.startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            WebViewActivity.this.startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);
        }

        /**
         * Returning true means this app takes responsibility for answering filePathCallback, which
         * onActivityResult does.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            openFileChooserImplForAndroid5(filePathCallback);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The loading animation is hidden and the page shown only when progress reaches 100.
            if (newProgress >= 100) {
                gifLoading.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
            }
            super.onProgressChanged(view, newProgress);
        }

    }

    /**
     * Wraps an image GET_CONTENT intent in an explicit chooser. The pick comes back under
     * FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    /**
     * History comes first unless the close icon is showing. Next, the cash page lets its own
     * script handle back through app.back(). Otherwise the screen finishes.
     */
    @Override
    public void onBackPressed() {
        if (!showCloseIcon && mWebView.canGoBack()) {

            mWebView.goBack();
        } else if (TextUtils.equals(webUrl, AppConfig.H5_MY_CASH)) {
            mWebView.loadUrl("javascript:app.back()");
        } else {
            finish();
        }
    }

    /**
     * The URL travels in the "url" extra that initData reads.
     */
    public static void toWebView(Context context, String url) {
        Intent i = new Intent(context, WebViewActivity.class);
        i.putExtra("url", url);
        context.startActivity(i);

    }

    /**
     * 微信支付
     */
    private void weiXinPay(WeiXinPayInfoBean.Data data) {
        // WeChat Pay stand-in (no WeChat SDK): the order stays unpaid, answered as the user's cancel.
        EventBus.getDefault().post(MsgEvent.obtain(2001));
    }

    //调用外部支付
    private void weiXinGoToDmPay(WeiXinPayInfoBean.Data data) {
        // In plugin mode, the pay parameters are broadcast under the action from_wawaji_weixin_pay
        // for any registered receiver to use. No reply is awaited here.
        Intent intent = new Intent();
        intent.setAction("from_wawaji_weixin_pay");
        intent.putExtra("from_wawaji_weixin_partnerId", data.getPartnerid());
        intent.putExtra("from_wawaji_weixin_prepayId", data.getPrepayid());
        intent.putExtra("from_wawaji_weixin_packageValue", data.getPackageValue());
        intent.putExtra("from_wawaji_weixin_nonceStr", data.getNoncestr());
        intent.putExtra("from_wawaji_weixin_timeStamp", data.getTimestamp());
        intent.putExtra("from_wawaji_weixin_sign", data.getSign());
        this.sendBroadcast(intent);
    }

    /**
     * Confirms the weixin payment with the server for product_type, logs it, and reports success
     * to the page through app.pay_callback.
     */
    public void onEventMainThread(EventTypes.WeiXinPaySuccess event) {
        ToastUtil.showToast(App.mContext, "支付成功");
        PayHelper.queryOrder(product_type);
        LogService.writeLog(this,"微信支付成功，queryOrder");
        if (mWebView != null) {
            mWebView.loadUrl("javascript:app.pay_callback(" + "'" + 1 + "','" + "weixin" + "','" + "" + "'" + ")");
        }
    }

    @SuppressLint("NewApi")
    public void onEventMainThread(EventTypes.ALPaySuccess event) {
        PayHelper.queryOrder(product_type);
        LogService.writeLog(this,"微信支付成功，queryOrder");
        if (mType == 1) {
            mWebView.evaluateJavascript("app.pay_result('1')", null);
        } else {
            mWebView.evaluateJavascript("app.pay_callback('1','weixin','支付成功')", null);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onEventMainThread(MsgEvent msgEvent) {

        // 2009 is handled like a completed payment and uses mType to choose the script. 2001 and
        // 2010 report cancels and 2011 reports an alipay success. Other codes are ignored.
        if (msgEvent.what == 2009) {
            PayHelper.queryOrder(product_type);
            if (mType == 1) {
                mWebView.evaluateJavascript("app.pay_result('1')", null);
            } else {
                mWebView.evaluateJavascript("app.pay_callback('1','huawei','支付成功')", null);
            }


        } else if (msgEvent.what == 2001) {
            mWebView.evaluateJavascript("app.pay_callback('0','weixin','支付取消')", null);
        } else if (msgEvent.what == 2011) {
            mWebView.evaluateJavascript("app.pay_callback('1','alipay','支付成功')", null);
        } else if (msgEvent.what == 2010) {
            mWebView.evaluateJavascript("app.pay_callback('0','alipay','支付取消')", null);
        }

    }

    /**
     * 获取微信支付信息
     *
     * @param orderId     订单编号
     * @param productType 充值商品的产品id
     */
    private void requestWXpayInfo(String orderId, final String productType) {
        showLoadingProgress();

        String my_App_Name = getString(R.string.my_app_name);
        String appName = AppConfig.isPlugin ? AppConfig.appname : my_App_Name;

        Call<WeiXinPayInfoBean> call = App.economicRetrofit.create(IBuyCoinMVP.Model.class).requestWXpayInfo(
                APPUtils.getRequestId(),
                App.myAccount.data.sid,
                orderId,
                App.downLoadUrl,
                App.platForm,
                System.currentTimeMillis() + "",
                appName,
                productType, "0", "", "", "", "");
        call.enqueue(new Callback<WeiXinPayInfoBean>() {
            @Override
            public void onResponse(Call<WeiXinPayInfoBean> call, Response<WeiXinPayInfoBean> response) {
                dismissLoadingProgress();
                if (null == response || null == response.body()) {
                    ToastUtil.showToast(WebViewActivity.this, "请求失败");
                    return;
                }
                if (response.body().getCode() == 200) {
                    if (AppConfig.isPlugin) {
                        weiXinGoToDmPay(response.body().getData());
                    } else {
                        weiXinPay(response.body().getData());
                    }
                } else {
                    ToastUtil.showToast(WebViewActivity.this, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<WeiXinPayInfoBean> call, Throwable t) {
                dismissLoadingProgress();
                ToastUtil.showToast(WebViewActivity.this, "请求失败");
            }
        });

    }

    /**
     * Checks mOrderId and product_type with the server. A successful reply is silent; only
     * failures appear, as toasts.
     */
    private void queryOrder() {
        Call<QueryProductOrderBean> call =
                App.economicRetrofit.create(IBuyCoinMVP.Model.class).queryProductOrder(App.myAccount.data.sid, mOrderId, product_type);
        call.enqueue(new Callback<QueryProductOrderBean>() {
            @Override
            public void onResponse(Call<QueryProductOrderBean> call, Response<QueryProductOrderBean> response) {
                if (null == response || null == response.body()) {
                    ToastUtil.showToast(WebViewActivity.this, "请求失败");
                    return;
                }
                if (response.body().getCode() != 200) {
                    ToastUtil.showToast(WebViewActivity.this, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<QueryProductOrderBean> call, Throwable t) {
                ToastUtil.showToast(WebViewActivity.this, "请求失败");
            }
        });
    }

    private WebPayAgent payAgent;

    private void purchase(String url) {
        {
            Pattern pattern = Pattern.compile("product_type=(.*?)(&|$)");
            Matcher matcher = pattern.matcher(url);
            if (matcher.find()) {
                product_type = matcher.group(1);
            }

            // Created and registered with EventBus on the first purchase only, then reused for
            // later purchases.
            if (payAgent == null) {
                payAgent = new WebPayAgent(this);
                EventBus.getDefault().register(payAgent);
            }

            // 获取支付价格, 支付信息
            payAgent.pay(url);
        }
    }

    private void showInviteShare(String type, String rmb) {
        shareRMB = rmb;
        if (TextUtils.equals(type, "0")) {
            //不是首次邀请
            mWebView.loadUrl("javascript:app.share()");
        } else {
            //首次邀请
            DialogUtils.showFirstInviteShareDialog(this, new DialogUtils.IDialogSelect() {
                @Override
                public void onSelected(EasyDialog dialog, int which) {
                    mWebView.loadUrl("javascript:app.share()");
                    dialog.dismissDialog();
                }
            });

        }
    }


    /**
     * Event 2006 closes this screen. All other integers are ignored.
     */
    public void onEventMainThread(Integer event) {
        if (event == 2006) {
            finish();
        }
    }

    /**
     * An account change reloads the current page.
     */
    public void onEventMainThread(Account event) {

        if (mWebView != null) {
            mWebView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        // Recycles the bitmap the share dialog created, if there is one, before the activity is
        // torn down.
        if (shareDialog != null) {
            Bitmap shareBmp = shareDialog.getShareBmp();
            if (shareBmp != null) {
                shareBmp.recycle();
            }
        }
        super.onDestroy();
    }

    //检测是否为魅族 Flyme 系统
    public static boolean isFlyme() {
        // Detection uses reflection: getMethod throws when Build has no hasSmartBar method, which
        // returns false.
        try {
            final Method method = Build.class.getMethod("hasSmartBar");
            return method != null;
        } catch (final Exception e) {
            return false;
        }
    }
}
