/*
 * Runs a payment started from a web page URL. pay() reads goods_id and product_type from the URL,
 * shows a pay-method dialog, and on choice 1 calls requestAliPay. requestAliPay gets a signed
 * order from the server, stores its out_trade_no in mOrderId, and passes the sign to
 * FlavorHelper.payByAli on a worker thread, with mHandler as the reply target. On status "9000",
 * mHandler calls queryOrder and shows the recharging toast; queryOrder re-posts Query_Order after
 * 4000 ms on failure and keeps retrying while that toast shows. goodsId, goodsType and mOrderId
 * are shared across all these calls, including the EventBus handlers.
 */
package com.talrera.module.main;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ecigarette.lentil.R;
import com.talrera.bean.EventTypes;
import com.talrera.flavor.FlavorHelper;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.coin.buycoin.AliPayBean;
import com.talrera.module.coin.buycoin.IBuyCoinMVP;
import com.talrera.module.coin.buycoin.PayResult;
import com.talrera.module.coin.buycoin.QueryProductOrderBean;
import com.talrera.module.coin.buycoin.WeiXinPayInfoBean;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.DkToast;
import com.talrera.view.dialog.EasyDialog;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 官网上支付辅助类
 */
public class WebPayAgent {

    /**
     * Message.what given to FlavorHelper.payByAli, so mHandler can tell the pay result apart from
     * Query_Order retries.
     */
    private static final int SDK_PAY_FLAG = 22;
    /**
     * Message.what for a delayed re-query; queryOrder posts it 4000 ms after a failed or non-200
     * reply.
     */
    private static final int Query_Order = 23;

    private BaseActivity activity;
    /**
     * Set by setDkToast or showRecharging; the null checks in hideRecharging and the Query_Order
     * branch use it, but show, hide and visibility go through DkToast's static members.
     */
    private DkToast dkToast;

    /**
     * Defaults used until pay() finds the parameter in a URL; a URL without the key keeps the
     * value from an earlier call.
     */
    private String goodsId = "1";
    private String goodsType = "coin";
    /**
     * Set from out_trade_no in requestAliPay or from MsgEvent obj (what 2008/2009), and sent by
     * queryOrder to identify the order.
     */
    public String mOrderId = "";

    public WebPayAgent(BaseActivity activity) {
        this.activity = activity;
    }

    public void setDkToast(DkToast dkToast) {
        this.dkToast = dkToast;
    }

    // 充值：coin 会员：vip
    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void pay(String url) {

        // The lazy group stops at the first & or at the end, so "?goods_id=12&product_type=vip"
        // gives "12" here and "vip" below; only the first match counts.
        Matcher mGoodsId = Pattern.compile("goods_id=(.*?)(&|$)").matcher(url);
        if (mGoodsId.find()) {
            goodsId = mGoodsId.group(1);
        }

        Matcher mGoodsType = Pattern.compile("product_type=(.*?)(&|$)").matcher(url);
        if (mGoodsType.find()) {
            goodsType = mGoodsType.group(1);
        }

        // Only id 1 starts a request, and the dialog is dismissed after requestAliPay returns;
        // other ids fall through the switch doing nothing.
        DialogUtils.showChoicePay(activity, true, new DialogUtils.IDialogSelect() {

            @Override
            public void onSelected(EasyDialog dialog, int id) {
                if (APPUtils.isFastClick())
                    return;

                switch (id) {

                    case 1:
                        requestAliPay(goodsId);
                        dialog.dismissDialog();
                        break;
                }
            }
        });
    }

    private void weiXinPay(WeiXinPayInfoBean.Data data) {
        // WeChat Pay stand-in (no WeChat SDK): the order stays unpaid, answered as the user's cancel.
        EventBus.getDefault().post(MsgEvent.obtain(2001));
    }

    private void weiXinGoToDmPay(WeiXinPayInfoBean.Data data) {
    }

    /**
     * Plugin builds send AppConfig.appname instead of the string resource; goodsType picks payCoin
     * or payVip, and any other value makes no FlavorHelper call.
     */
    public void reqHuaweiPay(String orderJson) {
        activity.showLoadingProgress();
        String appname = activity.getString(R.string.my_app_name);
        if (AppConfig.isPlugin) {
            appname = AppConfig.appname;
        }
        if ("coin".equals(goodsType)) {
            FlavorHelper.payCoin(activity, orderJson, appname, "coin", "0");
        } else if ("vip".equals(goodsType)) {
            FlavorHelper.payVip(activity, orderJson, appname);
        }
    }

    //请求微信支付参数
    public void requestWXpayInfo(String goodsId) {

        activity.showLoadingProgress();

        String appname = activity.getString(R.string.my_app_name);
        if (AppConfig.isPlugin) {
            appname = AppConfig.appname;
        }

        // The timestamp argument is the current time in milliseconds as a string; "0" and the four
        // empty strings are fixed arguments.
        App.economicRetrofit.create(IBuyCoinMVP.Model.class).requestWXpayInfo(APPUtils.getRequestId(),
                App.myAccount.data.sid, goodsId, App.downLoadUrl, App.platForm,
                String.valueOf(System.currentTimeMillis()), appname,
                goodsType, "0", "", "", "", "")
                .enqueue(new Callback<WeiXinPayInfoBean>() {

                    @Override
                    public void onResponse(Call<WeiXinPayInfoBean> call, Response<WeiXinPayInfoBean> response) {

                        activity.dismissLoadingProgress();
                        // A missing body gets the same toast as a network failure; a body with a
                        // code other than 200 shows the server's message instead.
                        if (response == null || response.body() == null) {
                            ToastUtil.showToast(activity, "请求失败");
                            return;
                        }
                        if (response.body().getCode() != 200) {
                            ToastUtil.showToast(activity, response.body().getMsg());
                            return;
                        }

                        // Plugin builds go to weiXinGoToDmPay, others to weiXinPay, both with the
                        // same response data.
                        if (AppConfig.isPlugin) {
                            weiXinGoToDmPay(response.body().getData());
                        } else {
                            weiXinPay(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<WeiXinPayInfoBean> call, Throwable t) {
                        activity.dismissLoadingProgress();
                        ToastUtil.showToast(activity, "请求失败");
                    }
                });
    }


    //请求阿里支付
    public void requestAliPay(String goods_id) {

        activity.showLoadingProgress();

        String appname = activity.getString(R.string.my_app_name);
        if (AppConfig.isPlugin) {
            appname = AppConfig.appname;
        }

        // Same arguments as requestWXpayInfo, but success is judged by getData() being non-null
        // rather than by the code.
        App.economicRetrofit.create(IBuyCoinMVP.Model.class).requestAliPayInfo(APPUtils.getRequestId(),
                App.myAccount.data.sid, goods_id, App.downLoadUrl, App.platForm,
                String.valueOf(System.currentTimeMillis()), appname,
                goodsType, "0", "", "", "", "")
                .enqueue(new Callback<AliPayBean>() {

                    @Override
                    public void onResponse(Call<AliPayBean> call, Response<AliPayBean> response) {
                        activity.dismissLoadingProgress();
                        if (response == null || response.body() == null) {
                            ToastUtil.showToast(activity, "请求失败");
                            return;
                        }
                        if (response.body().getData()!=null){
                        final String ordersign=response.body().getData().getOrdersign();
                        mOrderId = response.body().getData().getOut_trade_no();
                        // payByAli runs on a worker thread and reports back through mHandler with
                        // SDK_PAY_FLAG; single quotes in ordersign become double quotes, so
                        // {'a':'b'} is sent as {"a":"b"}.
                        Thread payThread = new Thread() {
                            @Override
                            public void run() {
                                String sign = ordersign.replace("'", "\"");
                                FlavorHelper.payByAli(activity, sign, mHandler, SDK_PAY_FLAG);
                            }
                        };
                        payThread.start();
                        }else {
                            ToastUtil.showToast(activity,response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<AliPayBean> call, Throwable t) {
                        activity.dismissLoadingProgress();
                        ToastUtil.showToast(activity, "请求失败");
                    }
                });
    }

    /**
     * EventBus calls these on the main thread for each matching event posted; each one leads to
     * queryOrder with the current mOrderId and goodsType.
     */
    public void onEventMainThread(EventTypes.WeiXinPaySuccess weiXinPaySuccess) {
        ToastUtil.showToast(App.mContext, "支付成功");
        queryOrder();
    }

    public void onEventMainThread(EventTypes.ALPaySuccess alPaySuccess) {
        queryOrder();
    }

    // 微信支付回调
    public void onEventMainThread(MsgEvent event) {
        // For what 2008 or 2009, obj is cast to String and becomes mOrderId before the query;
        // other what values are ignored.
        if (event.what == 2008 || event.what == 2009) {
            mOrderId = (String) event.obj;
            queryOrder();
        }
    }

    /**
     * 查询订单支付状态
     */
    public void queryOrder() {

        // mOrderId and goodsType are read when the call is built, so a later change does not
        // affect a query already sent.
        App.economicRetrofit.create(IBuyCoinMVP.Model.class).queryProductOrder(App.myAccount.data.sid,
                mOrderId, goodsType).enqueue(new Callback<QueryProductOrderBean>() {

            @Override
            public void onResponse(Call<QueryProductOrderBean> call, Response<QueryProductOrderBean> response) {

                if (response == null || response.body() == null) {
                    ToastUtil.showToast(activity, "请求失败");
                    mHandler.sendEmptyMessageDelayed(Query_Order, 4000);
                    return;
                }
                if (response.body().getCode() != 200) {
                    mHandler.sendEmptyMessageDelayed(Query_Order, 4000);
                    return;
                }

                // vip stores the expiry time, and coin stores amount, posts App.myAccount and
                // shows a toast; no Query_Order is posted here, so the retry loop ends.
                if (goodsType.equals("vip")) {
                    App.myAccount.data.vip_expiry_time = response.body().getData().getExpiryTime();
                } else if (goodsType.equals("coin")) {
                    App.myAccount.data.amount = response.body().getData().amount;
                    EventBus.getDefault().post(App.myAccount);
                    ToastUtil.showToast(activity, "充值成功！");
                }
            }

            @Override
            public void onFailure(Call<QueryProductOrderBean> call, Throwable t) {

                ToastUtil.showToast(activity, "请求失败");
                mHandler.sendEmptyMessageDelayed(Query_Order, 4000);
            }
        });
    }

    /**
     * Only for HomeActivity: builds a 60000 ms toast whose visibility lets mHandler's Query_Order
     * retries go on.
     */
    public void showRecharging() {

        if (activity instanceof HomeActivity) {
            dkToast = DkToast.makeDkToast(activity, "正在充值，请耐心等候", 1000 * 60);

            DkToast.show();
        }
    }

    public void hideRecharging() {

        if (dkToast != null) {
            DkToast.hide();
        }
    }

    // 支付宝支付回调消息
    public Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // SDK_PAY_FLAG carries the pay result map; Query_Order is the delayed re-query.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = null;
                    try {
                        // msg.obj is cast unchecked to the map payByAli delivers; an exception is
                        // printed and payResult stays null.
                        payResult = new PayResult((Map<String, String>) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        queryOrder();
                        ToastUtil.showToast(activity, "支付成功");
                        MsgEvent msgEvent = new MsgEvent();
                        msgEvent.what = 2011;
                        msgEvent.obj = "支付成功";
                        EventBus.getDefault().post(msgEvent);
                        // queryOrder runs before the toast shows, but its retry waits 4000 ms, so
                        // the toast check in Query_Order sees it showing.
                        showRecharging();
                    } else {
                        ToastUtil.showToast(activity, "支付取消");
                        MsgEvent msgEvent = new MsgEvent();
                        msgEvent.what = 2010;
                        msgEvent.obj = "支付取消";
                        EventBus.getDefault().post(msgEvent);
                    }
                    break;
                }

                case Query_Order: {

                    // Retries stop once the recharging toast is hidden or no dkToast was set.
                    if (dkToast != null && DkToast.isDkToastShow) {
                        queryOrder();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

}
