/*
 * Shows sales statistics as a paged list. initData styles the status bar and title, attaches
 * MyAdapter to the RecyclerView, registers a load-more listener and fetches the first page, and
 * both the first fetch and every load-more go through getDatalist. getDatalist sends page_no with
 * the signed-in account's token and appends each returned page while the adapter holds fewer rows
 * than the server's data_count. page_no is the only paging state, shared by all requests, and
 * every failure path rolls it back.
 */
package com.talrera.module;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.GoodSalestatBean;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.NewModel;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.NewTitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description  :销售统计
 */
public class BhStatisticsActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    NewTitleBar titlebar;
    @BindView(R.id.tv_num_tip)
    TextView tvNumTip;
    @BindView(R.id.rl_layout)
    RelativeLayout rlLayout;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;


    /**
     * Backing rows handed to MyAdapter when it is created; starts empty.
     */
    List<GoodSalestatBean.DataBean> datas = new ArrayList<>();

    private MyAdapter myAdapter ;
    /**
     * Last page requested; starting at 0 makes the first fetch ask for page 1.
     */
    private int page_no=0;

    @Override
    protected void initData() {
        sm.setStatusBarTintColor(getResources().getColor(com.just.agentweb.R.color.white));
        setStatusBarWordColor(false);

        titlebar.setTitle("销售统计");
        myAdapter = new MyAdapter(R.layout.item_bh_statistics, datas);
        LinearLayoutManager manager =  new LinearLayoutManager(this);

        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(myAdapter);

        // Invoked by the adapter when the list is scrolled to its end, to fetch the next page.
        myAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getDatalist();
            }
        } );

        getDatalist();

    }

    /**
     * page_no advances before the request is sent and steps back when the request fails, so a
     * retry asks for the same page again.
     */
    private void getDatalist() {
        page_no++;
        showLoadingProgress();
        // The token is read from App.myAccount, so an account must be signed in before this screen
        // opens.
        App.retrofit.create(NewModel.class).getGoods_salestat(App.myAccount.data.token,page_no).enqueue(new Callback<GoodSalestatBean>() {
            @Override
            public void onResponse(Call<GoodSalestatBean> call, Response<GoodSalestatBean> response) {
                dismissLoadingProgress();
                LogUtil.i(response.toString());
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {

                        List<GoodSalestatBean.DataBean> data = response.body().getData();


                        // Keep loading pages until all records reported by the server are shown
                        if (myAdapter.getData().size() < response.body().getData_count()) {
                            // The size is compared before the page is added. With data_count 25
                            // and 20 rows held, the page is appended and loading stays open; once
                            // 25 rows are held, the next response only ends loading and its rows
                            // are not added.
                            myAdapter.addData(data);
                            myAdapter.notifyDataSetChanged();
                            myAdapter.loadMoreComplete();
                        } else {
                            // Tells the adapter that no more pages remain, so it stops asking for
                            // more.
                            myAdapter.loadMoreEnd();
                        }

                    } else if (response != null && response.body() != null) {
                        ToastUtil.showToast(getApplicationContext(),response.body().getMsg());
                        page_no--;
                        myAdapter.loadMoreFail();
                    }
                } else {
                    // A missing response body gets the generic failure text and the same rollback.
                    ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.string_request_failed));
                    page_no--;
                    myAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<GoodSalestatBean> call, Throwable t) {
                dismissLoadingProgress();
                ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.string_request_failed));
                page_no--;
                myAdapter.loadMoreFail();
            }
        });
    }



    public static void start(Context context) {
        context.startActivity(new Intent(context, BhStatisticsActivity.class));
    }


    /**
     * Binds one statistics entry per row: cover image, name, sold quantity after an X, and SKU
     * name.
     */
    class MyAdapter extends BaseQuickAdapter<GoodSalestatBean.DataBean, BaseViewHolder> {
        public MyAdapter(int layoutResId, @Nullable List<GoodSalestatBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodSalestatBean.DataBean item) {
            // An empty or null cover URL falls back to the launcher drawable instead of loading
            // nothing.
            if(!TextUtils.isEmpty(item.getGoods_cover_pic())){

                ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_avatar), item.getGoods_cover_pic());
            }else {
                ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_avatar), R.drawable.app_launcher);
            }

            helper.setText(R.id.tv_name, item.getGoods_name());
            // A sold quantity of 3 is shown as X3.
            helper.setText(R.id.tv_num, "X"+ item.getGoods_sale_quantity());
            helper.setText(R.id.tv_parameter,item.getSku_name());

        }
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_bh_statistics;
    }
}
