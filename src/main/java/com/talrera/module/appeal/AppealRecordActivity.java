/*
 * Shows the signed-in user's appeal records in a paged list with pull-to-refresh and load-more.
 * initUI builds the list, a text header and an empty-state view, and then page 1 is requested.
 * Pull-to-refresh resets to page 1, and reaching the end of the list advances PAGE_NUM and
 * requests the next page through the same refresh method. isRefresh is set before each request and
 * decides whether a response replaces the adapter's data or is appended to it. The screen does not
 * implement BaseView, so it creates its own Retrofit service on each request instead of using
 * BaseActivity's model and presenter.
 */
package com.talrera.module.appeal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉记录
 */
public class AppealRecordActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rv_appeal_record)
    RecyclerView rvAppealRecord;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private AppealRecordAdapter mAdapter;
    private List<AppealRecordEntity.AppealRecord> mData = new ArrayList<>();
    /**
     * Page index sent to the server, starting at 1. PAGE_SIZE is the requested page length and
     * also the threshold used to detect the last page.
     */
    private int PAGE_NUM = 1;
    private int PAGE_SIZE = 20;
    /**
     * 是否刷新 true-刷新 false-加载
     */
    private boolean isRefresh = true;
    /**
     * Container inside emptyView that refresh toggles: hidden while records exist, shown when the
     * server returns none.
     */
    private LinearLayout llempty;
    private View emptyView;

    /**
     * Launches this screen with an explicit Intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AppealRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_appeal_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Called from BaseActivity.onCreate after its ButterKnife.bind, so the bound views already
     * exist here. initUI must run before initListener, because initListener registers on the
     * mAdapter that initUI creates.
     */
    @Override
    protected void initData() {
        initUI();
        initListener();
        refresh();
    }

    private void initListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                // Load-more is switched off while a refresh is pending so the two requests do not
                // overlap; the response handler turns it back on.
                mAdapter.setEnableLoadMore(false);
                PAGE_NUM = 1;
                refresh();
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvAppealRecord);
    }

    private void loadMore() {
        // The page number is advanced before the request. On failure the callback decrements it,
        // so a retry asks for the same page again.
        PAGE_NUM++;
        isRefresh = false;
        refresh();
    }

    private void refresh() {
        // Requires App.myAccount and its data to be set, since the session id is read from them.
        IAppealMVP.Model iAppealMVP = App.retrofit.create(IAppealMVP.Model.class);
        iAppealMVP.getFeedbackList(App.myAccount.data.sid, PAGE_NUM, PAGE_SIZE)
                .enqueue(new Tcallback<BaseEntity<AppealRecordEntity>>() {
                    @Override
                    public void onCallback(BaseEntity<AppealRecordEntity> entity, int code) {
                        // Only a 200 response with a body touches the list. Any other response
                        // just ends the refresh and load-more indicators.
                        if (code == 200 && entity != null) {
                            smartRefreshLayout.finishRefresh();
                            if (entity.data != null) {
                                AppealRecordEntity appealRecordEntity = entity.data;
                                String describe = appealRecordEntity.describe;
                                List<AppealRecordEntity.AppealRecord> dataList = appealRecordEntity.UserAppealRecord;
                                // A null list counts as zero records.
                                int dataSize = dataList == null ? 0 : dataList.size();
                                if (dataSize > 0) {
                                    llempty.setVisibility(View.GONE);
                                    //设置头部内容
                                    if (!TextUtils.isEmpty(describe)) {
                                        // The header TextView is found by the id that
                                        // getHeaderView gave it.
                                        TextView tvHint = mAdapter.getHeaderLayout().findViewById(R.id.tv_appeal_record_hint);
                                        tvHint.setText(describe);
                                    }

                                    //设置申述记录
                                    if (isRefresh) {
                                        mAdapter.setNewData(dataList);
                                    } else {
                                        if (dataSize > 0) {
                                            mAdapter.addData(dataList);
                                        }
                                    }
                                    // A page shorter than PAGE_SIZE is taken as the last one: 12
                                    // records with PAGE_SIZE 20 ends loading. Exactly 20 leaves it
                                    // open, and the next request then returns zero and ends it in
                                    // the branch below.
                                    if (dataSize < PAGE_SIZE) {
                                        //加载完
                                        mAdapter.loadMoreEnd(isRefresh);
                                    } else {
                                        //完成一次请求
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    //无申述记录
                                    if (isRefresh) {
                                        // On a refresh with no records the old rows are cleared;
                                        // on load-more the existing rows stay and only the end
                                        // state is set.
                                        mAdapter.setNewData(new ArrayList<AppealRecordEntity.AppealRecord>());
                                    }
                                    mAdapter.loadMoreEnd(isRefresh);
                                    llempty.setVisibility(View.VISIBLE);
                                }
                                mAdapter.setEnableLoadMore(true);
                            }
                        } else {
                            smartRefreshLayout.finishRefresh();
                            if (!isRefresh) {
                                // Undoes the increment from loadMore so the failed page is
                                // requested again on retry; a failed refresh keeps page 1.
                                PAGE_NUM--;
                                mAdapter.loadMoreFail();
                            }
                            mAdapter.setEnableLoadMore(true);
                        }
                    }
                });
    }

    private void initUI() {
        titleBar.setTitle(getString(R.string.appeal_record));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvAppealRecord.setLayoutManager(layoutManager);
        // mData is only the adapter's starting list; later pages arrive through setNewData and
        // addData.
        mAdapter = new AppealRecordAdapter(R.layout.item_appeal_record, mData);
        // The single header takes layout position 0, so every record sits one position later,
        // which AppealRecordAdapter relies on to hide its last divider.
        mAdapter.addHeaderView(getHeaderView());
        rvAppealRecord.setAdapter(mAdapter);
        // Inflated without a parent and kept hidden until refresh finds no records, so the empty
        // layout does not show before the first response.
        emptyView = LayoutInflater.from(App.mContext).inflate(R.layout.ac_user_doll_empty, null);
        llempty = emptyView.findViewById(R.id.ll_user_empty);
        llempty.setVisibility(View.GONE);
        mAdapter.setEmptyView(emptyView);
    }

    //申诉提示
    private View getHeaderView() {
        // Built in code rather than inflated. setId gives it the id that refresh uses to find it
        // and write the server's describe text into it. It is 36dp tall with a 10dp left margin.
        TextView tvHint = new TextView(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ALDisplayMetricsManager.dip2px(this, 36)));
        layoutParams.setMargins(ALDisplayMetricsManager.dip2px(this, 10), 0, 0, 0);
        tvHint.setLayoutParams(layoutParams);
        tvHint.setTextColor(ContextCompat.getColor(this, R.color.c_ACACAC));
        tvHint.setTextSize(13);
        tvHint.setGravity(Gravity.CENTER_VERTICAL);
        tvHint.setId(R.id.tv_appeal_record_hint);
        return tvHint;
    }
}
