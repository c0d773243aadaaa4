package com.talrera.module.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.ecigarette.lentil.R;
import com.talrera.bean.EventTypes;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.base.MyContext;
import com.talrera.module.coin.buycoin.IBuyCoinMVP;
import com.talrera.module.coin.buycoin.MyLeBiBean;
import com.talrera.module.dolls.dollsorder.EditAddrActivity;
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
import com.talrera.view.SystemBarTintManager;
import com.talrera.view.dialog.EasyDialog;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebViewFragment extends BaseFragment implements View.OnClickListener,
        WebCallAndroid.WebCallAndroidListener {

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.titleBar)
    RelativeLayout titleBar;

    @BindView(R.id.titleBar_tv)
    TextView titleBarTv;

    /**
     * Amount copied into every share parameter by webCallAndroid; it stays empty until
     * showInviteShare sets it.
     */
    private String shareRMB = "";
    /**
     * Created lazily by purchase and registered with EventBus there; onDestroy unregisters it.
     */
    private WebPayAgent payAgent;
    private Activity mActivity;
    private WebCallAndroid mWebCallAndroid;
    private WebShareParam mWebShareParam;
    private ShareDialog shareDialog;
    private String webUrl;
    Unbinder unbinder;
    /**
     * Layouts handed to QuickShare when from is "invite" or empty; wordCupShareLayout is used for
     * "wordcup".
     */
    private int[] shareLayout = {R.layout.act_invite_share_new};
    private int[] wordCupShareLayout = {R.layout.word_cup_share_1, R.layout.word_cup_share_2, R.layout.word_cup_share_3};
    private String product_type;
    private View decor;
    private SystemBarTintManager sm;
    /**
     * Set true by the QR-code completion callback in mInflateShareLayout; shareImage refuses to
     * share while it is false.
     */
    private boolean qrImageFlag;
    /**
     * Blocks shareImage from starting a second dialog while one is being set up.
     */
    private boolean mRunning;
    /**
     * Share source tag set in initData from webUrl ("invite", "wordcup" or empty); it picks the
     * share layouts and is passed to QuickShare.
     */
    private String from = "";
    /**
     * Share view built off the main thread by mInflateShareLayout and handed to every share
     * dialog.
     */
    private View mShareView;

    /**
     * Unregisters from EventBus to pair the register in initData, then releases the ButterKnife
     * bindings, which nulls the bound view fields.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initData() {
        mActivity = getActivity();
        // The loading indicator is shown only inside HomeActivity; MyWebChromeClient hides it when
        // progress reaches 100.
        if (mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).showLoadingProgress();
        }
        // Registration lets the onEventMainThread handlers receive payment and refresh events
        // while the view exists.
        EventBus.getDefault().register(this);
        // webUrl is always the mall URL; isOwnHost compares every host against it.
        webUrl = AppConfig.POINTS_MALL_H5;

        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        mWebView.getSettings().setAllowFileAccess(true);
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(2);
        }

        // Downloads are not handled in the WebView: the download URL (first argument) is opened by
        // an external browsable activity.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(s));
                startActivity(intent);
            }
        });


        // 分享
        mWebShareParam = new WebShareParam();
        // The cast requires the hosting activity to be a BaseActivity, or a ClassCastException is
        // thrown here.
        mWebCallAndroid = new WebCallAndroid((BaseActivity) getActivity());
        mWebCallAndroid.setWebCallAndroidListener(this);
        // The page reaches the bridge as window.client, and its share requests come back through
        // webCallAndroid.
        mWebView.addJavascriptInterface(mWebCallAndroid, "client");


        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new MyWebViewClient());
        loadCreditShop(webUrl);
        // Picks the share tag: a URL with the share path gives "invite", the cash page gets no
        // tag, and a URL containing the world-cup path gives "wordcup".
        if (webUrl.contains("client/share_act/index"))
            from = "invite";
        else if (!TextUtils.equals(webUrl, AppConfig.H5_MY_CASH)) {
            if (webUrl.contains(AppConfig.H5_WORD_CUP)) {
                from = "wordcup";
            }
        }

        // The share view is built only after the first layout, through mLayoutListener.
        mWebView.addOnLayoutChangeListener(mLayoutListener);

    }



    /**
     * Runs on a worker thread started by mLayoutListener; with from empty or "invite" it uses
     * shareLayout, and with "wordcup" it uses wordCupShareLayout.
     */
    private Runnable mInflateShareLayout = new Runnable() {
        @Override
        public void run() {

            int[] layouts = shareLayout;
            if (TextUtils.equals(from, "invite")) {
                layouts = shareLayout;
            } else if (TextUtils.equals(from, "wordcup")) {
                layouts = wordCupShareLayout;
            }

            mShareView = QuickShare.newInstance().creatShareView(getActivity(), from, layouts, new QuickShare.GenerateQrCodeListener() {
                @Override
                public void complete() {
                    qrImageFlag = true;
                }
            });

        }
    };

    /**
     * Fires once: on the first layout change it starts the share-view thread and removes itself,
     * so later layouts start no more threads.
     */
    private View.OnLayoutChangeListener mLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            new Thread(mInflateShareLayout).start();
            v.removeOnLayoutChangeListener(this);
        }
    };


    /**
     * flag true sets fullscreen stable layout; false adds the light-status-bar flag, so the status
     * bar icons draw dark.
     */
    public void setStatusBarWordColor(boolean flag) {
        decor = getActivity().getWindow().getDecorView();

        if (flag) {
            decor.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            decor.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds onto the view made by the base class; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    private void shareImage(List<String> picList) {

        if (mRunning) return;

        // qrImageFlag is false until the background QR generation finishes, so an early share
        // request only shows a toast.
        if (!qrImageFlag) {
            ToastUtil.showToast(getActivity(), getString(R.string.generate_qr_code_fail));
            return;
        }


        mRunning = true;
        shareDialog = QuickShare.newInstance().showDialog(getActivity(), picList, mShareView, mWebShareParam, from);
        mRunning = false;

    }


    /**
     * Parses the page's JSON with fastjson and copies its fields into the long-lived
     * mWebShareParam, which every share dialog receives; rmb comes from shareRMB, not from the
     * JSON.
     */
    @Override
    public void webCallAndroid(String jsonParam) {
        WebShareParam param = JSON.parseObject(jsonParam, WebShareParam.class);

        mWebShareParam.setTitle(param.getTitle());
        mWebShareParam.setContent(param.getContent());
        mWebShareParam.setLinkurl(param.getLinkurl());
        mWebShareParam.setPicurl(param.getPicurl());
        mWebShareParam.setRmb(shareRMB);
        mWebShareParam.setIsPic(param.getIsPic());
        mWebShareParam.setText(param.getText());

        shareImage(param.getSharelist());
    }

    /**
     * is_first "0" makes the page share at once; any other value first shows the first-invite
     * dialog and shares when an option is selected.
     */
    private void showInviteShare(String is_first, final String rmb) {
        shareRMB = rmb;

        if (TextUtils.equals(is_first, "0")) {
            mWebView.loadUrl("javascript:app.share()");
            return;
        }

        DialogUtils.showFirstInviteShareDialog(getActivity(), new DialogUtils.IDialogSelect() {
            @Override
            public void onSelected(EasyDialog dialog, int which) {
                mWebView.loadUrl("javascript:app.share()");
                dialog.dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The click handler only navigates back through the web history, so it does nothing at the
        // first page.
        onBackPressed();
    }

    /**
     * 设置登录信息, 加入账户信息*
     */
    private void loadCreditShop(String url) {
        // Sends extra headers with the load: a timestamp and a 6-character random key every time,
        // and username, sessionId and sign only when an account with data is logged in.
        Map<String, String> map = new HashMap<String, String>();

        // Milliseconds divided by 1000 give whole seconds, as a decimal string.
        String timestamp = "" + System.currentTimeMillis() / 1000;
        String key = FormatUtils.getStringRandom(6);
        map.put("timestamp", timestamp);
        map.put("key", key);

        if (App.myAccount != null && App.myAccount.data != null) {
            map.put("username", App.myAccount.data.user_id);
            map.put("sessionId", App.myAccount.data.getSid());
            // sign is MD5 of (MD5 of timestamp + user_id + the fixed salt) + key, so the server
            // can check it against the timestamp and key headers sent beside it.
            map.put("sign", ALMd5.encode(ALMd5.encode(timestamp + App.myAccount.data.user_id + "SIGN_SALT_PLACEHOLDER") + key));
        }
        mWebView.loadUrl(url, map);

    }

    /**
     * Returns true when it consumed back by going to the previous web page; false tells the caller
     * to handle back itself.
     */
    public boolean onBackPressed() {

        if (mWebView.canGoBack()) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            mWebView.canGoBack();
            return true;
        }
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 重新显示且停在首页时, 刷新积分商城
        if (!hidden && MyContext.needUpdateCredit && !mWebView.canGoBack()) {
            MyContext.needUpdateCredit = false;
            loadCreditShop(webUrl);
        }
    }

    @Override
    public void onDestroy() {
        // Recycles the bitmap held by the last share dialog so its memory is freed before the
        // fragment goes.
        if (shareDialog != null) {
            Bitmap shareBmp = shareDialog.getShareBmp();
            if (shareBmp != null) {
                shareBmp.recycle();
            }
        }
        super.onDestroy();
        if (payAgent != null) {
            EventBus.getDefault().unregister(payAgent);
        }
    }

    /**
     * Opens WebViewActivity with the URL in the "url" extra.
     */
    public static void toWebView(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Queries the order for product_type, taken from the last purchase or pay link, then tells the
     * page that payment succeeded; SuppressLint silences the API-level lint check for
     * evaluateJavascript.
     */
    @SuppressLint("NewApi")
    public void onEventMainThread(EventTypes.WeiXinPaySuccess s) {
        PayHelper.queryOrder(product_type);

        LogService.writeLog(getActivity(), "微信支付成功，queryOrder");
        mWebView.evaluateJavascript("app.pay_result('1')", null);
    }

    @SuppressLint("NewApi")
    public void onEventMainThread(EventTypes.ALPaySuccess s) {
        PayHelper.queryOrder(product_type);
        mWebView.evaluateJavascript("app.pay_result('1')", null);
    }

    @SuppressLint("NewApi")
    public void onEventMainThread(MsgEvent event) {
        // Only the event with what equal to 2009 is treated as a payment success.
        if (event.what == 2009) {
            PayHelper.queryOrder(product_type);
            mWebView.evaluateJavascript("app.pay_result('1')", null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With RESULT_OK, request 520 (the address editor opened from an addAddress link) calls
        // the page's address callback and returns. ReqBuyCoin reloads the page and still falls
        // through to the contacts handling below, as do all other results.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 520) {
                mWebView.loadUrl("javascript:app.addr_callback()");
                return;
            } else if (requestCode == MyConstants.ReqBuyCoin) {
                mWebView.reload();
            }
        }

        SmsUtils.newInstance().contacts(data);

    }

    private void purchase(String url) {
        String regex = "product_type=(.*?)(&|$)";
        Matcher m = Pattern.compile(regex).matcher(url);
        if (m.find())
            product_type = m.group(1);

        // The agent is created and registered once, then reused for every later purchase.
        if (payAgent == null) {
            payAgent = new WebPayAgent((BaseActivity) getActivity());
            EventBus.getDefault().register(payAgent);
        }
        payAgent.pay(url);
    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("tag", "shouldOverrideUrlLoading: "+url);
            try {

                // Live-page links are not loaded in place; they open HomeActivity at position 0.
                if(url.contains("live.host.example/live")){
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.putExtra("pos", 0);
                    startActivity(intent);
                    return true;
                }
                if (url.startsWith("weixin://") //微信
                        || url.startsWith("alipays://") //支付宝
                        || url.startsWith("mailto:") //邮件
                        || url.startsWith("tel:")//电话
                        ) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }

                // An http(s) link on the mall host is not caught here, falls through to return
                // false, and loads inside the WebView.
                if ((url.startsWith("http://") || url.startsWith("https://")) && !isOwnHost(url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }

                // These are substring tests, so earlier ones win: a link containing both
                // addAddress and pay opens the address editor.
                if (url.startsWith("app://")) {
                    if (url.contains("addAddress")) {
                        Intent intent = new Intent(getActivity(), EditAddrActivity.class);
                        startActivityForResult(intent, 520);
                    } else if (url.contains("purchaseItem")) {
                        purchase(url);
                    } else if (url.contains("update_gold")) {
                        updateGold();
                    } else if (url.contains("pay")) {
                        // 支付
                        APPUtils.getValueByName(url, "banner_id");
                        APPUtils.getValueByName(url, "goods_id");
                        APPUtils.getValueByName(url, "site");
                        // Kept so the payment-success handlers can query this product's order.
                        product_type = APPUtils.getValueByName(url, "product_type");
                        DialogUtils.showChoicePay(getActivity(), true, new DialogUtils.IDialogSelect() {
                            @Override
                            public void onSelected(EasyDialog dialog, int which) {
                                APPUtils.isFastClick();
                            }
                        });
                    } else {
                        APPUtils.dealUrl(getContext(), url);
                    }
                    return true;
                }
                // false lets the WebView load the URL itself.
                return false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only after an exception, so a URL that fails any check above is not loaded.
            return true;
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
            super.doUpdateVisitedHistory(webView, s, b);
            // Clearing history at the mall page makes canGoBack false, so back leaves the web view
            // and onHiddenChanged treats this as the start page.
            if (s.endsWith("/" + "mall")) {
                // 如果是返回到商城, 则清空浏览历史
                webView.clearHistory();
            }
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("WebViewFragment", "onPageStarted: "+url);
        }
    }


    /**
     * Shows page titles in the title bar and hides the loading indicator when a load completes.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // titleBar is null after onDestroyView unbinds, so late title callbacks are ignored.
            if (titleBar != null) {
                titleBarTv.setText(title);

                mWebView.canGoBack();
            }
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            if (newProgress == 100) {
                if (mActivity instanceof HomeActivity) {
                    ((HomeActivity) mActivity).dismissLoadingProgress();
                }
            }
            super.onProgressChanged(webView, newProgress);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fr_webview;
    }

    /**
     * Needs a logged-in account, since it reads sid from App.myAccount.data. On a body with data,
     * it stores pointcard as the account amount and posts the account on EventBus so subscribers
     * refresh. On failure the stored amount is left unchanged.
     */
    private void updateGold() {
        App.economicRetrofit.create(IBuyCoinMVP.Model.class).getMyLeBi(App.myAccount.data.sid).enqueue(new Callback<MyLeBiBean>() {
            @Override
            public void onResponse(Call<MyLeBiBean> call, Response<MyLeBiBean> response) {
                if (response.body() != null && response.body().getData() != null) {
                    App.myAccount.data.amount = "" + response.body().getData().getPointcard();
                    EventBus.getDefault().post(App.myAccount);
                }
            }

            @Override
            public void onFailure(Call<MyLeBiBean> call, Throwable t) {

            }
        });
    }

    /**
     * Opens HomeActivity at position 2.
     */
    public static void OpenShop(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("pos", 2);
        context.startActivity(intent);
    }


    public void onEventMainThread(Integer what) {
        // On 2023, reloads the current page with fresh signed headers, but only while it is on the
        // mall host, so account headers are not sent to other sites.
        if (what.intValue() == 2023 && isOwnHost(mWebView.getUrl())) {
            loadCreditShop(mWebView.getUrl());
        }
    }

    private boolean isOwnHost(String url) {
        return url != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(webUrl).getHost());
    }

    // webview分享任务
    private void completeShareTask(int rewardCoin, String shareMode, String imgId) {
        // Both weixin share modes always report a reward of 1, whatever was passed in.
        if (TextUtils.equals(shareMode, "weixin") || TextUtils.equals(shareMode, "weixin_friend")) {
            rewardCoin = 1;
        }
        // Builds three quoted arguments: reward 5, mode "qq" and image "7" give
        // app.share_callback('5','qq','7').
        String param = "'" + rewardCoin + "','" + shareMode + "','" + imgId + "'";
        if (mWebView != null)
            mWebView.loadUrl("javascript:app.share_callback(" + param + ")");
    }
}
