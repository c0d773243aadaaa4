/*
 * Lists the receipts of one month of the current year, each with its goods, and filters them by an
 * order number typed into a search box. initData reads the month from the intent, attaches the
 * adapter over datas and loads page one. Scrolling to the end loads further pages with the current
 * search text, and every edit of the search text restarts at page one. getDatalist sends
 * year-month, order filter and page_no, and its callback replaces the list, appends a page or ends
 * loading. Tapping an order or any of its goods opens ReceivDetailsActivity with that order.
 */
package com.talrera.module.goods_statistic;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.SearchrecelistEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.NewModel;
import com.talrera.util.LogUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.TitleBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 收货明细列表界面
 */
public class ReceivDetailsListAcitivty extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.et_serarch)
    EditText mEtSerarch;
    @BindView(R.id.iv_clear_content)
    ImageView mIvClearContent;
    //代表实际年份
    private int mYear;
    //代表实际月份
    private int mMonth;
    /**
     * Rows the adapter shows; first pages clear it and later pages append to it.
     */
    List<SearchrecelistEntity.DataBean> datas = new ArrayList<>();
    /**
     * Gathers every row that any load appends to datas.
     */
    List<SearchrecelistEntity.DataBean> datasClone = new ArrayList<>();
    /**
     * One-based page number; it is raised before a load-more and lowered if that load fails.
     */
    private int page_no = 1;
    private MyAdapter mAdapter;

    public ReceivDetailsListAcitivty() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_receiv_details_list;
    }

    @Override
    protected void initData() {
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        // Month 1 to 12 from start(); falls back to 1 when the extra is missing.
        mMonth = getIntent().getIntExtra("month", 1);
        mTitlebar.setTitle(mMonth + "收货明细");
        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new MyAdapter(R.layout.receiv_details_list_item, datas);
        View emptyView = View.inflate(this, R.layout.empty, null);
        mAdapter.setEmptyView(emptyView);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page_no++;
                // Load-more keeps the current search text so later pages match the same filter.
                getDatalist(mMonth, mEtSerarch.getText().toString(),true);
            }
        });
        // The first load has no order filter.
        getDatalist(mMonth, "",false);

        mEtSerarch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    mIvClearContent.setVisibility(View.GONE);
                } else {
                    mIvClearContent.setVisibility(View.VISIBLE);
                }
                page_no=1;
                getDatalist(mMonth, s.toString(),false);
            }
        });
        mIvClearContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers afterTextChanged, which hides this icon and reloads
                // the unfiltered list.
                mEtSerarch.setText("");
            }
        });
    }

    /**
     * Requests page page_no for mYear and month, filtered by order_id, where an empty string means
     * no filter. isLoadMore chooses between replacing and appending, and decides whether a failure
     * rolls the page back.
     */
    private void getDatalist(int month, String order_id,final boolean isLoadMore) {
        String meonth = "";
        // Pads a one-digit month with a zero: 7 becomes "07", while 12 stays "12".
        if (("" + month).length() == 1) {
            meonth = "0" + month;
        } else {
            meonth = month + "";
        }
        final String finalMeonth = meonth;
        NewModel model = App.retrofit.create(NewModel.class);
        // int plus String concatenates, giving the year digits followed by the two month digits.
        Call<SearchrecelistEntity> call = model.searchrecelist(mYear + finalMeonth, order_id,page_no);
        call.enqueue(new Callback<SearchrecelistEntity>() {
            @Override
            public void onResponse(Call<SearchrecelistEntity> call, Response<SearchrecelistEntity> response) {
                // A missing body, a code other than 200 or a network failure leaves the list
                // unchanged; a failed load-more is marked failed and its page number restored.
                if (response == null || response.body() == null || response.body().getCode() != 200) {
                    if (isLoadMore) {
                        page_no--;
                        mAdapter.loadMoreFail();
                    }
                    return;
                }
                if (response.body().getData().size() == 0 && !isLoadMore) {
                    LogUtil.d("没有数据");
                    datas.clear();
                    mAdapter.setNewData(datas);
                } else {
                    // A first page, filtered or not, replaces the rows of the adapter's list.
                    if(!isLoadMore){
                        datas.clear();
                        mAdapter.setNewData(datas);
                    }
                    // After a first-page clear the size is 0, so any positive data_count lets the
                    // page in. On load-more, rows are appended only while fewer than data_count
                    // are shown.
                    if (mAdapter.getData().size() < response.body().getData_count()) {
                        // Rows go into datas, the list handed to the adapter, so
                        // notifyDataSetChanged is needed to show them.
                        datas.addAll(response.body().getData());
                        datasClone.addAll(response.body().getData());
                        mAdapter.notifyDataSetChanged();
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }

                }

            }

            @Override
            public void onFailure(Call<SearchrecelistEntity> call, Throwable t) {
                if (isLoadMore) {
                    page_no--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }


    /**
     * Opens the list for month, which initData reads back under the same "month" key.
     */
    public static void start(Context context, int month) {
        Intent intent = new Intent(context, ReceivDetailsListAcitivty.class);
        intent.putExtra("month", month);
        context.startActivity(intent);
    }

    /**
     * Each order row shows its number and deliver time, plus a nested list of its goods.
     */
    class MyAdapter extends BaseQuickAdapter<SearchrecelistEntity.DataBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<SearchrecelistEntity.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final SearchrecelistEntity.DataBean item) {
            helper.setText(R.id.tv_order_no, item.getOrder_id());
            helper.setText(R.id.tv_deliver_time, item.getDeliver_time());
            final RecyclerView rv = helper.getView(R.id.rv);
            // The nested RecyclerView gets a new layout manager and adapter on every bind, since
            // the holder may be reused for another order.
            rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            rv.setAdapter(new RecyclerAdapter<SearchrecelistEntity.DataBean.GoodsListBean>
                    (mContext, R.layout.item_order_ele, item.getGoods_list()) {
                @Override
                protected void convert(com.talrera.module.common.adapter.BaseViewHolder helper, SearchrecelistEntity.DataBean
                        .GoodsListBean item1) {
                    ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_icon), item1.getGoods_cover_pic());
                    helper.setText(R.id.tv_name, item1.getGoods_name());
                    helper.setText(R.id.tv_count, "×" + item1.getGoods_quantity());
                    // The price is formatted into the old_pay string resource.
                    helper.setText(R.id.tv_amount, ReceivDetailsListAcitivty.this.getString(R.string.old_pay, item1.getGoods_price()));

                    // Nested goods rows take their own taps, so each one also opens the detail of
                    // the enclosing order.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ReceivDetailsListAcitivty.this, ReceivDetailsActivity.class);
                            // item is the outer order, captured as final, not the goods row item1.
                            intent.putExtra("data", item);
                            ReceivDetailsListAcitivty.this.startActivity(intent);
                        }
                    });

                }
            });
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ReceivDetailsListAcitivty.this, ReceivDetailsActivity.class);
                    intent.putExtra("data", item);
                    ReceivDetailsListAcitivty.this.startActivity(intent);
                }
            });
        }
    }
}
