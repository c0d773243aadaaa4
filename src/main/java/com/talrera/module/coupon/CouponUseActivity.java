/*
 * Shows a paged list of coupons that match a type, status and code, and returns the tapped
 * coupon's key and price to the activity that opened it. start() packs those filters as extras,
 * and initData() reads them, wires the adapter to the shared mData list and requests page 1. Each
 * load-more request raises page and fetches again. A successful response appends to mData, an
 * empty one ends paging, and a failure past the first page rolls page back.
 */
package com.talrera.module.coupon;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.coupon.bean.CouponEntity;
import com.talrera.net.NewModel;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.NewTitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponUseActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    NewTitleBar mTitleBar;
    private List<CouponEntity.DataBean> mData = new ArrayList<>();
    @BindView(R.id.rv)
    RecyclerView mRv;
    private MyAdapter mMyAdapter;
    private String search_code;
    //可使用优惠券
    public static int AVAILABLE_COUPON = 1;
    //优惠券id
    public static String CHOICE_CDKEY = "choice_cdkey";
    //优惠券金额
    public static String COUPON_PRICE = "coupon_price";
    //搜索类型
    private int search_type;
    //优惠券状态
    private int search_status;
    //页数
    private int page = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_coupon_use;
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("title");
        mTitleBar.setTitle(title);
        // Missing type or status extras default to 0, and a missing code gives null, which is
        // passed through to the request unchanged.
        search_type = getIntent().getIntExtra("search_type", 0);
        search_status = getIntent().getIntExtra("search_status", 0);
        search_code = getIntent().getStringExtra("search_code");
        // The adapter wraps the same mData list, so appending to mData and notifying is enough to
        // show new rows.
        mMyAdapter = new MyAdapter(R.layout.item_coupon, mData);
        mRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRv.setAdapter(mMyAdapter);
        mMyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes mData directly, which holds because the adapter displays that
                // same list.
                String cdkey = mData.get(i).getCdkey();
                String coupon_price = mData.get(i).getCoupon_price();
                Intent intent = new Intent();
                intent.putExtra(CHOICE_CDKEY, cdkey);
                intent.putExtra(COUPON_PRICE, coupon_price);
                // The caller reads CHOICE_CDKEY and COUPON_PRICE from this intent when resultCode
                // is RESULT_OK.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mMyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: page 1 is on screen and the user scrolls to the end, so page becomes 2
                // and the same filters are requested for page 2.
                page++;
                getDatas(search_type, search_status, search_code);
            }
        });
        getDatas(search_type, search_status, search_code);
    }

    /**
     * The result reaches from.onActivityResult with AVAILABLE_COUPON as its request code.
     */
    public static void start(Activity from, String title, int search_type, int search_status, String code) {
        Intent intent = new Intent(from, CouponUseActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("search_type", search_type);
        intent.putExtra("search_status", search_status);
        intent.putExtra("search_code", code);
        from.startActivityForResult(intent, AVAILABLE_COUPON);
    }

    /**
     * 获取优惠券列表
     */
    private void getDatas(int type, int state, String code) {
        // The call runs asynchronously, and Retrofit on Android delivers both callbacks on the
        // main thread, so they may touch the adapter directly.
        App.retrofit.create(NewModel.class)
                .getCouponListData(type, state, code, page)
                .enqueue(new Callback<CouponEntity>() {
                    @Override
                    public void onResponse(Call<CouponEntity> call, Response<CouponEntity> response) {
                        if (response != null && response.body() != null) {
                            // Success is decided by the code field in the body, not by the HTTP
                            // status alone.
                            if (response.body().getCode() == 200) {
                                List<CouponEntity.DataBean> data = response.body().getData();
                                // A null or empty page means there is nothing further, so the
                                // adapter stops asking for more; if this happens on page 1 the
                                // list simply stays empty.
                                if (data == null || data.size() == 0) {
                                    mMyAdapter.loadMoreEnd();
                                    return;
                                }
                                // Clears the adapter's loading state before the rows are appended,
                                // so a later scroll to the end can trigger the next page.
                                mMyAdapter.loadMoreComplete();
                                mData.addAll(data);
                                mMyAdapter.notifyDataSetChanged();
                            } else {
                                if (response != null && response.body() != null) {
                                    ToastUtil.showToast(getApplicationContext(), response.body().getMsg());
                                }
                                // A server-side error takes the same rollback path as a transport
                                // failure.
                                onLoadMoreFailed();
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
                            onLoadMoreFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<CouponEntity> call, Throwable t) {
                        ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
                        onLoadMoreFailed();
                    }
                });
    }

    /**
     * Only a load-more failure is undone. Example: page 3 fails, page drops to 2 and the adapter
     * shows its retry state, and the retry raises page to 3 again. A failure on page 1 leaves page
     * at 1.
     */
    private void onLoadMoreFailed() {
        if (page > 1) {
            page--;
            mMyAdapter.loadMoreFail();
        }
    }

    /**
     * Binds each coupon entry to one item_coupon row.
     */
    class MyAdapter extends BaseQuickAdapter<CouponEntity.DataBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<CouponEntity.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CouponEntity.DataBean dataBean) {
            baseViewHolder.setText(R.id.tv_title, dataBean.getCoupon_name());
            // The validity text joins the start and end times with a dash, exactly as the server
            // sends them.
            baseViewHolder.setText(R.id.tv_date, "有效期:" + dataBean.getUse_start_time() + "-" + dataBean.getUse_end_time());
            ImageView iv = baseViewHolder.getView(R.id.iv_bg_left);
            ImageUtil.loadInto(mContext, dataBean.getCoupon_pic(), iv);
            TextView textView = baseViewHolder.getView(R.id.tv_use_status);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.c_666666));
            baseViewHolder.setText(R.id.tv_desc, dataBean.getUse_notes());
            // Every row gets the same usable label, enabled and white, whatever the entry's own
            // fields say.
            textView.setText("可使用");
            textView.setEnabled(true);
            textView.setTextColor(ContextCompat.getColor(mContext, com.just.agentweb.R.color.white));
        }
    }
}
