/*
 * Shows last week's ranking list with pull-to-refresh. When the view is created it builds the
 * empty-state view and the list adapter, registers with EventBus, requests data once and then
 * listens for refreshes. Each response ends the refresh, then either shows the empty view or
 * replaces the adapter's rows. Tapping a row opens that user's page.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.LastRankingsEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.CompatFragment;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.myinfo.userdolls.UserDollsActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HistoryRankingsFragment extends CompatFragment implements OnRefreshListener {

    @BindView(R.id.rvht_ranking_list)
    RecyclerView rvRankingList;
    @BindView(R.id.ht_swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;

    private LastRankingsListAdapter lastRankingsListAdapter;
    private View emptyView;
    /**
     * Passed to the adapter at construction; later setNewData calls replace the adapter's list
     * instead of filling this one.
     */
    private List<LastRankingsEntity.Rankings> list = new ArrayList<>();

    public static final int TYPE_SHANGQIBANG = 0;
    public static final int TYPE_WANGQIBANG = 1;

    /**
     * Builds a plain fragment; the parameters are not placed in any arguments Bundle.
     */
    public static HistoryRankingsFragment newInstance(int curRankingsType, int rankingsType) {
        HistoryRankingsFragment fragment = new HistoryRankingsFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_rankings, container, false);
        // Fills the @BindView fields, which onViewCreated relies on right after.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();

        initData();

        initListener();
    }

    private void initUI() {
        // Inflated against the RecyclerView's parent for layout params but not attached; the
        // adapter shows it only when setEmptyView is called.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.layout_rank_empty, (ViewGroup) rvRankingList.getParent(), false);
        emptyView.findViewById(R.id.tv_go_rank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity must be a HomeActivity for this cast to succeed; its setTab is
                // then called with 0.
                HomeActivity activity = (HomeActivity) getActivity();
                activity.setTab(0);
            }
        });
        lastRankingsListAdapter = new LastRankingsListAdapter(R.layout.item_last_ranking_list, list);
        rvRankingList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRankingList.setAdapter(lastRankingsListAdapter);
        EventBus.getDefault().register(this);
    }

    private void initData() {
        requestData();
    }

    private void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        requestData();
    }

    private void requestData() {
        // Reads the session id from App.myAccount.data, so the account must be loaded first. The
        // request runs asynchronously and each call queues a new one.
        getApi().reqLastRakingsList(App.myAccount.data.sid).enqueue(new Tcallback<BaseEntity<LastRankingsEntity>>() {
            @Override
            public void onCallback(BaseEntity<LastRankingsEntity> entity, int id) {
                // A null response or an id of zero or less ends the refresh, shows a toast and
                // returns before any other update.
                if (entity == null || id <= 0) {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.finishRefresh();
                    }
                    ToastUtil.showToast(getActivity(), "网络错误");
                    return;
                }
                // Past the guard above, id is at least 1, so this branch always runs on the
                // success path.
                if (id > -1) {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.finishRefresh();
                    }
                }

                // Assumes entity.data is present once the guard has passed.
                final List<LastRankingsEntity.Rankings> data = entity.data.lastWeekRank;
                // A missing or empty list sets the empty view and clears the rows shown before.
                if (data == null || data.isEmpty()) {
                    lastRankingsListAdapter.setEmptyView(emptyView);
                    lastRankingsListAdapter.setNewData(new ArrayList<LastRankingsEntity.Rankings>());
                } else {
                    // The click listener is replaced on each response and captures this response's
                    // list, so position indexes the rows currently shown.
                    lastRankingsListAdapter.setNewData(data);
                    lastRankingsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            final LastRankingsEntity.Rankings bean = data.get(position);
                            UserDollsActivity.startUserDollsActivity(getActivity(), bean.username, bean.avatar, bean.nick);
                        }
                    });
                }
            }
        });
    }


    public void showRankChangeWindow() {

    }

}
