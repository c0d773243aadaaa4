/*
 * Shows a paged, pull-to-refresh list of invited friends. When the view is created, the fragment
 * binds its views, builds the adapter over a shared list and requests page 1. A pull-to-refresh
 * resets the page counter to 1, and each load-more request advances it by one. Every request goes
 * through requestData, whose callback replaces the list for page 1 or appends later pages. It then
 * tells the adapter whether more pages can follow, judging by how many items came back.
 */
package com.talrera.module.inviteqrcode;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.CompatFragment;
import com.talrera.net.Tcallback;
import com.talrera.util.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class InvitedFragment extends CompatFragment implements BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        OnRefreshListener ,
        View.OnClickListener{
    @BindView(R.id.rv_ranking_list)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private invitedAdapter invitedAdapter;
    /**
     * The page counter is 1-based. onRefresh resets it and onLoadMoreRequested increments it
     * before each request.
     */
    private int mNextRequestPage = 1;
    /**
     * Sent as the page size and used to spot the last page, since a reply with fewer items than
     * this ends paging.
     */
    private int pageSize = 20;
    /**
     * Handed to the adapter in initUI as its starting data list.
     */
    List<InvitedGuysBean.FriendsBean> data = new ArrayList<>();

    public static InvitedFragment newInstace() {
        return new InvitedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_invited, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI must run before initData, because the request callback uses invitedAdapter, which
        // initUI creates.
        initUI();
        initData();
        initListener();
    }

    private void initUI() {
        invitedAdapter = new invitedAdapter(R.layout.item_invited, data, this);
        invitedAdapter.setOnLoadMoreListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon closes the host activity, not just this fragment.
                getActivity().finish();
            }
        });
        recyclerView.setLayoutManager(new MyLinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(invitedAdapter);
    }

    private void initData() {
        requestData(mNextRequestPage);
    }

    private void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadMoreRequested() {
        // The counter is advanced before the call, so the request asks for the next page. For
        // example, after page 1 the next load-more request asks for page 2.
        mNextRequestPage++;
        requestData(mNextRequestPage);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1, so its callback replaces the list instead of
        // appending.
        mNextRequestPage =1;
        requestData(mNextRequestPage);
    }

    /**
     * The parameter shadows the field and is captured as final. Each callback therefore decides
     * between replace and append by the page it asked for, not by the counter's current value.
     */
    private void requestData(final int mNextRequestPage) {
        // Page and size go out as strings, together with the session id of the signed-in account
        // held in App.myAccount.
        getApi().reqInvitedList(mNextRequestPage + "", pageSize + "", App.myAccount.data.sid)
                .enqueue(new Tcallback<BaseEntity<InvitedGuysBean>>() {
            @Override
            public void onCallback(BaseEntity<InvitedGuysBean> item, int position) {
                // The refresh spinner is closed only when position is above -1 and the view is
                // still bound. The list handling below runs in either case.
                if (position > -1 && swipeRefreshLayout != null){
                    swipeRefreshLayout.finishRefresh();
                }

                List<InvitedGuysBean.FriendsBean> friends = item.data.getFriends();
                Boolean isMore = item.data.isMore();
                // On an empty page 1 the list is cleared. On a later page,
                // loadMoreEnd(false) stops paging and keeps the end footer shown.
                if (friends == null || friends.isEmpty() || friends.size() ==0 ) {
                    if (mNextRequestPage == 1) {
                        invitedAdapter.setNewData(new ArrayList<InvitedGuysBean.FriendsBean>());
                    } else {
                        invitedAdapter.loadMoreEnd(false);
                    }
                    return;
                }
                if (mNextRequestPage == 1) {
                    invitedAdapter.setNewData(friends);
                } else {
                    invitedAdapter.addData(friends);
                }
                // a page shorter than pageSize is the last one
                if (friends.size() < pageSize) {
                    invitedAdapter.loadMoreEnd(true);
                } else {
                    invitedAdapter.loadMoreComplete();
                }
            }
        });
    }
}
