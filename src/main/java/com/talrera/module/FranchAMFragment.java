/*
 * Shows one paged list of franchise shops for a level, fetched with NewModel's userlist call and
 * drawn by a BaseQuickAdapter whose rows open FranchiseStoreDetailsActivity with the shop's
 * login_id. The page counter is shared by the load-more listener, pull-to-refresh and onStart.
 * Each time the fragment starts, the counter is reset to 0 and the load-more listener is fired,
 * which requests page 1. Any refresh, or any answer whose page_no is 1, replaces the rows; later
 * pages are appended, and a failed next page rolls the counter back.
 */
package com.talrera.module;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.net.NewModel;
import com.talrera.net.Userlist;
import com.talrera.util.image.ImageUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 加盟店列表: one page of FranchiseStoreListActivity, listing the franchise shops of one level
 * (Teaminfo/userlist). Works like AMFragment; a row opens the shop's details.
 */
public class FranchAMFragment extends BaseFragment {

    /**
     * Shop level sent as search_type; "0" lists every level.
     */
    private String level_type;
    RecyclerView rv;
    SwipeRefreshLayout mSwipeLy;
    /**
     * Number of the last page requested; it is 0 only between onStart's reset and the increment
     * that follows it.
     */
    private int page = 0;

    BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // Incremented before the call so the request asks for the next page; getListData
            // undoes this if that request fails.
            page++;
            getListData(false);
        }
    };

    BaseQuickAdapter<Userlist.Data, BaseViewHolder> quickAdapter = new BaseQuickAdapter<Userlist.Data, BaseViewHolder>(R.layout.proxy_fragment_item) {
        @Override
        protected void convert(BaseViewHolder helper, final Userlist.Data item) {
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.iv), item.user_pic);
            // The sales_cheats view shows the login id and the flagship_store view shows the level
            // text.
            helper.setText(R.id.name, item.user_name)
                    .setText(R.id.sales_cheats, item.login_id)
                    .setText(R.id.flagship_store, item.user_level_val);
            helper.setOnClickListener(R.id.layout_item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // login_id is the value the details screen is opened with.
                    FranchiseStoreDetailsActivity.start(getActivity(), item.login_id);
                }
            });
        }
    };

    public FranchAMFragment() {
        // With no level given, "0" is used, which lists every level.
        this("0");
    }

    public FranchAMFragment(String level_type) {
        this.level_type = level_type;
        // Kept in the arguments as well, so a fragment that the system recreates lists the same level.
        Bundle arguments = new Bundle();
        arguments.putString("level_type", level_type);
        setArguments(arguments);
    }

    @Override
    protected int setContentView() {
        return R.layout.am_frgment;
    }

    @Override
    protected void initData() {
        // Read back from the arguments, so it holds what the constructor stored there.
        level_type = getArguments().getString("level_type");
        rv = (RecyclerView) myView.findViewById(R.id.rv);
        mSwipeLy = (SwipeRefreshLayout) myView.findViewById(R.id.swipe_ly);

        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        quickAdapter.setOnLoadMoreListener(requestLoadMoreListener, rv);
        quickAdapter.setEnableLoadMore(true);
        quickAdapter.setEmptyView(View.inflate(getActivity(), R.layout.empty, null));
        rv.setAdapter(quickAdapter);

        mSwipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getListData(true);
            }
        });
    }

    /**
     * refresh true restarts from the first page and replaces the rows; false appends.
     */
    private void getListData(final boolean refresh) {
        if (refresh) {
            // A refresh always restarts at page 1, whatever page had been reached.
            page = 1;
        }
        App.retrofit.create(NewModel.class).userlist(level_type, page + "").enqueue(new Callback<Userlist>() {
            @Override
            public void onResponse(Call<Userlist> call, final Response<Userlist> response) {
                // Stops the refresh spinner on any answer, even an error one.
                if (mSwipeLy != null && mSwipeLy.isRefreshing()) {
                    mSwipeLy.setRefreshing(false);
                }
                // A missing body or a non-200 code counts as a failure: a load-more call steps
                // page back so the next scroll retries the same page, e.g. a failed page 3 returns
                // page to 2.
                if (response == null || response.body() == null || response.body().code != 200) {
                    if (!refresh) page--;
                    quickAdapter.loadMoreFail();
                    return;
                }
                final Userlist body = response.body();
                // Once page_no reaches data_count, no more pages are requested; otherwise the
                // footer is reset so the next scroll asks for page + 1.
                if (body.page_no >= body.data_count) {
                    quickAdapter.loadMoreEnd();
                } else {
                    quickAdapter.loadMoreComplete();
                }
                // The rows are applied in a later turn of this thread's message queue, after the
                // load-more state set above.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Page 1 replaces the rows even without a refresh, which is how onStart's
                        // first load clears the rows from an earlier visit.
                        if (refresh || body.page_no == 1) {
                            quickAdapter.setNewData(body.data);
                        } else if (body.data != null) {
                            quickAdapter.addData(body.data);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<Userlist> call, Throwable t) {
                if (mSwipeLy != null && mSwipeLy.isRefreshing()) {
                    mSwipeLy.setRefreshing(false);
                }
                // Same rollback as for an error answer, so a failed load-more retries the same
                // page.
                if (!refresh) page--;
                quickAdapter.loadMoreFail();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset to 0 so that the listener's increment requests page 1 each time the fragment
        // starts.
        page = 0;
        requestLoadMoreListener.onLoadMoreRequested();
    }
}
