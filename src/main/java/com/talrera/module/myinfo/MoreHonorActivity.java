/*
 * Shows the user's honours grouped by period: a vertical list where each row holds a period label
 * above a four-column grid of medals. initData sets the title, attaches the list adapter to the
 * empty datas list and then starts the honour request. The request's callback replaces the
 * adapter's data when the body reports code 200. When the body carries another code it shows the
 * server's message as a toast, and when there is no body or the call fails it shows a generic
 * failure toast.
 */
package com.talrera.module.myinfo;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.MoreHonourBean;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.NewModel;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.NewTitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreHonorActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    NewTitleBar mTitlebar;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;

    /**
     * Starts empty, so the list shows no rows until a successful response hands the adapter a new
     * list through setNewData.
     */
    private List<MoreHonourBean.DataBean> datas = new ArrayList<>();
    private ListAdapter mListAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_more_honor;
    }

    @Override
    protected void initData() {
        mTitlebar.setTitle("荣誉");
        mRecylerview.setLayoutManager(new LinearLayoutManager(this));
        mListAdapter = new ListAdapter(R.layout.item_more_honnor, datas);
        mRecylerview.setAdapter(mListAdapter);
        getUserhonourData();
    }

    private void getUserhonourData() {
        // Sends the same two arguments as the profile fragment's honour request, so both screens
        // read the same data, but this screen shows every period rather than only the first.
        App.retrofit.create(NewModel.class).userhonour(0, 1)
                .enqueue(new Callback<MoreHonourBean>() {
                    @Override
                    public void onResponse(Call<MoreHonourBean> call, Response<MoreHonourBean> response) {
                        if (response != null && response.body() != null) {
                            // Success is judged by the code field inside the body, not by the HTTP
                            // status; any other code shows the server's msg text.
                            if (response.body().getCode() == 200) {
                                mListAdapter.setNewData(response.body().getData());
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
                    public void onFailure(Call<MoreHonourBean> call, Throwable t) {
                        ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
                    }
                });
    }

    /**
     * Each outer item is one period, and its row contains a nested RecyclerView for that period's
     * medals.
     */
    class ListAdapter extends BaseQuickAdapter<MoreHonourBean.DataBean, BaseViewHolder> {

        public ListAdapter(int layoutResId, @Nullable List<MoreHonourBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MoreHonourBean.DataBean item) {
            // Shows the period value followed by a fixed suffix in the row's time label.
            helper.setText(R.id.tv_time, item.getPeriod() + "年");
            RecyclerView recyclerView = helper.getView(R.id.recylerview);
            // A new four-column grid manager and a new inner adapter are set on every bind, so a
            // recycled row drops the previous period's medals and shows only this item's
            // honour_list.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
            //内层Adapter
            BaseQuickAdapter<MoreHonourBean.DataBean.HonourListBean, BaseViewHolder> adapter = new BaseQuickAdapter<MoreHonourBean.DataBean.HonourListBean, BaseViewHolder>(R.layout.item_honor_medal, item.getHonour_list()) {
                @Override
                protected void convert(BaseViewHolder helper, MoreHonourBean.DataBean.HonourListBean item) {
                    // Each medal cell loads the bonus picture by URL and labels it with the season
                    // text.
                    ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_image), item.getBonus_pic());
                    helper.setText(R.id.tv_season_des, item.getSeason_id_val());
                }
            };
            recyclerView.setAdapter(adapter);
        }
    }

}
