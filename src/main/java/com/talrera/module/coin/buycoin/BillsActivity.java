/*
 * Shows the user's consumption bills in a paged, pull-to-refresh list. init wires the
 * RecyclerView, the adapter over the shared list, a grey spacer header, and the refresh and
 * load-more listeners; initData then fetches the first page. Each fetch sends count as the page
 * number and pageNum as the page size. A refresh resets count to 1, and the callback then clears
 * the list before appending; scrolling to the end increments count, so the next page is appended.
 * setData switches between the list and the empty placeholder based on the accumulated size.
 */
package com.talrera.module.coin.buycoin;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.net.NetCallback;
import com.talrera.util.LoadMoreListener;
import com.talrera.util.LogUtil;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.NewTitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @note 消费账单
 */
public class BillsActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.titleBar)
    NewTitleBar titleBar;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.ll_bills_content)
    LinearLayout llBillsContent;
    @BindView(R.id.swipe)
    CusRefreshLayout swipe;

    /**
     * Backs the adapter directly; it is changed in place and followed by notifyDataSetChanged,
     * rather than replaced.
     */
    private ArrayList<BillsBean.Data.History> list = new ArrayList<>();
    private BillsRvAdapter adapter;
    /**
     * Current page, starting at 1; pageNum below is the page size, 15 items per request.
     */
    int count = 1;
    int pageNum = 15;
    private LoadMoreListener onLoadMore;

    @Override
    protected int getContentView() {
        return R.layout.activity_bills;
    }

    @Override
    protected void initData() {

        // 状态栏背景设为白色
        sm.setStatusBarTintColor(getResources().getColor(
                com.just.agentweb.R.color.white));
        setStatusBarWordColor(false);// 设置状态栏字体黑色
        titleBar.setTitle("消费账单");
        this.init();
        requestList();
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setHasFixedSize(true);
        adapter = new BillsRvAdapter(R.layout.item_bills, list);
        recycleView.setAdapter(adapter);
        // A plain LinearLayout with a 10dp minimum height serves as a grey gap above the first
        // bill.
        LinearLayout lin = new LinearLayout(this);
        lin.setBackgroundColor(ContextCompat.getColor(this, R.color.c_F5F5F5));
        lin.setMinimumHeight(App.dip2px(10));
        adapter.setHeaderView(lin);
        swipe.setOnRefreshListener(this);

        onLoadMore = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before requesting, so the callback sees count above 1 and
                // appends instead of clearing.
                count++;
                LogUtil.i("onLoadMore:" + count);
                requestList();
            }
        };
        recycleView.addOnScrollListener(onLoadMore);
    }

    private void setData(List<BillsBean.Data.History> data) {
        try {
            // A null history list makes addAll throw; the catch below swallows it and skips the
            // visibility toggles.
            list.addAll(data);
            adapter.notifyDataSetChanged();
            if (list.size() > 0) {
                llNoContent.setVisibility(View.GONE);
                swipe.setVisibility(View.VISIBLE);
            } else {
                llNoContent.setVisibility(View.VISIBLE);
                swipe.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void requestList() {
        // No request is made without an account and its data, since the sid sent with the request
        // comes from there.
        if (App.myAccount == null || App.myAccount.data == null)
            return;
        BillsModel requestModel = App.retrofit.create(BillsModel.class);
        requestModel.requestList(App.myAccount.data.sid, count + "", pageNum + "").enqueue(
                new NetCallback<>(new BaseCallBack<BillsBean>() {
                    @Override
                    public void onResult(BillsBean response, int id) {
                        swipe.finishRefresh();
                        if (response == null)
                            return;
                        // Page 1 replaces the list, which covers both the first load and a
                        // pull-to-refresh.
                        if (count == 1) {
                            list.clear();
                        }

                        if (response.getData()!=null){
                            setData(response.getData().getHistory());
                            if(response.getData().isMore()){
                                onLoadMore.loadEnd();
                            }
                        }
                        else{
                            // A response without data shows the empty placeholder, whatever is
                            // already listed.
                            llNoContent.setVisibility(View.VISIBLE);
                            swipe.setVisibility(View.GONE);
                        }
                    }
                }));

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes the callback clear the list before adding the fresh results.
        count = 1;
        requestList();
    }
}
