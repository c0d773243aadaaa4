package com.talrera.module.main;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.talrera.bean.NotReadMsgNumBean;
import com.talrera.bean.SystemMsgBean;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.NewModel;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SystemMsgActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    NewTitleBar mTitlebar;
    @BindView(R.id.tv_servemessage_content)
    TextView mTvServemessageContent;
    @BindView(R.id.tv_servemessage_time)
    TextView mTvServemessageTime;
    @BindView(R.id.tv_promotion_content)
    TextView mTvPromotionContent;
    @BindView(R.id.tv_promotion_time)
    TextView mTvPromotionTime;
    @BindView(R.id.tv_account_content)
    TextView mTvAccountContent;
    @BindView(R.id.tv_account_tiem)
    TextView mTvAccountTiem;
    @BindView(R.id.tv_logistics_content)
    TextView mTvLogisticsContent;
    @BindView(R.id.tv_logistics_tiem)
    TextView mTvLogisticsTiem;
    @BindView(R.id.tv_serve_dot)
    TextView mTvServeDot;
    @BindView(R.id.tv_promotion_dot)
    TextView mTvPromotionDot;
    @BindView(R.id.tv_account_dot)
    TextView mTvAccountDot;
    @BindView(R.id.tv_logistics_dot)
    TextView mTvLogisticsDot;
    @BindView(R.id.swipe_ly)
    SwipeRefreshLayout mSwipeLy;

    @Override
    protected int getContentView() {
        return R.layout.activity_system_msg;
    }


    @Override
    protected void initData() {
        mTitlebar.setTitle("系统消息");
        App.retrofit
                .create(NewModel.class)
                .messagelist(99, 1).enqueue(new retrofit2.Callback<SystemMsgBean>() {
            @Override
            public void onResponse(Call<SystemMsgBean> call, Response<SystemMsgBean> response) {

                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        List<SystemMsgBean.DataBean> data = response.body().getData();
                        for (SystemMsgBean.DataBean database : data) {
                            int message_type = database.getMessage_type();
                            String message_content = database.getMessage_content();
                            String create_time = database.getCreate_time();
                            switch (message_type) {
                                case 1://客服消息
                                    mTvServemessageContent.setText(message_content);
                                    mTvServemessageTime.setText(create_time);
                                    break;
                                case 2://促销消息
                                    mTvPromotionContent.setText(message_content);
                                    mTvPromotionTime.setText(create_time);
                                    break;
                                case 3:
                                    mTvAccountContent.setText(message_content);
                                    mTvAccountTiem.setText(create_time);
                                    break;
                                case 4:
                                    mTvLogisticsContent.setText(message_content);
                                    mTvLogisticsTiem.setText(create_time);
                                    break;
                            }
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
            public void onFailure(Call<SystemMsgBean> call, Throwable t) {
                ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
            }
        });
        getUnReadCount();
        mSwipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUnReadCount();
            }
        });
    }

    private void getUnReadCount() {
        App.retrofit.create(NewModel.class).messageunreadcount().enqueue(new retrofit2.Callback<NotReadMsgNumBean>() {
            @Override
            public void onResponse(Call<NotReadMsgNumBean> call, Response<NotReadMsgNumBean> response) {
                if (mSwipeLy.isRefreshing()) {
                    mSwipeLy.setRefreshing(false);
                }
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {

                        if (response.body().getData() != null) {
                            NotReadMsgNumBean.DataBean data = response.body().getData();
                            int unread_sys_message_count;//系统消息
                            unread_sys_message_count = data.getUnread_sys_message_count();
                            int unread_promotion_message_count;//促销消息
                            unread_promotion_message_count = data.getUnread_promotion_message_count();
                            int unread_user_message_count;//账户消息
                            unread_user_message_count = data.getUnread_user_message_count();
                            int unread_logistic_message_count;//物流消息
                            unread_logistic_message_count = data.getUnread_logistic_message_count();
                            setTextNum(mTvServeDot, unread_sys_message_count);
                            setTextNum(mTvPromotionDot, unread_promotion_message_count);
                            setTextNum(mTvAccountDot, unread_user_message_count);
                            setTextNum(mTvLogisticsDot, unread_logistic_message_count);
                        }
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
                }
            }

            @Override
            public void onFailure(Call<NotReadMsgNumBean> call, Throwable t) {
                if (mSwipeLy.isRefreshing()) {
                    mSwipeLy.setRefreshing(false);
                }
                ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d("当重新回调这个界面刷新小标");
        getUnReadCount();
    }

    private void setTextNum(TextView textView, int number) {
        if (number <= 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            if (number > 99) {
                textView.setText("99+");
            } else {
                textView.setText("" + number);
            }
        }
    }

    @OnClick({R.id.rl_servemessage, R.id.rl_promotion, R.id.rl_account, R.id.rl_logistics})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_servemessage://服务消息
                SystemMsgDetails.start(this, 1);
                break;
            case R.id.rl_promotion://促销通知
                SystemMsgDetails.start(this, 2);
                break;
            case R.id.rl_account://账户消息
                SystemMsgDetails.start(this, 3);
                break;
            case R.id.rl_logistics://物流通知
                SystemMsgDetails.start(this, 4);
                break;
        }
    }
}
