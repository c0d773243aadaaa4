/*
 * Shows the list of purchasable hold-machine items, lets the user pick one, and creates a payment
 * order through one of three routes chosen by a PAY_* code. After payment succeeds it polls the
 * order every 2 seconds and posts the returned balance, effect and remaining time on EventBus. The
 * purchaseEntities list is shared with the adapter. productId, set by item clicks, is what every
 * payment request sends, and mOrderId is filled from the alipay response or a 2008 event before
 * queryOrder reads it. newInstance must run first to set the static mMachineId and preloadData;
 * initData registers the EventBus subscriber, and onDestroy unregisters it and clears pending
 * handler messages.
 */
package com.talrera.module.coin.buycoin;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ExposedDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.EventTypes;
import com.talrera.bean.im.HoldMachineContent;
import com.talrera.flavor.FlavorHelper;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.MyContext;
import com.talrera.module.coin.HoldMachineInfo;
import com.talrera.module.wawajiLive.WaWaFragment;
import com.talrera.net.Tcallback;
import com.talrera.service.LogService;
import com.talrera.util.FormatUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.OrderCreateLoadingManager;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.dialog.handledialog.SuccessFailDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Of the view contract, only showPurcharseItem is implemented. Most network calls go straight to
 * App.economicRetrofit, and the adapter delivers row taps through onItemClick.
 */
public class BajiCoinDialog extends ExposedDialogFragment implements IBuyCoinMVP.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rv_buy)
    RecyclerView rvBuy;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_balance_value)
    TextView tvBalanceValue;
    @BindView(R.id.ll_bottom)
    FrameLayout llBottom;
    @BindView(R.id.v_close)
    ImageView vClose;
    @BindView(R.id.order_generating)
    TextView orderGenerating;
    @BindView(R.id.v_coin)
    RelativeLayout vCoin;
    @BindView(R.id.tag_ba)
    TextView tagBa;
    @BindView(R.id.tag_seconds)
    TextView tagSeconds;
    @BindView(R.id.rl_wxpay)
    RelativeLayout rlWxpay;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    Unbinder unbinder;
    @BindView(R.id.iv_weixin)
    ImageView ivWeixin;
    @BindView(R.id.iv_zhifubao)
    ImageView ivZhifubao;
    @BindView(R.id.cl_huawei)
    ConstraintLayout clHuawei;
    @BindView(R.id.bn_huawei_pay)
    TextView bnHuaweiPay;
    @BindView(R.id.cl_pay)
    ConstraintLayout clPay;

    private BajiCoinAdapter bajiCoinAdapter;
    private List<PurchaseEntity> purchaseEntities;
    /**
     * Created with the dialog; onCreate passes it the context and this view, with null as the
     * middle argument.
     */
    private IBuyCoinMVP.Presenter mPresenter = new BuyCoinPresenter();
    /**
     * The value -1 means no row is checked. setItemChecked returns early when asked for the
     * position already checked, which is why requestData resets this to -1 before showing server
     * items.
     */
    private int mLastCheckedPosition = -1;
    /**
     * Product of the selected row; while it is null or empty, checkUp blocks every payment route.
     */
    private String productId;
    /**
     * Set by newInstance and shown immediately in initData, so items appear before the network
     * list arrives.
     */
    private List<PurchaseEntity> preloadData;
    private OrderCreateLoadingManager orderCreateLoadingManager;
    /**
     * The three payment codes are only compared with each other inside reqPayInfo.
     */
    private final int PAY_WEIXIN = 100;
    private final int PAY_ALIPAY = 200;
    private final int PAY_HUAWEI = 300;


    /**
     * Static, so one value is shared by all instances and the latest newInstance call wins. It is
     * sent as the machine id on every order request.
     */
    private static String mMachineId;
    private boolean isPaySuccess;
    /**
     * Becomes true once an alipay order comes back; the countdown timeout reads it to choose which
     * record code to add, then clears it.
     */
    private boolean isClickPay;
    /**
     * Starts at -1 so the automatic selection of row 0 also counts as a change and records 4.
     */
    private int curPosition = -1;
    /**
     * Order id sent by queryOrder; it is set from out_trade_no on the alipay path or from the 2008
     * event's obj.
     */
    private String mOrderId = "";
    /**
     * SDK_PAY_FLAG is handed to FlavorHelper.payByAli as the message code for its result;
     * QUERY_ORDER triggers queryOrder, including each retry.
     */
    public static final int SDK_PAY_FLAG = 21;
    public static final int QUERY_ORDER = 22;


    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    LogService.writeLog(getActivity(), "支付宝 消息回调");
                    PayResult payResult = null;

                    try {
                        // msg.obj is cast unchecked to a string map of result fields.
                        payResult = new PayResult((Map<String, String>) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" takes the success branch. Any other status, including
                    // null, since TextUtils.equals is null-aware, posts 2001 instead.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        isPaySuccess = true;
                        MsgEvent msgEvent = new MsgEvent();
                        // This 2019 event comes back to this dialog's own
                        // onEventMainThread(MsgEvent), which starts order polling through
                        // successPayQuery.
                        msgEvent.what = 2019;
                        EventBus.getDefault().post(msgEvent);

                        MyContext.bajiRecord.add(5);

                        LogService.writeLog(App.mContext, "霸机:支付宝支付成功");
                        ToastUtil.showToast(getActivity(), "支付成功");
                    } else {
                        LogService.writeLog(App.mContext, "霸机:支付宝支付失败或者取消,支付信息:" + payResult.toString());
                        EventBus.getDefault().post(MsgEvent.obtain(2001));
                    }
                    break;

                case QUERY_ORDER:
                    // queryOrder re-sends QUERY_ORDER on every failure. The loop ends only on a
                    // code-200 reply or when onDestroy removes pending messages.
                    queryOrder();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void showPurcharseItem(List<PurchaseEntity> purcharseList) {
        if (purcharseList != null && purcharseList.size() > 0) {
            LogService.writeLog(App.mContext, "霸机:购买项加载成功");
            purchaseEntities.clear();
            purchaseEntities.addAll(purcharseList);
            bajiCoinAdapter.notifyDataSetChanged();
            onItemClick(null, null, 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar and applies the style from the resource.
        setStyle(STYLE_NO_TITLE, R.style.DialogStyleDownToTop);
        setCanceledOnTouchOutside(false);
        LogService.writeLog(App.mContext, "弹出霸机购买项选择弹窗");
        mPresenter.setMV(getContext(), null, this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Consuming KEYCODE_BACK for both key-down and key-up means the back key never closes the
        // dialog. It closes only through v_close or the countdown reaching 0.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // Runs here rather than in onCreate because initData touches views that ButterKnife binds
        // in onCreateView.
        initData();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.showbox_ac_buy_coin, null);
        // Binds the @BindView fields and @OnClick handler; onDestroyView releases the binding
        // through this unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initData() {
        MyContext.bajiRecord.add(3);
        // Registered here and unregistered only in onDestroy, so events can still arrive after
        // onDestroyView has unbound the views.
        EventBus.getDefault().register(this);
        purchaseEntities = new ArrayList<>();
        // Only the clPay panel is made visible; clHuawei stays hidden in this code.
        clHuawei.setVisibility(View.GONE);
        clPay.setVisibility(View.VISIBLE);

        // The adapter keeps the same list object, so the clear/addAll in showPurcharseItem plus
        // notifyDataSetChanged is enough to refresh the rows.
        bajiCoinAdapter = new BajiCoinAdapter(R.layout.item_buy_coin_baji, purchaseEntities);
        rvBuy.setLayoutManager(new LinearLayoutManager(getActivity()));
        bajiCoinAdapter.setOnItemClickListener(this);
        rvBuy.setAdapter(bajiCoinAdapter);
        // With null preloadData this does nothing, and rows appear only when requestData answers.
        showPurcharseItem(preloadData);


        // Both requests are enqueued together, so their callbacks can arrive in either order.
        getMyLeBi();
        requestData();

        LogService.writeLog(App.mContext, "霸机:购买项弹框");

        // Created after the requests are enqueued; onPause, onDestroyView and the payment
        // callbacks all use this instance.
        orderCreateLoadingManager = new OrderCreateLoadingManager(orderGenerating, getString(R.string.order_creating_loading), 10);
    }

    //获取霸机购买信息
    private void requestData() {
        IBuyCoinMVP.Model model = App.economicRetrofit.create(IBuyCoinMVP.Model.class);
        Call<BaseEntity<HoldMachineInfo>> call = model.requestHoldMachineItem(App.myAccount.data.sid, App.platForm, getString(R.string.my_app_name), App.curVersion);
        call.enqueue(new Tcallback<BaseEntity<HoldMachineInfo>>() {
            @Override
            public void onCallback(BaseEntity<HoldMachineInfo> data, int id) {
                // A null reply or null data is ignored silently, leaving any preloaded rows on
                // screen.
                if (data != null && data.data != null) {
                    List<PurchaseEntity> purchaseEntities = data.data.occupyItem;
                    if (preloadData != null) {
                        // Example: the preload checked row 0, so mLastCheckedPosition is 0.
                        // Without this reset, onItemClick(0) on the new list would stop in
                        // setItemChecked and no new entity would be marked selected.
                        mLastCheckedPosition = -1;
                        LogUtil.d("预加载霸机购买项不为空");
                    }
                    showPurcharseItem(purchaseEntities);
                }
            }
        });
    }

    /**
     * Fetches the point-card balance and stores it as a string in App.myAccount.data.amount. It
     * updates the label, then posts the account so that subscribers, including this dialog's
     * onEventMainThread(Account), refresh.
     */
    private void getMyLeBi() {
        IBuyCoinMVP.Model model = App.economicRetrofit.create(IBuyCoinMVP.Model.class);
        Call<MyLeBiBean> call = model.getMyLeBi(App.myAccount.data.sid);
        call.enqueue(new Callback<MyLeBiBean>() {
            @Override
            public void onResponse(Call<MyLeBiBean> call, Response<MyLeBiBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        App.myAccount.data.amount = response.body().getData().getPointcard() + "";
                        setCoin();
                        EventBus.getDefault().post(App.myAccount);
                    } else {
                        // Shows the HTTP status message from the response, not a message from the
                        // body.
                        ToastUtil.showToast(getActivity(), response.message());
                    }
                } else {
                    ToastUtil.showToast(getActivity(), "请求失败");
                }
            }

            @Override
            public void onFailure(Call<MyLeBiBean> call, Throwable t) {
                // A transport failure is only logged, and the balance label keeps its old value.
                LogService.writeLog(App.mContext, t.getMessage());
            }
        });
    }

    //查询霸机订单，失败时2秒后重试
    private void queryOrder() {
        IBuyCoinMVP.Model model = App.economicRetrofit.create(IBuyCoinMVP.Model.class);
        // Plugin builds send the fixed name "duimian"; other builds send the app-name string
        // resource.
        String name = AppConfig.isPlugin ? "duimian" : App.mContext.getString(R.string.my_app_name);
        Call<QueryOrderBean> call = model.queryOrder(App.myAccount.data.sid, mOrderId, name);
        call.enqueue(new Callback<QueryOrderBean>() {
            @Override
            public void onResponse(Call<QueryOrderBean> call, Response<QueryOrderBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        // The balance is stored before any events are posted, so subscribers to
                        // the account post already see the new amount.
                        App.myAccount.data.amount = response.body().getData().getAmount();
                        QueryOrderBean.Data data = response.body().getData();
                        EventBus.getDefault().post(App.myAccount);
                        //发送霸机余额、效果和剩余时间
                        HoldMachineContent content = new HoldMachineContent();
                        HoldMachineContent.HoldMachine holdMachine = new HoldMachineContent.HoldMachine();
                        holdMachine.amount = data.getAmount();
                        holdMachine.effect = String.valueOf(data.effect);
                        holdMachine.leftTime = data.leftTime + "";
                        // isHttpSend marks this content as coming from the HTTP query; effect and
                        // leftTime are converted to strings for the content object.
                        holdMachine.isHttpSend = true;
                        content.holdMachine = holdMachine;

                        EventBus.getDefault().post(content);
                    } else {
                        LogService.writeLog(App.mContext, response.message());
                        ToastUtil.showToast(getActivity(), "请求失败");
                        // Non-200 replies, null bodies and transport failures all retry after 2000
                        // ms. There is no retry count.
                        mHandler.sendEmptyMessageDelayed(QUERY_ORDER, 2000);
                    }
                } else {
                    ToastUtil.showToast(getActivity(), "请求失败");
                    mHandler.sendEmptyMessageDelayed(QUERY_ORDER, 2000);
                }
            }

            @Override
            public void onFailure(Call<QueryOrderBean> call, Throwable t) {
                ToastUtil.showToast(getActivity(), "请求失败");
                mHandler.sendEmptyMessageDelayed(QUERY_ORDER, 2000);
            }
        });
    }


    /**
     * FormatUtils.transformToLeBi reformats the stored amount string for display. The null check
     * matters because account events can arrive after unbind has cleared the bound view.
     */
    private void setCoin() {
        String amount = App.myAccount.data.amount;
        amount = FormatUtils.transformToLeBi(amount);
        if (tvBalanceValue != null) {
            tvBalanceValue.setText(amount);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The EventBus stays registered past this point until onDestroy, which is why setCoin
        // checks its view for null.
        unbinder.unbind();
        orderCreateLoadingManager.destroy();
    }

    @OnClick({R.id.v_close, R.id.rl_wxpay, R.id.rl_alipay, R.id.bn_huawei_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.v_close:
                LogService.writeLog(App.mContext, "霸机购买项选择弹窗：点击关闭");
                // Closing posts GiveUpKeep and cancels the static SuccessFailDialog.mTimer if one
                // exists. dismissAllowingStateLoss lets the dialog close even after the state has
                // been saved.
                EventBus.getDefault().post(new EventTypes.GiveUpKeep());
                Toast.makeText(getActivity(), "已取消霸机充值", Toast.LENGTH_SHORT).show();
                try {
                    if (SuccessFailDialog.mTimer != null) {
                        SuccessFailDialog.mTimer.cancel();
                        SuccessFailDialog.mTimer = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissAllowingStateLoss();
                break;

            case R.id.rl_wxpay:
                LogService.writeLog(App.mContext, "霸机购买项选择弹窗：点击微信");
                if (checkUp()) {
                    reqPayInfo(PAY_WEIXIN);
                }
                // startTiming is called whether or not checkUp passed. The failure callbacks in
                // reqPayInfo and onPause stop the timer.
                orderCreateLoadingManager.startTiming();
                break;

            case R.id.rl_alipay:
                LogService.writeLog(App.mContext, "霸机购买项选择弹窗：点击支付宝");
                if (checkUp()) {
                    reqPayInfo(PAY_ALIPAY);
                }
                orderCreateLoadingManager.startTiming();
                break;
            case R.id.bn_huawei_pay:
                LogService.writeLog(App.mContext, "霸机购买项选择弹窗：点击华为支付");
                if (checkUp()) {
                    reqPayInfo(PAY_HUAWEI);
                }
                // The PAY_HUAWEI route does not start the order-creating timer.
                break;
        }
    }

    public static BajiCoinDialog newInstance(String mchId, List<PurchaseEntity> preloadData) {
        mMachineId = mchId;
        BajiCoinDialog dialog = new BajiCoinDialog();
        // The arguments bundle is empty; the machine id goes to the static field and preloadData
        // to the instance field.
        dialog.setArguments(new Bundle());
        dialog.preloadData = preloadData;
        return dialog;
    }

    private boolean checkUp() {
        // TextUtils.isEmpty treats both null and "" as no selection.
        if (TextUtils.isEmpty(productId)) {
            ToastUtil.showToast(App.mContext, App.mContext.getString(R.string.please_select_lebi));
            return false;
        }
        return true;
    }

    private void weiXinGoToDmPay(WeiXinPayInfoBean.Data data) {
    }

    private void weiXinPay(WeiXinPayInfoBean.Data data) {
        // WeChat Pay stand-in (no WeChat SDK): the order stays unpaid, answered as the user's cancel.
        EventBus.getDefault().post(MsgEvent.obtain(2001));
    }

    private void reqPayInfo(int payType) {
        // Only PAY_ALIPAY maps to "alipay"; PAY_WEIXIN and PAY_HUAWEI both get "weixin", though
        // the PAY_HUAWEI branch never sends it.
        String payWay = (payType == PAY_ALIPAY) ? "alipay" : "weixin";
        String name = getString(R.string.my_app_name);
        // Plugin builds send AppConfig.appname instead of the string resource.
        if (AppConfig.isPlugin) {
            name = AppConfig.appname;
        }
        if (payType == PAY_WEIXIN) {
            LogService.writeLog(App.mContext, "霸机:正在发起微信支付请求");
            IBuyCoinMVP.Model model = App.economicRetrofit.create(IBuyCoinMVP.Model.class);
            Call<WeiXinPayInfoBean> call = model.requestholdMachineCreateOrder(payWay, App.myAccount.data.sid, mMachineId, productId, App.platForm, name);
            call.enqueue(new Callback<WeiXinPayInfoBean>() {
                @Override
                public void onResponse(Call<WeiXinPayInfoBean> call, Response<WeiXinPayInfoBean> response) {
                    if (response != null && response.body() != null) {
                        if (response.body().getCode() == 200) {
                            // In plugin mode the order data goes to weiXinGoToDmPay instead of
                            // weiXinPay.
                            if (AppConfig.isPlugin) {
                                weiXinGoToDmPay(response.body().getData());
                            } else {
                                weiXinPay(response.body().getData());
                            }
                        } else {
                            ToastUtil.showToast(App.mContext, response.body().getMsg());
                        }
                    } else {
                        ToastUtil.showToast(App.mContext, "请求失败");
                    }
                }

                @Override
                public void onFailure(Call<WeiXinPayInfoBean> call, Throwable t) {
                    LogService.writeLog(App.mContext, t.getMessage());
                    ToastUtil.showToast(App.mContext, "请求失败");
                    orderCreateLoadingManager.stopTiming();
                }
            });
        } else if (payType == PAY_ALIPAY) {
            LogService.writeLog(App.mContext, "霸机:正在发起支付宝请求");
            IBuyCoinMVP.Model model = App.economicRetrofit.create(IBuyCoinMVP.Model.class);
            Call<AliPayBean> call = model.requestholdMachineCreateOrderByAL(payWay, App.myAccount.data.sid, mMachineId, productId, App.platForm, name);
            call.enqueue(new Callback<AliPayBean>() {
                @Override
                public void onResponse(Call<AliPayBean> call, Response<AliPayBean> response) {
                    // A null body returns without a toast and without stopping the order-creating
                    // timer.
                    if (response.body() == null) {
                        return;
                    }
                    if (response.body().getData() != null) {
                        final String orderSign = response.body().getData().getOrdersign();
                        // Stored for queryOrder, which sends this id once polling starts after
                        // payment.
                        mOrderId = response.body().getData().getOut_trade_no();
                        isClickPay = true;
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                // Swaps single quotes for double quotes in the signed order, for
                                // example a='b' becomes a="b". payByAli then runs on this worker
                                // thread and posts its result to mHandler as SDK_PAY_FLAG.
                                String temp = orderSign.replace("'", "\"");
                                FlavorHelper.payByAli(getActivity(), temp, mHandler, SDK_PAY_FLAG);
                            }
                        };
                        thread.start();
                    } else {
                        ToastUtil.showToast(App.mContext, response.body().getMsg());
                    }
                }

                @Override
                public void onFailure(Call<AliPayBean> call, Throwable t) {
                    LogService.writeLog(App.mContext, t.getMessage());
                    ToastUtil.showToast(App.mContext, "请求失败");
                    orderCreateLoadingManager.stopTiming();
                }
            });

        } else if (payType == PAY_HUAWEI) {
            LogService.writeLog(App.mContext, "霸机:正在发起华为支付请求");
            // No network call is made here. Success returns later as MsgEvent 2008 carrying the
            // order id.
            FlavorHelper.payBaJi(productId, name, mMachineId);
        }
    }

    /**
     * Follows the same steps as the other success paths: polling starts and record code 5 is
     * added.
     */
    public void onEventMainThread(EventTypes.WeiXinPaySuccess weiXinSuccess) {
        isPaySuccess = true;
        successPayQuery();
        MyContext.bajiRecord.add(5);
        ToastUtil.showToast(App.mContext, "支付成功");
        LogService.writeLog(App.mContext, "霸机:微信支付成功");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clicks that arrive before initData has created the list, or while it is empty, are
        // ignored.
        if (purchaseEntities != null) {
            if (purchaseEntities.isEmpty()) {
                return;
            }

            // Record code 4 is added only when the position differs from the previous click.
            // Example: clicking 0 after the automatic selection of 0 adds nothing; clicking 2 adds
            // 4.
            if (curPosition != position) {
                MyContext.bajiRecord.add(4);
            }
            curPosition = position;
            productId = purchaseEntities.get(position).getProductId();
            setItemChecked(position);
        }
    }

    /**
     * Sets the selected flag on exactly one entity and clears it on all others, then refreshes the
     * whole list.
     */
    private void setItemChecked(int position) {
        if (mLastCheckedPosition == position) {
            return;
        }
        for (int i = 0; i < purchaseEntities.size(); i++) {
            if (position == i) {
                purchaseEntities.get(i).setSelected(true);
            } else {
                purchaseEntities.get(i).setSelected(false);
            }
        }
        mLastCheckedPosition = position;

        bajiCoinAdapter.notifyDataSetChanged();
    }

    public void successPayQuery() {
        if (WaWaFragment.hasReciveBajiIq) {
            return;
        }
        // Polling is skipped entirely once WaWaFragment.hasReciveBajiIq is set.
        mHandler.sendEmptyMessageDelayed(QUERY_ORDER, 2000);
        // After the delayed first query is scheduled, posts what 2018 with arg 0 for other
        // subscribers.
        MsgEvent obtain = new MsgEvent();
        obtain.arg = 0;
        obtain.what = 2018;
        EventBus.getDefault().post(obtain);
    }

    /**
     * Receives the account posted by getMyLeBi and queryOrder, including this dialog's own posts.
     */
    public void onEventMainThread(Account account) {
        if (account != null) {
            setCoin();
        }
    }

    public void onEventMainThread(EventTypes.UpdateCountDown updateCountDown) {
        // At 0 the record code is -5 if an alipay order was returned and -4 otherwise; the dialog
        // then dismisses itself. Other values are shown as whole seconds, for example 15999 / 1000
        // gives "15S".
        if (updateCountDown.time == 0) {
            if (isClickPay) {
                MyContext.bajiRecord.add(-5);
            } else {
                MyContext.bajiRecord.add(-4);
            }
            isClickPay = false;
            LogService.writeLog(App.mContext, "霸机购买项选择弹窗：超时自动放弃");
            dismissAllowingStateLoss();
        } else {
            tagSeconds.setText(updateCountDown.time / 1000 + "S");
        }
    }

    public void onEventMainThread(MsgEvent msgEvent) {
        if (msgEvent.what == 2001) {
            // Uses a per-user preference key of user_id plus "_payed". The first 2001 for a user
            // only stores true; every later one shows the cancel toast. Nothing shown here resets
            // the key.
            if ((Boolean) SPUtils.get(getActivity(), App.myAccount.data.user_id + "_payed", false)) {
                ToastUtil.showToast(getActivity(), "支付取消");
                return;
            }
            SPUtils.put(getActivity(), App.myAccount.data.user_id + "_payed", true);
        } else if (msgEvent.what == 2008) {
            // The obj of a 2008 event is cast to String and becomes the order id for polling.
            mOrderId = (String) msgEvent.obj;
            successPayQuery();
            MyContext.bajiRecord.add(5);
            LogService.writeLog(App.mContext, "霸机:华为支付成功");
        } else if (msgEvent.what == 2019) {
            // Received from this dialog's own handler when the alipay status succeeds.
            successPayQuery();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the order-creating timer whenever the dialog leaves the foreground.
        orderCreateLoadingManager.stopTiming();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            // Removes every pending QUERY_ORDER and SDK_PAY_FLAG message, so polling and late
            // alipay results stop with the fragment.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
