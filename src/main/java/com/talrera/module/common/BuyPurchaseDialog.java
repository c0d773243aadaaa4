/*
 * Shows a purchase pop-up for one ActInfo passed through newInstance, loads its image, and offers
 * Alipay and WeChat buttons. Each button starts a payment request through a WebPayAgent and starts
 * the order-creating countdown text. The dialog registers with the default EventBus in onCreate
 * and unregisters in onDestroy. In between, it reacts on the main thread: a WeChat success event
 * or a MsgEvent success code makes it query the order and show the recharging state, and an
 * Account event closes it. payAgent and loadingManager are created in onViewCreated and then used
 * by both the click handler and the event handlers.
 */
package com.talrera.module.common;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ecigarette.lentil.R;
import com.talrera.bean.ActInfo;
import com.talrera.bean.EventTypes;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.WebPayAgent;
import com.talrera.service.LogService;
import com.talrera.util.OrderCreateLoadingManager;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.DkToast;

import de.greenrobot.event.EventBus;

public class BuyPurchaseDialog extends ExposedDialogFragment {

    private DkToast dkToast;
    private Unbinder unbinder;
    private ActInfo actInfo;

    @BindView(R.id.v_bg)
    ImageView vBg;
    @BindView(R.id.v_huawei)
    View vHuawei;
    @BindView(R.id.v_alipay)
    View vAlipay;
    @BindView(R.id.v_wxpay)
    View vWxpay;

    private WebPayAgent payAgent;
    /**
     * Drives the countdown text in tvOrderGenerating: started on every payment click, stopped in
     * onPause and destroyed together with the view.
     */
    private OrderCreateLoadingManager loadingManager;
    @BindView(R.id.tv_order_generating)
    TextView tvOrderGenerating;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
        // Registering here and unregistering in onDestroy keeps the onEventMainThread handlers
        // active for the fragment's whole life, including the span after onDestroyView when the
        // view is gone.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.buy_purchase_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog must be created through newInstance, since only that sets the "info" argument
        // read here.
        actInfo = (ActInfo) getArguments().getSerializable("info");
        payAgent = new WebPayAgent((BaseActivity) getActivity());
        // The goods type is passed on only when it is non-empty, so an empty value leaves the
        // agent's own setting in place.
        if (!TextUtils.isEmpty(actInfo.goodsType)) {
            payAgent.setGoodsType(actInfo.goodsType);
        }
        ImageUtil.loadImg(vBg, actInfo.getImage());
        // Huawei is hidden here, so only the Alipay and WeChat buttons can be tapped.
        vHuawei.setVisibility(View.GONE);
        vAlipay.setVisibility(View.VISIBLE);
        vWxpay.setVisibility(View.VISIBLE);
        // Built after binding because it needs the bound tvOrderGenerating; the loading string and
        // the value 10 are passed to the manager as they are.
        loadingManager = new OrderCreateLoadingManager(tvOrderGenerating, getString(R.string.order_creating_loading), 10);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, and destroy releases the loading manager; the
        // next onViewCreated builds a new one.
        unbinder.unbind();
        loadingManager.destroy();
    }

    @OnClick({R.id.v_huawei, R.id.v_alipay, R.id.v_wxpay, R.id.iv_close})
    public void onViewClicked(View view) {
        // Each payment branch requests payment for actInfo.amount_price_id, writes a log line,
        // then starts the loading timer. Close uses dismissAllowingStateLoss, so it still works
        // after the activity has saved its state.
        switch (view.getId()) {

            case R.id.v_huawei:
                payAgent.reqHuaweiPay(actInfo.amount_price_id);
                LogService.writeLog(getContext(),"在首页弹窗进行购买--华为支付");
                loadingManager.startTiming();
                break;
            case R.id.v_alipay:
                payAgent.requestAliPay(actInfo.amount_price_id);
                LogService.writeLog(getContext(),"在首页弹窗进行购买--支付宝支付");
                loadingManager.startTiming();
                break;
            case R.id.v_wxpay:
                payAgent.requestWXpayInfo(actInfo.amount_price_id);
                LogService.writeLog(getContext(),"在首页弹窗进行购买--微信支付");
                loadingManager.startTiming();
                break;
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
        }
    }

    public BuyPurchaseDialog() {
    }

    /**
     * Putting the info in the arguments Bundle lets it survive fragment recreation, which requires
     * ActInfo to be Serializable.
     */
    public static BuyPurchaseDialog newInstance(ActInfo info) {

        Bundle args = new Bundle();
        args.putSerializable("info", info);
        BuyPurchaseDialog fragment = new BuyPurchaseDialog();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Any non-null Account event closes the dialog and hides the agent's recharging state.
     */
    public void onEventMainThread(Account account) {
        if (null != account) {
            dismissAllowingStateLoss();
            payAgent.hideRecharging();
        }
    }

    /**
     * The toast uses the application context, which stays usable even if the dialog is detached;
     * then the agent queries the order and shows recharging.
     */
    public void onEventMainThread(EventTypes.WeiXinPaySuccess weixinBack) {
        ToastUtil.showToast(App.mContext, "支付成功");
        payAgent.queryOrder();
        payAgent.showRecharging();
    }

    public void onEventMainThread(MsgEvent event) {
        // 2008 / 2009: payment succeeded, 2001: payment failed
        if (event.what == 2008 || event.what == 2009) {
            // The order id carried by the event is stored on the agent before queryOrder is
            // called.
            payAgent.mOrderId = (String) event.obj;
            payAgent.queryOrder();
            payAgent.showRecharging();
        } else if (event.what == 2001) {
            payAgent.hideRecharging();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (null != payAgent) {
            // Clears every pending message and callback on the agent's handler, so nothing queued
            // by the payment flow runs after destruction; payAgent is still null if the view was
            // never created.
            payAgent.mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown whenever the dialog is paused; nothing here restarts it on resume.
        loadingManager.stopTiming();
    }
}
