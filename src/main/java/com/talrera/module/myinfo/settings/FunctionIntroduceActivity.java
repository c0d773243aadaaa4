/*
 * Shows a list of feature-introduction entries loaded from the server, and opens a detail screen
 * with an entry's content when it is tapped. initData attaches an adapter over an initially empty
 * list and then enqueues a Retrofit request. On a body code of 200 the adapter's data is replaced
 * with the response list. Any other outcome shows a toast and leaves the list as it was.
 */
package com.talrera.module.myinfo.settings;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.FunctionIntroduceBean;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.NewModel;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FunctionIntroduceActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    NewTitleBar mTitlebar;
    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    /**
     * The adapter's starting list, empty until the request succeeds.
     */
    List<FunctionIntroduceBean.DataBean> datas = new ArrayList<>();

    @Override
    protected void initData() {
        mTitlebar.setTitle("功能介绍");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        MsgListAdapter adapter = new MsgListAdapter(R.layout.item_function, datas);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(adapter);
        // The click listener is attached after the call is enqueued. This is fine because Retrofit
        // on Android delivers the callback later, on the main thread.
        App.retrofit.create(NewModel.class).appversionnotes("1").enqueue(new Callback<FunctionIntroduceBean>() {
            @Override
            public void onResponse(Call<FunctionIntroduceBean> call, Response<FunctionIntroduceBean> response) {
                // A missing body, for example after a non-2xx HTTP status, gets the generic
                // failure toast.
                if (response == null || response.body() == null) {
                    ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
                } else if (response.body().getCode() == 200) {

                    // Success is decided by the code inside the body, not by the HTTP status.
                    List<FunctionIntroduceBean.DataBean> data = response.body().getData();

                    adapter.setNewData(data);
                } else {
                    // Any other body code shows the server's own message text.
                    if (response != null && response.body() != null) {
                        ToastUtil.showToast(getApplicationContext(), response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<FunctionIntroduceBean> call, Throwable t) {
                // Reached on network or conversion errors, with the same generic toast as a
                // missing body.
                ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's current list, since that is the list the clicked position
                // indexes once setNewData has run.
                List<FunctionIntroduceBean.DataBean> data = adapter.getData();

                FunctioneDetailsActivity.start(FunctionIntroduceActivity.this, data.get(position).getContent());
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_function_introduce;
    }

    /**
     * Fills each item_function row with the entry's title and creation time.
     */
    class MsgListAdapter extends BaseQuickAdapter<FunctionIntroduceBean.DataBean, BaseViewHolder> {


        public MsgListAdapter(int layoutResId, @Nullable List<FunctionIntroduceBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FunctionIntroduceBean.DataBean item) {
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_time, item.getCreate_time());
        }
    }
}
