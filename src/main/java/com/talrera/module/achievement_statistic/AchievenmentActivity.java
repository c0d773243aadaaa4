/*
 * Shows one month's performance summary and a paged list of child performance rows, starting from
 * the current month. initData sets the month and the adapter, then getDatalist fetches page 1.
 * Scrolling to the end raises page_no and fetches the next page with isLoadMore set, which appends
 * rows. Picking a month in showTime resets page_no to 1 and calls getNewDatalist, which replaces
 * the rows. Both fetches share mYear, page_no and the datas list given to the adapter, and each
 * valid response also rewrites the summary text views.
 */
package com.talrera.module.achievement_statistic;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.PerFormanceEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.NewModel;
import com.talrera.util.LogUtil;
import com.talrera.util.image.ImageUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AchievenmentActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_own_performance)
    TextView mTvOwnPerformance;
    @BindView(R.id.tv_is_gb_per)
    TextView mTvIsGbPer;
    @BindView(R.id.tv_start_period)
    TextView mTvStartPeriod;
    @BindView(R.id.tv_end_period)
    TextView mTvEndPeriod;

    private MyAdapter mAdapter;
    /**
     * Selected year and one-based month. They are set from the calendar in initData and from the
     * picker in showTime, and both fetch methods read them to build the period.
     */
    private int mYear;
    private int mMonth;

    /**
     * List handed to the adapter when it is built, and passed back through setNewData whenever the
     * rows are emptied.
     */
    List<PerFormanceEntity.DataBean.ChildPerformanceBean> datas = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_achievenment;
    }

    @Override
    protected void initData() {
        Calendar cal=Calendar.getInstance();
        mYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get the month that the title shows and
        // the requests send.
        mMonth = cal.get(Calendar.MONTH) + 1;
        mTvTitle.setText(mYear +"年" + mMonth + "月业绩");

        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mAdapter = new MyAdapter(R.layout.achievenment_statistic_item, datas);
        // The adapter shows this view while its list is empty, such as after a month that has no
        // rows.
        mAdapter.setEmptyView(View.inflate(this, R.layout.empty, null));
        mRv.setAdapter(mAdapter);
        // Runs when the list scrolls to its end while loading is still enabled. The page number is
        // raised before the request, so a failed request can lower it again.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page_no++;
                getDatalist(mMonth, true);
            }
        });
        getDatalist(mMonth,false);
    }

    /**
     * Page to request next, starting at 1. The load-more listener raises it, a failed load-more
     * lowers it, and picking a new month resets it to 1.
     */
    private int page_no = 1;//页号

    /**
     * Requests the summary and child rows for mYear and the given month at page_no. isLoadMore
     * decides whether a failure undoes the page step and whether an empty page may clear the list.
     */
    private void getDatalist(int month, final boolean isLoadMore) {
        String temp_month = "";
        // Pads a one-digit month with a zero so the period is the year digits followed by exactly
        // two month digits: month 3 gives "03" and month 11 stays "11".
        if (String.valueOf(month).length() == 1) {
            temp_month = "0" + month;
        } else {
            temp_month = month + "";
        }
        // The request runs asynchronously, and its result arrives in either onResponse or
        // onFailure.
        App.retrofit.create(NewModel.class).searchperformance(mYear + temp_month, page_no).enqueue(new Callback<PerFormanceEntity>() {
            @Override
            public void onResponse(Call<PerFormanceEntity> call, Response<PerFormanceEntity> response) {
                LogUtil.d("response：" + response.body());
                // On a missing body or a code other than 200, it returns without touching the
                // views. A failed load-more is marked failed and its page number is restored.
                if (response == null || response.body() == null || 200 != response.body().getCode()) {
                    LogUtil.d("错误1");
                    if (isLoadMore) {
                        page_no--;
                        mAdapter.loadMoreFail();
                    }
                    return;
                }
                PerFormanceEntity.DataBean data = response.body().getData();
                mTvOwnPerformance.setText(data.getOwn_performance());

                // Only the exact string "Y" counts as set; null or any other value picks the
                // second label.
                if ("Y".equals(data.getIs_gb_per())) {
                    mTvIsGbPer.setText("已获得");
                } else {
                    mTvIsGbPer.setText("未获得");
                }

                String start_period = data.getGb_start_period();
                // TextUtils.isEmpty is true for both null and "", so a missing period shows the
                // dash placeholder.
                if (TextUtils.isEmpty(start_period)) {
                    mTvStartPeriod.setText("----");
                } else {
                    mTvStartPeriod.setText(start_period);
                }

                String end_period = data.getGb_end_period();
                if (TextUtils.isEmpty(end_period)) {
                    mTvEndPeriod.setText("----");
                } else {
                    mTvEndPeriod.setText(end_period);
                }

                // An empty first page empties the list so the empty view appears. An empty
                // load-more page keeps the rows already shown.
                if (data.getChild_performance().size() == 0 && !isLoadMore) {
                    LogUtil.d("没有数据");
                    datas.clear();
                    mAdapter.setNewData(datas);
                }

                LogUtil.d("mAdapter.getData().size() < response.body().getData_count()--->" + (mAdapter.getData().size() < response.body().getData_count()));
                // Rows are appended only while the adapter holds fewer than data_count items. For
                // example, with data_count 25 and 20 rows held, the page is appended and loading
                // stays enabled. Once 25 are held, the next response ends loading instead.
                if (mAdapter.getData().size() < response.body().getData_count()) {
                    mAdapter.addData(response.body().getData().getChild_performance());
                    mAdapter.notifyDataSetChanged();
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }

            // On a network or parsing failure only a load-more is rolled back. A failed first load
            // leaves the list and the summary as they were.
            @Override
            public void onFailure(Call<PerFormanceEntity> call, Throwable t) {
                LogUtil.d("错误2：" + t.getMessage());
                if (isLoadMore) {
                    page_no--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    // Like getDatalist, but clears the current list first (used after picking a new month)
    private void getNewDatalist(int month, final boolean isLoadMore) {
        String temp_month = "";
        if (String.valueOf(month).length() == 1) {
            temp_month = "0" + month;
        } else {
            temp_month = month + "";
        }
        App.retrofit.create(NewModel.class).searchperformance(mYear + temp_month, page_no).enqueue(new Callback<PerFormanceEntity>() {
            @Override
            public void onResponse(Call<PerFormanceEntity> call, Response<PerFormanceEntity> response) {
                LogUtil.d("response：" + response.body());
                // The summary text views are not reset on this path, so they keep the values from
                // the previously shown month.
                if (response == null || response.body() == null || 200 != response.body().getCode()) {
                    LogUtil.d("错误1");
                    mAdapter.getData().clear();
                    mAdapter.setNewData(datas);
                    return;
                }

                // Old rows are dropped after a valid response; a failed request drops them too, so
                // the new month's pages never join the previous month's rows.
                mAdapter.getData().clear();
                mAdapter.setNewData(datas);
                PerFormanceEntity.DataBean data = response.body().getData();
                mTvOwnPerformance.setText(data.getOwn_performance());

                if ("Y".equals(data.getIs_gb_per())) {
                    mTvIsGbPer.setText("已获得");
                } else {
                    mTvIsGbPer.setText("未获得");
                }

                String start_period = data.getGb_start_period();
                if (TextUtils.isEmpty(start_period)) {
                    mTvStartPeriod.setText("----");
                } else {
                    mTvStartPeriod.setText(start_period);
                }

                String end_period = data.getGb_end_period();
                if (TextUtils.isEmpty(end_period)) {
                    mTvEndPeriod.setText("----");
                } else {
                    mTvEndPeriod.setText(end_period);
                }

                if (data.getChild_performance().size() == 0 && !isLoadMore) {
                    LogUtil.d("没有数据");
                    datas.clear();
                    mAdapter.setNewData(datas);
                }

                LogUtil.d("mAdapter.getData().size() < response.body().getData_count()--->" + (mAdapter.getData().size() < response.body().getData_count()));
                if (mAdapter.getData().size() < response.body().getData_count()) {
                    mAdapter.addData(response.body().getData().getChild_performance());
                    mAdapter.notifyDataSetChanged();
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onFailure(Call<PerFormanceEntity> call, Throwable t) {
                // The page number is not rolled back here, even when isLoadMore is true.
                LogUtil.d("错误2：" + t.getMessage());
                mAdapter.getData().clear();
                mAdapter.setNewData(datas);
            }
        });
    }

    /**
     * Opens a picker that shows only year and month, limited to the span between startDate and
     * endDate. Choosing a value updates mYear, mMonth and the title, then reloads page 1 of that
     * month.
     */
    private void showTime() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(2019, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, 0, 28);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Date.getMonth is zero-based, hence the added one. The year is read through
                // Calendar instead.
                mMonth = date.getMonth() + 1;
                Calendar calendar = Calendar.getInstance();
                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                calendar.setTime(date); //这个时间就是日期选择器选择的时间(Date类型)

                mYear = calendar.get(Calendar.YEAR);
                mTvTitle.setText(mYear +"年" + mMonth + "月业绩");
                // Reset before the request so the new month starts from its first page rather than
                // from the page reached by scrolling.
                page_no = 1;
                getNewDatalist(mMonth, false);
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒").build();
        pvTime.show();
    }

    /**
     * The view binding wires this method to both views. The back button closes the screen and the
     * month row opens the picker.
     */
    @OnClick({R.id.btn_back, R.id.ll_select_month})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_select_month:
                showTime();
                break;
        }
    }

    /**
     * Fills one child row from a ChildPerformanceBean. Rows whose child_is_gb_per is "Y" get one
     * label in the #FF48E083 color; every other value gets the other label in black.
     */
    class MyAdapter extends BaseQuickAdapter<PerFormanceEntity.DataBean.ChildPerformanceBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<PerFormanceEntity.DataBean.ChildPerformanceBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PerFormanceEntity.DataBean.ChildPerformanceBean item) {
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.iv_head), item.getChild_user_pic());
            helper.setText(R.id.child_user_name, item.getChild_user_name());
            helper.setText(R.id.tv_tuijian_performance, item.getChild_tuijian_performance());
            LogUtil.d(item.getChild_user_name() + "：" + item.getChild_own_performance());
            helper.setText(R.id.tv_own_performance, item.getChild_own_performance());

            helper.setText(R.id.tv_level_val, item.getChild_user_level_val());

            // The color is set in both branches because recycled row views keep the color from the
            // row they showed before.
            if ("Y".equals(item.getChild_is_gb_per())) {
                helper.setText(R.id.tv_is_gb_per, "享受分红");
                helper.setTextColor(R.id.tv_is_gb_per, Color.parseColor("#FF48E083"));
            } else {
                helper.setText(R.id.tv_is_gb_per, "无分红");
                helper.setTextColor(R.id.tv_is_gb_per, Color.parseColor("#000000"));
            }
        }
    }
}
