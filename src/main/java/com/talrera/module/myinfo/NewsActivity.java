/*
 * Shows a paged list of news items from NewModel.newslist for the search_type given to start(). It
 * supports pull-to-refresh and load-more, and a tap opens the item's news_url in
 * BaseWebviewActivity. initData() builds the adapter over the data list and sends the first
 * request. Each getlist() call advances page_no, and its callback either replaces the list (first
 * load or refresh) or appends to it (load-more). page_no is the state these paths share: refresh
 * resets it, each request increments it, and a failed load-more steps it back.
 */
package com.talrera.module.myinfo;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.NewListBean;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseWebviewActivity;
import com.talrera.net.NewModel;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.NewTitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsActivity extends BaseActivity {


    @BindView(R.id.titlebar)
    NewTitleBar mTitlebar;
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.swipe_ly)
    SwipeRefreshLayout mSwipeLy;
    private String mTitle;
    /**
     * Filter sent with every list request; it is 0 when the launching intent carried no
     * search_type.
     */
    private int mSearch_type;
    private NewsListAdapter mAdapter;
    /**
     * Last page requested. It starts at 0, so the first getlist() asks for page 1.
     */
    private int page_no = 0;
    /**
     * Backing list passed to the adapter. After that, the adapter's setNewData and addData change
     * what is shown.
     */
    List<NewListBean.DataBean> data = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_news;
    }

    @Override
    protected void initData() {
        mTitle = getIntent().getStringExtra("title");
        mSearch_type = getIntent().getIntExtra("search_type", 0);
        mTitlebar.setTitle(mTitle);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NewsListAdapter(R.layout.item_news, data);
        mRecycleView.setAdapter(mAdapter);

        // Fires when the user reaches the adapter's load-more footer; these responses are
        // appended, not used as a replacement.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getlist(true);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the adapter's current data, so the position matches the rows
                // shown after refreshes and appends.
                String news_url = ((NewListBean.DataBean) adapter.getData().get(position)).getNews_url();
                // Adds the account token and app version as query parameters. The detail title is
                // the list title plus 详情, so the title "Notices" becomes "Notices详情".
                BaseWebviewActivity.start(NewsActivity.this, news_url + "?token=" + App.myAccount.data.token + "&app_version=" + App.curVersion, mTitle + "详情");
            }
        });
        mSwipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the refresh ask for page 1 again, and its response replaces
                // the whole list.
                page_no = 0;
                getlist(false);
            }
        });

        // The first load counts as a refresh (isLoadMore is false), so page 1 reaches the adapter
        // through setNewData.
        getlist(false);

    }

    /**
     * title is both the title bar text and the prefix of each detail page title; searchType is
     * sent with every list request.
     */
    public static void start(Context context, String title, int searchType) {
        Intent in = new Intent(context, NewsActivity.class);
        in.putExtra("title", title);
        in.putExtra("search_type", searchType);
        context.startActivity(in);
    }

    private void getlist(Boolean isLoadMore) {
        // Incremented before the call, so a load-more with page_no 2 asks for page 3.
        page_no++;
        App.retrofit.create(NewModel.class).newslist(App.myAccount.data.token, mSearch_type,page_no).enqueue(new Callback<NewListBean>() {
            @Override
            public void onResponse(Call<NewListBean> call, Response<NewListBean> response) {
                // The refresh spinner stops on every response, successful or not.
                if (mSwipeLy.isRefreshing()) {
                    mSwipeLy.setRefreshing(false);
                }
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200){
                        int data_count = response.body().getData_count();
                        // The footer ends once the server's page_no reaches data_count. For
                        // example, page_no "3" with data_count 3 calls loadMoreEnd, while "2"
                        // calls loadMoreComplete so scrolling can ask for more. A page_no that is
                        // not a decimal integer makes parseInt throw NumberFormatException.
                        if(Integer.parseInt(response.body().getPage_no()) >= data_count){
                            mAdapter.loadMoreEnd();
                        }else {
                            mAdapter.loadMoreComplete();
                        }
                        // Only isLoadMore chooses between appending and replacing, so a refresh
                        // response drops all pages loaded before it.
                        if(isLoadMore){
                            mAdapter.addData(response.body().getData());
                        }else {
                            mAdapter.setNewData(response.body().getData());
                        }
                    }else if(response != null && response.body() != null){
                        // A non-200 code shows the server's msg and leaves the list unchanged; a
                        // failed load-more is marked failed and its page number restored.
                        ToastUtil.showToast(getApplicationContext(),response.body().getMsg());
                        if (isLoadMore) loadMoreFailed();
                    }
                } else {
                    // A missing response or empty body is reported with the generic request-failed
                    // string.
                    ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
                    if (isLoadMore) loadMoreFailed();
                }
            }

            @Override
            public void onFailure(Call<NewListBean> call, Throwable t) {
                // Network errors are handled like an empty response: stop the spinner, show a
                // toast, and roll back page_no only for a load-more.
                if (mSwipeLy.isRefreshing()) {
                    mSwipeLy.setRefreshing(false);
                }
                ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
                if (isLoadMore) loadMoreFailed();
            }
        });
    }

    /** A next page that failed: the footer offers a retry, which asks for the same page again. */
    private void loadMoreFailed() {
        // Undoes the increment from getlist(). For example, page_no 3 drops back to 2, so the
        // retry's own increment asks for page 3 again.
        page_no--;
        mAdapter.loadMoreFail();
    }

    class NewsListAdapter extends BaseQuickAdapter<NewListBean.DataBean, BaseViewHolder> {

        public NewsListAdapter(int layoutResId, @Nullable List<NewListBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewListBean.DataBean item) {
            // Loads the news_pic URL into the row's view with id image every time a row is bound.
            ImageView imgView = helper.getView(org.litepal.R.id.image);
            ImageUtil.loadInto(getApplicationContext(),item.getNews_pic(),imgView);
            String news_name = item.getNews_name();
            // BaseViewHolder.setGone(id, true) shows the view and false hides it, so tv_content
            // appears only when news_name is non-empty.
            if (!TextUtils.isEmpty(news_name)){
                helper.setText(R.id.tv_content,news_name);
                helper.setGone(R.id.tv_content,true);
            }else {
                helper.setGone(R.id.tv_content,false);
            }
            helper.setText(R.id.tv_news_time,item.getNews_time());
            // tv_title is hidden on every row, whatever the item holds.
            helper.setGone(R.id.tv_title, false);
        }

    }

}
