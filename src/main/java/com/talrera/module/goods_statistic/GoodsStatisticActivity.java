/*
 * Shows a paged list of goods received in one month, with the year and month in the title.
 * initData sets the current month, connects the adapter to the shared datas list and fetches page
 * one. Scrolling to the end raises page_no and fetches the next page; picking a month in showTime
 * resets page_no and the list, then fetches again. getDatalist turns year and month into the
 * period key sent with page_no, and its callback decides whether to replace, append or end the
 * list. The right title button opens the receipt detail list for the chosen month.
 */
package com.talrera.module.goods_statistic;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.talrera.bean.SearchrecestatEntity;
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

public class GoodsStatisticActivity extends BaseActivity {


    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_right_btni)
    TextView mTvRightBtni;
    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Rows shown by mAdapter; this same list is passed to the adapter and is cleared when a new
     * month is loaded.
     */
    List<SearchrecestatEntity.DataBean> datas = new ArrayList<>();
    private MyAdapter mAdapter;
    //代表实际年份
    private int mYear;
    //代表实际月份
    private int mMonth;
    /**
     * One-based page sent with each request; it is raised before a load-more and lowered again if
     * that load fails.
     */
    private int page_no = 1;

    public GoodsStatisticActivity() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_goods_statistic;
    }

    @Override
    protected void initData() {
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added to give 1 to 12.
        mMonth = c.get(Calendar.MONTH) + 1;
        mTvTitle.setText(mYear + "年" + mMonth + "月" + "收货统计");
        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new MyAdapter(R.layout.goods_statistic_item, datas);
        View emptyView = View.inflate(this, R.layout.empty, null);
        mAdapter.setEmptyView(emptyView);
        mRv.setAdapter(mAdapter);
        // Fires when the list is scrolled to its end; the page is raised first so the request asks
        // for the next page.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page_no++;
                getDatalist(mMonth,true);
            }
        });
        getDatalist(mMonth,false);
    }

    /**
     * Fetches page page_no of the statistics for mYear and the given month. isLoadMore tells the
     * callback whether a failure must undo the page increment and whether an empty reply may clear
     * the list.
     */
    private void getDatalist(int month,final boolean isLoadMore) {
        String meonth = "";
        // Pads the month to two digits: 3 becomes "03", while 11 stays "11".
        if (String.valueOf(month).length() == 1) {
            meonth = "0" + month;
        } else {
            meonth = month + "";
        }
        final String finalMeonth = meonth;
        NewModel model = App.retrofit.create(NewModel.class);
        // mYear is an int and finalMeonth a String, so + joins them as text: the four year digits
        // followed by "03" for March.
        Call<SearchrecestatEntity> call = model.searchrecestat(mYear + finalMeonth,page_no);
        call.enqueue(new Callback<SearchrecestatEntity>() {
            @Override
            public void onResponse(Call<SearchrecestatEntity> call, Response<SearchrecestatEntity> response) {
                // A missing body, a code other than 200 or a network failure leaves the list
                // unchanged; a failed load-more is marked failed and its page number restored.
                if (response == null || response.body() == null || response.body().getCode() != 200) {
                    if (isLoadMore) {
                        page_no--;
                        mAdapter.loadMoreFail();
                    }
                    return;
                }
                // An empty first page clears the list so the empty view shows; an empty load-more
                // page falls through to the count check below.
                if (response.body().getData().size() == 0 && !isLoadMore) {
                    LogUtil.d("没有数据");
                    datas.clear();
                    mAdapter.setNewData(datas);
                } else {
                    // data_count is taken as the total on the server; rows are appended only while
                    // fewer than that are shown, otherwise load-more is marked as ended.
                    if (mAdapter.getData().size() < response.body().getData_count()) {
                        mAdapter.addData(response.body().getData());
                        mAdapter.notifyDataSetChanged();
                        mAdapter.loadMoreComplete();
                    } else {
                        mAdapter.loadMoreEnd();
                    }

                }

            }

            @Override
            public void onFailure(Call<SearchrecestatEntity> call, Throwable t) {
                if (isLoadMore) {
                    page_no--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    @OnClick({R.id.btn_back, R.id.ll_select_month, R.id.tv_right_btni})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ll_select_month:
                showTime();
                break;
            case R.id.tv_right_btni:
                // Only the month is passed; the detail list takes the current year itself.
                ReceivDetailsListAcitivty.start(this, mMonth);
                break;
        }
    }

    private void showTime() {//时间选择器
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so 0 is January; the picker only offers dates within
        // this start and end.
        startDate.set(2019, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, 0, 28);

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Date.getMonth also counts from zero, hence the plus one.
                mMonth = date.getMonth() + 1;
                Calendar calendarTime = Calendar.getInstance();
                calendarTime.setFirstDayOfWeek(Calendar.SUNDAY);
                calendarTime.setTime(date);
                mYear = calendarTime.get(Calendar.YEAR);
                mTvTitle.setText(mYear + "年" + mMonth + "月" + "收货统计");
                // 切换月份后从第一页重新加载
                page_no = 1;
                datas.clear();
                mAdapter.setNewData(datas);
                getDatalist(mMonth,false);
            }
        })
                .setType(new boolean[]{false, true, false, false, false, false})
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .build();
        pvTime.show();
    }

    /**
     * Binds each statistic row: cover image, goods name, sku name and a count prefixed with "x".
     */
    class MyAdapter extends BaseQuickAdapter<SearchrecestatEntity.DataBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<SearchrecestatEntity.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchrecestatEntity.DataBean item) {
            ImageView ivHead = helper.getView(R.id.iv_head);
            ImageUtil.loadInto(getApplicationContext(), item.getGoods_cover_pic(), ivHead);
            helper.setText(R.id.tv_goodName, item.getGoods_name());
            helper.setText(R.id.tv_skuName, item.getSku_name());
            helper.setText(R.id.tv_goodsCount, "x" + item.getGoods_count());
        }
    }

}
