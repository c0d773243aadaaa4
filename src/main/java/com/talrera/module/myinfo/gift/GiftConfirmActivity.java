/*
 * Drives a gift order confirmation screen. The gift selections passed in at launch are serialized
 * to JSON once and sent to the order-confirm endpoint. The response fills an address header, a
 * goods list whose last row carries the order summary and payment breakdown, and a bottom total
 * bar. Picking an address or a coupon in another screen returns here through onActivityResult and
 * triggers a recalculation that updates the shared resultData and rebinds the list. Submitting
 * checks the address and is_submit flag, asks for a password, and commits the same JSON payload
 * with the chosen address, note and coupon key.
 */
package com.talrera.module.myinfo.gift;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.google.gson.Gson;
import com.talrera.bean.AddressDetail;
import com.talrera.bean.EventTypes;
import com.talrera.bean.GiftConfirmBean;
import com.talrera.bean.OrderCalcEntity;
import com.talrera.bean.OrderCommitEntity;
import com.talrera.lib.utils.Md5;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.BaseWebviewActivity;
import com.talrera.module.coupon.CouponUseActivity;
import com.talrera.module.coupon.bean.CouponEntity;
import com.talrera.module.dolls.dollsorder.OrderAddrManagementActivity;
import com.talrera.module.dolls.dollsorder.OrderDetailsActivity;
import com.talrera.net.NetCallback;
import com.talrera.net.NewModel;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.NewTitleBar;
import com.talrera.view.dialog.EasyDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state is written by the network callbacks and activity results and read when rows are
 * bound, so the summary row always reflects the latest confirm or recalculation response.
 */
public class GiftConfirmActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    NewTitleBar titleBar;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.tv_bottom_total_count)
    TextView tv_bottom_total_count;
    @BindView(R.id.tv_bottom_total_amount)
    TextView tv_bottom_total_amount;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;

    /**
     * Adapter whose header is the address view; because of that header every goods row sits one
     * position later than its data index.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Null until the confirm response arrives, so the adapter starts empty and is filled later
     * through setNewData.
     */
    private List<GiftConfirmBean.DataBean.OrderGoodsBean> order_goods;

    private TextView tv_consignee, tv_phone, tv_address, tvSelectAddr;
    private ConstraintLayout address_layout;
    private EditText edi_desc;
    /**
     * Selected delivery address; submission is refused while it is null or its addr_id is 0.
     */
    private AddressDetail.DataBean dataBean;
    /**
     * Server flag from the confirm or recalculation response; "1" blocks submission with a balance
     * warning, any other value allows it.
     */
    private String is_submit = "0";
    /**
     * Gift selections received at launch; they are never sent directly but serialized into
     * mPostData.
     */
    private ArrayList<GiftPostBean> exchange_data_Beans;
    private String shopcar_id, goods_id, sku_id, goods_quantity;
    private GiftPostBean mGiftPostBean;
    private GiftConfirmBean.DataBean resultData;
    /**
     * Points at the coupon-count view inside the summary row; stays null until that row has been
     * bound once.
     */
    private TextView mTvUsable;
    /**
     * Discount amount returned by the coupon picker; when non-empty the summary row shows it
     * instead of fetching the usable count.
     */
    private String mCoupon_price;
    private String mNotes;
    private String mPay_notes;
    /**
     * Usable coupon count from the last coupon-list response; the coupon row only opens the picker
     * when it is above zero.
     */
    private int mData_count = 0;
    /**
     * Query values last used by getUsableNum, reused when the coupon picker is opened so it lists
     * the same coupons.
     */
    private int search_type,search_status;
    /**
     * Chosen coupon key; an empty value means no coupon and is sent as flag "N", otherwise "Y"
     * plus the key.
     */
    private String mCdkey = "",search_code="";
    /**
     * Comma-joined goods codes used as the coupon search code.
     */
    private String goods_ids="";
    /**
     * JSON of exchange_data_Beans, built once in getConfirmOrderDate and reused by both the
     * recalculation and the commit calls.
     */
    private String mPostData;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initData() {
        // Sets up the title, reads the launch extras, creates the adapter and header, then starts
        // the first confirm request; the header must exist before the response arrives because
        // setHeadAddress writes into its views.
        titleBar.setCenterTextBold(true);
        titleBar.setTitle("确认订单");
        mGiftPostBean = new GiftPostBean();
        exchange_data_Beans = getIntent().getParcelableArrayListExtra("exchange_data");
        shopcar_id = getIntent().getStringExtra("shopcar_id");
        goods_id = getIntent().getStringExtra("goods_id");
        sku_id = getIntent().getStringExtra("sku_id");
        goods_quantity = getIntent().getStringExtra("goods_quantity");
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows one goods item; only the row bound to the last data item also shows the
        // summary block with totals, freight, notes, coupon and payment methods.
        mAdapter = new BaseQuickAdapter<GiftConfirmBean.DataBean.OrderGoodsBean, BaseViewHolder>(R.layout.item_gift_confirm_order, order_goods) {

            @Override
            protected void convert(BaseViewHolder helper, GiftConfirmBean.DataBean.OrderGoodsBean item) {
                // Subtracting one maps the adapter position back to the data index. With three
                // goods, adapter positions 1, 2, 3 become 0, 1, 2, and index 2 equals size minus
                // 1, so only the third row shows the summary.
                final int adapterPosition = helper.getAdapterPosition() - 1;// 主要用到footer所以减去一个Header头的位置

                ImageView iv_icon = helper.getView(R.id.iv_icon);
                ImageUtil.loadImg(iv_icon, item.getGoods_cover_pic());
                helper.setText(R.id.tv_commodity_name, item.getGoods_name());
                helper.setText(R.id.tv_sort, item.getSku_name());
                helper.setText(R.id.tv_amount, getString(R.string.old_pay, String.valueOf(item.getGoods_price())));
                helper.setText(R.id.tv_goods_count, getString(R.string._60, String.valueOf(item.getGoods_quantity())));
                final View view = helper.getView(R.id.ll_order_info);
                // Views are recycled, so the summary block is explicitly hidden on every other row
                // rather than left in whatever state a reused view had.
                if(adapterPosition == mAdapter.getData().size() - 1){ // 只在数组最后一项展示

                    // Before the confirm response has been stored the summary stays unfilled; only
                    // the note field is picked up.
                    if (resultData != null) {
                        helper.setText(R.id.tv_count, getString(R.string.order_doll_count, String.valueOf(resultData.getOrder_goods_quantity())));
                        helper.setText(R.id.tv_total_amount, getString(R.string.old_pay, String.valueOf(resultData.getOrder_price())));
                        helper.setText(R.id.tv_express_fee_total, getString(R.string.order_item_express_free, String.valueOf(resultData.getFreight())));
                        helper.setText(R.id.tv_express_fee, getString(R.string.old_pay, String.valueOf(resultData.getFreight())));
                        if (!TextUtils.isEmpty(mNotes)) {
                            helper.setText(R.id.tv_notes, mNotes);
                            helper.setVisible(R.id.tv_notes, true);
                        }
                        // An empty pay note hides its view, a non-empty one shows it, and the text
                        // is set in both cases.
                        if (TextUtils.isEmpty(mPay_notes)) {
                            helper.setGone(R.id.tv_pay_notes, false);
                        } else {
                            helper.setGone(R.id.tv_pay_notes, true);
                        }
                        helper.setText(R.id.tv_pay_notes, mPay_notes);

                        TextView tvThquanQuantity = helper.getView(R.id.tv_thquan_quantity);
                        // Both values are parsed as decimal strings. For an order price of 120 and
                        // a voucher quantity of 100, 120 > 100 so the short label is shown in
                        // grey; for 80 against 100 the quantity 100 is shown in black.
                        if (Double.parseDouble(resultData.getOrder_price()) > Double.parseDouble(resultData.getThquan_quantity())) {
                            tvThquanQuantity.setText(getString(R.string.pick_up_coupon_short));
                            tvThquanQuantity.setTextColor(ContextCompat.getColor(GiftConfirmActivity.this, R.color.c_848484));
                        } else {
                            tvThquanQuantity.setTextColor(ContextCompat.getColor(GiftConfirmActivity.this, R.color.c_000000));
                            tvThquanQuantity.setText(String.valueOf(resultData.getThquan_quantity()));
                        }
                        helper.setText(R.id.tv_elec_amount, resultData.getElec_amount());

                        LinearLayout ll_coupon = helper.getView(R.id.ll_coupon);
                        mTvUsable = helper.getView(R.id.tv_usable);
                        // The listener is reattached on every bind of the summary row; it opens
                        // the coupon picker with the last query values only when coupons are
                        // usable.
                        ll_coupon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(mData_count > 0){
                                    CouponUseActivity.start(GiftConfirmActivity.this, "优惠券", search_type, search_status, search_code);
                                }else{
                                    Toast.makeText(getApplicationContext(),"优惠券",Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        // After a coupon has been chosen its discount is shown; otherwise the
                        // usable count is fetched, which runs on each bind of the summary row
                        // while no coupon is chosen.
                        if (!TextUtils.isEmpty(mCoupon_price)) {
                            mTvUsable.setText("优惠¥" + mCoupon_price + "元");
                        } else {
                            getUsableNum(helper,1,1,goods_ids);      //取得优惠券相关数据
                        }

                        String need_pay_other = resultData.getNeed_pay_other();
                        // "N" from the server means the line does not apply and its view is
                        // hidden; any other value is shown as the amount.
                        if ("N".equals(need_pay_other)) {
                            helper.setGone(R.id.ll_need_pay_other, false);
                        } else {
                            helper.setText(R.id.tv_need_pay_other, need_pay_other);
                        }
                        String need_pay_elec = resultData.getNeed_pay_elec();
                        if ("N".equals(need_pay_elec)) {
                            helper.setGone(R.id.tv_need_pay_elec, false);
                        } else {
                            helper.setText(R.id.tv_need_pay_elec, need_pay_elec);
                        }
                        List<GiftConfirmBean.DataBean.PayMethodBean> pay_method = resultData.getPay_method();
                        // Each server payment method updates its own row by name; "N" shows the
                        // unsupported label, any other amount is shown as a deduction, and unknown
                        // names are ignored.
                        for (GiftConfirmBean.DataBean.PayMethodBean method : pay_method) {
                            String method_name = method.getMethod_name();
                            String method_amount = method.getMethod_amount();
                            switch (method_name) {
                                case "提货券":
                                    if ("N".equals(method_amount)) {
                                        helper.setText(R.id.tv_pick_up_coupon, "不支持");
                                    } else {
                                        helper.setText(R.id.tv_pick_up_coupon, "扣除: " + method_amount);
                                    }
                                    break;
                                case "豆豆":
                                    if ("N".equals(method_amount)) {
                                        helper.setText(R.id.tv_ele_amount, "不支持");
                                    } else {
                                        helper.setText(R.id.tv_ele_amount, "扣除: " + method_amount);
                                    }
                                    break;
                                case "快捷支付":

                                    if ("N".equals(method_amount)) {
                                        helper.setText(R.id.tv_quick_pay, "不支持");
                                    } else {
                                        helper.setText(R.id.tv_quick_pay, "扣除: " + method_amount);
                                    }

                                    break;
                            }
                        }
                    }
                    // Keeps a reference to the note input in the summary row so submitOrder can
                    // read what the user typed.
                    edi_desc = helper.getView(R.id.edi_desc);
                    view.setVisibility(View.VISIBLE);
                }else{
                    view.setVisibility(View.GONE);
                }
            }
        };



        rvGoods.setAdapter(mAdapter);
        View footView = getHeadView();
        // The inflated view is used as the adapter header and holds the address section.
        mAdapter.setHeaderView(footView);
        getConfirmOrderDate();
    }

    /**
     * Stores the query values for the coupon picker, then requests the coupon list and writes the
     * usable count into mTvUsable. A count of 0 shows the none-available text, 3 shows "3张可用". A
     * failed call or empty body shows the generic failure toast; a non-200 code shows the server
     * message.
     */
    private void getUsableNum(BaseViewHolder helper, int search_type, int search_status, String search_code) {
        this.search_type = search_type;
        this.search_status = search_status;
        this.search_code = search_code;
        LogUtil.d("search_type:" + search_type + "   search_status:" + search_status + "   search_code:" + search_code);
        showProgress();
        // The final argument 1 is sent unchanged on every call.
        App.retrofit.create(NewModel.class).getCouponListData( search_type,search_status,search_code, 1).enqueue(
                new Callback<CouponEntity>() {
                    @Override
                    public void onResponse(Call<CouponEntity> call, Response<CouponEntity> response) {
                        dismissProgress();
                        if (response == null || response.body() == null) {
                            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
                            return;
                        } else if (response.body().getCode() == 200) {
                            // Saved so the coupon row knows whether opening the picker is allowed.
                            mData_count = response.body().getData_count();    //取得有几张可用
                            if(mData_count == 0){
                                mTvUsable.setText("暂无可用");
                            }else{
                                mTvUsable.setText(mData_count + "张可用");
                            }
                        } else if (response == null || response.body() == null) {
                            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
                            return;
                        } else {
                            ToastUtil.showToast(getApplicationContext(), response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<CouponEntity> call, Throwable t) {
                        dismissProgress();
                        ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Shows a loading indicator, serializes the gift selections into mPostData, and posts them to
     * the confirm endpoint; a 200 response populates the header, footer, goods list and all
     * summary state, while other codes show the server message.
     */
    private void getConfirmOrderDate() {

        showLoadingProgress();

        LogUtil.d("mGiftPostBean:" + mGiftPostBean.toString());
        Gson gson = new Gson();
        mPostData = gson.toJson(exchange_data_Beans);
        LogUtil.d("postData:" + mPostData);

        App.retrofit.create(NewModel.class).giftorderconf(mPostData).enqueue(new NetCallback<>(new BaseCallBack<GiftConfirmBean>() {
            @Override
            public void onResult(GiftConfirmBean entity, int msgy) {
                dismissLoadingProgress();
                if (entity != null) {
                    if (entity.getCode() == 200) {
                        // The confirm response carries the default address as separate fields, so
                        // they are copied into an address object that later checks and requests
                        // read addr_id from.
                        AddressDetail.DataBean dataBean = new AddressDetail.DataBean();
                        String stringBuilder = entity.getData().getAddress_detail();
                        dataBean.setMobile_number(entity.getData().getMobilephone());
                        dataBean.setConsignee_name(entity.getData().getAccepter());
                        dataBean.setAddr_id(entity.getData().getAddr_id());

                        setHeadAddress(dataBean, stringBuilder);
                        setFooterViewData(entity.getData());
                        GiftConfirmActivity.this.dataBean = dataBean;
                        order_goods = entity.getData().getOrder_goods();
                        // Must run after order_goods is assigned, since it iterates that list to
                        // build the coupon search code.
                        setGoodids();   //取得优惠券GoodsIDs
                        mAdapter.setNewData(order_goods);
                        resultData = entity.getData();
                        mNotes = entity.getData().getNotes();
                        mPay_notes = entity.getData().getPay_notes();
                        is_submit = entity.getData().getIs_submit();
                    } else {
                        ToastUtil.showToast(GiftConfirmActivity.this, entity.getMsg());
                    }
                }
            }
        }));
    }

    /**
     * Appends each goods code with a comma separator; starting from an empty string, codes A1 and
     * B2 give "A1,B2".
     */
    private void setGoodids() {
        for(GiftConfirmBean.DataBean.OrderGoodsBean data : order_goods){
            if(TextUtils.isEmpty(goods_ids)){
                goods_ids = data.getGoods_code();
            }else{
                goods_ids = goods_ids + "," + data.getGoods_code();
            }

        }
    }

    /**
     * Fills the bottom bar with the item count and total price, formatted through string
     * resources.
     */
    private void setFooterViewData(GiftConfirmBean.DataBean entity) {
        tv_bottom_total_count.setText(getString(R.string.count_order, String.valueOf(entity.getOrder_goods_quantity())));
        tv_bottom_total_amount.setText(getString(R.string.old_pay, String.valueOf(entity.getOrder_price())));
    }

    /**
     * Inflates the address header and keeps its views in fields for setHeadAddress. Both the
     * filled address block and the select-address prompt open address management with request code
     * 3001, whose result is handled in onActivityResult.
     */
    private View getHeadView() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.rv_head_order_confirm, null);
        tv_consignee = inflate.findViewById(R.id.tv_consignee);
        tv_phone = inflate.findViewById(R.id.tv_phone);
        tv_address = inflate.findViewById(R.id.tv_address);
        tvSelectAddr = inflate.findViewById(R.id.tv_select_addr);
        address_layout = inflate.findViewById(R.id.address_layout);
        inflate.findViewById(R.id.address_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GiftConfirmActivity.this, OrderAddrManagementActivity.class);
                intent.putExtra("enter", 3001);
                startActivityForResult(intent, 3001);
            }
        });
        tvSelectAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GiftConfirmActivity.this, OrderAddrManagementActivity.class);
                intent.putExtra("enter", 3001);
                startActivityForResult(intent, 3001);
            }
        });
        return inflate;
    }

    /**
     * A non-empty detail string shows the address block and hides the select prompt; an empty one
     * does the reverse. Name and phone are set in both cases, the phone passed through
     * APPUtils.dealPhoneNumber first.
     */
    private void setHeadAddress(AddressDetail.DataBean dataBean, String detail) {
        // 显示头部地址
        if (!TextUtils.isEmpty(detail)) {
            address_layout.setVisibility(View.VISIBLE);
            tvSelectAddr.setVisibility(View.GONE);
            tv_address.setText(detail);
        } else {
            address_layout.setVisibility(View.GONE);
            tvSelectAddr.setVisibility(View.VISIBLE);
        }
        tv_consignee.setText(dataBean.getConsignee_name());
        tv_phone.setText(APPUtils.dealPhoneNumber(dataBean.getMobile_number()));
    }

    /**
     * Checks run in order: an address with a non-zero id, then the is_submit flag, and only then
     * the password dialog.
     */
    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_submit) {
            if (dataBean == null || dataBean.getAddr_id() == 0) {
                ToastUtil.showToast(this, "请选择地址");
                return;
            }
            if ("1".equals(is_submit)) {
                ToastUtil.showToast(this, "余额不足不能提交");
                return;
            }
            DialogUtils.showInputPwdDialog(this, "确认支付", null, new DialogUtils.IDialogSelectObjData() {
                @Override
                public void onSelected(EasyDialog dialog, int which, Object obj) {
                    // Only choice 1 submits; the dialog's object is taken as the entered password
                    // string.
                    if (which == 1) {
                        String password = (String) obj;
                        submitOrder(password);
                    }
                }
            });
        }

    }

    /**
     * Sends the commit request with the token, address id, note, the fixed "YY" value, the MD5 of
     * the password, the same JSON payload as the confirm call, and the coupon flag and key.
     */
    private void submitOrder(final String password) {
            // The note input only exists once the summary row has been bound, so an unbound row
            // sends an empty note.
            String note = edi_desc != null ? edi_desc.getText().toString() : "";
            boolean s = TextUtils.isEmpty(mCdkey);
            App.retrofit.create(NewModel.class).giftordercommit(App.myAccount.data.token, dataBean.getAddr_id() + "", note,
                    "YY", Md5.encode(password), mPostData, s ? "N" : "Y", mCdkey).enqueue(new NetCallback<>(new BaseCallBack<OrderCommitEntity>() {
                @Override
                public void onResult(OrderCommitEntity entity, int msgy) {
                    if (entity != null) {
                        // On success opens the order details, posts a user-info refresh event,
                        // opens the web page when the response has a payment URL, and closes this
                        // screen.
                        if (entity.getCode() == 200) {
                            String order_id = entity.getData().getOrder_id();
                            ToastUtil.showToast(GiftConfirmActivity.this, "提交订单成功");
                            OrderDetailsActivity.start(GiftConfirmActivity.this, order_id, false);
                            EventBus.getDefault().post(new EventTypes.RefreshUserInfoData());

                            String other_pay_url = entity.getData().getOther_pay_url();
                            if (!TextUtils.isEmpty(other_pay_url)) {
                                BaseWebviewActivity.start(GiftConfirmActivity.this, other_pay_url, "快捷支付");
                            }
                            finish();
                        } else {
                            ToastUtil.showToast(GiftConfirmActivity.this, entity.getMsg());
                        }
                    }
                }
            }));
    }

    /**
     * Re-queries the confirm endpoint with the current address, payload and coupon. A 200 response
     * updates quantity, price and freight in resultData, refreshes pay notes, is_submit and the
     * bottom bar, and rebinds the list so the summary row shows the new values. Requires dataBean
     * and resultData to be set.
     */
    private void calculateAmount() {

        boolean s = TextUtils.isEmpty(mCdkey);
        App.retrofit.create(NewModel.class).giftorderconf(dataBean.getAddr_id() + "", mPostData, s ? "N" : "Y", mCdkey).enqueue(new NetCallback<>(new BaseCallBack<OrderCalcEntity>() {
            @Override
            public void onResult(OrderCalcEntity entity, int msgy) {
                if (entity != null) {
                    if (entity.getCode() == 200) {
                        String coupon_save_price = entity.getData().getCoupon_save_price();
                        String freight = entity.getData().getFreight();
                        String order_price = entity.getData().getOrder_price();
                        String order_quantity = entity.getData().getOrder_quantity();
                        mPay_notes = entity.getData().getPay_notes();

                        // The quantity comes back as a string and is parsed to fit the integer
                        // field in resultData.
                        resultData.setOrder_goods_quantity(Integer.parseInt(order_quantity));
                        resultData.setOrder_price(order_price);
                        resultData.setFreight(freight);

                        setFooterViewData(resultData);      //脚部总价合计
                        // Only writes the discount text once a coupon key exists and the summary
                        // row has been bound.
                        if (!TextUtils.isEmpty(mCdkey) && mTvUsable != null) {
                            mTvUsable.setText("优惠¥" + mCoupon_price + "元");
                        }

                        is_submit = entity.getData().getIs_submit();
                        mAdapter.notifyDataSetChanged();
                    }
                }else{
                    ToastUtil.showToast(GiftConfirmActivity.this, getResources().getString(R.string.string_request_failed));
                }
            }
        }));
    }


    /**
     * Handles the two results this screen starts, only when the result is RESULT_OK: a picked
     * address and a chosen coupon.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3001 && data != null) {
                dataBean = (AddressDetail.DataBean) data.getSerializableExtra("address");
                if (dataBean != null) {
                    String province = dataBean.getProvince();
                    String city = dataBean.getCity();
                    String area = dataBean.getArea();
                    String address = dataBean.getAddress();
                    // The header shows province, city, area and street joined with no separator.
                    String detail = province + city + area + address;
                    setHeadAddress(dataBean, detail);
                    // A new address can change freight and totals, so the amounts are
                    // recalculated.
                    calculateAmount();
                }
            }
            //取得优惠券信息并抵做显示
            if (requestCode == CouponUseActivity.AVAILABLE_COUPON) {
                // Stores the chosen coupon key and its discount, then recalculates so totals and
                // the coupon label reflect it.
                mCdkey = data.getStringExtra(CouponUseActivity.CHOICE_CDKEY);
                mCoupon_price = data.getStringExtra(CouponUseActivity.COUPON_PRICE);
                calculateAmount();
            }
        }
    }
    /**
     * Launches the screen with the gift selections under the "exchange_data" key that initData
     * reads back.
     */
    public static void start(Context context, ArrayList<GiftPostBean> exchange_data) {
        Intent starter = new Intent(context, GiftConfirmActivity.class);
        starter.putParcelableArrayListExtra("exchange_data",exchange_data);
        context.startActivity(starter);
    }
}
