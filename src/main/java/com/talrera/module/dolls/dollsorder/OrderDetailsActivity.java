/*
 * Loads one order by id and shows its consignee, its packages with their goods and an edit history
 * of the delivery address, and lets the user pick a new address and confirm that change with a
 * password. requestData fetches the order and fills the fields order and dataBean, then updateView
 * and setupDollList build the screen from that data. Picking an address goes through
 * onActivityResult, which stores it in mDataBean and asks the server for the new freight.
 * Submitting needs both mDataBean and dataBean to be set. An event value of 2022 triggers the
 * fetch again.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.AddressDetail;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.MyBoxInfoBean;
import com.talrera.bean.OrderView;
import com.talrera.bean.UpdataOrderBean;
import com.talrera.lib.utils.Md5;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.net.NetCallback;
import com.talrera.net.NewModel;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.NewTitleBar;
import com.talrera.view.dialog.EasyDialog;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity<IDollsOrderMVP.Model, DollsOrderPresenter> implements IDollsOrderMVP.View {

    @BindView(R.id.titleBar)
    NewTitleBar titleBar;
    @BindView(R.id.rv_commodity)
    RecyclerView rvCommodity;
    @BindView(R.id.address_layout)
    View address_layout;
    @BindView(R.id.goto_logistics)
    View goto_logistics;
    @BindView(R.id.tv_consignee)
    TextView tv_consignee;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.rv_updata_addresss)
    RecyclerView mRvUpdataAddresss;
    @BindView(R.id.tv_updata_consignee)
    TextView mTvUpdataConsignee;
    @BindView(R.id.tv_updata_phone)
    TextView mTvUpdataPhone;
    @BindView(R.id.updata_address_layout)
    ConstraintLayout mUpdataAddressLayout;
    @BindView(R.id.tv_ipdata_address)
    TextView mTvIpdataAddress;
    @BindView(R.id.tv_ipdata_address_title)
    TextView mTvIpdataAddressTitle;
    @BindView(R.id.cd_updata_address_details)
    CardView mCdUpdataAddressDetails;
    @BindView(R.id.tv_bottom_total_amount)
    TextView mTvBottomTotalAmount;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.cons_total)
    ConstraintLayout mConsTotal;
    @BindView(R.id.rl_empty_address)
    RelativeLayout mRlEmptyAddress;
    @BindView(R.id.tv_original_adress)
    TextView mTvOriginalAdress;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    /**
     * Outer list adapter, with one row per package in order.getLogi_info(); it is rebuilt on every
     * successful fetch.
     */
    private BaseQuickAdapter mDollAdp;
    /**
     * Adapter for the rows of the address edit history; it is created only when the order has at
     * least one edit entry.
     */
    private BaseQuickAdapter mUpataAddresssAdapter;
    /**
     * Order id taken from the launch intent; it is used for the order fetch, the freight query and
     * the logistics screen.
     */
    private String order_id;
    public static final String IS_FINISH = "isFinish";
    public static final String TYPE = "type";
    /**
     * When true, each fetch also shows the empty-address picker row and the original-address
     * label.
     */
    private boolean isUpdatAddress;
    /**
     * Holds the same object as order after a successful fetch; the summary row and submitOrder
     * read their order values from it.
     */
    private OrderView.DataBean dataBean;
    private MyBoxInfoBean mDollEntity;
    public OrderView.DataBean order;
    public static final int NOTICE_ACTIVITY = 1;
    public static final int USERDOLLS_ACTIVITY = 2;
    /**
     * Address returned by the picker; it stays null until a picker result arrives, and submitOrder
     * does nothing while it is null.
     */
    private AddressDetail.DataBean mDataBean;

    @Override
    protected int getContentView() {
        return R.layout.act_dolls_order;
    }

    /**
     * Reads the order id and address-edit flag from the intent, then starts the first fetch.
     */
    @Override
    protected void initData() {
        titleBar.setCenterTextBold(true);
        titleBar.setTitle("订单详情");
        Intent intent = getIntent();
        order_id = intent.getStringExtra("order_id");
        isUpdatAddress = intent.getBooleanExtra("isUpdatAddress",false);
        // Without an order id the screen closes at once, and the return keeps requestData from
        // running with a null or empty id.
        if(TextUtils.isEmpty(order_id)) {
            ToastUtil.showToast(this, "订单号不存在");
            finish();
            return;
        }
        requestData();
    }

    /**
     * Builds the two-level goods list from order, so order must already be set; it is called only
     * from the success branch of requestData.
     */
    private void setupDollList() {
        mDollAdp = new BaseQuickAdapter<OrderView.DataBean.LogiInfoBean, BaseViewHolder>(R.layout.list_chec_order_doll, order.getLogi_info()) {
            @Override
            protected void convert(BaseViewHolder helper, OrderView.DataBean.LogiInfoBean item) {
                // The package position is made final so the inner adapter can compare it when it
                // decides where the order summary goes; it also numbers the packages from 1, so
                // the first package is labelled 1.
                final int position = helper.getAdapterPosition();
                helper.setText(R.id.tv_package, "包裹" + (helper.getAdapterPosition() + 1));
                helper.setText(R.id.tv_state, item.getLogi_status_val());
                TextView tv_logistics = helper.getView(R.id.tv_logistics_info);
                // Only a package with a logistics comment shows the comment, the arrow and the
                // express block; all three are hidden together otherwise.
                if (!TextUtils.isEmpty(item.getLogi_comment())) {
                    tv_logistics.setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_jiantou).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_express).setVisibility(View.VISIBLE);
                    tv_logistics.setText(item.getLogi_comment());
                } else {
                    tv_logistics.setVisibility(View.GONE);
                    helper.getView(R.id.iv_jiantou).setVisibility(View.GONE);
                    helper.getView(R.id.ll_express).setVisibility(View.GONE);
                }
                helper.setText(R.id.tv_express_name, item.getLogi_name());
                helper.setText(R.id.tv_express_date, item.getLogi_time());
                RecyclerView rv_package = helper.getView(R.id.rv_package);
                // Each time an outer row is bound, its nested list gets a new layout manager and a
                // new adapter for that package's goods.
                rv_package.setLayoutManager(new LinearLayoutManager(OrderDetailsActivity.this));
                rv_package.setAdapter(new RecyclerAdapter<OrderView.DataBean.LogiInfoBean.LogiGoodsBean>(OrderDetailsActivity.this, R.layout.item_order_doll
                        , item.getLogi_goods()) {
                    @Override
                    protected void convert(com.talrera.module.common.adapter.BaseViewHolder helper, OrderView.DataBean.LogiInfoBean.LogiGoodsBean bean) {
                        // A goods detail type of "2" shows the gift flag; any other value,
                        // including null, hides it.
                        if ("2".equals(bean.getGoods_detail_type())) {
                            helper.setVisible(R.id.tv_gift_flag, true);
                        } else {
                            helper.setVisible(R.id.tv_gift_flag, false);
                        }
                        // This position inside the package is combined with the package position
                        // to find the summary row; with packages of 3 and 1 goods, only package 1
                        // goods 0 passes the check below.
                        int index = helper.getAdapterPosition();
                        ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_icon), bean.getGoods_cover_pic());
                        helper.setText(R.id.tv_name, bean.getGoods_name());
                        helper.setText(R.id.tv_amount, OrderDetailsActivity.this.getString(R.string.old_pay, bean.getGoods_price()));
                        helper.setText(R.id.tv_count, String.valueOf("×" + bean.getGoods_quantity()));
                        helper.setText(R.id.tv_type, bean.getSku_name());
                        RelativeLayout rl_info = helper.getView(R.id.rl_info);
                        // order summary is shown only under the last item of the last package
                        if (position == order.getLogi_info().size() - 1 && index == item.getLogi_goods().size() - 1) {
                            rl_info.setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_odd_num, dataBean.getOrder_id());
                            helper.setText(R.id.tv_time, dataBean.getOrder_time());
                            helper.setText(R.id.tv_all_money, OrderDetailsActivity.this.getString(R.string.old_pay, String.valueOf(dataBean.getOrder_price())));
                            helper.setText(R.id.tv_postage_money, OrderDetailsActivity.this.getString(R.string.old_pay, String.valueOf(dataBean.getFreight())));
                            helper.setText(R.id.tv_payment, OrderDetailsActivity.this.getString(R.string.old_pay, String.valueOf(dataBean.getPay_price())));
                            helper.setText(R.id.tv_coupon, OrderDetailsActivity.this.getString(R.string.pick_up_coupon, dataBean.getAct_pay_thquan()));
                            helper.setText(R.id.tv_ele, OrderDetailsActivity.this.getString(R.string.ele_bi, dataBean.getAct_pay_elec()));
                            helper.setText(R.id.tv_coupon_money, OrderDetailsActivity.this.getString(R.string.old_pay, dataBean.getCoupon_save_price()));
                            TextView tv_desc = helper.getView(R.id.tv_desc);
                            tv_desc.setText(dataBean.getUser_comments());
                            // The line count is known only once the text has been laid out.
                            tv_desc.post(new Runnable() {
                                @Override
                                public void run() {
                                    // If the note takes more than two lines it is left-aligned so
                                    // it reads as a paragraph, otherwise it is right-aligned.
                                    if (tv_desc.getLineCount() > 2) {
                                        tv_desc.setGravity(Gravity.LEFT);
                                    } else {
                                        tv_desc.setGravity(Gravity.RIGHT);
                                    }
                                }
                            });
                        } else {
                            rl_info.setVisibility(View.GONE);
                        }
                        // The copy button reads whatever tv_odd_num holds, and only the summary
                        // row writes the order id into that view.
                        helper.getView(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TextView tv_odd_num = helper.getView(R.id.tv_odd_num);
                                APPUtils.copyToClipboard(OrderDetailsActivity.this, tv_odd_num.getText().toString());
                                ToastUtil.showToast(OrderDetailsActivity.this, "复制成功！");
                            }
                        });
                    }
                });
                // Tapping the logistics text opens the tracking screen with this package's
                // logistics number, carrier name and the order id, unless the package status is
                // -1.
                helper.getView(R.id.tv_logistics_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getLogi_status() != -1) {
                            LogisticsActivity.start(OrderDetailsActivity.this, item.getLogi_no(), item.getLogi_name(), order_id);
                        }
                    }
                });
            }
        };
        // Nested scrolling is turned off so this list does not run a scroll of its own.
        rvCommodity.setNestedScrollingEnabled(false);
        rvCommodity.setLayoutManager(new LinearLayoutManager(this));
        rvCommodity.setAdapter(mDollAdp);
        // The edit history card appears only when the order has at least one address edit;
        // getEdit_addresss_info must not return null here.
        if(order.getEdit_addresss_info().size()>0) {
            mCdUpdataAddressDetails.setVisibility(View.VISIBLE);
            mUpataAddresssAdapter = new BaseQuickAdapter<OrderView.DataBean.AddresssInfo, BaseViewHolder>(R.layout.item_updata_address, order.getEdit_addresss_info()) {
                @Override
                protected void convert(BaseViewHolder helper, OrderView.DataBean.AddresssInfo item) {
                    // The freight figure is shown with the unit "元" appended to it.
                    helper.setText(R.id.tv_edit_freight, item.getEdit_freight() + "元");
                    helper.setText(R.id.tv_updata_time, item.getEdit_time());
                }
            };
            mRvUpdataAddresss.setNestedScrollingEnabled(false);
            mRvUpdataAddresss.setLayoutManager(new LinearLayoutManager(this));
            mRvUpdataAddresss.setAdapter(mUpataAddresssAdapter);
        }else{
            mCdUpdataAddressDetails.setVisibility(View.GONE);
        }

    }

    /**
     * Joins province, city, district and detail address with no separators. By Java string rules a
     * null part adds "null", so the tip shows only when all four parts are empty strings.
     */
    private void updateView(OrderView.DataBean data) {
        String address = data.getProvince()+data.getCity()+data.getDistrict()+data.getAddress();
        tv_consignee.setText(data.getAccepter());
        tv_phone.setText((data.getMobilephone()));
        tv_address.setText(address);
        if (TextUtils.isEmpty(address)){
            tv_tip.setVisibility(View.VISIBLE);
        }else{
            tv_tip.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoadView() {
        dismissLoadingProgress();
    }

    /**
     * Left empty; this screen takes no action on this presenter callback.
     */
    @Override
    public void handleSetAddress(OrderEntity entity) {
    }

    @Override
    public void showAddrInfo(List<UserDollsEntity.Dolls> dataBean){

    }

    /**
     * Both address rows open the address picker, and the submit button asks for the payment
     * password before sending the change.
     */
    @OnClick({R.id.rl_empty_address, R.id.tv_submit, R.id.updata_address_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_empty_address:
            case R.id.updata_address_layout:
                Intent intent = new Intent(this, OrderAddrManagementActivity.class);
                // The value 3001 is passed both as the "enter" extra and as the request code that
                // onActivityResult matches.
                intent.putExtra("enter", 3001);
               startActivityForResult(intent, 3001);
                break;
            case R.id.tv_submit:
                DialogUtils.showInputPwdDialog(this, "确认支付", null, new DialogUtils.IDialogSelectObjData() {
                    @Override
                    public void onSelected(EasyDialog dev, int which, Object obj) {
                        // A which value of 1 is the confirm branch, and in that branch obj carries
                        // the entered password as a String.
                        if (which == 1) {
                            String pwd = (String) obj;
                            submitOrder(pwd);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Handles only RESULT_OK results for request 3001 that carry a non-null "address" extra; all
     * other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != RESULT_OK) {
            return;
        }
        if(requestCode == 3001) {
            if(data == null) return;
            mDataBean = (AddressDetail.DataBean) data.getSerializableExtra("address");
            if(mDataBean == null) return;
            mUpdataAddressLayout.setVisibility(View.VISIBLE);
            mRlEmptyAddress.setVisibility(View.GONE);
            // The new address uses getArea where the order address uses getDistrict, and its parts
            // are again joined without separators.
            String address = mDataBean.getProvince() + mDataBean.getCity() + mDataBean.getArea() +
                    mDataBean.getAddress();
            setHeadAddress(mDataBean, address);
           mConsTotal.setVisibility(View.VISIBLE);
            showLoadingProgress();
            // Asks the server what the freight would be for the picked address on this order; the
            // result is shown in the freight card and in the bottom total.
            App.retrofit.create(NewModel.class).ordereditaddrsearch(App.myAccount.data.token, mDataBean.getAddr_id() + ""
                    , order_id).enqueue(new NetCallback<UpdataOrderBean>(new BaseCallBack<UpdataOrderBean>() {
                @Override
                public void onResult(UpdataOrderBean data, int code) {
                    dismissLoadingProgress();
                    if (data != null) {
                        if (data.getCode() == 200) {
                            CardView layout_updata_address_freight = findViewById(R.id.layout_updata_address_freight);
                            layout_updata_address_freight.setVisibility(View.VISIBLE);
                            TextView tv_updata_address_freight = findViewById(R.id.tv_updata_address_freight);
                            TextView tv_notes = findViewById(R.id.tv_notes);
                            String edit_freight = data.getData().getEdit_freight();
                            tv_updata_address_freight.setText(edit_freight);
                            // A freight string that contains "-" also makes the notes view
                            // visible.
                            if (edit_freight.contains("-")) {
                                tv_notes.setVisibility(View.VISIBLE);
                            }
                            mTvBottomTotalAmount.setText(edit_freight);
                        } else {
                            ToastUtil.showToast(OrderDetailsActivity.this, data.getMsg());
                        }
                    }
                }
            }));
        }

    }

    /**
     * Hides the address block when the joined address is empty, but still fills in the consignee
     * name and the phone number passed through APPUtils.dealPhoneNumber.
     */
    private void setHeadAddress(AddressDetail.DataBean dataBean, String address) {
        if (!TextUtils.isEmpty(address)) {
            mUpdataAddressLayout.setVisibility(View.VISIBLE);
            mTvIpdataAddress.setText(address);
        } else {
            mUpdataAddressLayout.setVisibility(View.GONE);
        }
        mTvUpdataConsignee.setText(dataBean.getConsignee_name());
        mTvUpdataPhone.setText(APPUtils.dealPhoneNumber(dataBean.getMobile_number()));
    }

    /**
     * 提交修改收货地址
     */
    private void submitOrder(String pwd) {
        // Confirming before an address has been picked or the order has loaded sends nothing.
        if(mDataBean == null || dataBean == null) return;
        // Sends the picked address id, the fetched order's id and the password hashed by
        // Md5.encode.
        App.retrofit.create(NewModel.class).ordereditaddr(App.myAccount.data.token, mDataBean.getAddr_id()+"",dataBean.getOrder_id(), Md5.encode(pwd))
                .enqueue(new NetCallback<BaseEntity>(new BaseCallBack<BaseEntity>() {
                    @Override
                    public void onResult(BaseEntity data, int code) {
                        if (data != null) {
                            if (data.getCode() == 200) {
                                ToastUtil.showToast(getApplicationContext(), "修改收货地址成功");
                                // On code 200 the screen closes; any other code shows the server
                                // message and the screen stays open, and a null response shows
                                // nothing.
                                finish();
                            } else {
                                ToastUtil.showToast(getApplicationContext(), data.getMsg());
                            }
                        }
                    }
                }));
    }

    /**
     * 收到刷新事件时重新请求订单
     */
    public void onEventMainThread(Integer ev) {

        // Only the value 2022 reloads the order; every other value is ignored.
        switch (ev) {
            case 2022:
                requestData();
                break;
        }
    }

    /**
     * Fetches the order. On code 200 it stores the data, fills the consignee views and builds the
     * lists; on any other code it shows the server message.
     */
    private void requestData() {
        // These rows are only ever set visible here, so a reload never hides them again.
        if(isUpdatAddress){
            mRlEmptyAddress.setVisibility(View.VISIBLE);
            mTvOriginalAdress.setVisibility(View.VISIBLE);
        }
        showLoadingProgress();
        App.retrofit.create(NewModel.class).getOrderInfo(App.myAccount.data.token, order_id)
                .enqueue(new NetCallback<OrderView>(new BaseCallBack<OrderView>() {
                    @Override
                    public void onResult(OrderView mData, int code) {
                        dismissLoadingProgress();
                        if (mData != null) {
                            if (mData.getCode() == 200) {
                                // order and dataBean end up pointing at the same object. The
                                // adapters read dataBean when rows are bound, not while
                                // setupDollList builds them.
                                order = mData.getData();
                                updateView(order);
                                setupDollList();
                                dataBean = mData.getData();
                            } else {
                                ToastUtil.showToast(OrderDetailsActivity.this, mData.getMsg());
                            }
                        }
                    }
                }));
    }

    /**
     * Launch helper that puts the order id and the address-edit flag under the keys that initData
     * reads.
     */
    public static void start(Context context, String order_id,Boolean isUpdatAddress) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("isUpdatAddress",isUpdatAddress);
        context.startActivity(intent);
    }
}
