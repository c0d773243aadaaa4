/*
 * Shows a ranking list in a RecyclerView inside a pull-to-refresh layout, filled from a Retrofit
 * request made through DollService with the current account's sid. Once the view is inflated and
 * bound, the adapter is attached first, then the request is sent, then the refresh listener is
 * set. Each pull-to-refresh repeats the same request. Every response path stops the refresh
 * animation, and only a successful response replaces the adapter's rows.
 */
package com.talrera.module.rankings;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.module.base.CompatFragment;
import com.talrera.net.DollService;
import com.talrera.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryRankingsTwoFragment extends CompatFragment implements OnRefreshListener {

    /**
     * Built once in initUI around the data list. The request callback hands new rows to it, so it
     * must exist before getRequestData runs.
     */
    private HistoryRankingsTwoAdapter historyRankingsTwoAdapter;
    /**
     * Starts empty, so the list shows no rows until the first successful response arrives.
     */
    private List<HistoryRankingsTwoBean.HisData> data = new ArrayList<>();

    public static HistoryRankingsTwoFragment newInstance() {
        HistoryRankingsTwoFragment fragment = new HistoryRankingsTwoFragment();
        return fragment;
    }

    @BindView(R.id.rank_history_two_rcyc)
    RecyclerView recyc_two;
    @BindView(R.id.ht_swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_rankings_two, container, false);
        // Fills recyc_two and swipeRefreshLayout from the inflated view, and every later step
        // reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initUI creates the adapter that the response callback writes to, and
        // initListener needs swipeRefreshLayout already bound by onCreateView.
        initUI();
        initData();
        initListener();
    }

    private void initUI() {
        historyRankingsTwoAdapter = new HistoryRankingsTwoAdapter(R.layout.item_rank_history_two, data);

        recyc_two.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyc_two.setAdapter(historyRankingsTwoAdapter);
    }

    private void initData() {
        getRequestData();
    }

    /**
     * Sends the request asynchronously, so the callback runs later and may find swipeRefreshLayout
     * already set to null by the binding's unbind; that is why every branch checks it before use.
     */
    private void getRequestData() {
        App.retrofit.create(DollService.class)
                .getHisTwoList(App.myAccount.data.sid)
                .enqueue(new Callback<HistoryRankingsTwoBean>() {
                    @Override
                    public void onResponse(Call<HistoryRankingsTwoBean> call, Response<HistoryRankingsTwoBean> response) {
                        // Three outcomes: a body with code 200 replaces the rows, a body with any
                        // other code shows the server's msg, and no body at all shows the generic
                        // request-failed text. All three stop the refresh spinner.
                        if (response != null && response.body() != null) {
                            if (response.body().code == 200) {
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.finishRefresh();
                                }
                                // setNewData swaps in the server list as a whole rather than
                                // appending, so repeated refreshes do not pile up duplicate rows.
                                historyRankingsTwoAdapter.setNewData(response.body().data);
                            } else {
                                if (swipeRefreshLayout != null) {
                                    swipeRefreshLayout.finishRefresh();
                                }
                                ToastUtil.showToast(App.mContext, response.body().msg);
                            }
                        } else {
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.finishRefresh();
                            }
                            ToastUtil.showToast(App.mContext, App.mContext.getString(R.string.string_request_failed));
                        }
                    }

                    @Override
                    public void onFailure(Call<HistoryRankingsTwoBean> call, Throwable t) {
                        // A network or conversion failure leaves the current rows in place and
                        // only shows the failure text and stops the spinner.
                        ToastUtil.showToast(App.mContext, App.mContext.getString(R.string.string_request_failed));
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.finishRefresh();
                        }
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Re-runs the initial request, and the spinner keeps going until one of the callback
        // branches calls finishRefresh.
        getRequestData();
    }

    private void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

}
