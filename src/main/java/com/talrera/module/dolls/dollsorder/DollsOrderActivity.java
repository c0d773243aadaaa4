/*
 * Runs the screen where the user picks boxes, a delivery address and an express option, then
 * either commits the shipment or first pays postage. initData starts two requests. The box-list
 * callback fills the adapter and then derives the price, product ids and free-shipping count from
 * the express configs. The default-address callback fills the same address fields that
 * onActivityResult later overwrites. Taps in DollAdapter feed mChecks through updateDollStatus,
 * and submitOrder weighs mChecks, mFreeCount and isCoupon to choose between a confirmed commit
 * through the presenter and a payment through requestPay. Payment results arrive through mHandler
 * or EventBus events and lead to queryOrder, which on the postage path ends in handleSetAddress.
 */
package com.talrera.module.dolls.dollsorder;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.BoxMainInfoBean;
import com.talrera.bean.EventTypes;
import com.talrera.bean.MyBoxInfoBean;
import com.talrera.bean.PayEntity;
import com.talrera.constant.MyConstants;
import com.talrera.flavor.FlavorHelper;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.coin.buycoin.IBuyCoinMVP;
import com.talrera.module.coin.buycoin.PayResult;
import com.talrera.module.coin.buycoin.QueryProductOrderBean;
import com.talrera.module.coin.buycoin.WeiXinPayInfoBean;
import com.talrera.module.common.ExpressDialog;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.customerService.DollsRecordActivity;
import com.talrera.module.dolls.Announcement;
import com.talrera.module.myinfo.userdolls.ExpressEntity;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.net.Tcallback;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.dialog.EasyDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view side of IDollsOrderMVP: commitOrder hands the order to mPresenter, and handleSetAddress
 * and hideLoadView are the interface callbacks.
 */
public class DollsOrderActivity extends BaseActivity<IDollsOrderMVP.Model, DollsOrderPresenter> implements IDollsOrderMVP.View {

    @BindView(R.id.iv_back)
    View bnBack;

    @BindView(R.id.iv_kefu)
    View bnKefu;

    @BindView(R.id.tv_real_name)
    TextView tvRealName;

    @BindView(R.id.tv_phone_number)
    TextView tvPhoneNumber;

    @BindView(R.id.tv_receive_addr)
    TextView tvReceiveAddr;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.tv_input_receive_addr)
    TextView tvInputReceiveAddr;

    @BindView(R.id.tv_use_coupon)
    TextView tvUsecoupon;
    /**
     * Bound to tv_count but holds the fee summary: either an express price formatted with
     * R.string.old_pay or "免邮费".
     */
    @BindView(R.id.tv_count)
    TextView tvTotalFee;

    @BindView(R.id.rv_doll)
    RecyclerView rvDoll;

    @BindView(R.id.tv_rmb)
    TextView tvRmb;

    @BindView(R.id.tv_left_coupon)
    TextView tvLeftCoupon;

    @BindView(R.id.get_copon)
    TextView vCoupon;

    /**
     * tvExpressFee and vExpressFree are switched as a pair, one visible and the other INVISIBLE.
     * INVISIBLE keeps the hidden view's space, so the row does not jump.
     */
    @BindView(R.id.tv_express_fee)
    TextView tvExpressFee;

    @BindView(R.id.v_express_indy)
    View vExpressIndy;

    @BindView(R.id.per_normal)
    PercentRelativeLayout perNormal;

    @BindView(R.id.cb_coupon)
    View cbCoupon;

    @BindView(R.id.con_select_pay)
    ConstraintLayout conSelectPay;

    @BindView(R.id.tv_order_commit)
    TextView tvOrderCommit;

    @BindView(R.id.et_note)
    EditText etNote;

    @BindView(R.id.frame_note)
    View frameNote;

    @BindView(R.id.rl_receive_info)
    RelativeLayout rlReceiveInfo;

    @BindView(R.id.rl_receive_addr)
    RelativeLayout rlReceiveAddr;

    @BindView(R.id.tv_announce)
    TextView tvAnnounce;

    @BindView(R.id.v_announce)
    View vAnnounce;

    @BindView(R.id.express_free)
    View vExpressFree;
    @BindView(R.id.tv_free_count)
    TextView tvFreeCount;
    @BindView(R.id.tv_rmb_money)
    TextView tvRmbMoney;
    @BindView(R.id.s_v)
    Space s_v;

    /**
     * Box list plus express configs. It starts as the "dolls" intent extra and is replaced by
     * every successful box-list response. The methods below that read boxList or expressConfList
     * expect it to be set.
     */
    private MyBoxInfoBean mDolls;
    /**
     * 来至盒糖详情
     */
    private BoxMainInfoBean fromBoxDetailDoll;

    /**
     * Payment order id used by queryOrder and queryOrderPostage. It is set from out_trade_no in
     * the ALIPAY response, or from the obj of MsgEvent 2008 or 2013.
     */
    private String mOrderId = "";
    private BoxMainInfoBean mDollInfo;
    /**
     * ExpressNormal and ExpressFast are the concrete choices kept in mExpressType. ExpressMultiple
     * only marks mOptionalExpressType when several configs can be chosen from.
     */
    private final int ExpressInvalid = 0;
    public final static int ExpressNormal = 10;
    public final static int ExpressFast = 20;
    public final int ExpressMultiple = 30;
    /**
     * Passed to FlavorHelper.payByAli together with mHandler. handleMessage acts only on messages
     * whose what equals this value.
     */
    public final static int SDK_PAY_FLAG = 21;
    /**
     * Static, so it outlives this activity. It is set true on a 2001 MsgEvent, and nothing in this
     * class sets it back.
     */
    public static boolean PAY_CANCEL;

    /**
     * The current choice, ExpressNormal or ExpressFast. Only ExpressNormal gives free shipping by
     * count on screen, and getExpressId maps it to a config id.
     */
    private int mExpressType;
    private RecyclerAdapter<BoxMainInfoBean> mDollAdp;
    /**
     * productId and productRmbId both receive the chosen express config id. The R.id.v purchase
     * then overwrites productId with purchaseItems.productId. For that reason requestPay is given
     * productRmbId for postage and productId otherwise.
     */
    private String productId, return_bet, productRmbId;

    /**
     * Package-private so DollAdapter can put it in its limit toast. It starts at 7 and updateView
     * replaces it with freeExprCount.
     */
    int MaxChecks = 7;
    /**
     * Row count at which the list stops growing and scrolls instead.
     */
    private final int DollLines = 4;
    /**
     * Snapshot of the checked boxes, rebuilt by submitOrder and commitOrder. handleSetAddress
     * stamps submitId on exactly these beans and passes them on.
     */
    private ArrayList<BoxMainInfoBean> mCheckedDolls = new ArrayList<>();
    private boolean mUseCoupon;
    /**
     * Price string of the chosen express config. It is shown through R.string.old_pay and passed
     * to the pay dialog.
     */
    private String mExpressPrice;
    private int mOptionalExpressType;

    public final static String TYPE = "type";
    public final static String IS_FINISH = "isFinish";
    /**
     * Must match the literal 0 passed to startActivityForResult for the address picker, or
     * onActivityResult skips the result.
     */
    private final static int REQUEST_CODE = 0;
    private String newToName;
    private String newPhone;
    private String newAddr;

    /**
     * 来自通知栏
     */
    public final static int FromNotice = 1;

    /**
     * 来自娃娃
     */
    public final static int FromDolls = 2;
    /**
     * 来至盒糖详情
     */
    public final static int FromBoxDetail = 3;
    /**
     * The method picked in the pay dialog (WXPAY or ALIPAY), which selects the branch in
     * requestPay.
     */
    private int payType;
    public final static int WXPAY = 0;
    public final static int ALIPAY = 1;
    private int pay_type = 1;
    /**
     * "coin" for the recommended-product purchase and "postage" for submitOrder. It is sent with
     * queryOrderPostage, whose success dialog appears only for "coin".
     */
    private String productType = "coin";
    /**
     * Set true once submitOrder takes the paid path. It decides which id requestPay receives and
     * whether queryOrder completes the order. Only the R.id.v purchase resets it to false.
     */
    private boolean isPostage = false;
    private boolean isShow;
    SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected int getContentView() {
        return R.layout.ac_dolls_order;
    }

    @Override
    protected void initData() {

        // Window.setStatusBarColor exists only from API 21 (LOLLIPOP), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, com.just.agentweb.R.color.white));
        }
        setStatusBarWordColor(false);

        frameNote.setVisibility(View.GONE);
        Intent intent = getIntent();
        // A missing TYPE extra falls back to FromDolls.
        type = intent.getIntExtra(TYPE, DollsOrderActivity.FromDolls);
        mDolls = (MyBoxInfoBean) intent.getSerializableExtra("dolls");
        fromBoxDetailDoll = (BoxMainInfoBean) intent.getSerializableExtra("from_box_detail");
        bnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FromNotice callers get IS_FINISH false and FromDolls callers a bare RESULT_OK.
                // FromBoxDetail finishes without setting any result.
                if (type == FromNotice) {
                    Intent intent = new Intent();
                    intent.putExtra(DollsOrderActivity.IS_FINISH, false);
                    setResult(RESULT_OK, intent);
                } else if (type == FromDolls) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
        // The adapter is created here when a "dolls" extra was passed, otherwise by the box
        // callback, which later reads it.
        setupDollList();
        // The bulletin 我的娃娃 stored for this page is shown above the list; without one both views are hidden.
        if (Announcement.hasAnnounce(Announcement.CommitOrder, MyContext.announcement)) {
            tvAnnounce.setText(Announcement.getAnnounce(Announcement.CommitOrder, MyContext.announcement).getMessage());
        } else {
            tvAnnounce.setVisibility(View.GONE);
            vAnnounce.setVisibility(View.GONE);
        }
        // The spinner covers the box-list request that follows. callBack dismisses it before
        // checking for failure, so it never stays up.
        showLoadingProgress();
        ((IDollsOrderMVP.Model) mModel).reqMyBoxForOrder(App.myAccount.data.sid, 1, 20, "0")
                .enqueue(callBack);
        // An id of -1 or below is treated as a failed call, as in callBack. A response without an
        // address leaves the fields empty, so both submit paths stop with the select-address
        // toast.
        getApi().getDefaulAddr(App.myAccount.data.getUser_id()).enqueue(new Tcallback<BaseEntity<DefaultAddress>>() {
            @Override
            public void onCallback(BaseEntity<DefaultAddress> item, int id) {
                if(id <= -1){
                    return;
                }
                if(item.data != null && item.data.getAddress() != null){
                    updateAddress(item.data.getAddress());
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued pay-result messages so handleMessage does not run after the activity is
        // gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs only when the intent carried a "dolls" extra. It binds that boxList as it is, without
     * pre-checking a box or sizing the list. The cast needs boxList to be an ArrayList at runtime.
     */
    private void setupDollList() {
        if (mDolls == null) return;
        ArrayList<BoxMainInfoBean> boxList = (ArrayList<BoxMainInfoBean>) mDolls.boxList;

        mDollAdp = new DollAdapter(this, this, R.layout.list_order_doll);
        rvDoll.setLayoutManager(new LinearLayoutManager(this));
        rvDoll.setAdapter(mDollAdp);
        mDollAdp.setRefresh(true);
        mDollAdp.onLoadSuccess(boxList, false);
    }

    private void updateDollList() {
        // Created here when no "dolls" extra was passed, so setupDollList left mDollAdp null.
        if (mDollAdp == null) {
            mDollAdp = new DollAdapter(this, this, R.layout.list_order_doll);
            rvDoll.setLayoutManager(new LinearLayoutManager(this));
            rvDoll.setAdapter(mDollAdp);
        }
        // dataSize is the adapter's row count before this reload and size is the new count. Both
        // feed the height check below.
        int dataSize = mDollAdp.getDataSize();
        int size = mDolls.boxList.size();
        ArrayList<BoxMainInfoBean> boxList = (ArrayList<BoxMainInfoBean>) mDolls.boxList;
        mChecks = 0;

        // Coming from a box detail page, list entries with the same orderId are removed, walking
        // backwards so that removals do not skip items. The detail's bean is then put first, so
        // the loop below checks it.
        if (type == FromBoxDetail && fromBoxDetailDoll != null) {
            for (int i = boxList.size() - 1; i >= 0; i--) {
                BoxMainInfoBean bean = boxList.get(i);
                if (TextUtils.equals(fromBoxDetailDoll.getOrderId(), bean.getOrderId())) {
                    boxList.remove(bean);
                }
            }
            boxList.add(0, fromBoxDetailDoll);
        }

        // Only index 0 is marked checked, because the loop breaks at i == 1. mChecks therefore
        // ends at 1, or 0 for an empty list. Other beans keep any boxChecked they arrived with,
        // and mChecks does not count them.
        for (int i = 0; i < boxList.size(); i++) {
            if (i < 1) {
                mChecks++;
                boxList.get(i).boxChecked = true;
            } else {
                break;
            }
        }

        // The height is pinned only when the row count changed and the list is not at DollLines or
        // more both before and after. Example: 0 rows before and 2 after gives min(4, 2) *
        // dip2px(100). 5 before and 6 after leaves the height alone.
        if ((dataSize >= DollLines && size >= DollLines) || (dataSize == size)) {
        } else {
            ViewGroup.LayoutParams layoutParams = rvDoll.getLayoutParams();
            layoutParams.height = Math.min(DollLines, size) * (App.dip2px(100));
            rvDoll.setLayoutParams(layoutParams);
        }
        mDollAdp.setRefresh(true);
        mDollAdp.onLoadSuccess(boxList, false);

        // Below DollLines rows the height becomes WRAP_CONTENT. Otherwise it becomes DollLines
        // times APPUtils.getWidth(this, 30).
        if (boxList.size() < DollLines) {
            ViewGroup.LayoutParams layoutParams = rvDoll.getLayoutParams();
            ViewGroup.LayoutParams layoutParams1 = rvDoll.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            ViewGroup.LayoutParams layoutParams1 = rvDoll.getLayoutParams();
            layoutParams1.height = Math.min(DollLines, boxList.size()) * (APPUtils.getWidth(this, 30));
        }
        // Nested scrolling stays on only when the rows exceed DollLines, that is, when the capped
        // list has to scroll by itself.
        rvDoll.setNestedScrollingEnabled(mDollAdp.getDataSize() > DollLines);
    }

    /**
     * Number of checked boxes. updateDollList sets it to 1 or 0 and updateDollStatus recounts it.
     * Both submit paths treat 0 as nothing selected.
     */
    private int mChecks;


    /**
     * 更新娃娃的选中状态
     */
    final void updateDollStatus() {
        // Recounted from the adapter's beans on every toggle instead of being adjusted by one.
        mChecks = 0;
        for (BoxMainInfoBean doll : mDollAdp.getData()) {
            if (doll.boxChecked) {
                mChecks++;
            }
        }
        int freeInvisibility = View.GONE;
        // Free display needs both enough checked boxes and normal express. Example: mFreeCount 3
        // with 3 checked on ExpressNormal shows "免邮费". With mFreeCount 0, no count qualifies.
        if (mFreeCount != 0 && mChecks >= mFreeCount && mExpressType == ExpressNormal) {
            freeInvisibility = View.VISIBLE;
        }
        String freeMoney = freeInvisibility == View.VISIBLE ? "0" : "" + mExpressPrice;
        // Exactly one of tvExpressFee and vExpressFree ends up visible.
        tvExpressFee.setVisibility(freeInvisibility != View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
        vExpressFree.setVisibility(freeInvisibility != View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        if (freeInvisibility == View.VISIBLE) {
            tvTotalFee.setText("免邮费");
        } else {
            tvTotalFee.setText(getString(R.string.old_pay, String.valueOf(freeMoney)));
        }

        // 更新盒子的可选中的状态
        int i = mChecks;

        // Enable flags change only when the list holds more than MaxChecks boxes. At MaxChecks or
        // more checked, unchecked boxes are disabled. At exactly MaxChecks - 1 checked, all are
        // enabled again. Example with MaxChecks 3 and 5 boxes: checking a third box disables the
        // other two, and unchecking one leaves 2 and enables them again. With MaxChecks 0, any
        // non-empty list takes the second branch.
        int dataSize = mDollAdp.getDataSize();
        if (dataSize <= MaxChecks) {
            return;
        } else if (mChecks >= MaxChecks) {
            for (BoxMainInfoBean doll : mDollAdp.getData()) {
                doll.boxEnable = doll.boxChecked;
            }
        } else if (mChecks == MaxChecks - 1) {
            for (BoxMainInfoBean doll : mDollAdp.getData()) {
                doll.boxEnable = true;
            }
        }
    }

    /**
     * Entry source from the TYPE extra: FromNotice, FromDolls or FromBoxDetail. It sets the
     * back-button result and decides whether fromBoxDetailDoll is moved to the front.
     */
    private int type;

    private void updateView() {
        // A null or empty list changes nothing, so MaxChecks and the express fields keep their
        // earlier values.
        if (mDolls == null || mDolls.boxList.isEmpty()) return;
        mDollInfo = mDolls.boxList.get(0);
        // MaxChecks limits how many boxes can be checked. mFreeCount, taken from the config's
        // dollAmount, decides free shipping.
        MaxChecks = mDolls.freeExprCount;


        mOptionalExpressType = ExpressNormal;
        // 多种快递时默认选中的快递类型
        int defaultExpressType = ExpressNormal;

        // With no configs, the price and ids stay unset and mFreeCount stays 0, so no count is
        // ever free, and the type remains ExpressNormal.
        if (!APPUtils.isListEmpty(mDolls.expressConfList)) {
            // With a single config its postname alone picks the type. mOptionalExpressType is then
            // a concrete type, so the chooser row stays hidden.
            if (mDolls.expressConfList.size() == 1) {
                ExpressEntity expressEntity1 = mDolls.expressConfList.get(0);
                mOptionalExpressType = "SF".equalsIgnoreCase(expressEntity1.getPostname()) ? ExpressFast : ExpressNormal;
                pay_type = expressEntity1.getPay_type();
                mExpressPrice = expressEntity1.getPrice();
                productRmbId = String.valueOf(expressEntity1.getId());
                productId = String.valueOf(expressEntity1.getId());
                return_bet = expressEntity1.getReturn_bet();
                mFreeCount = expressEntity1.getDollAmount();
            } else {
                // With several options the first entry is the baseline, then the first entry with
                // is_default == 1 overrides it. Inside the loop "SF" (any case) maps to fast and
                // any other postname to normal.
                int pindex = 0;
                ExpressEntity expressEntity = mDolls.expressConfList.get(pindex);
                pay_type = expressEntity.getPay_type();
                // index records which config ExpressDialog should start on, and the dialog updates
                // it.
                index = 0;
                mExpressPrice = expressEntity.getPrice();
                productRmbId = String.valueOf(expressEntity.getId());
                productId = String.valueOf(expressEntity.getId());
                return_bet = expressEntity.getReturn_bet();
                mFreeCount = expressEntity.getDollAmount();
                mOptionalExpressType = ExpressMultiple;
                // This type survives only when no entry has is_default == 1, and in that case it
                // is always ExpressNormal.
                defaultExpressType = expressEntity.getIs_default() == 1 ? ExpressFast : ExpressNormal;
                for (int i = 0; i < mDolls.expressConfList.size(); i++) {
                    pindex = i;
                    expressEntity = mDolls.expressConfList.get(pindex);
                    if (expressEntity.getIs_default() == 1) {
                        pay_type = expressEntity.getPay_type();
                        index = i;
                        mExpressPrice = expressEntity.getPrice();
                        productRmbId = String.valueOf(expressEntity.getId());
                        productId = String.valueOf(expressEntity.getId());
                        return_bet = expressEntity.getReturn_bet();
                        mOptionalExpressType = ExpressMultiple;
                        mFreeCount = expressEntity.getDollAmount();
                        defaultExpressType = "SF".equalsIgnoreCase(expressEntity.getPostname()) ? ExpressFast : ExpressNormal;
                        break;
                    }
                }
            }
        }

        // With several configs the default drives mExpressType and the chooser (vExpressIndy) is
        // shown. Otherwise the single or fallback type is used.
        mExpressType = mOptionalExpressType == ExpressMultiple ? defaultExpressType : mOptionalExpressType;
        vExpressIndy.setVisibility(mOptionalExpressType == ExpressMultiple ? View.VISIBLE : View.GONE);
        s_v.setVisibility(View.VISIBLE);
        perNormal.setVisibility(View.VISIBLE);
        conSelectPay.setVisibility(View.GONE);


        updateViewExpressChange();
    }

    /**
     * dollAmount of the chosen config: the checked count at which normal express becomes free. 0
     * turns the count rule off.
     */
    private int mFreeCount;

    private void updateViewExpressChange() {
        if (mExpressType == ExpressNormal) {
            // Example: mFreeCount 3 shows "(3件及以上包邮,普通快递)".
            tvFreeCount.setText(String.format("(%d件及以上包邮,普通快递)", mFreeCount));
        } else if (mExpressType == ExpressFast) {
            tvFreeCount.setText("(特快快递)");
        }
        // Both fee texts first get the paid price. The branches below overwrite them when shipping
        // is free.
        tvTotalFee.setText(getString(R.string.old_pay, mExpressPrice));
        tvExpressFee.setText(getString(R.string.old_pay, String.valueOf(mExpressPrice)));
        // Paid display when mFreeCount is 0, when the list or the checked count is below
        // mFreeCount, or when the express is not normal.
        if (mFreeCount == 0 || mDolls.boxList.size() < mFreeCount || mChecks < mFreeCount || mExpressType != ExpressNormal) {
            vExpressFree.setVisibility(View.INVISIBLE);
            showView(tvExpressFee);
        } else {
            tvExpressFee.setVisibility(View.INVISIBLE);
            tvTotalFee.setText("免邮费");
            showView(vExpressFree);
        }

        // A coupon overrides everything above. When ExpressDialog set isCoupon and an id exists,
        // "免邮费" is shown and mExpressType is forced to ExpressNormal, which getExpressId then
        // uses. submitOrder tests the same condition.
        if (isCoupon && !TextUtils.isEmpty(productRmbId)) {
            tvTotalFee.setText("免邮费");
            tvRmb.setText("免邮费");
            tvExpressFee.setVisibility(View.INVISIBLE);
            vExpressFree.setVisibility(View.VISIBLE);
            tvFreeCount.setText("(已选推荐包邮券)");
            mExpressType = ExpressNormal;
        }
    }


    private int index;

    private boolean mFreeOrder;


    /**
     * Dismisses the spinner first and ignores failures (id <= -1). The list is rebuilt before
     * updateView because updateViewExpressChange reads the mChecks and list size that
     * updateDollList sets.
     */
    private Tcallback<BaseEntity<MyBoxInfoBean>> callBack = new Tcallback<BaseEntity<MyBoxInfoBean>>() {
        @Override
        public void onCallback(BaseEntity<MyBoxInfoBean> item, int id) {
            dismissLoadingProgress();
            if (id <= -1) {
                return;
            }
            mDolls = item.data;
            updateDollList();
            updateView();
        }
    };

    /**
     * requestCode is also stored as the TYPE extra, so callers pass FromNotice, FromDolls or
     * FromBoxDetail.
     */
    public static void launch(Activity activity, String orderId, int requestCode) {
        Intent intent = new Intent(activity, DollsOrderActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra(DollsOrderActivity.TYPE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_CODE (the address picker) is handled. The extras replace the address
        // fields. The region fields change only when an "addressbean" is attached, and otherwise
        // keep the earlier address's values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    addressId = data.getIntExtra("addressID", 0);
                    newToName = data.getStringExtra("to_name");
                    newAddr = data.getStringExtra("addr");
                    newPhone = data.getStringExtra("phone");
                    AddressEntity.DataBean.AddrsBean address = (AddressEntity.DataBean.AddrsBean) data.getSerializableExtra("addressbean");
                    if (address != null) {
                        selectProvince = address.getProvince();
                        selectCity = address.getCity();
                        selectDistrict = address.getArea();
                        selectTown = address.getTown();
                    }
                    tvReceiveAddr.setText("收货地址：" + newAddr);
                    tvRealName.setText("收件人：" + newToName);
                    tvPhoneNumber.setText(newPhone);

                    rlReceiveAddr.setVisibility(View.VISIBLE);
                    tvInputReceiveAddr.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    private int addressId;
    private String selectProvince, selectCity, selectDistrict, selectTown;

    /**
     * The region fields are stored for commitOrder. newAddr is shown as it is when it already
     * contains province+city+area+town; otherwise that string is put in front of it. Example:
     * regions "A","B","C","D" with addr "ABCD5号" show "ABCD5号", and addr "5号" shows "ABCD5号". An
     * empty addr keeps the earlier address text.
     */
    private void updateAddress(AddressEntity.DataBean.AddrsBean address) {
        addressId = address.getId();
        newToName = address.getToname();
        newAddr = address.getAddr();
        newPhone = address.getPhone();
        selectProvince = address.getProvince();
        selectCity = address.getCity();
        selectDistrict = address.getArea();
        selectTown = address.getTown();
        if(!TextUtils.isEmpty(newAddr)) {
            if (newAddr.contains(address.getProvince() + address.getCity() + address.getArea() + address.getTown())) {
                tvReceiveAddr.setText("收货地址：" + newAddr);
            } else {
                tvReceiveAddr.setText("收货地址：" + address.getProvince() + address.getCity() + address.getArea() + address.getTown() + address.getAddr());
            }
        }
        tvRealName.setText("收件人：" + newToName);
        tvPhoneNumber.setText(newPhone);
        rlReceiveAddr.setVisibility(View.VISIBLE);
        tvInputReceiveAddr.setVisibility(View.GONE);
    }


    @Override
    public void showAddrInfo(List<UserDollsEntity.Dolls> userDollsDataList) {
    }


    @Override
    public void hideLoadView() {
        dismissLoadingProgress();
    }

    /**
     * Set only from ExpressDialog.isCoupon. Together with a non-empty productRmbId it makes the
     * order free and sends productRmbId as the coupon id.
     */
    private boolean isCoupon = false;
    private String couponId;
    private EasyDialog dialog;


    @OnClick({R.id.iv_kefu, R.id.rl_receive_info, R.id.tv_rmb, R.id.tv_order_commit, R.id.bn_choose_express, R.id.v})
    public void onViewClicked(View view) {
        // Reset on every click. showPayDialog then sets it from the chosen position.
        payType = WXPAY;
        switch (view.getId()) {
            // Switches to "coin" mode and the product's id, so the dialog's choice reaches
            // requestPay(productId) and queryOrder does not complete a shipment.
            case R.id.v:  //推荐商品的下单
                productType = "coin";
                isPostage = false;
                productId = purchaseItems.productId;
                requestPostage();
                break;
            case R.id.tv_order_commit:
            case R.id.tv_rmb:
                submitOrder();
                break;
            case R.id.bn_choose_express:
                // Acts only with several configs. The dialog starts at mExpressType and index, and
                // on confirm it replaces every express-derived field, isCoupon included, before
                // the fee is redrawn.
                if (mOptionalExpressType == ExpressMultiple) {

                    ExpressDialog expressDialog = ExpressDialog.newInstance(mDolls.expressConfList, mExpressType, index);
                    expressDialog.setConfirmListener(view1 -> {
                        mExpressType = expressDialog.getExpressType();
                        index = expressDialog.getIndex();
                        productRmbId = String.valueOf(expressDialog.getProductId());
                        productId = String.valueOf(expressDialog.getProductId());
                        pay_type = expressDialog.getPay_type();
                        mExpressPrice = expressDialog.getExpressPrice();
                        mFreeCount = expressDialog.getDollAmount();
                        isCoupon = expressDialog.isCoupon();
                        updateViewExpressChange();
                    }).show(getSupportFragmentManager(), null);
                }
                break;
            case R.id.rl_receive_info:
                // Opened with request code 0 to match REQUEST_CODE in onActivityResult, passing
                // "enter" 3001.
                Intent intentPostage = new Intent(this, OrderAddrManagementActivity.class);
                intentPostage.putExtra("enter", 3001);
                startActivityForResult(intentPostage, 0);
                break;
            case R.id.iv_kefu:
                DollsRecordActivity.startDollsSelectorActivity(this, App.myAccount.data.user_id, 0);
                break;
            default:
                break;
        }
    }

    private void submitOrder() {
        productType = "postage";
        if (mDollAdp == null) return;

        for (BoxMainInfoBean data : mDollAdp.getData()) {
            if (data.boxChecked) {
            }
        }

        // 包邮
        boolean isFree = mFreeCount != 0 && mChecks >= mFreeCount;
        isFree = isFree || (isCoupon && !TextUtils.isEmpty(productRmbId));
        // Free when at least mFreeCount (non-zero) boxes are checked, or when a coupon config is
        // chosen. Free orders go to tryCommitOrder, which checks the address and the selection
        // itself.
        if (isFree) {
            tryCommitOrder();
            return;
        } else {
            // Makes showPayDialog pay with productRmbId and lets queryOrder finish the order after
            // payment.
            isPostage = true;
        }
        // 不包邮的话需要补邮包邮
        if (TextUtils.isEmpty(newToName) || TextUtils.isEmpty(newPhone) || TextUtils.isEmpty(newAddr)) {
            ToastUtil.showToast(this, getString(R.string.please_select_addr));
            return;
        }

        if (mChecks == 0) {
            ToastUtil.showToast(this, "请先选择一个盲盒");
            return;
        }
        productType = "postage";
        // orderId becomes the checked boxes' order ids, each followed by a comma, e.g. "a1,b2,"
        // for two boxes. Both payment calls send it along with addressId.
        StringBuilder stringBuilder = new StringBuilder();
        mCheckedDolls.clear();

        for (BoxMainInfoBean data : mDolls.boxList) {
            if (data.boxChecked) {
                mCheckedDolls.add(data);
                stringBuilder.append(data.getOrderId()).append(",");
            }
        }


        orderId = stringBuilder.toString();
        showPayDialog(null, mExpressPrice, getString(R.string.order_info, mExpressPrice));
    }


    private UserDollsEntity.PurchaseItems purchaseItems;

    /**
     * Pay dialog for the recommended product, priced with purchaseItems.rmb. The express fields
     * are not used here.
     */
    private void requestPostage() {
        showPayDialog(getString(R.string.change_lebi), purchaseItems.rmb, purchaseItems.desc);
    }

    /**
     * Position 0 picks WXPAY and 1 picks ALIPAY; any other position keeps the WXPAY set in
     * onViewClicked. Postage pays with productRmbId. Other purchases clear couponId and pay with
     * productId.
     */
    private void showPayDialog(String title, String perMoney, String activityInfo) {
        dialog = DialogUtils.showPayPostage(this, title, getString(R.string.old_pay, perMoney), activityInfo, new DialogUtils.IDialogSelect() {
            @Override
            public void onSelected(EasyDialog target, int position) {
                if (position == 0) {
                    payType = WXPAY;
                } else if (position == 1) {
                    payType = ALIPAY;
                }
                if (isPostage) {
                    requestPay(productRmbId);
                } else {
                    couponId = null;
                    requestPay(productId);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (dialog != null) {
            dialog.toggleDialog();
            dialog = null;
        }

    }

    /**
     * Comma-joined order ids from submitOrder, sent by both payment calls.
     */
    private String orderId;

    private void requestPay(String productId) {
        if (payType == WXPAY) {
            App.economicRetrofit.create(IBuyCoinMVP.Model.class).payExpressWx(App.myAccount.data.sid, MyConstants.Postage, productId, orderId, addressId).enqueue(new Callback<WeiXinPayInfoBean>() {
                @Override
                public void onResponse(Call<WeiXinPayInfoBean> call, Response<WeiXinPayInfoBean> response) {
                    // Only a body code of 200 starts weiXinPay. Other codes toast the server's
                    // message.
                    if (response == null || response.body() == null) {
                        ToastUtil.showToast(App.mContext, "请求失败");
                    } else {
                        if (response.body().getCode() == 200) {
                            weiXinPay(response.body().getData());
                        } else {
                            ToastUtil.showToast(App.mContext, response.body().getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(Call<WeiXinPayInfoBean> call, Throwable t) {
                    ToastUtil.showToast(App.mContext, "请求失败");
                }
            });
        } else if (payType == ALIPAY) {
            getString(R.string.my_app_name);
            App.economicRetrofit.create(IBuyCoinMVP.Model.class).payExpressAli(App.myAccount.data.sid, MyConstants.Postage, productId, orderId, addressId).enqueue(new Callback<BaseEntity<PayEntity>>() {
                @Override
                public void onResponse(Call<BaseEntity<PayEntity>> call, Response<BaseEntity<PayEntity>> response) {
                    // A null body returns without a toast. A null data toasts the message.
                    if (response.body() == null)
                        return;
                    if (response.body().data != null) {
                        // Single quotes in ordersign become double quotes before payByAli.
                        // mOrderId keeps out_trade_no for the queryOrder that follows a success.
                        final String ordersign = response.body().data.ordersign.replace("'", "\"");
                        mOrderId = response.body().data.out_trade_no;
                        // payByAli runs off the main thread and is handed mHandler and
                        // SDK_PAY_FLAG, which handleMessage matches when the result comes back.
                        Thread payThread = new Thread() {
                            @Override
                            public void run() {
                                FlavorHelper.payByAli(DollsOrderActivity.this, ordersign, mHandler, SDK_PAY_FLAG);
                            }
                        };
                        payThread.start();
                    } else {
                        ToastUtil.showToast(App.mContext, response.body().getMsg());
                    }

                }

                @Override
                public void onFailure(Call<BaseEntity<PayEntity>> call, Throwable t) {
                    ToastUtil.showToast(App.mContext, "请求失败");
                }
            });
        }
    }


    /**
     * Created while the activity is built on the UI thread, so it runs on the main looper. Results
     * posted from payThread are therefore handled where views and toasts can be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = null;
                try {
                    payResult = new PayResult((Map<String, String>) msg.obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String resultStatus = payResult.getResultStatus();
                // Only the status "9000" counts as success and triggers queryOrder. Every other
                // status shows the cancel toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    queryOrder();
                    ToastUtil.showToast(DollsOrderActivity.this, "支付成功");
                } else {
                    ToastUtil.showToast(DollsOrderActivity.this, "支付取消");
                }
            }
        }
    };

    /**
     * 提交订单(免邮包邮)
     */
    private void tryCommitOrder() {
        // The free path makes the same address and selection checks as the paid path, then asks
        // for confirmation.
        if (TextUtils.isEmpty(newToName) || TextUtils.isEmpty(newPhone) || TextUtils.isEmpty(newAddr)) {
            ToastUtil.showToast(this, getString(R.string.please_select_addr));
            return;
        }

        if (mChecks == 0) {
            ToastUtil.showToast(this, "请先选择一个娃娃");
            return;
        }
        comfireOrder(true, isCoupon);
    }

    /**
     * Position 1 ("确定") logs an analytics event and commits. Position 0 ("取消") only logs its
     * event. The dialog is dismissed either way.
     */
    private void comfireOrder(boolean b, boolean isCoupon) {
        DialogUtils.showTwoBtnSimpleDialog(this, null, "是否确认提交，并申请发货？", "取消", "确定", (dialog, pos) -> {
            if (pos == 1) {
                MobclickAgent.onEvent(this, "box_details_submit_confirm");
                commitOrder(b, isCoupon);
            } else if (pos == 0) {
                MobclickAgent.onEvent(this, "box_details_submit_cancel");
            }
            dialog.dismissDialog();
        });
    }

    private void commitOrder(final boolean isFree, boolean is_cupan) {
        showLoadingProgress();
        StringBuilder stringBuilder = new StringBuilder();

        // Rebuilt from mDolls.boxList so that handleSetAddress stamps exactly the boxes sent here.
        mCheckedDolls.clear();
        for (BoxMainInfoBean data : mDolls.boxList) {
            if (data.boxChecked) {
                mCheckedDolls.add(data);
                stringBuilder.append(data.getOrderId()).append(",");
            }
        }

        // Joins name, phone, regions and address without separators, then the coupon id (or "0")
        // and the express id (or 0). The line goes to LogService and logcat.
        StringBuilder log = new StringBuilder();
        log
                .append(newToName + newPhone + selectProvince + selectCity + selectDistrict + selectTown + newAddr)
                .append("-优惠券：" + (is_cupan ? productRmbId : "0"))
                .append("-快递id:" + (is_cupan ? 0 : getExpressId()));
        LogService.writeLog(this, log.toString());
        Log.i("TAG_commitOrder", log.toString());
        // Sends the comma-joined order ids, the address fields, the note text and the coupon id
        // (productRmbId, or "0" without a coupon). getExpressId is sent in both cases.
        mPresenter.setCatchAddress(App.myAccount.data.sid, stringBuilder.toString(), newToName, newPhone, newAddr,
                selectProvince, selectCity, selectDistrict, selectTown, etNote.getText().toString(), is_cupan ? productRmbId : "0", getExpressId());
    }

    private void onLessGold() {
        DialogUtils.showTwoBtnSimpleDialog(this, null, getExpressTips(), "取消", "充值", (dialog, pos) -> {
            if (pos == 1) {
                startActivity(new Intent(DollsOrderActivity.this, BuyActivity.class));
            }
            dialog.dismissDialog();
        });
    }

    private String getExpressTips() {
        // Fast express gets a recharge prompt. Otherwise the text names mFreeCount, written as a
        // Chinese numeral for 1 to 10. Example: mFreeCount 3 takes charAt(2), "三", and 12 stays
        // "12".
        if (mExpressType == ExpressFast) return "乐币余额不足哦，马上充值？";
        String str = mFreeCount + "";
        if (mFreeCount <= 10) {
            str = String.valueOf("一二三四五六七八九十".charAt(mFreeCount - 1));
        }

        return String.format("%s只包邮哦，要不要再去尝试抓一只？", str);
    }

    /**
     * 得到快递id
     */
    private int getExpressId() {
        if (mDolls.expressConfList.size() < 2) {//单一快递时直接使用商品id
            // parseInt throws NumberFormatException for a null or non-numeric productId.
            return Integer.parseInt(productId);
        }
        // With several configs the result is the first config whose postname fits the type:
        // non-"SF" for normal, "SF" for fast. If none fits it stays 0.
        int expressId = 0;
        for (ExpressEntity expressEntity : mDolls.expressConfList) {
            if (mExpressType == ExpressNormal && !"SF".equalsIgnoreCase(expressEntity.getPostname())) { //选择普通快递id
                expressId = expressEntity.getId();
                break;
            } else if (mExpressType == ExpressFast && "SF".equalsIgnoreCase(expressEntity.getPostname())) {//选特快的id
                expressId = expressEntity.getId();
                break;
            }
        }
        return expressId;
    }

    /**
     * Marks every stored im Message with this orderid as clicked, through LitePal's updateAll with
     * a parameterised where clause.
     */
    private void updateDataBase(String orderid) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("isClick", true);
        LitePal.updateAll(com.talrera.bean.im.Message.class, contentValues, "orderid = ?", orderid);
    }

    @Override
    public void handleSetAddress(OrderEntity data) {
        // Also reached from queryOrder after a paid postage order. A null result does nothing.
        if (data == null) {
            return;
        }

        ToastUtil.showToast(this, "提交成功");

        for (BoxMainInfoBean dollsInfoBean : mCheckedDolls) {
            dollsInfoBean.submitId = data.submitId;
        }

        // MsgEvent 1014 is posted before the details screen opens and this activity finishes.
        EventBus.getDefault().post(MsgEvent.obtain(1014));
        // The details screen gets a new MyBoxInfoBean holding only the checked boxes and
        // mFreeCount, with type 2.
        MyBoxInfoBean dolls = new MyBoxInfoBean();
        dolls.boxList = mCheckedDolls;
        dolls.freeExprCount = mFreeCount;
        Intent intent = new Intent(this, OrderDetailsActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("dolls", dolls);
        startActivity(intent);
        finish();
    }


    private void queryOrder() {
        App.retrofit.create(IBuyCoinMVP.Model.class).queryOrderRmb(App.myAccount.data.sid, mOrderId).enqueue(new Callback<BaseEntity<OrderEntity>>() {

            @Override
            public void onResponse(Call<BaseEntity<OrderEntity>> call, Response<BaseEntity<OrderEntity>> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showToast(DollsOrderActivity.this, "请求失败");
                } else {
                    // Checks the HTTP status, not the body's code. Only a postage payment
                    // (isPostage) goes on to handleSetAddress, so a "coin" purchase stops here.
                    if (response.code() == 200) {
                        if (isPostage) {
                            OrderEntity orderEntity = response.body().data;
                            handleSetAddress(orderEntity);
                        }
                    } else {
                        ToastUtil.showToast(DollsOrderActivity.this, response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseEntity<OrderEntity>> call, Throwable t) {
                ToastUtil.showToast(DollsOrderActivity.this, "请求失败");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * Handles the WeiXinPaySuccess event on the main thread and queries the order under the
     * current mOrderId.
     */
    public void onEventMainThread(EventTypes.WeiXinPaySuccess event) {
        ToastUtil.showToast(App.mContext, "支付成功");
        queryOrder();
    }


    @Override
    public void onEventMainThread(MsgEvent eventTag) {
        // 2008 and 2013 carry the payment order id in obj and pick which query runs. 2001 toasts a
        // cancel, sets PAY_CANCEL and reposts 2001 as a plain Integer. That Integer is not a
        // MsgEvent, so this method does not receive it again.
        if (eventTag.what == 2008) {
            mOrderId = (String) eventTag.obj;
            queryOrderPostage();
            return;
        } else if (eventTag.what == 2013) {
            mOrderId = (String) eventTag.obj;
            queryOrder();
            return;
        } else if (eventTag.what == 2001) {
            ToastUtil.showToast(this, "支付取消");
            PAY_CANCEL = true;
            EventBus.getDefault().post(2001);
            return;
        }
    }

    /**
     * A body code of 200 shows the coupon dialog and a spinner only for productType "coin". For
     * "postage", success shows nothing.
     */
    private void queryOrderPostage() {
        App.economicRetrofit.create(IBuyCoinMVP.Model.class).queryProductOrder(App.myAccount.data.sid, mOrderId, productType).enqueue(new Callback<QueryProductOrderBean>() {
            @Override
            public void onResponse(Call<QueryProductOrderBean> call, Response<QueryProductOrderBean> response) {
                if (response == null || response.body() == null) {
                    ToastUtil.showToast(DollsOrderActivity.this, "请求失败");
                } else {
                    if (response.body().getCode() == 200) {
                        if (productType.equals("coin")) {
                            DialogUtils.showCoupon(DollsOrderActivity.this, getString(R.string.pay_postage_text));
                            showLoadingProgress();
                        }
                    } else {
                        ToastUtil.showToast(DollsOrderActivity.this, response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<QueryProductOrderBean> call, Throwable t) {
                ToastUtil.showToast(DollsOrderActivity.this, "无法连接，请检查网络");
            }
        });
    }

    /**
     * The posted 2001 MsgEvent reaches onEventMainThread, which toasts the cancel and sets
     * PAY_CANCEL.
     */
    private void weiXinPay(WeiXinPayInfoBean.Data payInfoBean) {
        // WeChat Pay stand-in (no WeChat SDK): the order stays unpaid, answered as the user's cancel.
        EventBus.getDefault().post(MsgEvent.obtain(2001));
    }

}
