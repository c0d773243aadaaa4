package com.talrera.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.NewListBean;
import com.talrera.bean.NotReadMsgNumBean;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseWebviewActivity;
import com.talrera.module.myinfo.NewsActivity;
import com.talrera.net.NewModel;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.util.modules.ModulesUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MsgActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_sys_msg)
    TextView mTvSysMsg;
    @BindView(R.id.swipe_ly)
    SwipeRefreshLayout mSwipeLy;
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    @BindView(R.id.tv_dot)
    TextView mTvDot;

    private ImageView mSoure_img;
    private TextView mSoure_title;
    private LinearLayout ll_source_head;

    private int page_no = 0;
    private MsgListAdapter mAdapter;
    List<NewListBean.DataBean> data = new ArrayList<>();
    List<String> sourceImgs = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        if (!ModulesUtil.showSys())
            mTvSysMsg.setVisibility(View.GONE);

        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MsgListAdapter(R.layout.item_news, data);
        mAdapter.addHeaderView(getHeaderView());
        mRecycleView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getlist(true);
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<NewListBean.DataBean> mData = adapter.getData();
                String title = "";
                int news_type = mData.get(position).getNews_type();
                switch (news_type) {
                    case 1:
                        title = "新闻";
                        break;
                    case 2:
                        break;
                    case 3:
                        return;
                    case 4:
                        title = "消息";
                        break;
                }
                String news_url = mData.get(position).getNews_url();
                BaseWebviewActivity.start(MsgActivity.this, news_url + "?token=" + App.myAccount.data.token + "&app_version=" + App.curVersion, title);
            }
        });
        mSwipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page_no = 0;
                getlist(false);
            }
        });

        getlist(false);
    }

    private void getlist(final Boolean isLoadMore) {
        page_no++;
        App.retrofit.create(NewModel.class)
                .newslist(App.myAccount.data.token, 0, page_no)
                .enqueue(new Callback<NewListBean>() {
                    @Override
                    public void onResponse(Call<NewListBean> call, Response<NewListBean> response) {
                        if (mSwipeLy.isRefreshing()) {
                            mSwipeLy.setRefreshing(false);
                        }
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == 200) {
                                String page_no = response.body().getPage_no();
                                int pageNo = Integer.parseInt(page_no);
                                int maxPage = response.body().getData_count();
                                if (pageNo >= maxPage) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                                List<NewListBean.DataBean> dataBeanList = genarateItem(response);
                                if (isLoadMore) {
                                    mAdapter.addData(dataBeanList);
                                } else {
                                    NewListBean.DataBean sourceData = getSourceData(response);
                                    if (sourceData != null) {
                                        ImageUtil.loadInto(getApplicationContext(), sourceData.getNews_pic(), mSoure_img);
                                        mSoure_title.setText(sourceData.getNews_name());
                                    } else {
                                        ll_source_head.setVisibility(View.GONE);
                                    }
                                    getUnReadCount();
                                    mAdapter.setNewData(dataBeanList);
                                }
                            } else {
                                if (response != null && response.body() != null) {
                                    ToastUtil.showToast(getApplicationContext(), response.body().getMsg());
                                }
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
                        }
                    }

                    @Override
                    public void onFailure(Call<NewListBean> call, Throwable t) {
                        if (mSwipeLy.isRefreshing()) {
                            mSwipeLy.setRefreshing(false);
                        }
                        ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_sys_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sys_msg:
                startActivity(new Intent(MsgActivity.this, SystemMsgActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUnReadCount();
    }

    private void getUnReadCount() {
        App.retrofit.create(NewModel.class)
                .messageunreadcount()
                .enqueue(new Callback<NotReadMsgNumBean>() {
                    @Override
                    public void onResponse(Call<NotReadMsgNumBean> call, Response<NotReadMsgNumBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().getCode() == 200) {
                                if (response.body().getData() != null) {
                                    int unreadCount = response.body().getData().getUnread_total_message_count();
                                    if (unreadCount <= 0) {
                                        mTvDot.setVisibility(View.GONE);
                                    } else {
                                        mTvDot.setVisibility(View.VISIBLE);
                                        if (unreadCount > 99) {
                                            mTvDot.setText("99+");
                                        } else {
                                            mTvDot.setText(unreadCount + "");
                                        }
                                    }
                                }
                            }
                        } else {
                            ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
                        }
                    }

                    @Override
                    public void onFailure(Call<NotReadMsgNumBean> call, Throwable t) {
                        ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
                    }
                });
    }

    private View getHeaderView() {
        View view = LayoutInflater.from(App.mContext).inflate(R.layout.item_source, null);
        RelativeLayout rl_more = view.findViewById(R.id.rl_more);
        mSoure_img = view.findViewById(R.id.image);
        mSoure_title = view.findViewById(R.id.tv_title);
        ll_source_head = view.findViewById(R.id.ll_source_head);
        rl_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsActivity.start(MsgActivity.this, "素材", 3);
            }
        });
        return view;
    }

    private List<NewListBean.DataBean> genarateItem(Response<NewListBean> response) {
        List<NewListBean.DataBean> dataBeanList = new ArrayList<>();
        List<NewListBean.DataBean> data = response.body().getData();
        for (int i = 0; i < data.size(); i++) {
            NewListBean.DataBean dataBean = data.get(i);
            if (dataBean.getNews_type() != 2) {
                dataBeanList.add(dataBean);
            }
        }
        return dataBeanList;
    }

    private NewListBean.DataBean getSourceData(Response<NewListBean> response) {
        List<NewListBean.DataBean> data = response.body().getData();
        for (int i = 0; i < data.size(); i++) {
            NewListBean.DataBean dataBean = data.get(i);
            if (dataBean.getNews_type() == 2) {
                return dataBean;
            }
        }
        return null;
    }


    class MsgListAdapter extends BaseQuickAdapter<NewListBean.DataBean, BaseViewHolder> {

        public MsgListAdapter(int layoutResId, @Nullable List<NewListBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, NewListBean.DataBean item) {
            int adapterPosition = helper.getLayoutPosition();
            LogUtil.d("adapterPosition:" + adapterPosition);
            if (adapterPosition == 1) {
                helper.setGone(R.id.tv_title, true);
            } else {
                helper.setGone(R.id.tv_title, false);
            }
            ImageView news_pic = helper.getView(R.id.image);
            ImageUtil.loadInto(getApplicationContext(), item.getNews_pic(), news_pic);
            String news_name = item.getNews_name();
            if (!TextUtils.isEmpty(news_name)) {
                helper.setText(R.id.tv_content, news_name);
            } else {
                helper.setGone(R.id.tv_content, false);
            }
            helper.setText(R.id.tv_news_time, item.getNews_time());
        }
    }
}
