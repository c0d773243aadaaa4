/*
 * Shows one coupon's details. It reads the coupon key passed in by start, requests that coupon
 * from the server and fills the labels from the returned data. The status decides which of two
 * marker views becomes visible and what the status text and color are, and the use type is mapped
 * to a label. A non-200 reply shows the server's message, and a transport failure shows a generic
 * request-failed message.
 */
package com.talrera.module.coupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ecigarette.lentil.R;
import com.talrera.bean.CouponDetails;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.NewModel;
import com.talrera.util.ToastUtil;
import com.talrera.view.NewTitleBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 优惠券详情页
 */

public class CouponActivityDetails extends BaseActivity {

    @BindView(R.id.titleBar)
    NewTitleBar mTitleBar;

    @BindView(R.id.tv_use)
    TextView mTvUse;
    @BindView(R.id.tv_no_use)
    TextView mTvNoUse;
    @BindView(R.id.tv_coupon_name)
    TextView mTvCouponName;
    @BindView(R.id.tv_coupon_price)
    TextView mTvCouponPrice;
    @BindView(R.id.tv_use_start_time)
    TextView mTvUseStartTime;
    @BindView(R.id.tv_use_end_time)
    TextView mTvUseEndTime;
    @BindView(R.id.tv_use_notes)
    TextView mTvUseNotes;
    @BindView(R.id.tv_use_type)
    TextView mTvUseType;
    @BindView(R.id.tv_isuse)
    TextView mTvIsuse;
    @BindView(R.id.tv_use_sn)
    TextView mTvUseSn;
    @BindView(R.id.tv_use_time)
    TextView mTvUseTime;

    @Override
    protected void initData() {
        mTitleBar.setTitle("优惠券");
        // start puts the key under "cdkey"; getStringExtra yields null when the extra is absent.
        String cdkey = getIntent().getStringExtra("cdkey");

        App. retrofit.create(NewModel.class).couponview(cdkey).enqueue(new Callback<CouponDetails>() {
            @Override
            public void onResponse(Call<CouponDetails> call, Response<CouponDetails> response) {

                // Only a body with code 200 is rendered. A body with another code falls through to
                // the toast below, and a missing body shows nothing.
                if (response != null && response.body() != null && response.body().getCode()==200) {
                    CouponDetails.DataBean data = response.body().getData();
                    // Status 0 reveals mTvNoUse and shows the unused label in red. Status 1
                    // reveals mTvUse and shows the used label in grey. Any other value changes
                    // neither the markers nor the status text.
                    switch (data.getStatus()) {
                        case 0:
                            mTvNoUse.setVisibility(View.VISIBLE);
                            mTvIsuse.setText("未使用");
                            // An eight-digit hex color is ARGB, so the leading FF makes the color
                            // fully opaque.
                            mTvIsuse.setTextColor(Color.parseColor("#FFFA545C"));
                            break;
                        case 1:
                            mTvUse.setVisibility(View.VISIBLE);
                            mTvIsuse.setText("已使用");
                            mTvIsuse.setTextColor(Color.parseColor("#FF848484"));
                            break;
                    }
                    mTvCouponName.setText(data.getCoupon_name());
                    mTvCouponPrice.setText(data.getCoupon_price());
                    mTvUseStartTime.setText(data.getUse_start_time());
                    mTvUseEndTime.setText(data.getUse_end_time());
                    mTvUseNotes.setText(data.getUse_notes());
                    // Use types 1, 2 and 3 get their own labels (order, registration, upgrade).
                    // Any other value, for example 0 or 4, falls to the label ending in "none".
                    switch (data.getUse_type()) {
                        case 1:
                            mTvUseType.setText("使用类型：订单");
                            break;
                        case 2:
                            mTvUseType.setText("使用类型：注册");
                            break;
                        case 3:
                            mTvUseType.setText("使用类型：升级");
                            break;
                        default:
                            mTvUseType.setText("使用类型：无");
                            break;
                    }
                    // The sn and the use time are prefixed with their labels; string concatenation
                    // prints "null" for a missing value.
                    mTvUseSn.setText("使用ID："+data.getUse_sn());
                    mTvUseTime.setText("使用时间："+data.getUse_time());
                }else if (response != null&&response.body() != null) {
                    ToastUtil.showToast(getApplicationContext(), response.body().getMsg());
                }

            }

            @Override
            public void onFailure(Call<CouponDetails> call, Throwable t) {
                // Only the generic failure string is shown; the throwable itself is not logged.
                ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.string_request_failed));
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_coupon_details;
    }

    /**
     * 启动页面
     */
    public static void start(Context from,String cdkey) {
        // Puts the key under the same "cdkey" name that initData reads.
        Intent intent = new Intent(from,CouponActivityDetails.class);
        intent.putExtra("cdkey",cdkey);
        from.startActivity(intent);
    }
}
