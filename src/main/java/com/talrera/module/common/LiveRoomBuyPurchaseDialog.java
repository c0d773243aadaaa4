/*
 * Shows a time-limited flash-purchase offer in a live room and runs its payment. newInstance
 * stores a serializable purchase item in the arguments, and onViewCreated reads it back, loads its
 * picture, and builds a WebPayAgent plus a loading timer on the order text. A payment click asks
 * the agent for that channel using the item's product id and starts the timer. EventBus events
 * then drive the rest: a WeChat success or a 2008/2009 MsgEvent queries the order, and a non-null
 * Account from that query posts PaySuccessRoomShangou and dismisses. Countdown events either
 * refresh the countdown text or close the dialog.
 */
package com.talrera.module.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ExposedDialogFragment;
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
import com.talrera.bean.EventTypes;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.WebPayAgent;
import com.talrera.module.wawajiLive.GiveUpKeepEntity;
import com.talrera.service.LogService;
import com.talrera.util.OrderCreateLoadingManager;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.DkToast;

import de.greenrobot.event.EventBus;

/**
 * 直播间限时闪购弹窗
 */
public class LiveRoomBuyPurchaseDialog extends ExposedDialogFragment {

    @BindView(R.id.v_bg)
    ImageView vBg;
    @BindView(R.id.tv_order_generating)
    TextView tvOrderGenerating;
    @BindView(R.id.tv_count_down)
    TextView tv_count_down;
    @BindView(R.id.v_huawei)
    View vHuawei;
    @BindView(R.id.v_alipay)
    View vAlipay;
    @BindView(R.id.v_wxpay)
    View vWxpay;
    @BindView(R.id.cl_root)
    ConstraintLayout cl_root;
    /**
     * Kept from onCreateView so that onDestroyView can clear the bound view fields.
     */
    private Unbinder unbinder;

    /**
     * Shared by the click handler and every event handler, and created in onViewCreated; onDestroy
     * clears its pending handler messages.
     */
    private WebPayAgent payAgent;
    /**
     * Created in onViewCreated; onPause and onDestroyView call it without a null check, so they
     * rely on the view having been created.
     */
    private OrderCreateLoadingManager loadingManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_live_room_buy_shangou, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    private GiveUpKeepEntity.PurchaseItem purchaseItem;
    private DkToast dkToast;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogService.writeLog(getContext(), "弹出限时闪充弹窗");
        // Requires the arguments set by newInstance; if the item is null, the picture load on the
        // next lines fails with a NullPointerException.
        purchaseItem = (GiveUpKeepEntity.PurchaseItem) getArguments().getSerializable("purchaseItem");
        // The cast needs the host activity to be a BaseActivity, otherwise it throws
        // ClassCastException.
        payAgent=new WebPayAgent((BaseActivity) getActivity());
        ImageUtil.loadImg(vBg, purchaseItem.picture);
        //充值方式显示
        vHuawei.setVisibility(View.GONE);
        vAlipay.setVisibility(View.VISIBLE);
        vWxpay.setVisibility(View.VISIBLE);
        // Binds the loading text to tvOrderGenerating; timing starts only when a payment view is
        // clicked.
        loadingManager = new OrderCreateLoadingManager(tvOrderGenerating, getString(R.string.order_creating_loading), 10);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields, which is why the countdown handler checks tv_count_down before
        // using it.
        unbinder.unbind();
        loadingManager.destroy();
    }


    @OnClick({R.id.v_huawei, R.id.v_alipay, R.id.v_wxpay, R.id.iv_close})
    public void onViewClicked(View view) {
        // Each payment case sends the request, logs, then starts the loading timer; the close case
        // only animates.
        switch (view.getId()) {
            case R.id.iv_close:
                LogService.writeLog(getContext(), "限时闪充弹窗：点击关闭");
                closeAnim();
                break;
            case R.id.v_alipay://支付宝
                payAgent.requestAliPay(purchaseItem.productId);
                LogService.writeLog(getContext(), "限时闪充弹窗：点击支付宝");
                loadingManager.startTiming();
                break;
            case R.id.v_wxpay://微信支付
                payAgent.requestWXpayInfo(purchaseItem.productId);
                LogService.writeLog(getContext(), "限时闪充弹窗：点击微信");
                loadingManager.startTiming();
                break;
            case R.id.v_huawei://华为支付
                payAgent.reqHuaweiPay(purchaseItem.productId);
                LogService.writeLog(getContext(), "限时闪充弹窗：点击华为支付");
                loadingManager.startTiming();
                break;
        }
    }

    /**
     * Shrinks the root to zero on both axes over 500 ms and dismisses only when the animation
     * ends, so the shrink stays visible.
     */
    private void closeAnim() {
        LogService.writeLog(getContext(), "关闭直播间闪购弹窗");
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(cl_root, "scaleX", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(cl_root, "scaleY", 1f, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(500);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dismissAllowingStateLoss();
            }
        });

    }

    /**
     * Passes the item through arguments so onViewCreated can read it back.
     */
    public static LiveRoomBuyPurchaseDialog newInstance(GiveUpKeepEntity.PurchaseItem purchaseItem) {
        Bundle args = new Bundle();
        args.putSerializable("purchaseItem", purchaseItem);
        LiveRoomBuyPurchaseDialog fragment = new LiveRoomBuyPurchaseDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 查单返回账户信息，即支付成功，关闭弹窗
     *
     * @param account
     */
    public void onEventMainThread(Account account) {
        // A null account is ignored and the dialog stays open.
        if (account != null) {
            LogService.writeLog(getContext(), "限时闪充弹窗:支付成功，查单回来关闭弹窗");
            // Posts the room-wide success event before dismissing, then hides the agent's
            // recharging indicator.
            EventBus.getDefault().post(new EventTypes.PaySuccessRoomShangou());
            dismissAllowingStateLoss();
            payAgent.hideRecharging();
        }
    }

    /**
     * A WeChat success is only confirmed once the order query returns an Account, which then
     * closes the dialog.
     */
    public void onEventMainThread(EventTypes.WeiXinPaySuccess paySuccess) {
        ToastUtil.showToast(App.mContext, "支付成功");
        payAgent.queryOrder();
        payAgent.showRecharging();
    }


    public void onEventMainThread(MsgEvent msg) {
        // Codes 2008 and 2009 carry an order id in obj, which is stored on the agent before the
        // query; 2001 only hides the recharging indicator.
        if (msg.what == 2008
                || msg.what == 2009) {
            payAgent.mOrderId = (String) msg.obj;
            payAgent.queryOrder();
            payAgent.showRecharging();
        } else if (msg.what == 2001) {
            payAgent.hideRecharging();
        }
    }

    public void onEventMainThread(EventTypes.UpdateShanGouCountDown countDown) {
        // Can arrive after the view is destroyed, because registration lasts from onCreate to
        // onDestroy.
        if (countDown.isClose) {
            LogService.writeLog(getContext(), "限时闪充弹窗：超时自动放弃");
            dismissAllowingStateLoss();
        } else if (tv_count_down != null) {
            tv_count_down.setText(countDown.countDownText);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
        // Registered here and unregistered in onDestroy, so event handlers may run while no view
        // exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // payAgent is null if the view was never created.
        if (payAgent!=null){
            payAgent.mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the loading timer while the dialog is not in the foreground.
        loadingManager.stopTiming();
    }
}
