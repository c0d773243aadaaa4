/*
 * Shows a paged list of the user's orders, each row with its time and at most two of its goods in
 * a nested list that opens the order's details when tapped. initData sets up the adapter and
 * starts the first load itself. The adapter's load-more callback makes every later load. All loads
 * share the page counter, which getListData advances before each request and moves back when the
 * request fails, so the same page is asked for again.
 */
package com.talrera.module.myinfo.gift;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.OrderList;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.dolls.dollsorder.OrderDetailsActivity;
import com.talrera.net.NewModel;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AlreadyReceiveGiftActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    /**
     * Number of the last page requested; it starts at 0, so the first request asks for page 1.
     */
    private int page = 0;
    /**
     * The adapter calls this when the list scrolls near its end, and initData calls it once to
     * fetch the first page.
     */
    BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {

        @Override
        public void onLoadMoreRequested() {
            getListData();
        }
    };

    /**
     * convert runs each time a row is bound or rebound, so the nested list, its layout manager and
     * its adapter are built again on every bind.
     */
    BaseQuickAdapter quickAdapter = new BaseQuickAdapter<OrderList.DataBean, BaseViewHolder>(R.layout.item_already_receive_gift) {

        @Override
        protected void convert(BaseViewHolder helper, OrderList.DataBean item) {
            helper.setText(R.id.tv_time, "领取时间:" + item.getOrder_time());

            LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getApplicationContext());
            RecyclerView recylerview = helper.getView(R.id.recylerview);
            // Turning off nested scrolling leaves scroll gestures to the outer list instead of the
            // nested one inside the row.
            recylerview.setNestedScrollingEnabled(false);
            recylerview.setLayoutManager(mLayoutManager);

            // show at most two goods per order
            int size = item.getGoods_list().size();
            // For example, an order with 5 goods gives sub = 2, and one with 1 gives sub = 1; only
            // that many items are copied into the nested adapter's list.
            int sub = size > 2 ? 2 : item.getGoods_list().size();
            List<OrderList.DataBean.GoodsListBean> list = new ArrayList<>();

            for(int i = 0; i < sub; i++){
                list.add(item.getGoods_list().get(i));
            }

            RecyclerAdapter<OrderList.DataBean.GoodsListBean> recyclerAdapter = new RecyclerAdapter<OrderList.DataBean.GoodsListBean>(getApplicationContext(), R.layout.item_receive_gift, list) {
                @Override
                protected void convert(com.talrera.module.common.adapter.BaseViewHolder holder, OrderList.DataBean.GoodsListBean bean) {
                    // Every goods item in a row opens the same order, using the order id of the
                    // enclosing item rather than anything from the goods bean.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderDetailsActivity.start(AlreadyReceiveGiftActivity.this, item.getOrder_id(), false);
                        }
                    });
                    // TextUtils.isEmpty is true for both null and "", so a goods item with no
                    // picture shows the app launcher drawable.
                    if(!TextUtils.isEmpty(bean.getGoods_pic())){
                        ImageUtil.loadImg((ImageView) holder.getView(R.id.iv_icon), bean.getGoods_pic());
                    }else{
                        ImageUtil.loadImg((ImageView) holder.getView(R.id.iv_icon), R.drawable.app_launcher);
                    }
                    holder.setText(R.id.tv_name, bean.getGoods_name());
                    holder.setText(R.id.tv_count, "×"+bean.getGoods_quantity());
                    holder.setText(R.id.sku_name, bean.getSku_name());
                }
            };
            recylerview.setAdapter(recyclerAdapter);

        }
    };


    @Override
    protected int getContentView() {
        return R.layout.activity_already_receive_gift;
    }

    @Override
    protected void initData() {
        mTitleBar.setTitle("已领取");
        // The load-more listener is tied to mRecylerview so the adapter can tell when scrolling
        // reaches the end; the empty view shows while the adapter has no data.
        quickAdapter.setOnLoadMoreListener(loadMoreListener, mRecylerview);
        quickAdapter.setEnableLoadMore(true);
        quickAdapter.setEmptyView(View.inflate(this, R.layout.empty, null));
        mRecylerview.setLayoutManager(new LinearLayoutManager(this));
        mRecylerview.setAdapter(quickAdapter);
        // Nothing has scrolled yet, so the first page is requested directly.
        loadMoreListener.onLoadMoreRequested();
    }

    private void getListData() {
        // The page is incremented before the call is made and rolled back if the load fails.
        page++;
        // The request uses the token of the current account together with the page number that was
        // just advanced.
        App.retrofit.create(NewModel.class).requestOrderlist(App.myAccount.data.token, 0, "", "1", page).enqueue(new retrofit2.Callback<OrderList>() {
            @Override
            public void onResponse(Call<OrderList> call, Response<OrderList> response) {

                // A missing body or any code other than 200 counts as a failure, and the page is
                // rolled back so the next load-more asks for the same page.
                if(response == null || response.body() == null || response.body().getCode() != 200){
                    page--;
                    quickAdapter.loadMoreFail();
                    return;
                }

                int data_count = response.body().getData_count();
                // Example: page_no 3 with data_count 3 calls loadMoreEnd, which stops further
                // loads; page_no 2 calls loadMoreComplete, which keeps load-more active. In both
                // cases the returned orders are then appended.
                if(response.body().getPage_no() >= data_count){
                    quickAdapter.loadMoreEnd();
                }else{
                    quickAdapter.loadMoreComplete();
                }
                quickAdapter.addData(response.body().getData());
            }

            @Override
            public void onFailure(Call<OrderList> call, Throwable t) {
                // A network failure rolls the page back the same way as a bad response.
                page--;
                quickAdapter.loadMoreFail();
            }
        });
    }
}
