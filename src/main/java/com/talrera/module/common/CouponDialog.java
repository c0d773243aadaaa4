/*
 * Shows a notice for an expiring ExpireCoupon handed to newInstance. It fills in the title, name,
 * amount, validity dates and a rule message, and its confirm button opens CouponActivity. The
 * coupon is kept in a field rather than in the arguments Bundle, and onViewCreated checks it to
 * decide whether to show anything.
 */
package com.talrera.module.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ExposedDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.module.coupon.CouponActivity;
import com.talrera.module.myinfo.act.ExpireCoupon;
import com.talrera.util.FormatUtils;

public class CouponDialog extends ExposedDialogFragment {
    /**
     * Set only by newInstance; when it is null, onViewCreated dismisses the dialog.
     */
    private ExpireCoupon mCoupon;

    public static CouponDialog newInstance(ExpireCoupon coupon) {

        Bundle args = new Bundle();

        CouponDialog fragment = new CouponDialog();
        fragment.setArguments(args);
        fragment.mCoupon = coupon;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_coupon, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing coupon or any other coupon type is dismissed immediately, without filling in the view.
        if (mCoupon != null && ("express".equals(mCoupon.getType()) || "charge".equals(mCoupon.getType()))) {
            TextView tv = view.findViewById(R.id.tv_count);

            TextView mTvAmount = view.findViewById(R.id.tv_less_amount);
            TextView mTvTime = view.findViewById(R.id.tv_time);

            TextView mMessage = view.findViewById(R.id.message);
            TextView mTitle = view.findViewById(R.id.title);
            mTitle.setText(mCoupon.getName() + "即将到期");
            mTvAmount.setText(String.valueOf(mCoupon.getExtra()));
            tv.setText(mCoupon.getName());
            mTvTime.setText(FormatUtils.transformToDate_ymd_ymd(mCoupon.getStart(), mCoupon.getEnd()));
            // Integer division by 100 drops any remainder: a condition of 5000 and one of 5050
            // both give 50 in the message.
            int condition = mCoupon.getCondition() / 100;
            // Charge coupons show the threshold and discount amount; express coupons show a fixed
            // message instead.
            if ("charge".equals(mCoupon.getType()))
                mMessage.setText(String.format("单次购买满%d减%d元", condition, mCoupon.getExtra()));
            else
                mMessage.setText("单个奖品免运费提交");

            // The confirm button opens the coupon list first, then dismisses this dialog.
            view.findViewById(R.id.positive).setOnClickListener(v -> {
                startActivity(new Intent(getContext(), CouponActivity.class));
                dismiss();
            });
        } else {
            dismiss();
        }
    }
}
