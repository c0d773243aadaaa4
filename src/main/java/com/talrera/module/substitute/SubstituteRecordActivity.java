/*
 * Shows a paged, pull-to-refresh list of substitute-payment records. initData wires the adapter to
 * mList and fires the first request. A swipe resets the page counter to 1 and a scroll-triggered
 * load-more increments it; both paths go through requestRecord, which calls the Retrofit model
 * directly with the account's session id. A response for page 1 clears mList before rows are
 * appended. The empty-state text and the refresh layout are shown one instead of the other.
 */
package com.talrera.module.substitute;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.coin.buycoin.PurchaseEntity;
import com.talrera.net.NetCallback;
import com.talrera.util.LoadMoreListener;
import com.talrera.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SubstituteRecordActivity extends BaseActivity<ISubstituteMVP.Model, SubstitutePresenter> implements ISubstituteMVP.View {

    @BindView(R.id.titlebar)
    TitleBar mTitlebar;
    @BindView(R.id.rv)
    RecyclerView mRv;

    private SubstituteRecordAdapter mAdapter;
    /**
     * Shared with mAdapter and changed in place, so notifyDataSetChanged reflects every append or
     * clear.
     */
    private List<SubstituteEntity.Record> mList;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_no_content)
    TextView tvNoContent;

    /**
     * Page number sent as the page query. Refresh resets it to 1 and load-more increments it.
     */
    private int count = 1;
    /**
     * Sent as the pageSize query: 15 records per request.
     */
    private int pageNum = 15;
    private LoadMoreListener onLoadMore;

    public static void start(Context context) {
        Intent starter = new Intent(context, SubstituteRecordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_substitue_record;
    }

    @Override
    protected void initData() {
        mTitlebar.setTitle(getString(R.string.substitute_record));
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mList = new ArrayList<>();
        mAdapter = new SubstituteRecordAdapter(R.layout.item_substitue_record, mList);
        mRv.setAdapter(mAdapter);

        // The first page is requested with count at its initial value of 1, so the response clears
        // mList before filling it.
        requestRecord();


        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Setting count back to 1 makes the response handler clear the old rows before
            // appending fresh ones.
            count = 1;
            requestRecord();
        });

        onLoadMore = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                count++;
                requestRecord();
            }
        };

        mRv.addOnScrollListener(onLoadMore);
    }

    @OnClick({R.id.titlebar, R.id.rv})
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    // 代充记录
    private void requestRecord() {
        // count and pageNum are read when the call is made, but count is read again when the
        // response arrives.
        App.economicRetrofit.create(ISubstituteMVP.Model.class).getRecordData(App.myAccount.data.sid, count, pageNum).enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<SubstituteEntity>>() {
            @Override
            public void onResult(BaseEntity<SubstituteEntity> t, int tag) {
                // The spinner is stopped before the null check so that a null result still ends
                // the refresh gesture.
                swipeRefreshLayout.setRefreshing(false);
                if (t == null) {
                    return;
                }

                // Only the first page replaces the list; later pages append to it.
                if (count == 1) mList.clear();

                if (t.data != null) {
                    setData(t.data.getRecord());
                    // When the response's isMore flag is true, loadEnd is signalled to the scroll
                    // listener.
                    if (t.data.isMore()) onLoadMore.loadEnd();
                } else if (mList.isEmpty()) {
                    // Missing data shows the empty view only when no rows have been loaded.
                    tvNoContent.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                }
            }
        }));
    }

    /**
     * Appends rows, then chooses the list or the empty text from the total size, so an empty later
     * page keeps earlier rows visible. Any exception, such as addAll receiving a null list, is
     * printed and leaves visibility unchanged.
     */
    private void setData(List<SubstituteEntity.Record> list) {
        try {
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();

            if (mList.size() > 0) {
                tvNoContent.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            } else {
                tvNoContent.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showPurchaseData(List<PurchaseEntity> list, int count) {
    }

    /**
     * Appends only non-empty lists. It neither clears mList nor touches the empty-state view.
     */
    @Override
    public void showRecordData(List<SubstituteEntity.Record> list, int count) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }
}
