/*
 * Lists activities page by page, using pull-to-refresh and load-more on a quick adapter. Both
 * refresh callbacks call refresh, which resets to page 1. Load-more first increments
 * mNextRequestPage, then calls requestData. The callback of each request uses the shared isRefresh
 * flag to choose between replacing the list and appending to it, then clears the flag. Tapping an
 * item opens its URL while the activity is live and shows a toast once it has expired.
 */
package com.talrera.module.myinfo.act;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.bean.ActInfo;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.ErrorCode;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.NewTitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ActCenterActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, OnRefreshListener {

    @BindView(R.id.titleBar)
    NewTitleBar titleBar;

    private ActAdapter adapter;

    @BindView(R.id.rv_ac_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe)
    CusRefreshLayout swipe;

    private List<ActInfo> list = new ArrayList<>();
    private View emptyView;

    @Override
    protected int getContentView() {
        return R.layout.ac_actcenter;
    }

    /**
     * Pages are 1-based. A failed load-more decrements this value again, so the next attempt asks
     * for the same page.
     */
    private int mNextRequestPage = 1;

    /**
     * True from the start of a refresh until its response arrives. It tells the callback to
     * replace the data rather than append, and it blocks overlapping refreshes.
     */
    private boolean isRefresh;
    private int PAGE_SIZE = 10;

    @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(com.just.agentweb.R.color.white));
        setStatusBarWordColor(false);
        titleBar.setTitle("活动中心");
        adapter = new ActAdapter(R.layout.ac_act_item, list);
        swipe.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnLoadMoreListener(this);

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setPreLoadNumber(10);

        // The empty view is inflated against the RecyclerView's parent without being attached. The
        // adapter then shows it when the list is empty.
        emptyView = this.getLayoutInflater().inflate(R.layout.ac_empty, (ViewGroup) this.mRecyclerView.getParent(), false);

        // The loading indicator shown here is dismissed at the top of every response callback.
        showLoadingClearBlack_gif_minus();
        refresh();
        adapter.setEmptyView(emptyView);
    }

    private void loadMore() {
        mNextRequestPage++;
        requestData();
    }

    public void refresh() {
        // Load-more is switched off while a refresh runs. The callback switches it back on when
        // isRefresh is still set.
        adapter.setEnableLoadMore(false);
        // A refresh that arrives while another is pending is dropped. Load-more stays disabled
        // until the first refresh's response arrives.
        if (!isRefresh) {
            isRefresh = true;
            mNextRequestPage = 1;
            requestData();
        }
    }

    private void requestData() {
        // Sends the current page and PAGE_SIZE, plus the session id and the version, platform and
        // download source held in App.
        Call<BaseEntity<List<ActInfo>>> call = App.retrofit.create(IActCenterModel.class).getActData(App.myAccount.data.sid, mNextRequestPage, PAGE_SIZE,
                App.curVersion, App.platForm, App.downLoadUrl);

        call.enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<List<ActInfo>>>() {
            @Override
            public void onResult(BaseEntity<List<ActInfo>> response, int code) {
                dismissProgress_gif();
                swipe.finishRefresh();
                if (isRefresh) {
                    adapter.setEnableLoadMore(true);
                }
                // A failed transport status ends paging and clears isRefresh before returning.
                if (code != 200) {
                    adapter.loadMoreEnd(true);
                    isRefresh = false;
                    return;
                }
                if (response != null) {
                    // The transport succeeded but the server reported an error. Load-more is
                    // marked failed so the user can retry.
                    if (response.code != 200) {
                        // 获取失败
                        adapter.loadMoreFail();
                        if (!isRefresh) {
                            mNextRequestPage--;
                        }
                        // Only server codes 302 and 304 are broadcast as an ErrorCode event. Other
                        // error codes end at the failed state.
                        if ((response.code == 302) || (response.code == 304)) {
                            EventBus.getDefault().post(new ErrorCode(response.code));
                        }
                    } else {
                        List<ActInfo> data = response.data;
                        // A null data list counts as zero items.
                        int size = data == null ? 0 : data.size();
                        // An empty first page installs a fresh empty list, so the empty view
                        // appears instead of leftover rows.
                        if (mNextRequestPage == 1 && size == 0) {
                            adapter.setNewData(new ArrayList<ActInfo>());
                        } else {
                            if (isRefresh) {
                                adapter.setNewData(data);
                            } else {
                                // On load-more, an empty page appends nothing. The check below
                                // still ends paging because 0 < PAGE_SIZE.
                                if (size > 0) {
                                    adapter.addData(data);
                                }
                            }
                        }
                        // With PAGE_SIZE 10, a page of 7 items ends paging. A page of exactly 10
                        // calls loadMoreComplete, so the next scroll asks for page 2, 3 and so on.
                        if (size < PAGE_SIZE) {
                            // 第一页如果不够一页就不显示没有更多数据布局
                            adapter.loadMoreEnd(isRefresh);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                }

                // Reached on success, on a server error and on a null response, so every path
                // except the early return above clears the flag here.
                isRefresh = false;
            }
        }));
    }

    @Override
    public void onRefresh() {
        // Both refresh interfaces, from the support library and from SmartRefreshLayout, call
        // refresh, so the isRefresh guard applies to either.
        refresh();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ActInfo item = (ActInfo) adapter.getItem(position);
        if (item == null) {
            return;
        }
        String url = item.getUrl();
        // The URL opens only when it is non-empty and expire is 0. Expire 1 shows the expired
        // toast. Any other combination, such as an empty URL with expire 0, does nothing.
        if (!TextUtils.isEmpty(url) && item.getExpire() == 0) {
            APPUtils.dealUrl(this, url);
        } else if (item.getExpire() == 1) {
            ToastUtil.showToast(this, getString(R.string.act_expired));
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refresh();
    }
}
