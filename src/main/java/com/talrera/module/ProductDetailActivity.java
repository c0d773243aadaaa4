/*
 * Shows one product's detail page for a goods id passed in the launching intent. initData reads
 * that id, builds a header view with initTopView, places it above a RecyclerView of detail images
 * and calls getDetailInfo. A successful reply goes to showInfo, which fills the header, stores
 * detailInfoBean, creates selectProductDialog and asks searchpromotion about the default SKU.
 * Until that reply arrives, detailInfoBean and selectProductDialog stay null, so showSelectDialog
 * does nothing. Each promotion reply replaces mPromotionBeans, which the activity row reads when
 * tapped, and a SKU picked in the dialog starts a new lookup.
 */
package com.talrera.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.EventTypes;
import com.talrera.bean.ProductDetailInfoBean;
import com.talrera.bean.PromotionBean;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.NewModel;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.dialog.EventDialog;
import com.talrera.view.dialog.SelectProductDialog;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDetailActivity extends BaseActivity {

    /**
     * Header views are assigned in initTopView from the inflated head layout, not by the binder,
     * so they are null before initData runs.
     */
    private Banner banner;
    private TextView tv_money;
    private TextView tv_old_money;
    private TextView tv_th_num;
    private TextView tv_cx_tip, tv_product_name, tv_explain_text, tv_choice_content;
    private TextView tv_activity_des;

    private View top_view;
    /**
     * Shows the detail image list, and carries the header view as its header item.
     */
    private ProductImageDetailAdapter mAdapter;

    /**
     * These fields are filled by ProductDetailActivity_ViewBinding from the content layout.
     * initTopView sets listeners on them, so binding must be done before initData.
     */
    @BindView(R.id.ll_buy_car)
    LinearLayout llBuyCar;

    @BindView(R.id.tv_add_buycar)
    TextView tvAddBuycar;

    @BindView(R.id.tv_buy_now)
    TextView tvBuyNow;

    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    /**
     * The backing list is handed to the adapter when it is created. showInfo later swaps in other
     * data through setNewData.
     */
    private List<String> imageDetails = new ArrayList<>();
    private ProductDetailInfoBean detailInfoBean;
    private ConstraintLayout cl_choice;

    /**
     * Created in showInfo after each successful detail load, and null until then.
     */
    private SelectProductDialog selectProductDialog;

    /**
     * Starts empty, so tapping the activity row does nothing before a promotion reply arrives.
     */
    private List<PromotionBean.DataBean> mPromotionBeans = new ArrayList<>();

    ConstraintLayout mClActivity;

    private TextView mTv_state;

    private String selectSku_id = "";

    /**
     * Read from the intent in initData and sent with the detail request and the add-to-cart
     * request.
     */
    public String goods_id;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * The goods id travels under the "goods_id" extra, which is the key initData reads back.
     */
    public static void start(Context context, String goods_id) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("goods_id", goods_id);
        context.startActivity(intent);
    }

    /**
     * 初始化头布局
     */
    private void initTopView() {
        // Inflated without a parent so initData can hand it to the adapter as a header.
        top_view = View.inflate(ProductDetailActivity.this, R.layout.layout_product_detail_head, null);
        banner = top_view.findViewById(R.id.banner);
        tv_money = top_view.findViewById(R.id.tv_money);
        tv_activity_des = top_view.findViewById(R.id.tv_activity_des);
        tv_old_money = top_view.findViewById(R.id.tv_old_money);
        tv_th_num = top_view.findViewById(R.id.tv_th_num);
        tv_cx_tip = top_view.findViewById(R.id.tv_cx_tip);
        //商品名称
        tv_product_name = top_view.findViewById(R.id.tv_product_name);
        //商品描述
        tv_explain_text = top_view.findViewById(R.id.tv_explain_text);

        //商品选择
        tv_choice_content = top_view.findViewById(R.id.tv_choice_content);
        cl_choice = top_view.findViewById(R.id.cl_choice);
        mClActivity = top_view.findViewById(R.id.cl_activity);
        mTv_state = top_view.findViewById(R.id.tv_state);

        // The choice row, the add-to-cart button and the buy-now button all open the same SKU
        // dialog. Only the cart row leaves the page, for ShoppingCartActivity1.
        cl_choice.setOnClickListener(view -> {
            showSelectDialog();
        });

        tvAddBuycar.setOnClickListener(view -> {
            showSelectDialog();
        });

        llBuyCar.setOnClickListener(view -> {
            ShoppingCartActivity1.start(ProductDetailActivity.this);
        });

        tvBuyNow.setOnClickListener(view -> {
            showSelectDialog();
        });
        iv_back.setOnClickListener(view -> {
            finish();
        });
        mClActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing opens until a promotion reply with at least one entry has been stored.
                if (mPromotionBeans != null && mPromotionBeans.size() > 0) {
                    EventDialog.newInstance(mPromotionBeans.get(0)).showAllowingLoss(getSupportFragmentManager(), null);
                }
            }
        });
    }

    /**
     * Returns early until the detail has loaded, which also keeps the still-null dialog from being
     * used. The close listener is set again on each opening, replacing the previous one. An empty
     * code from the dialog is ignored, and any other code starts a promotion lookup for that SKU.
     */
    private void showSelectDialog() {
        if (detailInfoBean == null) {
            return;
        }
        selectProductDialog.setOnCloseListener(new SelectProductDialog.onCloseListener() {
            @Override
            public void selectGoodsCode(String code) {
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                searchpromotion(code);

            }
        });
        selectProductDialog.showAllowingLoss(getSupportFragmentManager(), null);
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_product_detail;
    }

    @Override
    protected void initData() {
        goods_id = getIntent().getStringExtra("goods_id");

        initTopView();


        recycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ProductImageDetailAdapter(R.layout.item_product_image_detail, imageDetails);
        recycleView.setAdapter(mAdapter);
        // The header is attached after the adapter is set. getDetailInfo runs last, so its reply
        // finds every header view in place.
        mAdapter.setHeaderView(top_view);
        getDetailInfo();


    }

    private void showInfo(final ProductDetailInfoBean info) {
        // A reply without data leaves the page unchanged, and detailInfoBean stays null.
        if (info == null || info.getData() == null) {
            return;
        }

        // Banner URLs from goods_pic load through GlideImageLoader, which casts each entry to
        // String.
        banner.setImages(info.getData().getGoods_pic()).setImageLoader(new GlideImageLoader()).start();

        tv_product_name.setText(info.getData().getGoods_name());
        tv_explain_text.setText(info.getData().getGoods_desc());
        String paytype = info.getData().getPay_type();
        // pay_type needs at least two characters. A 'Y' in the first shows the voucher line
        // tv_th_num, and a 'Y' in the second shows the bean price tv_money; any other character
        // hides that view. For example, "YN" shows only the voucher line.
        String str1 = paytype.substring(0, 1);
        String str2 = paytype.substring(1, 2);
        if (str1.equals("Y")) {
            tv_th_num.setVisibility(View.VISIBLE);
        } else {
            tv_th_num.setVisibility(View.GONE);
        }
        if (str2.equals("Y")) {
            tv_money.setVisibility(View.VISIBLE);
        } else {
            tv_money.setVisibility(View.GONE);
        }

        // Only the first agent price fills the price texts. With an act price of 30 and a price of
        // 50, this gives 30 with the bean suffix, the old price ¥50 with the yuan suffix, and the
        // voucher label followed by 30.
        if (info.getData().getAgent_price() != null && info.getData().getAgent_price().size() > 0) {
            ProductDetailInfoBean.Data.AgentPrice model = info.getData().getAgent_price().get(0);
            tv_money.setText(model.getGoods_act_price() + "豆");
            tv_old_money.setText("¥" + model.getGoods_price() + "元");
            // The strike-through flag is added to the paint's existing flags.
            tv_old_money.getPaint().setFlags(tv_old_money.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_th_num.setText("提货券" + model.getGoods_act_price());

            // Every entry marked "Y" as default starts its own lookup. Replies can arrive in any
            // order, and the last one processed decides mPromotionBeans.
            for (ProductDetailInfoBean.Data.AgentPrice bean : info.getData().getAgent_price()) {
                if ("Y".equals(bean.getIs_default())) {
                    searchpromotion(bean.getGoods_code());
                }
            }
        }

        // The list below the header is refilled from goods_comments, and each entry is treated as
        // an image URL by ProductImageDetailAdapter.
        mAdapter.setNewData(info.getData().getGoods_comments());

        // Stored only after the views are filled, so the dialog buttons stay inert until a
        // complete successful load.
        detailInfoBean = info;

        // Each successful load builds a new dialog from the bean just stored.
        selectProductDialog = SelectProductDialog.newInstance(detailInfoBean, false);

        for (ProductDetailInfoBean.Data.AgentPrice bean : detailInfoBean.getData().getAgent_price()) {
            if ("Y".equals(bean.getIs_default())) {
                searchpromotion(bean.getGoods_code());
            }
        }
    }

    /**
     * Asks the promotion service about one SKU code, with the first argument fixed at "3". On code
     * 200, the header's state and plan-name labels follow the reply. A non-200 body shows its own
     * message, and a missing body or a network failure shows the generic request-failed text.
     */
    private void searchpromotion(String search_id) {
        LogUtil.d("search_id:" + search_id);
        App.retrofit.create(NewModel.class).searchpromotion("3", search_id).enqueue(new Callback<PromotionBean>() {
            @Override
            public void onResponse(Call<PromotionBean> call, Response<PromotionBean> response) {
                dismissLoadingProgress();
                LogUtil.i(response.toString());
                if (null != response && null != response.body()) {
                    if (response.body().getCode() == 200) {
                        PromotionBean model = response.body();
                        // The list is replaced as a whole, and the activity row's click shows only
                        // its first entry. An empty result clears the labels.
                        mPromotionBeans = model.getData();
                        if (mPromotionBeans.size() > 0) {
                            mTv_state.setText("进行中");
                            tv_activity_des.setText(mPromotionBeans.get(0).getPlan_name());
                        } else {
                            mTv_state.setText("");
                            tv_activity_des.setText("");
                        }
                    } else if (null != response && null != response.body()) {
                        ToastUtil.showToast(ProductDetailActivity.this, response.body().getMsg());
                    }
                } else {
                    ToastUtil.showToast(ProductDetailActivity.this, getResources().getString(R.string.string_request_failed));
                }
            }

            @Override
            public void onFailure(Call<PromotionBean> call, Throwable t) {
                dismissLoadingProgress();
                LogUtil.d("错误:" + t.getMessage());
                ToastUtil.showToast(ProductDetailActivity.this, getResources().getString(R.string.string_request_failed));
            }
        });

    }

    private void getDetailInfo() {
        // Shows the loading indicator, which every callback below hides again on both success and
        // failure.
        showLoadingProgress();
        App.retrofit.create(NewModel.class).getProductDetail(goods_id).enqueue(new Callback<ProductDetailInfoBean>() {
            @Override
            public void onResponse(Call<ProductDetailInfoBean> call, Response<ProductDetailInfoBean> response) {
                dismissLoadingProgress();
                LogUtil.i(response.toString());
                if (null != response && null != response.body()) {
                    if (response.body().getCode() == 200) {
                        // Only a 200 reply reaches showInfo. Other codes toast the server message
                        // and leave the header empty.
                        showInfo(response.body());
                    } else if (null != response && null != response.body()) {
                        ToastUtil.showToast(ProductDetailActivity.this, response.body().getMsg());
                    }
                } else {
                    ToastUtil.showToast(ProductDetailActivity.this, getResources().getString(R.string.string_request_failed));
                }

            }

            @Override
            public void onFailure(Call<ProductDetailInfoBean> call, Throwable t) {
                dismissLoadingProgress();

                ToastUtil.showToast(ProductDetailActivity.this, getResources().getString(R.string.string_request_failed));
            }
        });
    }


    /***
     * @param sku_id sku_id
     * @param number 购物车数量
     */
    public void addBuyCar(String sku_id, int number, DialogFragment fragment) {
        // Sends goods_id with the chosen sku_id and number. On a 200 reply it toasts success and
        // dismisses the given fragment; a null fragment is allowed and is simply skipped.
        showLoadingProgress();
        App.retrofit.create(NewModel.class).addBuyCar(goods_id, sku_id, number).enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                dismissLoadingProgress();
                LogUtil.i(response.toString());
                if (null != response && null != response.body()) {
                    if (response.body().getCode() == 200) {
                        ToastUtil.showToast(ProductDetailActivity.this, "添加成功");
                        if (fragment != null) {
                            fragment.dismiss();
                        }
                    } else if (null != response && null != response.body()) {
                        ToastUtil.showToast(ProductDetailActivity.this, response.body().getMsg());
                    }
                } else {
                    ToastUtil.showToast(ProductDetailActivity.this, getResources().getString(R.string.string_request_failed));
                }


            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                dismissLoadingProgress();

                ToastUtil.showToast(ProductDetailActivity.this, getResources().getString(R.string.string_request_failed));
            }
        });


        App.retrofit.create(NewModel.class).searchpromotion("3", "").enqueue(new Callback<PromotionBean>() {
            @Override
            public void onResponse(Call<PromotionBean> call, Response<PromotionBean> response) {
                dismissLoadingProgress();
                LogUtil.i(response.toString());
                if (null != response && null != response.body()) {
                    if (response.body().getCode() == 200) {
                        PromotionBean model = response.body();

                    } else if (null != response && null != response.body()) {
                        ToastUtil.showToast(ProductDetailActivity.this, response.body().getMsg());
                    }
                } else {
                    ToastUtil.showToast(ProductDetailActivity.this, getResources().getString(R.string.string_request_failed));
                }
            }

            @Override
            public void onFailure(Call<PromotionBean> call, Throwable t) {
                dismissLoadingProgress();

                ToastUtil.showToast(ProductDetailActivity.this, getResources().getString(R.string.string_request_failed));
            }
        });
    }

    /**
     * Shows the chosen SKU name from a RefreshSelectProduct event in the header's choice row. This
     * reads a header view, so it needs initTopView to have run.
     */
    public void onEventMainThread(EventTypes.RefreshSelectProduct event) {
        tv_choice_content.setText(event.skuName);
    }

    /**
     * displayImage passes each banner path, which must be a String, to ImageUtil.loadImg.
     * createImageView gives each banner page a plain ImageView.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            ImageUtil.loadImg(imageView, (String) path);
        }

        @Override
        public ImageView createImageView(Context context) {
            ImageView imageView = new ImageView(context);
            return imageView;
        }
    }
}
