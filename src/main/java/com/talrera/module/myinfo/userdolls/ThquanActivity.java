/*
 * Shows the user's Thquan balance and record list and lets them refresh it, open the detail
 * history or start a transfer. initData builds the list, hooks pull-to-refresh to getData and
 * loads once. getData sends an asynchronous Retrofit request whose callback, run on the main
 * thread, stops whichever progress indicator is active. On success it also replaces the balance
 * text, the list and the amount field. That field is what the transfer screen receives, so it
 * stays at "0.00" until a load succeeds.
 */
package com.talrera.module.myinfo.userdolls;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.bean.thquan.Thquan;
import com.talrera.bean.thquan.ThquanData;
import com.talrera.bean.thquan.ThquanInfo;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.myinfo.Electronic.ThquanRecordAdapter;
import com.talrera.module.myinfo.Electronic.ThquanTransferActivity;
import com.talrera.module.myinfo.ElectronicCurrencyDetailsActivity;
import com.talrera.net.NewModel;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.modules.ModulesUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThquanActivity extends BaseActivity {

    @BindView(R.id.view_top_bg)
    ImageView viewTopBg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_record_tip)
    TextView tvRecordTip;
    @BindView(R.id.iv_arrow_more)
    ImageView ivArrowMore;
    @BindView(R.id.rl_electronic_record)
    RelativeLayout rlElectronicRecord;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    @BindView(R.id.tv_transfer)
    TextView tvTransfer;
    @BindView(R.id.swipe_ly)
    SwipeRefreshLayout mSwipeLy;

    /**
     * Starts empty and is handed to the adapter, so no rows show before the first successful
     * response.
     */
    private List<ThquanInfo> elecLists = new ArrayList<ThquanInfo>();
    private ThquanRecordAdapter adapter;
    /**
     * Balance text from the last successful load; it is sent as the "amount" extra when the
     * transfer screen opens.
     */
    private String amount = "0.00";

    @Override
    protected void initData() {
        // Hides the transfer button when ModulesUtil turns the feature off; its click binding
        // stays, but a gone view gets no taps.
        if (!ModulesUtil.showTransThquan()) {
            tvTransfer.setVisibility(View.GONE);
        }

        recycleView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ThquanRecordAdapter(R.layout.item_electronic_record, elecLists);
        recycleView.setAdapter(adapter);

        // 设置进度view样式的大小和位置
        mSwipeLy.setProgressViewOffset(false, 100, 300);
        // A pull triggers the same request as the first load, and both callbacks stop the spinner.
        mSwipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        showLoadingProgress();
        getData();
    }

    /*
     * 获取提货券数据
     */
    private void getData() {
        LogUtil.d("isRefreshing:" + mSwipeLy.isRefreshing());
        // During a pull, the swipe spinner is already showing, so the activity's loading progress
        // is shown only for loads not started by a swipe.
        if (!mSwipeLy.isRefreshing()) {
            showLoadingProgress();
        }
        // Each call creates a fresh NewModel service from the shared App.retrofit instance and
        // enqueues the request off the main thread.
        App.retrofit.create(NewModel.class).searchThquan()
                .enqueue(new Callback<Thquan>() {

                    @Override
                    public void onResponse(Call<Thquan> call, Response<Thquan> response) {
                        LogUtil.d("getData:success");
                        dismissLoadingProgress();
                        LogUtil.d("isRefreshing:" + mSwipeLy.isRefreshing());
                        if (mSwipeLy.isRefreshing()) {
                            mSwipeLy.setRefreshing(false);
                        }
                        // Only HTTP 200 with data updates the balance and list; otherwise the
                        // server message, or a generic one, is shown and the old data kept.
                        if (200 == response.code() && response.body() != null
                                && response.body().getData() != null) {
                            ThquanData data = response.body().getData();
                            // amount and the displayed text come from the same value, so the
                            // transfer screen gets exactly what the user sees.
                            amount = data.getThquan_amount();
                            tvAmount.setText(data.getThquan_amount());
                            // Replaces the whole list rather than appending to it, so refreshing
                            // never duplicates rows.
                            adapter.setNewData(data.getThquan_list());

                        } else if (response != null && response.body() != null) {
                            ToastUtil.showToast(ThquanActivity.this, response.body().getMsg());
                        } else {
                            ToastUtil.showToast(ThquanActivity.this, "数据加载失败！");
                        }
                    }

                    @Override
                    public void onFailure(Call<Thquan> call, Throwable t) {
                        // Network and parsing errors end here; the previous balance and list stay
                        // on screen.
                        dismissLoadingProgress();
                        if (mSwipeLy.isRefreshing()) {
                            mSwipeLy.setRefreshing(false);
                        }
                        LogUtil.d("failure:" + t);
                        ToastUtil.showToast(ThquanActivity.this, "数据加载失败！");
                    }
                });
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_thquan;
    }

    /**
     * One handler serves the four views wired in ThquanActivity_ViewBinding and dispatches by view
     * id.
     */
    @OnClick({R.id.iv_back, R.id.rl_electronic_record, R.id.tv_recharge, R.id.tv_transfer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_electronic_record:
                ElectronicCurrencyDetailsActivity.start(this, "提货券明细");
                break;
            case R.id.tv_recharge:
                break;
            case R.id.tv_transfer:
                Intent intent = new Intent(this, ThquanTransferActivity.class);
                // Passed as a String, not a number, so the receiver reads it with getStringExtra.
                intent.putExtra("amount", amount);
                startActivity(intent);
                break;
        }
    }
}
