/*
 * Shows an order confirmation screen. It loads the order summary from the server, lists the
 * purchased goods followed by any gift items, and lets the user choose a delivery address and a
 * coupon before paying with a password. The launch extras decide which confirm request is sent.
 * Its response fills the shared fields resultData, dataBean, is_submit and the notes, which the
 * binding of the list's last row reads to draw totals, payment methods and the coupon row. Address
 * and coupon picks come back through onActivityResult, which calls calculateAmount to refresh
 * totals and rebind the list. Submitting passes the password through Md5.encode, posts the order,
 * opens its details and finishes.
 */
package com.talrera.module.order;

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
import com.talrera.bean.AddressDetail;
import com.talrera.bean.EventTypes;
import com.talrera.bean.OrderCalcEntity;
import com.talrera.bean.OrderCommitEntity;
import com.talrera.bean.OrderConfirmData;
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

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <pre>
 *     desc   : 确认订单 页面
 * </pre>
 */
public class OrderConfirmActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    NewTitleBar titleBar;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_bottom_total_amount)
    TextView tv_bottom_total_amount;
    @BindView(R.id.tv_bottom_total_count)
    TextView tv_bottom_total_count;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;

    /**
     * Row data for the adapter. It is still null when the adapter is built and is replaced by the
     * server's goods list, with gift rows appended, once the confirm request succeeds.
     */
    private List<OrderConfirmData.DataBean.OrderGoodsBean> order_goods;
    private BaseQuickAdapter mAdapter;

    private String shopcar_id;
    private String goods_id;
    private String sku_id;
    private String goods_quantity;
    /**
     * Address used for submitting and recalculating. An addr_id of 0 is treated as no address
     * chosen, and onViewClicked refuses to submit in that case.
     */
    private AddressDetail.DataBean dataBean;
    private TextView tv_address;
    private TextView tv_consignee;
    private TextView tv_phone;
    private TextView tvSelectAddr;
    private ConstraintLayout address_layout;
    /**
     * Order summary from the confirm request. calculateAmount later overwrites its quantity,
     * price, freight and pay methods, and the last list row is drawn from it.
     */
    private OrderConfirmData.DataBean resultData;
    /**
     * Taken from the last list row when it binds, so it stays null until that row has been shown;
     * submitOrder falls back to an empty description then.
     */
    private EditText edi_desc;
    /**
     * "1" blocks submission in onViewClicked. The value comes from the confirm and calc responses.
     */
    private String is_submit = "0";
    private String mNotes;
    private TextView mTvUsable;
    /**
     * Number of usable coupons from the last coupon query. The coupon row opens the coupon picker
     * only when this is above zero.
     */
    private int mData_count = 0;
    /**
     * Chosen coupon key. Empty means no coupon, which makes both calc and commit send use_cdkey
     * "N" instead of "Y".
     */
    private String mCdkey = "";
    /**
     * search_type, search_status and search_code hold the last coupon query's filters, so a tap on
     * the coupon row opens the picker with the same filters.
     */
    private int search_type;
    private int search_status;
    private String search_code = "";
    private String mCoupon_price;
    /**
     * Comma-joined goods codes built by setGoodids and sent as the coupon search code.
     */
    private String goods_ids = "";
    private String mPay_notes;

    @Override
    protected int getContentView() {
        return R.layout.activity_order_confirm;
    }

    /**
     * Reads the four launch extras written by start, builds the adapter, adds the address header
     * and then fires the confirm request that fills the list.
     */
    @Override
    protected void initData() {
        titleBar.setCenterTextBold(true);
        titleBar.setTitle("确认订单");
        shopcar_id = getIntent().getStringExtra("shopcar_id");
        goods_id = getIntent().getStringExtra("goods_id");
        sku_id = getIntent().getStringExtra("sku_id");
        goods_quantity = getIntent().getStringExtra("goods_quantity");
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows one goods or gift entry. Only the last row also shows the order info
        // block with totals, notes, payment methods and the coupon row.
        mAdapter = new BaseQuickAdapter<OrderConfirmData.DataBean.OrderGoodsBean, BaseViewHolder>(R.layout.item_confirm_order, order_goods) {
            @Override
            protected void convert(BaseViewHolder holder, OrderConfirmData.DataBean.OrderGoodsBean orderGoodsBean) {
                // The header view takes adapter position 0, so subtracting 1 gives the index into
                // the data list. With two goods and one gift, the gift row has adapter position 3
                // and index 2, which equals size 3 minus 1, so it carries the order info.
                int position = holder.getAdapterPosition() - 1;
                // Gift rows show the gift flag and leave the price empty; paid rows show the
                // activity price.
                if (orderGoodsBean.getisGift()) {
                    holder.setVisible(R.id.tv_gift_flag, true);
                    holder.setText(R.id.tv_amount, "");
                } else {
                    holder.setVisible(R.id.tv_gift_flag, false);
                    holder.setText(R.id.tv_amount, getString(R.string.old_pay, String.valueOf(orderGoodsBean.getGoods_act_price())));
                }

                ImageUtil.loadImg((ImageView) holder.getView(R.id.iv_icon), orderGoodsBean.getGoods_cover_pic());
                holder.setText(R.id.tv_commodity_name, orderGoodsBean.getGoods_name());
                holder.setText(R.id.tv_sort, orderGoodsBean.getSku_name());
                holder.setText(R.id.tv_goods_count, getString(R.string._60, String.valueOf(orderGoodsBean.getGoods_quantity())));

                View llOrderInfo = holder.getView(R.id.ll_order_info);

                // The order info is attached only to the last data row, so the block appears once,
                // below all items.
                if (position == mAdapter.getData().size() - 1) {
                    // When this is false the last row still shows the info block, but its fields
                    // are not filled.
                    if (resultData != null) {
                        holder.setText(R.id.tv_count, getString(R.string.order_doll_count, String.valueOf(resultData.getOrder_goods_quantity())));
                        holder.setText(R.id.tv_total_amount, getString(R.string.old_pay, String.valueOf(resultData.getOrder_price())));
                        holder.setText(R.id.tv_express_fee_total, getString(R.string.order_item_express_free, String.valueOf(resultData.getFreight())));
                        holder.setText(R.id.tv_express_fee, getString(R.string.old_pay, String.valueOf(resultData.getFreight())));

                        if (!TextUtils.isEmpty(mNotes)) {
                            holder.setText(R.id.tv_notes, mNotes);
                            holder.setVisible(R.id.tv_notes, true);
                        }

                        // setGone with false hides the view and with true shows it, so pay notes
                        // appear only when non-empty.
                        if (TextUtils.isEmpty(mPay_notes)) {
                            holder.setGone(R.id.tv_pay_notes, false);
                        } else {
                            holder.setGone(R.id.tv_pay_notes, true);
                        }
                        holder.setText(R.id.tv_pay_notes, mPay_notes);

                        TextView tvThquanQuantity = holder.getView(R.id.tv_thquan_quantity);

                        // Both strings must parse as numbers, or parseDouble throws. For example,
                        // an order price of "120" against "100" shows the short grey message; "80"
                        // against "100" shows "100" in black, and equal values also take that
                        // branch.
                        if (Double.parseDouble(resultData.getOrder_price()) > Double.parseDouble(resultData.getThquan_quantity())) {
                            tvThquanQuantity.setText(getString(R.string.pick_up_coupon_short));
                            tvThquanQuantity.setTextColor(ContextCompat.getColor(OrderConfirmActivity.this, R.color.c_848484));

                        }else {
                            tvThquanQuantity.setTextColor(ContextCompat.getColor(OrderConfirmActivity.this, R.color.c_000000));
                            tvThquanQuantity.setText(String.valueOf(resultData.getThquan_quantity()));
                        }

                        holder.setText(R.id.tv_elec_amount, resultData.getElec_amount());

                        LinearLayout llCoupon = holder.getView(R.id.ll_coupon);
                        // The coupon label is kept in a field so the coupon query and
                        // calculateAmount can update it after async replies.
                        mTvUsable = holder.getView(R.id.tv_usable);
                        llCoupon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The picker is opened for a result; onActivityResult matches it
                                // by CouponUseActivity.AVAILABLE_COUPON to read the chosen key and
                                // price.
                                if (mData_count > 0) {
                                    CouponUseActivity.start(OrderConfirmActivity.this, "优惠券", search_type, search_status, search_code);
                                } else {
                                    Toast.makeText(getApplicationContext(), "优惠券", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        // Once a coupon has been picked its saving is shown. Otherwise every bind
                        // of this row sends a new coupon-count query for the current goods codes
                        // with type 1 and status 1.
                        if (!TextUtils.isEmpty(mCoupon_price)) {
                            mTvUsable.setText("优惠¥" + mCoupon_price + "元");
                        } else {
                            getUsableNum(holder, 1, 1, goods_ids);
                        }

                        String need_pay_other = resultData.getNeed_pay_other();
                        // "N" marks an amount that does not apply, so its row is hidden; any other
                        // value is shown as text.
                        if ("N".equals(need_pay_other)) {
                            holder.setGone(R.id.ll_need_pay_other, false);
                        }else {
                            holder.setText(R.id.tv_need_pay_other, need_pay_other);
                        }

                        String need_pay_elec = resultData.getNeed_pay_elec();
                        if ("N".equals(need_pay_elec)) {
                            holder.setGone(R.id.tv_need_pay_elec, false);
                        }else {
                            holder.setText(R.id.tv_need_pay_elec, need_pay_elec);
                        }

                        // Each payment method fills its own label with "不支持" for "N" or the
                        // deduction amount. Names other than the three cases are skipped, and
                        // continue and break both move on to the next method here.
                        List<OrderConfirmData.DataBean.PayMethodBean> pay_method = resultData.getPay_method();
                        for (OrderConfirmData.DataBean.PayMethodBean payMethodBean : pay_method) {
                            String method_amount = payMethodBean.getMethod_amount();
                            switch (payMethodBean.getMethod_name()) {
                                case "提货券":
                                    if ("N".equals(method_amount)){
                                        holder.setText(R.id.tv_pick_up_coupon, "不支持");
                                    }else {
                                        holder.setText(R.id.tv_pick_up_coupon, "扣除: " + method_amount);
                                    }
                                    continue;

                                case "豆豆":
                                    if ("N".equals(method_amount)){
                                        holder.setText(R.id.tv_ele_amount, "不支持");
                                    }else {
                                        holder.setText(R.id.tv_ele_amount, "扣除: " + method_amount);
                                    }
                                    break;

                                case "快捷支付":
                                    if ("N".equals(method_amount)){
                                        holder.setText(R.id.tv_quick_pay, "不支持");
                                    }else {
                                        holder.setText(R.id.tv_quick_pay, "扣除: " + method_amount);
                                    }
                                    break;
                            }
                        }
                    }
                    // Picked up from the last row's holder so submitOrder can read the buyer's
                    // note.
                    edi_desc = holder.getView(R.id.edi_desc);
                    llOrderInfo.setVisibility(View.VISIBLE);

                } else {
                    // Rows other than the last must hide the block explicitly, because recycled
                    // holders may still show it from an earlier bind.
                    llOrderInfo.setVisibility(View.GONE);
                }

            }
        };
        rvGoods.setAdapter(mAdapter);
        mAdapter.setHeaderView(getHeadView());
        getConfirmOrderDate();
    }

    /**
     * Stores the filters in the fields used by the coupon row's click handler, then asks the
     * server for usable coupons. On code 200 it stores the count and labels mTvUsable with either
     * "暂无可用" or the count. Any other code toasts the server message, and a missing body or a
     * failed call toasts the generic failure text. The progress indicator is dismissed on every
     * reply path.
     */
    private void getUsableNum(BaseViewHolder holder, int search_type, int search_status, String search_code) {
        this.search_type = search_type;
        this.search_status = search_status;
        this.search_code = search_code;

        LogUtil.d("search_type:" + search_type + "   search_status:" + search_status + "   search_code:" + search_code);

        showProgress();

        App.retrofit.create(NewModel.class)
                .getCouponListData(search_type, search_status, search_code, 1)
                .enqueue(new Callback<CouponEntity>() {
                    @Override
                    public void onResponse(Call<CouponEntity> call, Response<CouponEntity> response) {
                        dismissProgress();
                        if (response == null || response.body() == null) {
                            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
                            return;
                        }

                        if (response.body().getCode() == 200) {

                            // Saved so a later tap on the coupon row knows whether any coupon can
                            // be chosen.
                            mData_count = response.body().getData_count();

                            if (mData_count == 0) {
                                mTvUsable.setText("暂无可用");
                            } else {
                                mTvUsable.setText(mData_count + "张可用");
                            }


                            return;
                        }

                        if (response == null || response.body() == null) {
                            return;
                        }

                        ToastUtil.showToast(getApplicationContext(), response.body().getMsg());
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
     * An empty shopcar_id or "0" means a direct purchase of one goods item, so the request without
     * a cart id is used. Otherwise the cart overload is called. Both branches apply the response
     * the same way. A reply that is not 200 toasts its message, and a null reply is ignored.
     */
    private void getConfirmOrderDate() {
        if (TextUtils.isEmpty(shopcar_id) || TextUtils.equals("0", shopcar_id)) {
            //详情立即购买
            App.retrofit.create(NewModel.class)
                    .queryOrderconf(App.myAccount.data.token, goods_id, sku_id, goods_quantity)
                    .enqueue(new NetCallback<>(new BaseCallBack<OrderConfirmData>() {
                        @Override
                        public void onResult(OrderConfirmData orderConfirmData, int requestId) {
                            if (orderConfirmData != null) {
                                if (orderConfirmData.getCode() == 200) {
                                    // The header address is built from the flat confirm fields,
                                    // not a full address record. Its addr_id feeds the submit
                                    // check and the calc and commit requests.
                                    AddressDetail.DataBean userData = new AddressDetail.DataBean();
                                    String address_detail = orderConfirmData.getData().getAddress_detail();
                                    userData.setMobile_number(orderConfirmData.getData().getMobilephone());
                                    userData.setConsignee_name(orderConfirmData.getData().getAccepter());
                                    userData.setAddr_id(orderConfirmData.getData().getAddr_id());
                                    setHeadAddress(userData, address_detail);
                                    setFooterViewData(orderConfirmData.getData());
                                    dataBean = userData;
                                    // resultData must be set before modeltrans, which reads the
                                    // gift list from it.
                                    resultData = orderConfirmData.getData();
                                    order_goods = orderConfirmData.getData().getOrder_goods();
                                    // Goods codes are collected before gifts are appended, so gift
                                    // codes are never part of the coupon search code.
                                    setGoodids();
                                    modeltrans(order_goods);
                                    mAdapter.setNewData(order_goods);

                                    mNotes = orderConfirmData.getData().getNotes();
                                    mPay_notes = orderConfirmData.getData().getPay_notes();

                                    is_submit = orderConfirmData.getData().getIs_submit();

                                } else {
                                    ToastUtil.showToast(OrderConfirmActivity.this, orderConfirmData.getMsg());
                                }


                            }
                        }
                    }));
        } else {
            App.retrofit.create(NewModel.class)
                    .queryOrderconf(App.myAccount.data.token, shopcar_id, goods_id, sku_id, goods_quantity)
                    .enqueue(new NetCallback<>(new BaseCallBack<OrderConfirmData>() {
                        @Override
                        public void onResult(OrderConfirmData orderConfirmData, int requestId) {
                            if (orderConfirmData != null) {
                                if (orderConfirmData.getCode() == 200) {
                                    AddressDetail.DataBean userData = new AddressDetail.DataBean();
                                    String address_detail = orderConfirmData.getData().getAddress_detail();

                                    userData.setMobile_number(orderConfirmData.getData().getMobilephone());
                                    userData.setConsignee_name(orderConfirmData.getData().getAccepter());
                                    userData.setAddr_id(orderConfirmData.getData().getAddr_id());

                                    setHeadAddress(userData, address_detail);
                                    setFooterViewData(orderConfirmData.getData());
                                    dataBean = userData;
                                    resultData = orderConfirmData.getData();
                                    order_goods = orderConfirmData.getData().getOrder_goods();
                                    setGoodids();

                                    mPay_notes = orderConfirmData.getData().getPay_notes();


                                    modeltrans(order_goods);

                                    mAdapter.setNewData(order_goods);

                                    mNotes = orderConfirmData.getData().getNotes();
                                    is_submit = orderConfirmData.getData().getIs_submit();

                                } else {
                                    ToastUtil.showToast(OrderConfirmActivity.this, orderConfirmData.getMsg());
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * Appends one row per gift to the given list, copying the gift's price, codes, picture, ids,
     * quantity, sku, name and list price, and marks each row as a gift so the adapter hides its
     * price. The list passed in is changed in place; with no gifts it is left unchanged.
     */
    private void modeltrans(List<OrderConfirmData.DataBean.OrderGoodsBean> list) {
        List<OrderConfirmData.DataBean.GiftGoodsBean> giftList = resultData.getGift_goods();
        for (OrderConfirmData.DataBean.GiftGoodsBean pickupGiftCoupon_list : giftList) {
            OrderConfirmData.DataBean.OrderGoodsBean or = new OrderConfirmData.DataBean.OrderGoodsBean();
            or.setGift(true);
            or.setGoods_act_price(pickupGiftCoupon_list.getGift_goods_act_price());
            or.setGoods_code(pickupGiftCoupon_list.getGift_goods_code());
            or.setGoods_cover_pic(pickupGiftCoupon_list.getGift_goods_cover_pic());
            or.setGoods_id(pickupGiftCoupon_list.getGift_goods_id());
            or.setGoods_quantity(pickupGiftCoupon_list.getGift_goods_quantity());
            or.setSku_id(pickupGiftCoupon_list.getGift_sku_id());
            or.setSku_name(pickupGiftCoupon_list.getGift_sku_name());
            or.setGoods_price(pickupGiftCoupon_list.getGift_goods_price());
            or.setGoods_name(pickupGiftCoupon_list.getGift_goods_name());
            list.add(or);
        }
    }

    /**
     * Joins the goods codes of order_goods with commas, for example "A1" and "B2" give "A1,B2".
     * The field is not cleared first, so every call appends to what it already holds.
     */
    private void setGoodids() {
        for (OrderConfirmData.DataBean.OrderGoodsBean orderGoodsBean : order_goods) {
            if (TextUtils.isEmpty(goods_ids)) {
                goods_ids = orderGoodsBean.getGoods_code();
            } else {
                goods_ids += "," + orderGoodsBean.getGoods_code();
            }
        }
    }

    /**
     * Updates the bottom bar from the given summary. calculateAmount calls it again after changing
     * resultData.
     */
    private void setFooterViewData(OrderConfirmData.DataBean footdate) {
        tv_bottom_total_count.setText(getString(R.string.count_order, String.valueOf(footdate.getOrder_goods_quantity())));
        tv_bottom_total_amount.setText(getString(R.string.old_pay, String.valueOf(footdate.getOrder_price())));
    }

    /**
     * Requests the user's address list with flag 1 and, on code 200 with a non-empty list, takes
     * its first entry.
     */
    private void getDefaultAddress() {
        App.retrofit.create(NewModel.class)
                .requestUserAddress(App.myAccount.data.token, 1)
                .enqueue(new NetCallback<>(new BaseCallBack<AddressDetail>() {
                    @Override
                    public void onResult(AddressDetail addressDetail, int requestId) {
                        if (addressDetail != null) {
                            if (addressDetail.getCode() == 200) {
                                if (!addressDetail.getData().isEmpty()) {
                                    AddressDetail.DataBean userAddress = addressDetail.getData().get(0);
                                }
                            }
                        }
                    }
                }));
    }

    private View getFooterView() {
        View footView = LayoutInflater.from(this).inflate(R.layout.rv_footer_order_confirm, null);
        return footView;
    }

    /**
     * Inflates the list header and caches its address views for setHeadAddress, so this must run
     * before any confirm reply or address result arrives. Tapping the address block or the select
     * prompt opens address management with request code 3001, which onActivityResult handles.
     */
    private View getHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.rv_head_order_confirm, null);
        tv_consignee = headView.findViewById(R.id.tv_consignee);
        tv_phone = headView.findViewById(R.id.tv_phone);
        tv_address = headView.findViewById(R.id.tv_address);
        tvSelectAddr = headView.findViewById(R.id.tv_select_addr);
        address_layout = headView.findViewById(R.id.address_layout);

        headView.findViewById(R.id.address_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderConfirmActivity.this, OrderAddrManagementActivity.class);
                intent.putExtra("enter", 3001);
                startActivityForResult(intent, 3001);
            }
        });

        tvSelectAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderConfirmActivity.this, OrderAddrManagementActivity.class);
                intent.putExtra("enter", 3001);
                startActivityForResult(intent, 3001);
            }
        });
        return headView;
    }

    /**
     * A non-empty address text shows the address block and hides the select prompt; an empty one
     * does the reverse. Consignee and phone are set either way, with the phone passed through
     * APPUtils.dealPhoneNumber first.
     */
    private void setHeadAddress(AddressDetail.DataBean data, String address_detail) {
        if (!TextUtils.isEmpty(address_detail)) {
            address_layout.setVisibility(View.VISIBLE);
            tvSelectAddr.setVisibility(View.GONE);
            tv_address.setText(address_detail);
        } else {
            address_layout.setVisibility(View.GONE);
            tvSelectAddr.setVisibility(View.VISIBLE);
        }
        tv_consignee.setText(data.getConsignee_name());
        tv_phone.setText(APPUtils.dealPhoneNumber(data.getMobile_number()));
    }

    @OnClick({R.id.tv_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_submit) {
            // A missing address or an addr_id of 0 stops submission before any dialog appears.
            if (dataBean == null || dataBean.getAddr_id() == 0) {
                ToastUtil.showToast(this, "请选择地址");
                return;
            }

            if ("1".equals(is_submit)) {
                ToastUtil.showToast(this, "余额不足不能提交");
                return;
            }



            // Tag 1 is the confirm tag, which delivers the entered password as the data object;
            // any other tag does nothing.
            DialogUtils.showInputPwdDialog(this, "确认支付", null, new DialogUtils.IDialogSelectObjData() {
                @Override
                public void onSelected(EasyDialog dialog, int tag, Object data) {
                    if(tag == 1){
                        final String nBPassword = (String) data;//密码

                        submitOrder(nBPassword);
                    }
                }
            });
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder(String nBPassword) {
        // Falls back to an empty note when the last row has never been bound.
        String desc = edi_desc != null ? edi_desc.getText().toString() : "";

        String use_cdkey = TextUtils.isEmpty(mCdkey) ? "N" : "Y";   //使用优惠券 ：使用 Y 不使用 N

        // The password is sent only after Md5.encode. dataBean must be non-null here, which
        // onViewClicked checks. The cart id, goods id, sku and quantity are the launch extras, so
        // the server receives the same selection used for the confirm request.
        App.retrofit.create(NewModel.class)
                .OrderCommit(App.myAccount.data.token, String.valueOf(dataBean.getAddr_id()), shopcar_id, goods_id, sku_id, goods_quantity, desc, "YY", use_cdkey, mCdkey,Md5.encode(nBPassword))
                .enqueue(new NetCallback<>(new BaseCallBack<OrderCommitEntity>() {
                    @Override
                    public void onResult(OrderCommitEntity orderCommitEntity, int requestId) {
                        if (orderCommitEntity != null) {
                            // On success it shows the order details, posts an event so user info
                            // can refresh, opens the external payment page when a URL is returned,
                            // and then closes this screen. A reply that is not 200 toasts its
                            // message.
                            if (orderCommitEntity.getCode() == 200) {
                                String orderId = orderCommitEntity.getData().getOrder_id();
                                ToastUtil.showToast(OrderConfirmActivity.this, "提交订单成功");
                                OrderDetailsActivity.start(OrderConfirmActivity.this, orderId, false);
                                EventBus.getDefault().post(new EventTypes.RefreshUserInfoData());
                                String other_pay_url = orderCommitEntity.getData().getOther_pay_url();
                                if (!TextUtils.isEmpty(other_pay_url)) {
                                    BaseWebviewActivity.start(OrderConfirmActivity.this, other_pay_url, "快捷支付");
                                }

                                finish();
                            } else {
                                ToastUtil.showToast(OrderConfirmActivity.this, orderCommitEntity.getMsg());
                            }
                        }
                    }
                }));
    }

    /**
     * 订单额度计算
     */
    private void calculateAmount() {
        // Resends the current address and coupon choice and applies the server's recalculated
        // totals to resultData. dataBean and resultData must both be set, since they are
        // dereferenced without checks. order_quantity must be an integer string for parseInt. The
        // reply also updates mPay_notes and is_submit, so a new address or coupon can block or
        // unblock submission.
        String use_cdkey = TextUtils.isEmpty(mCdkey) ? "N" : "Y";   //使用优惠券 ：使用 Y 不使用 N
        App.retrofit.create(NewModel.class)
                .OrderCalc(App.myAccount.data.token, String.valueOf(dataBean.getAddr_id()), shopcar_id, goods_id, sku_id, goods_quantity, use_cdkey, mCdkey)
                .enqueue(new NetCallback<>(new BaseCallBack<OrderCalcEntity>() {
                    @Override
                    public void onResult(OrderCalcEntity orderCalcEntity, int requestId) {
                        if (orderCalcEntity == null) {
                            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
                            return;
                        }
                        if (orderCalcEntity.getCode() == 200) {
                            String coupon_save_price = orderCalcEntity.getData().getCoupon_save_price(); //节省的优惠券金额

                            String freight = orderCalcEntity.getData().getFreight();//运费
                            String order_price = orderCalcEntity.getData().getOrder_price();//订单总金额
                            String order_quantity = orderCalcEntity.getData().getOrder_quantity(); //商品数量

                            mPay_notes = orderCalcEntity.getData().getPay_notes();

                            resultData.setOrder_goods_quantity(Integer.parseInt(order_quantity));
                            resultData.setOrder_price(order_price);
                            resultData.setFreight(freight);
                            setFooterViewData(resultData);

                            // Re-labels the coupon row only when a coupon is chosen; mTvUsable
                            // exists only after the last row has bound.
                            if (!TextUtils.isEmpty(mCdkey)) {
                                if (mTvUsable != null) {
                                    mTvUsable.setText("优惠¥" + mCoupon_price + "元");
                                }
                            }

                            is_submit = orderCalcEntity.getData().getIs_submit();
                            resultData.setPay_method(orderCalcEntity.getData().getPay_method());

                            // Rebinding redraws the last row from the updated resultData and
                            // notes. When no coupon price is stored, that bind also sends a new
                            // coupon-count query.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed picks are applied; cancelled pickers leave the address and coupon as they
        // were.
        if (resultCode == RESULT_OK) {

            if (requestCode == 3001 && data != null) {
                dataBean = (AddressDetail.DataBean) data.getSerializableExtra("address");//接收选择的地址
                if (dataBean != null) {
                    // The parts are joined with no separators, so province "A", city "B", area "C"
                    // and address "D" give "ABCD". Any non-null address result replaces dataBean
                    // and triggers a recalculation.
                    String address_detail = dataBean.getProvince() + dataBean.getCity() + dataBean.getArea() + dataBean.getAddress();
                    setHeadAddress(dataBean, address_detail);

                    calculateAmount();
                }
            }

            // data is read without a null check, so the coupon picker must return an Intent with
            // RESULT_OK. The key and price are stored before calculateAmount, which reads both.
            if (requestCode == CouponUseActivity.AVAILABLE_COUPON) {
                mCdkey = data.getStringExtra(CouponUseActivity.CHOICE_CDKEY);
                mCoupon_price = data.getStringExtra(CouponUseActivity.COUPON_PRICE);
                calculateAmount();
            }
        }
    }

    /**
     * Launches this screen with four string extras that initData reads back. Pass an empty or "0"
     * shopcar_id for a direct purchase.
     */
    public static void start(Context context, String shopcar_id, String goods_id, String sku_id, String goods_quantity) {
        Intent starter = new Intent(context, OrderConfirmActivity.class);
        starter.putExtra("shopcar_id", shopcar_id);
        starter.putExtra("goods_id", goods_id);
        starter.putExtra("sku_id", sku_id);
        starter.putExtra("goods_quantity", goods_quantity);
        context.startActivity(starter);
    }
}
