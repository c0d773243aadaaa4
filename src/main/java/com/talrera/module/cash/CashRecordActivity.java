/*
 * Shows the user's commission record as a list that loads more rows on scroll. initData builds a
 * BaseQuickAdapter for the withdrawal-detail rows and fetches the first page. Each load-more
 * callback increments page_no, marks the load as an append and fetches again. getCashRecord
 * compares the rows already held with the server's total count to decide whether to replace the
 * data, append it, or end loading.
 */
package com.talrera.module.cash;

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
import com.talrera.bean.Withdrawdetail;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;
import com.talrera.net.NewModel;
import com.talrera.view.NewTitleBar;

import java.util.List;

public class CashRecordActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.titleBar)
    NewTitleBar titleBar;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    private BaseQuickAdapter mAdapter;
    private List<Withdrawdetail.DataBean> list;
    /**
     * 1-based page number sent to withdrawDetail; it is incremented before each load-more request.
     */
    private int page_no = 1;
    /**
     * True makes the next response replace the list; false makes it append.
     */
    private boolean isRefresh = true;

    @Override
    protected int getContentView() {
        return R.layout.activity_cash_record;
    }

    @Override
    protected void initData() {
        titleBar.setTitle("佣金记录");
        titleBar.addAction(new NewTitleBar.ImageAction(R.drawable.icon_gengduo) {
            @Override
            public void performAction(View view) {
            }
        });

        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<Withdrawdetail.DataBean, BaseViewHolder>(R.layout.item_cash_record, list) {
            @Override
            protected void convert(BaseViewHolder helper, Withdrawdetail.DataBean item) {
                helper.setText(R.id.tv_no, item.getList_cash_type_val());
                helper.setText(R.id.tv_date, item.getList_cash_time());
                helper.setText(R.id.tv_amount, item.getList_cash_amount());
            }
        };
        rvRecord.setAdapter(mAdapter);

        getCashRecord();
        // Load-more fires when the last 10 rows come into view.
        mAdapter.setPreLoadNumber(10);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this, rvRecord);
        View empty = View.inflate(this, R.layout.empty, null);
        mAdapter.setEmptyView(empty);
    }

    private void getCashRecord() {
        App.retrofit.create(NewModel.class)
                .withdrawDetail(App.myAccount.data.token, page_no)
                .enqueue(new NetCallback<>(new BaseCallBack<Withdrawdetail>() {
                    @Override
                    public void onResult(Withdrawdetail data, int code) {
                        // A response without code 200 or without data changes nothing, so the
                        // adapter's load-more state stays as it was.
                        if (data != null && data.getCode() == 200) {
                            if (data.getData() != null) {
                                List<Withdrawdetail.DataBean> data1 = data.getData();
                                // Compares the row count held before this page with the server
                                // total. With a total of 25 and pages of 20: after the first page,
                                // 20 < 25, so the next page is appended. Once 25 rows are held,
                                // the next response reaches loadMoreEnd and its rows are not
                                // added.
                                if (mAdapter.getData().size() < data.getData_count()) {
                                    if (isRefresh) {
                                        // After a refresh page_no becomes 1, so the next
                                        // onLoadMoreRequested asks for page 2.
                                        page_no = 1;
                                        mAdapter.setNewData(data1);
                                    } else {
                                        mAdapter.addData(data1);
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    mAdapter.loadMoreEnd();
                                }
                            }
                        }
                    }
                }));
    }

    @OnClick({R.id.titleBar, R.id.rv_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titleBar:
                break;
            case R.id.rv_record:
                break;
            default:
                break;
        }
    }

    /**
     * Launches the screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CashRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        page_no++;
        isRefresh = false;
        getCashRecord();
    }
}
