/*
 * Drives the gift redemption screen. The user types a redemption code, the code is sent to the
 * server, and a successful reply opens CanExchangeGiftActivity with the returned gifts, each
 * tagged with that code. A gift chosen there comes back through onActivityResult and is appended
 * to mDataBeans unless its code is already listed, and MyAdapter shows that list with a select
 * mark that taps toggle. The receive button turns each selected gift and its selected SKU into a
 * GiftPostBean, starts GiftConfirmActivity with them and closes this screen.
 */
package com.talrera.module.myinfo.gift;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.GiftListEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.dolls.dollsorder.OrderAddrManagementActivity;
import com.talrera.net.NewModel;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainGiftActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.address_layout)
    ConstraintLayout mAddressLayout;
    @BindView(R.id.tv_consignee)
    TextView mTvConsignee;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_select_addr)
    TextView mTvSelectAddr;
    @BindView(R.id.et_exchange)
    EditText mEtExchange;
    @BindView(R.id.tv_exchange)
    TextView mTvExchange;
    @BindView(R.id.tv_already_exchange)
    TextView mTvAlreadyExchange;
    @BindView(R.id.recylerview)
    RecyclerView recylerview;
    @BindView(R.id.cd_updata_address_details)
    CardView mCdUpdataAddressDetails;
    @BindView(R.id.tv_receive)
    TextView mTvReceive;
    /**
     * Backing list shared with mMyAdapter; items are added only in onActivityResult, and item taps
     * flip their select flags in place.
     */
    List<GiftListEntity.DataBean> mDataBeans = new ArrayList<>();
    @BindView(R.id.layout_already_exchange)
    LinearLayout mLayoutAlreadyExchange;
    @BindView(R.id.layout_ddress)
    LinearLayout mLayoutDdress;
    private MyAdapter mMyAdapter;
    /**
     * Request code for CanExchangeGiftActivity; onActivityResult handles only results carrying
     * this code, which differs from the 3001 used for the address screen.
     */
    private static final int REQUEST_CODE = 0;//可兑换界面的请求码

    /**
     * Sets up the title bar with an action that opens AlreadyReceiveGiftActivity, and attaches
     * MyAdapter over mDataBeans.
     */
    @Override
    protected void initData() {
        mTitleBar.setTitle("赠品兑换");
        mTitleBar.addAction(new TitleBar.TextAction("已领取") {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(MainGiftActivity.this, AlreadyReceiveGiftActivity.class));
            }
        });
        recylerview.setLayoutManager(new LinearLayoutManager(this));
        mMyAdapter = new MyAdapter(R.layout.item_already_exchange_gift, mDataBeans);
        mMyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap flips that gift's select flag; notifyDataSetChanged redraws every row so
                // the mark drawn in convert follows the new flag, and the receive button later
                // reads the same flag.
                boolean select = mDataBeans.get(position).isSelect();
                mDataBeans.get(position).setSelect(!select);
                mMyAdapter.notifyDataSetChanged();
            }
        });
        recylerview.setAdapter(mMyAdapter);
        recylerview.setNestedScrollingEnabled(false);
    }

    @OnClick({R.id.address_layout, R.id.tv_exchange, R.id.tv_receive})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_layout:
                // Passes 3001 both as the "enter" extra and as the request code.
                Intent intent = new Intent(MainGiftActivity.this, OrderAddrManagementActivity.class);
                intent.putExtra("enter",3001);
                startActivityForResult(intent,3001);

                break;
            case R.id.tv_exchange:
                // Rejected only when the text has zero length; anything else, spaces included, is
                // sent as typed.
                final String gift_cdkey = mEtExchange.getText().toString();
                if (TextUtils.isEmpty(gift_cdkey)) {
                    ToastUtil.showToast(getApplicationContext(), "兑换码不能为空");
                    return;
                }
                // Creates a NewModel service from the shared Retrofit instance on each tap;
                // enqueue runs the request in the background, and Retrofit on Android delivers the
                // callbacks on the main thread, so the toasts and startActivity calls below run on
                // the UI thread.
                NewModel newModel = App.retrofit.create(NewModel.class);
                Call<GiftListEntity> call = newModel.giftcoupongoods(gift_cdkey);
                call.enqueue(new Callback<GiftListEntity>() {
                    @Override
                    public void onResponse(Call<GiftListEntity> call, Response<GiftListEntity> response) {
                        // Retrofit leaves the body null for a non-2xx HTTP status, so a failed
                        // status and an empty reply both show the generic failure text.
                        if (response == null || response.body() == null) {
                            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
                            return;
                        }
                        // Only code 200 inside the body counts as success; any other code shows
                        // the server's msg text.
                        if (response.body().getCode() == 200) {
                            //跳转到可兑换界面
                            Intent intent = new Intent(MainGiftActivity.this, CanExchangeGiftActivity.class);
                            GiftListEntity giftEntity = response.body();
                            List<GiftListEntity.DataBean> data = giftEntity.getData();
                            // Every returned gift is stamped with the code typed here, because the
                            // duplicate check in onActivityResult and the receive step both read
                            // getGift_cdkey; for example, a code that returns two gifts gives both
                            // of them that same key.
                            for (GiftListEntity.DataBean dataBean : data) {
                                dataBean.setGift_cdkey(gift_cdkey);
                            }
                            intent.putExtra("data", giftEntity);
                            // The gift the user picks comes back to onActivityResult under
                            // REQUEST_CODE.
                            startActivityForResult(intent, REQUEST_CODE);

                        } else if (response != null && response.body() != null) {
                            ToastUtil.showToast(getApplicationContext(), response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<GiftListEntity> call, Throwable t) {
                        ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
                    }
                });
                break;
            case R.id.tv_receive:
                //领取点击事件，跳转到确认界面
                //从选中的卡券对象中提取参数
                ArrayList<GiftPostBean> list = new ArrayList<>();
                // Builds one GiftPostBean per selected gift, in list order; unselected gifts are
                // skipped, and if none are selected an empty list is still passed on.
                for (GiftListEntity.DataBean dataBean : mDataBeans) {
                    if (dataBean.isSelect()) {
                        //被选中
                        GiftPostBean bean = new GiftPostBean();
                        bean.setGoods_id(dataBean.getGoods_id());
                        bean.setGift_cdkey(dataBean.getGift_cdkey());
                        //这里有多个sku内容列表，这里已经提取选中的了
                        List<GiftListEntity.DataBean.GiftGoodsSkuBean> gift_goods_sku = dataBean.getGift_goods_sku();
                        // Scans every SKU: if several are marked selected the last one's code and
                        // id win, and if none is, goods_code and sku_id stay null.
                        for (GiftListEntity.DataBean.GiftGoodsSkuBean giftGoodsSkuBean : gift_goods_sku) {
                            if (giftGoodsSkuBean.getSelect()) {
                                //给商品编码和sku赋值
                                String goods_code = giftGoodsSkuBean.getGoods_code();
                                String sku_id = giftGoodsSkuBean.getSku_id();
                                bean.setGoods_code(goods_code);
                                bean.setSku_id(sku_id);
                            }
                        }
                        list.add(bean);
                    }
                }
                GiftConfirmActivity.start(this, list);
                // The screen closes right after starting confirmation, so the gifts collected in
                // mDataBeans are not kept for a return visit.
                finish();


                break;
        }
    }

    /**
     * 把从可兑换界面获取到的参数添加到集合中，然后刷新适配器
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on a successful result from the redeem flow that carries data; results for the
        // address screen's 3001 request do not pass this check.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE && data != null) {
            //获取返回过来的数据
            GiftListEntity.DataBean exchangeData = data.getParcelableExtra("exchangeData");
            if (exchangeData != null) {
                // The exchanged section becomes visible as soon as any gift comes back, even one
                // that turns out to be a duplicate.
                mLayoutAlreadyExchange.setVisibility(View.VISIBLE);
                //数据不为空，往集合里面添加元素，如果相同的卡券就不添加了
                boolean exists = false;
                // Duplicates are judged by redemption code alone: for example, with listed keys A
                // and B, a returned gift keyed B is refused with a toast while one keyed C is
                // appended.
                for (int i = 0; i < mDataBeans.size(); i++) {
                    if (exchangeData.getGift_cdkey().equals(mDataBeans.get(i).getGift_cdkey())) {
                        //不能添加
                        exists = true;
                    }
                }
                if (!exists) {
                    //不存在，添加到集合里面
                    mDataBeans.add(exchangeData);
                } else {
                    ToastUtil.showToast(getApplicationContext(), "此兑换券已经使用过");
                }
                // Runs whether or not a gift was added, so the list always reflects the current
                // flags.
                mMyAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_main_gift;
    }

    /**
     * 已兑换的多个商品信息的适配器
     */
    class MyAdapter extends BaseQuickAdapter<GiftListEntity.DataBean, BaseViewHolder> {
        public MyAdapter(int layoutResId, @Nullable List<GiftListEntity.DataBean> data) {
            super(layoutResId, data);
        }

        /**
         * Draws one gift row: the select mark from the gift's flag, the cover image and name, then
         * the SKU name and quantity taken from the selected SKU; if several SKUs are selected, the
         * last one's text is what stays shown.
         */
        @Override
        protected void convert(BaseViewHolder helper, GiftListEntity.DataBean item) {
            ImageView cbXieyi = helper.getView(R.id.cb_xieyi);
            if (item.isSelect()) {
                cbXieyi.setImageResource(R.drawable.icon_yiyue);
            } else {
                cbXieyi.setImageResource(R.drawable.icon_weiyue);
            }
            //获取图片
            String goods_cover_pic = item.getGoods_cover_pic();
            ImageView icon = helper.getView(R.id.icon);
            ImageUtil.loadImg(icon, goods_cover_pic);
            //获取标题
            helper.setText(R.id.title, item.getGoods_name());
            //设置商品的sku内容和数量
            List<GiftListEntity.DataBean.GiftGoodsSkuBean> gift_goods_sku = item.getGift_goods_sku();
            //这里有可能是数组，但是为了方便操作都要进行遍历获取为true的对象
            for (GiftListEntity.DataBean.GiftGoodsSkuBean giftGoodsSkuBean : gift_goods_sku) {
                if (giftGoodsSkuBean.getSelect()) {
                    helper.setText(R.id.content, giftGoodsSkuBean.getSku_name());
                    // The quantity gets an X prefix, so for example 2 is shown as X2.
                    helper.setText(R.id.purchase_num3, "X" + giftGoodsSkuBean.getGift_goods_quantity());
                }
            }
        }
    }
}
