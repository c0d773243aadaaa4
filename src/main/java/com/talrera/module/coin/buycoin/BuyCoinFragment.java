/*
 * Shows a coin purchase screen: it loads the user's balance, recharge coupons and the list of coin
 * packs and membership cards, lets the user pick one, and starts a WeChat, Alipay or Huawei
 * payment for it. initData starts getMyLeBi and getUseCoupon, and the coupon reply in turn calls
 * requestData, which fills the two adapters. Picking an item sets productId and productType, which
 * reqPayInfo reads when a pay button is tapped. After a payment, the Alipay handler or EventBus
 * events lead to queryOrder, which refreshes the balance, user info, coupons and item list.
 * EventBus codes 2001, 2008, 2016 and 2017 drive cancel prompts, order checks and reloads, so the
 * fragment stays registered from initData until onDestroyView.
 */
package com.talrera.module.coin.buycoin;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.percent.PercentFrameLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.EventTypes;
import com.talrera.flavor.FlavorHelper;
import com.talrera.lib.utils.QrCodeUtils;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.module.myinfo.act.IActCenterModel;
import com.talrera.module.myinfo.bean.MyInfo;
import com.talrera.net.NetCallback;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.QuickShare;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.WebShareParam;
import com.talrera.view.ObservableScrollView;
import com.talrera.view.dialog.EasyDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Selection state for both lists lives in the static SparseBooleanArrays mBooleanArray and
 * mBooleanCard, which are recreated whenever new data arrives. mLastCheckedPosition remembers the
 * last coin pick so its mark can be cleared when another pack is tapped.
 */
public class BuyCoinFragment extends BaseFragment<IBuyCoinMVP.Model, BuyCoinPresenter> implements
        IBuyCoinMVP.View,
        BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rl_quan)
    RelativeLayout rlQuan;

    @BindView(R.id.bn_huawei_pay)
    TextView bnHuaweiPay;
    @BindView(R.id.huawei_frame)
    PercentFrameLayout huaweiFrame;
    @BindView(org.litepal.R.id.title)
    TextView title;
    @BindView(R.id.fanhui)
    ImageView fanhui;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_bill)
    ImageView ivBill;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_balance_value)
    TextView tvBalanceValue;
    @BindView(R.id.tv_coin_transform)
    TextView tvCoinTransform;
    @BindView(R.id.rv_buy)
    RecyclerView rvBuy;
    @BindView(R.id.rv_card)
    RecyclerView rvCard;

    @BindView(R.id.sc)
    ObservableScrollView mSc;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.tv_explain)
    TextView tvExplain;
    Unbinder unbinder;

    /**
     * 消息dialog
     */
    private MessageDialog messageDialog;

    private static final String TAG = "BuyCoinFragment";
    /**
     * 微信支付
     */
    public static final int PAY_WEIXIN = 100;
    /**
     * 支付宝支付
     */
    public static final int PAY_ALIPAY = 200;
    /**
     * 华为支付
     */
    public static final int PAY_HUAWEI = 300;

    /**
     * The what code that mHandler matches for Alipay results. It is handed to
     * FlavorHelper.payByAli together with mHandler, and handleMessage reads msg.obj as a Map for
     * this code.
     */
    public static final int SDK_PAY_FLAG = 21;

    private BuyCoinAdapter mAdapter;

    private BuyCoinCardAdapter mAdapterCard;

    /**
     * Recharge coupons from the last getUseCoupon reply. It is null until that reply arrives, and
     * onItemClick filters it into validList by price.
     */
    private List<CouponBean.DataBean.ChargeCouponBean> list;

    /**
     * Backing list of mAdapter. showPurcharseItem replaces its contents in place so the adapter
     * keeps the same reference.
     */
    private List<PurchaseEntity> purchaseEntities;

    /**
     * 会员卡
     */
    private List<CardInfo> purchaseCard;

    private List<CouponBean.DataBean.ChargeCouponBean> validList = new ArrayList<>();//有效的充值加成券

    /**
     * Parsed from the purchase reply. setItemCheckedCard compares it with 1, 2 and 3 to choose
     * which toast, if any, to show when a card with charge type 4 or 5 is picked.
     */
    private int cardType;

    /**
     * 商品类型：coin、card、monthCard
     */
    private String productType = "coin";
    /**
     * Set as soon as any purchase-item reply arrives, even one with no body. Event 2017 reloads
     * the items only once this is true.
     */
    private boolean isLoaded = false;
    /**
     * Once queryOrder succeeds, this lets the back button leave without the daily share prompt.
     */
    private boolean isRecharge = false;//是否充值成功

    /**
     * Bound to the looper of the thread that constructs the fragment. It receives Alipay results
     * posted under SDK_PAY_FLAG.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    PayResult payResult = null;
                    try {
                        payResult = new PayResult((Map<String, String>) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PayResult payResult1 = payResult;
                    // Any resultStatus other than 9000, including null, is treated as not paid. It
                    // is posted as MsgEvent 2001, which runs the cancel flow in
                    // onEventMainThread(MsgEvent).
                    String resultStatus = payResult1.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {

                        // Posts 2012 when hosted by BuyActivity. queryOrder then uses mOrderId,
                        // which the Alipay reply set from out_trade_no, to fetch the new balance.
                        flushPurchaseItem();
                        //刷新余额及流水
                        queryOrder();

                        try {
                            ToastUtil.showToast(getActivity(), "支付成功");
                        } catch (Exception e) {

                        }

                    } else {
                        EventBus.getDefault().post(MsgEvent.obtain(2001));
                    }
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * 订单id
     */
    private String mOrderId = "";
    /**
     * 要买的商品的id
     */
    private String productId;
    private String couponId;

    /**
     * Creates the fragment with an empty argument bundle; all data is fetched in initData.
     */
    public static BuyCoinFragment newInstance() {

        Bundle args = new Bundle();

        BuyCoinFragment fragment = new BuyCoinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.ac_buy_coin;
    }

    /**
     * Builds both lists with vertical scrolling turned off, so the outer ObservableScrollView does
     * the scrolling. It then starts the network chain: getMyLeBi for the balance and getUseCoupon,
     * whose reply triggers requestData.
     */
    @Override
    protected void initData() {
        title.setText(R.string.happy_coin);
        purchaseEntities = new ArrayList<>();
        purchaseCard = new ArrayList<>();

        // Inside BuyActivity the back buttons are shown and the share view is inflated on a
        // background thread for the back-button share. In any other host the buttons are hidden
        // and mShareView stays null.
        if ( getActivity() instanceof BuyActivity) {
            iv_back.setVisibility(View.VISIBLE);
            fanhui.setVisibility(View.VISIBLE);
            new Thread(mInflateShareLayout).start();
        } else {
            iv_back.setVisibility(View.GONE);
            fanhui.setVisibility(View.GONE);
        }


        LinearLayoutManager rlManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                // Return false here if you do not want RecyclerView to scroll vertically
                return false;
            }
        };
        rvBuy.setLayoutManager(rlManager);
        mAdapter = new BuyCoinAdapter(R.layout.item_buy_coin_vertical, purchaseEntities);
        mAdapter.setOnItemClickListener(this);
        rvBuy.setAdapter(mAdapter);


        // getMyLeBi and getUseCoupon run side by side. requestData is not called here because the
        // coupon reply calls it.
        getMyLeBi();

        getUseCoupon();
        //会员卡
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                // To disable vertical scrolling
                return false;
            }
        };
        rvCard.setLayoutManager(manager);
        mAdapterCard = new BuyCoinCardAdapter(R.layout.item_buy_coin_card, purchaseCard);
        // Card taps go through feedCard so weekly and monthly cards can be held back by the tip
        // dialog.
        mAdapterCard.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                feedCard(position);
            }
        });
        rvCard.setAdapter(mAdapterCard);

        if (AppConfig.isPlugin) {
            tvCoinTransform.setVisibility(View.VISIBLE);
        }
        // Undone in onDestroyView. The onEventMainThread overloads below receive WeiXinPaySuccess,
        // Integer and MsgEvent posts on the main thread.
        EventBus.getDefault().register(this);

        mSc.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(final ObservableScrollView scrollView, final int x, final int y, final int oldx, final int oldy) {
                llTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        // The posted runnable can run after the view is destroyed, so it stops
                        // when mSc or the root view is gone.
                        if (mSc == null || getView() == null) return;
                        // The divisor is the smaller of the scroll range and the title bar height.
                        // Example: with a range of 600 and a bar of 200 the divisor is 200, so
                        // y=260 gives 1.3-1.3=0 and y=460 gives 1.0. The bar only begins to show
                        // after scrolling past 1.3 times the divisor.
                        float alpha = (float) y / (float) Math.min(mSc.getChildAt(0).getHeight() - mSc.getHeight(), getView().findViewById(R.id.rl_titleBar).getHeight()) - 1.3f;
                        llTitle.setAlpha(alpha);

                        LogUtil.d(TAG + "scrollview的getChildAt(0)的高度：" + mSc.getChildAt(0).getHeight() + ", "
                                + "   scrollView的高度：" + mSc.getHeight() + "，   滑动的距离：" + y + ",    del:" + (mSc.getChildAt(0).getHeight() - mSc.getHeight()) + ",    y/Math.min(del,titlebar.getheight):" + ((float) y / (float) Math.min(mSc.getChildAt(0).getHeight() - mSc.getHeight(), getView().findViewById(R.id.rl_titleBar).getHeight())));
                    }
                });
            }
        });
    }

    /**
     * Charge types 4 and 5 wait for the tip dialog unless App.weekCardTip is already true; the
     * selection then happens in the dialog callback. For those types setItemCheckedCard overrides
     * the "coin" set here.
     */
    private void feedCard(int position) {
        productType = "coin";
        final CardInfo cardInfo = purchaseCard.get(position);
        if(cardInfo.getChargeType() == 4 || cardInfo.getChargeType() == 5){
            if (!App.weekCardTip) {
                showWeekCardTipDialog(position);
                return;
            }
        }
        setItemCheckedCard(position);
    }

    /**
     * Any onSelected call, whatever its value, selects the card at the same position.
     */
    private void showWeekCardTipDialog(final int position) {
        DialogUtils.showWeekCardTipDialog(getActivity(), purchaseCard.get(position), new DialogUtils.IDialogSelect() {
            @Override
            public void onSelected(EasyDialog dialog, int value) {
                setItemCheckedCard(position);
            }
        });
    }

    /**
     * Returns at once if the fragment is not attached. The app-name argument is AppConfig.appname
     * when it is set; otherwise it is "duimian" for plugin builds or the my_app_name string.
     */
    public void requestData() {
        if (!isAdded()) return;
        if (getActivity() instanceof BuyActivity) {
            ((BuyActivity) getActivity()).showLoadingClearBlack_gif_minus();
        }

        App.economicRetrofit.create(IBuyCoinMVP.Model.class).requestPurchaseItemDate(1, App.myAccount.data.sid, App.platForm, TextUtils.isEmpty(AppConfig.appname) ? (AppConfig.isPlugin ? "duimian" : App.mContext.getString(R.string.my_app_name)) : AppConfig.appname)
                .enqueue(new Callback<BaseEntity<PurchaseData>>() {
                    @Override
                    public void onResponse(Call<BaseEntity<PurchaseData>> call, Response<BaseEntity<PurchaseData>> response) {
                        isLoaded = true;
                        if (getActivity() instanceof BuyActivity) {
                            ((BuyActivity) getActivity()).dismissProgress_gif();
                        }
                        if (response == null || response.body() == null || response.body().data == null) {
                            ToastUtil.showToast(App.mContext, "请求失败！");
                            return;
                        }
                        // Activity cards are placed before the regular cards, so 2 activity cards
                        // and 3 cards give 5 entries, with the activity ones at 0 and 1. With no
                        // regular cards the activity list is shown alone. A null or empty result
                        // leaves the previous cards in place.
                        List<CardInfo> monthList = response.body().data.getCardInfo();
                        if (monthList != null && !monthList.isEmpty()) {
                            if (response.body().data.getActivityList() != null && !response.body().data.getActivityList().isEmpty()) {
                                monthList.addAll(0, response.body().data.getActivityList());
                                showPurcharseAct(monthList);
                            } else {
                                showPurcharseAct(monthList);
                            }
                        } else {
                            showPurcharseAct(response.body().data.getActivityList());
                        }
                        showPurcharseItem(response.body().data.getCommonList());
                        cardType = Integer.parseInt(response.body().data.getCardType());
                    }

                    @Override
                    public void onFailure(Call<BaseEntity<PurchaseData>> call, Throwable t) {
                        if (getActivity() instanceof BuyActivity) {
                            ((BuyActivity) getActivity()).dismissProgress_gif();
                        }
                        try{
                            ToastUtil.showToast(getActivity(), "请求失败");
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * The switch matches the tapped view's id against R.id constants; only ids listed in the
     * annotation reach it.
     */
    @OnClick({2131296773, 2131296772, 2131297622, 2131297302, 2131297237, 2131297332, 2131296372, 2131296761,
            2131296624, 2131297963})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bn_huawei_pay:
                // All three pay buttons need a picked product. checkUp shows a toast and blocks
                // the request when productId is empty.
                if (!checkUp()) {
                    return;
                }
                reqPayInfo(PAY_HUAWEI);
                break;
            case R.id.rl_wxpay:
                if (checkUp()) reqPayInfo(PAY_WEIXIN);
                break;
            case R.id.rl_alipay:
                if (checkUp()) reqPayInfo(PAY_ALIPAY);
                break;

            // Started for a result with request code GOLDCHANGE.
            case R.id.tv_coin_transform:
                Intent intent2 = new Intent(getContext(), GoldConvertActivity.class);
                startActivityForResult(intent2, GOLDCHANGE);
                break;
            case R.id.fanhui:
            case R.id.iv_back:
                // The back button shows the share dialog at most once a day per user. The key
                // vip_share_frag_day_ plus the user id holds the last date it was shown. A match
                // with today, or a recharge in this session, goes straight back, which only
                // happens when hosted by BuyActivity.
                if (TextUtils.equals(FormatUtils.transformToDateY_M_D(System.currentTimeMillis()), (String) SPUtils.get(fragmentActivity, "vip_share_frag_day_" + App.myAccount.data.getUser_id(), ""))
                        || isRecharge) {
                    if (getActivity() instanceof BuyActivity) {
                        getActivity().onBackPressed();
                    }
                    return;
                }

                // Today's date is stored before the share dialog is built. A second back tap the
                // same day therefore exits, even if rechargeShare only showed its waiting toast.
                SPUtils.put(fragmentActivity, "vip_share_frag_day_" + App.myAccount.data.getUser_id(), FormatUtils.transformToDateY_M_D(System.currentTimeMillis()));

                rechargeShare();

                break;
            case R.id.iv_bill:
            case R.id.iv_bill_alpha:
                Intent intent = new Intent(getContext(), BillsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private boolean checkUp() {
        if (TextUtils.isEmpty(productId)) {
            ToastUtil.showToast(App.mContext, App.mContext.getString(R.string.please_select_lebi));
            return false;
        }
        return true;
    }

    /**
     * Null or empty data leaves the old cards. Otherwise the contents are replaced in place and
     * mBooleanCard gets a fresh array sized to the new list.
     */
    private void showPurcharseAct(List<CardInfo> data) {
        if (data != null && data.size() > 0) {
            purchaseCard.clear();
            purchaseCard.addAll(data);
            mBooleanCard = new SparseBooleanArray(data.size());
            mAdapterCard.notifyDataSetChanged();
        }
    }

    /**
     * Same rules as showPurcharseAct: null or empty keeps the old packs, and otherwise
     * mBooleanArray is recreated so no pack is marked.
     */
    @Override
    public void showPurcharseItem(List<PurchaseEntity> entities) {
        if (entities != null && entities.size() > 0) {
            purchaseEntities.clear();
            purchaseEntities.addAll(entities);
            mBooleanArray = new SparseBooleanArray(entities.size());
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Picking a coin pack re-enables the coupon row that card picks disable, records productId,
     * marks the pack and recounts the coupons this pack can use.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (rlQuan != null) {
            rlQuan.setEnabled(true);
        }
        PurchaseEntity entity = purchaseEntities.get(position);
        productId = entity.getProductId();
        setItemChecked(position);
        productType = "coin";

        //充值的金额大于优惠券满多少可以使用，过滤出可用的充值优惠券


        validList.clear();
        // When the coupon list is null or empty, the explanation text keeps what getUseCoupon set.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                //保存有效的优惠券
                CouponBean.DataBean.ChargeCouponBean chargeCouponBean = list.get(i);
                int condition = chargeCouponBean.getCondition();
                // The condition is integer-divided by 100 before it is compared with the pack's
                // price. A condition of 5000 gives 50, usable for packs priced 50 or more; 5099
                // also gives 50.
                if (condition / 100 <= entity.getRmb()) {//优惠券条件的单位是分
                    validList.add(chargeCouponBean);
                }
            }

            if (validList != null && validList.size() > 0) {
                tvExplain.setText(getResources().getString(R.string.use_coupon,String.valueOf(validList.size())));
            }else {
                tvExplain.setText("无充值加成券");
            }
        }
        Log.i("TAG", "productId == " + productId + "   rmb == " + entity.getRmb());
    }

    /**
     * WeChat success takes the same refresh path as Alipay success. It queries the order by
     * mOrderId, which is set only by the Alipay reply and event 2008.
     */
    public void onEventMainThread(EventTypes.WeiXinPaySuccess event) {
        ToastUtil.showToast(App.mContext, "支付成功");
        flushPurchaseItem();
        queryOrder();
    }

    /**
     * Dismisses the cancel prompt when 2001 arrives as a plain Integer; the MsgEvent 2001 path is
     * handled separately below.
     */
    public void onEventMainThread(Integer event) {
        if (event == 2001 && messageDialog != null) {
            messageDialog.dismissAllowingStateLoss();
            messageDialog = null;
        }
    }

    /**
     * Only posts when hosted by BuyActivity; this fragment's own Integer handler reacts to 2001
     * only, not 2012.
     */
    private void flushPurchaseItem() {
        if (getActivity() instanceof BuyActivity) {
            EventBus.getDefault().post(2012);
        }
    }

    /**
     * For 2001, the first time per user the retention dialog is shown and a flag is saved; later
     * times only show a toast. The flag key ends in _payed_buyActivity inside BuyActivity and
     * _payed elsewhere, so each kind of host prompts once.
     */
    public void onEventMainThread(MsgEvent msgEvent) {
        if (msgEvent.what == 2001) {
            Boolean aBoolean = false;
            if (getActivity() instanceof BuyActivity) {
                aBoolean = (Boolean) SPUtils.get(getContext(), App.myAccount.data.user_id + "_payed_buyActivity", false);
            } else {
                aBoolean = (Boolean) SPUtils.get(getContext(), App.myAccount.data.user_id + "_payed", false);
            }

            if (aBoolean) {
                ToastUtil.showToast(getContext(), "支付取消");
                return;
            }

            messageDialog = MessageDialog.newInstance()
                    .setTitle("取消支付~")
                    .setMsg("充值优惠进行中，忍心错过？")
                    .setButton("不差钱，任性放", "继续充值");
            messageDialog.showAllowingLoss(getChildFragmentManager(), "");

            if (getActivity() instanceof BuyActivity) {
                SPUtils.put(getContext(), App.myAccount.data.user_id + "_payed_buyActivity", true);
            } else {
                SPUtils.put(getContext(), App.myAccount.data.user_id + "_payed", true);
            }
        } else if (msgEvent.what == 2008) {
            mOrderId = (String) msgEvent.obj;
            queryOrder();
        } else if (msgEvent.what == 2016) {
            //重新拉取优惠券
            getUseCoupon();
        } else if (msgEvent.what == 2017) {
            if (isLoaded) {
                requestData();
            }
        }
    }

    /**
     * Request code for GoldConvertActivity.
     */
    private static final int GOLDCHANGE = 0;
    /**
     * -1 means no pack is marked; only setItemChecked updates it.
     */
    private int mLastCheckedPosition = -1;
    /**
     * setItemChecked clears the card mark at this position and resets it to -1; setItemCheckedCard
     * only compares against it.
     */
    private int mLastCheckedCardPosition = -1;

    /**
     * Static, so one array is shared by every instance. showPurcharseItem creates it, and it must
     * exist before setItemChecked writes to it, which holds because items can only be tapped once
     * data is shown.
     */
    public static SparseBooleanArray mBooleanArray;
    public static SparseBooleanArray mBooleanCard;

    /**
     * 查询余额
     */
    private void getMyLeBi() {

        // A code-200 reply writes the point card value to both balance views and copies it into
        // App.myAccount.data.amount as a string. It also keeps invitingAwards for the share text
        // and posts App.myAccount for other listeners.
        App.economicRetrofit.create(IBuyCoinMVP.Model.class).getMyLeBi(App.myAccount.data.sid).enqueue(new Callback<MyLeBiBean>() {
            @Override
            public void onResponse(Call<MyLeBiBean> call, Response<MyLeBiBean> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showToast(App.mContext, "请求失败");
                    return;
                }
                if (response.body().getCode() != 200) {
                    ToastUtil.showToast(App.mContext, response.message());
                    return;
                }
                if (tvBalanceValue != null) {
                    tvBalanceValue.setText(App.mContext.getString(R.string.wawa_lebi, String.valueOf(response.body().getData().getPointcard())));
                }
                if (tvValue != null) {
                    tvValue.setText(String.valueOf(response.body().getData().getPointcard()));

                }
                App.myAccount.data.amount = "" + response.body().getData().getPointcard();
                invitingAwards=response.body().getData().getInvitingAwards();
                EventBus.getDefault().post(App.myAccount);
            }

            @Override
            public void onFailure(Call<MyLeBiBean> call, Throwable t) {
                ToastUtil.showToast(App.mContext, "请求失败");
            }
        });
    }

    /**
     * 查询订单
     */
    public void queryOrder() {
        // Coupons are refetched on every call, even without an order id, and their reply calls
        // requestData. The order query itself needs both mOrderId and a session id.
        getUseCoupon();
        if (TextUtils.isEmpty(mOrderId)) {
            return;
        }
        if (TextUtils.isEmpty(App.myAccount.data.sid)) {
            return;
        }

        App.economicRetrofit.create(IBuyCoinMVP.Model.class).queryOrder(App.myAccount.data.sid, mOrderId, AppConfig.isPlugin ? "duimian" : getString(R.string.my_app_name)).enqueue(new Callback<QueryOrderBean>() {
            @Override
            public void onResponse(Call<QueryOrderBean> call, Response<QueryOrderBean> response) {

                if (response == null || response.body() == null) {
                    ToastUtil.showToast(App.mContext, "请求失败");
                    return;
                }
                if (response.body().getCode() != 200) {
                    ToastUtil.showToast(App.mContext, response.message());
                    return;
                }
                if (response.body().getData() == null) {
                    return;
                }

                // The order's amount becomes the shared balance. isAdded guards getString, which
                // needs an attached fragment. User info and items are then refetched, and
                // isRecharge lets the back button skip the share prompt.
                App.myAccount.data.amount = response.body().getData().getAmount();
                if (tvBalanceValue != null && isAdded()) {
                    tvBalanceValue.setText(getString(R.string.wawa_lebi, String.valueOf(response.body().getData().getAmount())));
                }

                if (tvValue != null && isAdded()) {
                    tvValue.setText(String.valueOf(response.body().getData().getAmount()));
                }
                EventBus.getDefault().post(App.myAccount);
                requestMyInfo();
                requestData();
                isRecharge = true;
            }

            @Override
            public void onFailure(Call<QueryOrderBean> call, Throwable t) {
                ToastUtil.showToast(App.mContext, "无法连接，请检查网络");
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregisters from EventBus and drops pending handler messages, so Alipay results that
        // arrive later are not handled.
        EventBus.getDefault().unregister(this);
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        super.onDestroyView();
    }

    /**
     * Every outcome except a missing tvExplain ends in requestData, so the item list loads even
     * when the coupon request fails. The count shown here is the full coupon list, not yet
     * filtered by price.
     */
    private void getUseCoupon() {
        App.economicRetrofit.create(IBuyCoinMVP.Model.class).getUserCoupon(App.myAccount.data.sid).enqueue(new NetCallback<>(new BaseCallBack<CouponBean>() {
            @Override
            public void onResult(CouponBean response, int request) {
                if (response == null || response.getData() == null) {
                    ToastUtil.showToast(App.mContext, "请求失败");
                    requestData();
                    return;
                }
                if (response.getCode() != 200) {
                    ToastUtil.showToast(App.mContext, response.getMsg());
                    requestData();
                    return;
                }
                CouponBean.DataBean data = response.getData();
                if (data != null) {
                    list = data.getCharge_coupon();
                }
                if (tvExplain == null) {
                    return;
                }
                if (list == null) {
                    tvExplain.setText("无充值加成券");
                } else {
                    tvExplain.setText(App.mContext.getString(R.string.use_coupon, String.valueOf(list.size())));
                }
                requestData();
            }
        }));
    }

    /**
     * productType is reset even when the same pack is tapped again, which then returns early.
     * Otherwise the new position is marked and the old one cleared. A recorded card position is
     * unmarked and reset to -1.
     */
    public void setItemChecked(int position) {
        productType = "coin";
        if (mLastCheckedPosition == position) return;
        mBooleanArray.put(position, true);
        if (mLastCheckedPosition > -1) {
            mBooleanArray.put(mLastCheckedPosition, false);
            mAdapter.notifyItemChanged(mLastCheckedPosition);
        }
        mAdapter.notifyDataSetChanged();
        mLastCheckedPosition = position;
        if (mLastCheckedCardPosition > -1) {
            mBooleanCard.put(mLastCheckedCardPosition, false);
            mAdapterCard.notifyItemChanged(mLastCheckedCardPosition);
            mAdapterCard.notifyDataSetChanged();
            mLastCheckedCardPosition = -1;
        }
    }

    /**
     * Disables the coupon row, then ignores positions at or past the end of purchaseCard.
     * productId is set for any card, so payment can go ahead after a toast. Types 4 and 5 set
     * productType to card or monthCard. cardType then picks the toast: 3 with either type, 1 with
     * type 4, 2 with type 5. For example, cardType 1 with type 5 shows none.
     */
    public void setItemCheckedCard(int position) {
        if (mLastCheckedCardPosition == position) return;

        rlQuan.setEnabled(false);
        if (position == purchaseCard.size()) {
            return;
        } else if (position > purchaseCard.size()) {
            return;
        }
        CardInfo entity = purchaseCard.get(position);
        productId = entity.getProductId();
        int chargeType = entity.getChargeType();

        if (chargeType == 4 || chargeType == 5) {
            productType = chargeType == 4 ? "card" : chargeType == 5 ? "monthCard" : "coin";
            if (cardType == 3 && (chargeType == 5 || chargeType == 4)) {
                if (chargeType == 4) {
                    ToastUtil.showToast(App.mContext, App.mContext.getString(R.string.mot_buy_week_vip));
                } else if (chargeType == 5) {
                    ToastUtil.showToast(App.mContext, App.mContext.getString(R.string.mot_buy_month_vip));
                }
            } else if (cardType == 1 && chargeType == 4) {
                ToastUtil.showToast(App.mContext, App.mContext.getString(R.string.mot_buy_week_vip));
            } else if (cardType == 2 && chargeType == 5) {
                ToastUtil.showToast(App.mContext, App.mContext.getString(R.string.mot_buy_month_vip));
            }
        }
    }


    /**
     * Posts the MyInfo body on EventBus for subscribers; it changes nothing in this fragment.
     */
    private void requestMyInfo() {
        App.retrofit.create(IActCenterModel.class).getUserInfoData(App.myAccount.data.sid).enqueue(new Callback<MyInfo>() {
            @Override
            public void onResponse(Call<MyInfo> call, Response<MyInfo> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showToast(App.mContext, "请求失败");
                    return;
                }

                if (response.body().getCode() != 200) {
                    ToastUtil.showToast(App.mContext, response.body().getMsg());
                    return;
                }

                EventBus.getDefault().post(response.body());

            }

            @Override
            public void onFailure(Call<MyInfo> call, Throwable t) {
                ToastUtil.showToast(App.mContext, "无法连接，请检查网络");
            }
        });
    }

    /**
     * When the fragment is shown again, the balance is redrawn from App.myAccount.data.amount,
     * which getMyLeBi and queryOrder keep current. The views are used without null checks, so the
     * view must still be bound.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            tvBalanceValue.setText(getString(R.string.wawa_lebi, App.myAccount.data.amount));
            tvValue.setText(App.myAccount.data.amount);

        }
    }


    /**
     * WeChat and Alipay ask the server for pay data built from productId, productType and
     * couponId. Huawei goes straight to FlavorHelper.payCoin, and the cast there requires the host
     * to be a BaseActivity.
     */
    private void reqPayInfo(int which) {
        String product = productType;

        String name = getString(R.string.my_app_name);
        if (which == PAY_WEIXIN) {

            // A code-200 reply is handed to weiXinPay; other codes and network failures only show
            // a toast.
            App.economicRetrofit.create(IBuyCoinMVP.Model.class).requestWXpayInfo(APPUtils.getRequestId(), App.myAccount.data.sid, productId, App.downLoadUrl, App.platForm, String.valueOf(System.currentTimeMillis()), name, product, couponId, "", "", "", couponId)
                    .enqueue(new Callback<WeiXinPayInfoBean>() {
                        @Override
                        public void onResponse(Call<WeiXinPayInfoBean> call, Response<WeiXinPayInfoBean> response) {
                            if (response == null || response.body() == null) {
                                ToastUtil.showToast(App.mContext, "请求失败");
                                return;
                            }
                            if (response.body().getCode() != 200) {
                                ToastUtil.showToast(App.mContext, response.body().getMsg());
                                return;
                            }

                            weiXinPay(response.body().getData());
                        }

                        @Override
                        public void onFailure(Call<WeiXinPayInfoBean> call, Throwable t) {
                            ToastUtil.showToast(App.mContext, "无法连接，请检查网络");
                        }
                    });
        } else if (which == PAY_ALIPAY) {
            App.economicRetrofit.create(IBuyCoinMVP.Model.class).requestAliPayInfo(APPUtils.getRequestId(), App.myAccount.data.sid, productId, App.downLoadUrl, App.platForm, String.valueOf(System.currentTimeMillis()), name, product, couponId, "", "", "", couponId).enqueue(new Callback<AliPayBean>() {
                @Override
                public void onResponse(Call<AliPayBean> call, Response<AliPayBean> response) {
                    if (response.body() == null) {
                        return;
                    }
                    if (response.body().getData() == null) {
                        ToastUtil.showToast(App.mContext, response.body().getMsg());
                        return;
                    }

                    final String orderInfo = response.body().getData().getOrdersign();
                    // Kept so that queryOrder can check this order after the pay SDK reports
                    // success.
                    mOrderId = response.body().getData().getOut_trade_no();

                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Single quotes in the order sign are turned into double quotes before
                            // it is handed to payByAli.
                            String orderinfo = orderInfo.replace("'", "\"");
                            // The fragment may have detached by the time this thread runs, so the
                            // activity is checked here.
                            if (getActivity() != null) {
                                FlavorHelper.payByAli(getActivity(), orderinfo, mHandler, SDK_PAY_FLAG);
                            }
                        }
                    };
                    // 在子线程中调起支付
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }

                @Override
                public void onFailure(Call<AliPayBean> call, Throwable t) {
                    ToastUtil.showToast(App.mContext, "无法连接，请检查网络");
                }
            });
        } else if (which == PAY_HUAWEI) {
            FlavorHelper.payCoin((BaseActivity) getActivity(), productId, name, product, couponId);
        }

    }


    /**
     * Posting MsgEvent 2001 sends the flow through onEventMainThread(MsgEvent): either the
     * once-per-user retention dialog or a cancel toast. infoBean is not read.
     */
    private void weiXinPay(WeiXinPayInfoBean.Data infoBean) {
        // WeChat Pay stand-in (no WeChat SDK): the order stays unpaid, answered as the user's cancel.
        EventBus.getDefault().post(MsgEvent.obtain(2001));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the view and the fields are bound after that, so the @BindView
        // fields are null before this returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Guards shareImage against re-entry; it is set at the start of drawing and cleared at the
     * end.
     */
    private boolean mRunning;

    /**
     * 分享图片
     */
    private Bitmap bmp;

    /**
     * Draws the share bitmap on first use. If mShareView has not yet been inflated by the
     * background thread, bmp stays null and only a waiting toast is shown. The share text uses
     * invitingAwards from the last balance reply.
     */
    private void rechargeShare() {
        shareImage();
        if (mRunning || bmp == null) {
            ToastUtil.showToast(App.mContext, "图片合成中...");
            return;
        }
        List<String> list = new ArrayList<>();
        list.add("weixin_friend");
        list.add("weixin");
        list.add("qq");
        list.add("sina");
        WebShareParam param = new WebShareParam();
        param.setIsPic("weixin_friend,weixin,qq,sina");
        param.setText(getString(R.string.vip_share_text, String.valueOf(invitingAwards)));
        new ShareDialog(fragmentActivity, bmp, list, param, "wawa_details").show();
    }

    /**
     * 邀请好友分享的图片
     */
    private View mShareView;

    /**
     * Draws mShareView only once, using its measured size, so later calls reuse bmp. Example: a
     * 1080 by 1920 view gives max 750, a height of 1920*750/1080 = 1333 and a scale of about
     * 0.694. A 600 px wide view keeps its size with scale 1.
     */
    private void shareImage() {
        if (mRunning) return;
        mRunning = true;
        if (bmp == null && mShareView != null) {
            int width = mShareView.getMeasuredWidth();
            int height = mShareView.getMeasuredHeight();
            // 宽度最多 750，高度按比例缩放
            int max = Math.min(width, 750);

            bmp = Bitmap.createBitmap(max, height * max / width, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            float ratio = max == width ? 1f : ((float) max / width);
            canvas.scale(ratio, ratio);
            mShareView.draw(canvas);
        }

        mRunning = false;
    }

    /**
     * Run on its own thread from initData, only inside BuyActivity. shareImage reads mShareView
     * later and does nothing while it is still null.
     */
    private Runnable mInflateShareLayout = new Runnable() {
        @Override
        public void run() {
            int[] id = {R.layout.act_invite_share_new};
            mShareView = QuickShare.newInstance().creatShareView(fragmentActivity, "wawa", id, null);
        }
    };

    /**
     * 无头像情况显示二维码
     */
    public void showNoAvatartQrCode(final String content, final ImageView img) {

        // Uses the measured size, so the image must have been measured first; an unmeasured view
        // gives 0 by 0.
        int w = img.getMeasuredWidth();
        int h = img.getMeasuredHeight();
        Bitmap b = QrCodeUtils.getInstance().getQrCodeBitmap(content, w, h, null, App.mContext.getResources(), R.drawable.app_launcher);
        img.setImageBitmap(b);
    }

    /**
     * Set by getMyLeBi. It stays 0 until the balance reply arrives, and that is what the share
     * text shows before then.
     */
    private int invitingAwards;
}
