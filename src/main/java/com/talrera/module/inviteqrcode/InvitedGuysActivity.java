/*
 * Lists the friends the signed-in user has invited, showing avatar, nickname and registration
 * time. The activity, an older screen built on the project's own RecyclerAdapter and a
 * SwipeRefreshLayout, requests pages of 20 through the model. A single shared callback serves both
 * refresh and load-more and hands each result to the adapter. Before each request the adapter's
 * refresh flag is set, and that flag is what tells the two cases apart.
 */
package com.talrera.module.inviteqrcode;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.BaseView;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.NetCallback;
import com.talrera.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class InvitedGuysActivity extends BaseActivity<IInviteQRCodeMVP.Model, InviteQRCodePresenter> implements BaseView, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.rv)
    RecyclerView rvInvited;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    private RecyclerAdapter<InvitedGuysBean.FriendsBean> mAdp;

    /**
     * Formats registration times as year-month-day and a 24-hour time.
     */
    private SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void initData() {
        titleBar.setTitle("已邀请好友列表");
        mAdp = new RecyclerAdapter<InvitedGuysBean.FriendsBean>(this, R.layout.list_invited_guys) {
            @Override
            protected void convert(BaseViewHolder h, InvitedGuysBean.FriendsBean item) {
                h.setCircleImage(R.id.head, item.getAvatar());
                h.setText(R.id.name, item.getNick());
                // registerTime is in seconds
                h.setText(R.id.time, sd.format(new Date(item.getRegisterTime() * 1000L)));
            }
        };
        // This matches the "20" sent in every request below.
        mAdp.setPageSize(20);
        mAdp.setOnLoadMoreListener(this);
        rvInvited.setLayoutManager(new LinearLayoutManager(this));
        rvInvited.setAdapter(mAdp);
        swipeLayout.setOnRefreshListener(this);
        // Calling onRefresh directly does not show the indicator, so setRefreshing(true) is set
        // first to show it during the first load.
        swipeLayout.setRefreshing(true);
        onRefresh();
    }


    /**
     * Refresh and load-more both use this one callback, so it cannot itself tell which kind of
     * request it is answering.
     */
    private NetCallback callback = new NetCallback<>(new BaseCallBack<BaseEntity<InvitedGuysBean>>() {
        @Override
        public void onResult(BaseEntity<InvitedGuysBean> item, int position) {
            if (position > -1) {
                // A missing data object or friends list is passed on as an empty list, so the
                // adapter still receives a completed load.
                if (item.data != null && item.data.getFriends() != null) {
                    mAdp.onLoadSuccess(item.data.getFriends());
                } else {
                    mAdp.onLoadSuccess(new ArrayList<>());
                }
            } else {
                mAdp.onLoadError();
            }
            // The spinner is stopped after both success and error.
            swipeLayout.setRefreshing(false);
        }
    });

    @Override
    protected int getContentView() {
        return R.layout.act_invited_guys;
    }

    @Override
    public void onRefresh() {
        mAdp.setRefresh(true);
        // The adapter's getNextPage chooses the page number, and setRefresh(true) has just been
        // set before it is called.
        mModel.getFriends(mAdp.getNextPage() + "", "20", App.myAccount.data.getSid()).enqueue(callback);
    }

    @Override
    public void onLoadMoreRequested() {
        mAdp.setRefresh(false);
        mModel.getFriends(mAdp.getNextPage() + "", "20", App.myAccount.data.getSid()).enqueue(callback);
    }
}
