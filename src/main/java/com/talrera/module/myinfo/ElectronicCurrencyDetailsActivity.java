package com.talrera.module.myinfo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.Elecsnlist;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.NewModel;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtil;
import com.talrera.view.TitleBar;
import com.talrera.view.dialog.BottomSelectDialog;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows a paged record list in one of two modes chosen by the exact "title" extra. The title picks
 * the endpoint (elecsnlist or thquansnlist), the filter names and the row fields shown; other
 * titles send no request. The shared page counter ties the flow together: load-more requests
 * increment it and append rows, choosing a filter resets it to 1 and replaces the rows, and failed
 * load-more requests step it back. change_type carries the chosen filter index into every later
 * request.
 */
public class ElectronicCurrencyDetailsActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;

    private String mTitle;

    private List<String> listName;
    private int change_type = 0;

    /**
     * The title is shown in the bar and also acts as the mode switch, so it must equal one of the
     * two literals compared in initData.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, ElectronicCurrencyDetailsActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_cash_record;
    }

    @Override
    protected void initData() {
        mTitle = getIntent().getStringExtra("title");
        titleBar.setTitle(mTitle);

        rvRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The load-more callback calls ReQuestHttp whenever the list scrolls to its end while
        // load-more is enabled.
        quickAdapter.setOnLoadMoreListener(requestLoadMoreListener, rvRecord);
        quickAdapter.setEnableLoadMore(true);

        rvRecord.setAdapter(quickAdapter);

        // First load goes through the load-more path: page goes from 0 to 1, and the rows are
        // appended to the empty adapter, which also sets the load-more end or complete state.
        ReQuestHttp();

        // The index of a name in this list is sent as change_type, e.g. picking "充值" (index 1) in
        // the first mode requests type 1.
        if (mTitle.equals("豆豆明细")) {
            //所有 充值 转入 转出 支付 激活 其他
            listName = Arrays.asList("所有", "充值", "转入", "转出", "支付", "激活", "其他");
        } else if (mTitle.equals("提货券明细")) {
            //所有 支付 激活 升级 其他
            listName = Arrays.asList("所有", "支付", "激活", "升级", "其他");
        }
        titleBar.addAction(new TitleBar.TextAction("筛选") {
            @Override
            public void performAction(View view) {
                DialogUtils.showBottomSelectDialog(ElectronicCurrencyDetailsActivity.this, listName, new BottomSelectDialog.DialogCallBack() {
                    @Override
                    public void onClick(int position) {
                        // Filter requests use loadMore false, so the rows are replaced and the
                        // load-more state is not updated. The next scroll to the end then asks for
                        // page 2 with this type.
                        change_type = position;
                        page = 1;
                        if (mTitle.equals("豆豆明细")) {
                            getElecsnlist(change_type, false);
                        } else if (mTitle.equals("提货券明细")) {
                            getThquansnlist(change_type, false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reset to 1 by a filter and stepped back when a load-more request fails. ReQuestHttp
     * increments it before each request, so the first request
     * asks for page 1.
     */
    int page = 0;
    /**
     * Advances page before the request, then loads the next page for the current mode and filter
     * with loadMore true.
     */
    private void ReQuestHttp() {
        page = page + 1;
        LogUtil.d("ReQuestHttp：" + page);
        if (mTitle.equals("豆豆明细")) {
            getElecsnlist(change_type, true);
        } else if (mTitle.equals("提货券明细")) {
            getThquansnlist(change_type, true);
        }
    }

    private void getElecsnlist(int type, Boolean loadMore) {
        NewModel model = App.retrofit.create(NewModel.class);
        // page is sent as a string and type as an int; both are read when this call is built, so
        // later changes do not affect a request already in flight.
        Call<Elecsnlist> call = model.elecsnlist("" + page, type);
        call.enqueue(new Callback<Elecsnlist>() {
            @Override
            public void onResponse(Call<Elecsnlist> call, Response<Elecsnlist> response) {
                if (response != null && response.body() != null && response.body().code == 200) {
                    if (loadMore) {
                        int data_count = response.body().data_count;
                        // Stops paging once page_no reaches data_count: page_no 3 with data_count
                        // 3 ends load-more, while page_no 2 leaves it open for another request.
                        if (response.body().page_no >= data_count) {
                            quickAdapter.loadMoreEnd();
                        } else {
                            quickAdapter.loadMoreComplete();
                        }
                        quickAdapter.addData(response.body().data);
                        quickAdapter.notifyDataSetChanged();
                    } else {
                        quickAdapter.setNewData(response.body().data);
                    }
                } else {
                    // Only load-more requests step page back, so retrying asks for the same page
                    // again; a failed filter request leaves page at 1.
                    if (loadMore) page = page - 1;
                    quickAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<Elecsnlist> call, Throwable t) {
                if (loadMore) page = page - 1;
                quickAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Same flow as getElecsnlist but against the thquansnlist endpoint; the two must stay in step
     * because they share page and the adapter.
     */
    private void getThquansnlist(int type, Boolean loadMore) {
        NewModel model = App.retrofit.create(NewModel.class);
        Call<Elecsnlist> call = model.thquansnlist("" + page, type);
        call.enqueue(new Callback<Elecsnlist>() {
            @Override
            public void onResponse(Call<Elecsnlist> call, Response<Elecsnlist> response) {
                if (response != null && response.body() != null && response.body().code == 200) {
                    if (loadMore) {
                        int data_count = response.body().data_count;
                        if (response.body().page_no >= data_count) {
                            quickAdapter.loadMoreEnd();
                        } else {
                            quickAdapter.loadMoreComplete();
                        }
                        quickAdapter.addData(response.body().data);
                        quickAdapter.notifyDataSetChanged();
                    } else {
                        quickAdapter.setNewData(response.body().data);
                    }
                } else {
                    if (loadMore) page = page - 1;
                    quickAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<Elecsnlist> call, Throwable t) {
                if (loadMore) page = page - 1;
                quickAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Bound by the generated binder to the title bar and the list; the switch has no cases, so
     * these clicks have no effect.
     */
    @OnClick({R.id.titleBar, R.id.rv_record})
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Created when the activity is constructed, before initData, but convert only runs after
     * initData has set mTitle. Appending "" turns the type value into a String, so the
     * CharSequence overload of setText is used rather than the resource-id one.
     */
    BaseQuickAdapter quickAdapter = new BaseQuickAdapter<Elecsnlist.Data, BaseViewHolder>(R.layout.item_cash_record) {
        @Override
        protected void convert(BaseViewHolder helper, Elecsnlist.Data item) {
            if (mTitle.equals("豆豆明细")) {
                helper.setText(R.id.tv_no, item.list_elec_type_val + "")
                        .setText(R.id.tv_amount, item.list_elec_amount)
                        .setText(R.id.tv_date, item.list_elec_time);
            } else if (mTitle.equals("提货券明细")) {
                helper.setText(R.id.tv_no, item.list_thquan_type_val + "")
                        .setText(R.id.tv_amount,  item.list_thquan_amount)
                        .setText(R.id.tv_date, item.list_thquan_time);
            }
        }
    };

    /**
     * Load-more is driven entirely through ReQuestHttp, which owns the page increment.
     */
    BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter
            .RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            ReQuestHttp();
        }
    };
}
