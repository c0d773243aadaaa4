/*
 * Shows one tab's paged list of agents for a single level, fetched from agentlist, with
 * pull-to-refresh and scroll-to-load-more. Two paths feed getListData. A refresh asks for page 1
 * and replaces the adapter data. Load-more, which onStart also uses for the first load, raises the
 * shared page counter and appends. Any reply reporting page_no 1 first clears the adapter list, so
 * the onStart load does not stack onto rows from an earlier visit. Tapping a row opens
 * AgentDetailsActivity for that agent's uid, and the delete button calls agentdel and refreshes on
 * success.
 */
package com.talrera.module;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.net.Agentlist;
import com.talrera.net.NewModel;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 代理商管理列表
 */

public class AMFragment extends BaseFragment {

    /**
     * Agent level sent to agentlist as its first argument; initData reloads it from the fragment
     * arguments.
     */
    private String level_type;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe_ly)
    SwipeRefreshLayout mSwipeLy;
    Unbinder unbinder;
    /**
     * Page number sent to agentlist. Refresh sets it to the first page, 1; onStart resets it to 0,
     * and each load-more raises it by one before the request goes out.
     */
    private int page = 0;
    /**
     * Shared by the adapter's scroll trigger and by onStart. Raising page before the call means a
     * load from 0 asks for page 1, and a failed load-more lowers it again so the retry asks for
     * the same page.
     */
    BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            page++;
            getListData(false);
        }
    };

    public AMFragment() {
    }

    /**
     * Used by AgentManagementActivity, which passes the tab's level as a string.
     */
    public AMFragment(String level_type) {
        this.level_type = level_type;
        // Kept in the arguments as well, so a fragment that the system recreates lists the same level.
        Bundle arguments = new Bundle();
        arguments.putString("level_type", level_type);
        setArguments(arguments);
    }



    @Override
    protected void initData() {
        // Overwrites the field with the copy the one-argument constructor stored, which is the
        // copy still present after the system recreates the fragment.
        level_type = getArguments().getString("level_type");
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Ties load-more to this RecyclerView, so reaching the end of the list fires
        // requestLoadMoreListener.
        quickAdapter.setOnLoadMoreListener(requestLoadMoreListener, rv);
        quickAdapter.setEnableLoadMore(true);
        // Shown when the adapter holds no rows, for example after a refresh that returns an empty
        // page 1.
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
     * Binds each Agentlist.Data row to the avatar, name, mobile number and level text views.
     */
    BaseQuickAdapter<Agentlist.Data, BaseViewHolder> quickAdapter = new BaseQuickAdapter<Agentlist.Data, BaseViewHolder>(R.layout.proxy_fragment_item) {
        @Override
        protected void convert(BaseViewHolder helper, final Agentlist.Data item) {
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.iv), item.user_pic);
            helper.setText(R.id.name, item.user_name)
                    .setText(R.id.sales_cheats, item.mobile_number)
                    .setText(R.id.flagship_store, item.user_level_val);
            helper.setOnClickListener(R.id.layout_item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes only the uid; the detail screen makes its own request instead of
                    // reusing this item.
                    AgentDetailsActivity.start(getActivity(), item.uid);
                }
            });
            // proxy_fragment_item hides 删除: the franchise store lists bind nothing to it.
            helper.setGone(R.id.btnDelete, true);
            helper.setOnClickListener(R.id.btnDelete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    App.retrofit.create(NewModel.class).agentdel(item.uid).enqueue(new Callback<BaseEntity>() {
                        @Override
                        public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                            // Only a body with code 200 counts. Any other result, including
                            // onFailure, leaves the list as it was and shows no message.
                            if (response != null && response.body()!=null&&response.body().code==200) {
                                ToastUtil.showToast(getActivity(),"删除成功");
                                // Reloads from page 1, so the removed agent drops out of the
                                // replaced list.
                                getListData(true);
                            }
                        }

                        @Override
                        public void onFailure(Call<BaseEntity> call, Throwable t) {

                        }
                    });
                }
            });
        }
    };

    /**
     * is_updata true means refresh: page is forced to 1 and the result replaces the rows. False
     * means load-more at the current page, and the result is appended.
     */
    private void getListData(Boolean is_updata) {
        if (is_updata) {
            page = 1;
        }
        App.retrofit.create(NewModel.class).agentlist(level_type + "", page + "").enqueue(new Callback<Agentlist>() {
            @Override
            public void onResponse(Call<Agentlist> call, Response<Agentlist> response) {

                if (response != null && response.body()!=null&&response.body().code == 200) {
                    int data_count = response.body().data_count;
                    // Page 1 clears the existing rows whichever path asked for it, so the first
                    // append after onStart starts from an empty list. The catch keeps a failed
                    // clear from stopping the rest of the handling.
                    if (response.body().page_no == 1) {
                        try {
                            quickAdapter.getData().clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Example: page_no 3 with data_count 3 calls loadMoreEnd, which stops further
                    // load-more. page_no 2 with data_count 3 calls loadMoreComplete, so scrolling
                    // can ask for page 3.
                    if (response.body().page_no >= data_count) {
                        quickAdapter.loadMoreEnd();
                    } else {
                        quickAdapter.loadMoreComplete();
                    }
                    try {
                        // The Handler is built on the thread running this callback, so the data
                        // change runs in a later message on that thread's looper, after the
                        // load-more state set above.
                        new Handler().post(new Runnable() {
                            public void run() {
                                if (is_updata) {
                                    mSwipeLy.setRefreshing(false);
                                    quickAdapter.setNewData(response.body().data);
                                } else {
                                    quickAdapter.addData(response.body().data);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // A missing body or a code other than 200 marks load-more as failed, so the
                    // user can retry by scrolling, and stops the refresh spinner.
                    if (is_updata) {
                        mSwipeLy.setRefreshing(false);
                    }
                    // Undoes the increment from onLoadMoreRequested. For example, a failed request
                    // for page 4 sets page back to 3, so the next scroll asks for 4 again.
                    if (!is_updata) page--;
                    quickAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<Agentlist> call, Throwable t) {
                if (is_updata) {
                    mSwipeLy.setRefreshing(false);
                }
                // Same rollback and load-more failure state as a non-200 reply.
                if (!is_updata) page--;
                quickAdapter.loadMoreFail();
            }
        });
    }


    @Override
    protected int setContentView() {
        return R.layout.am_frgment;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment starts, the list reloads from the beginning: page goes to 0 and
        // the listener raises it to 1 before requesting.
        page = 0;
        requestLoadMoreListener.onLoadMoreRequested();
    }

}
