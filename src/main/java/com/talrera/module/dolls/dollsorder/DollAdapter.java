/*
 * Binds each BoxMainInfoBean to one row of the order list and turns row taps into check toggles,
 * which DollsOrderActivity then recounts. Presale rows (presale == 1) hide the checkbox, show a
 * delivery-date line and ignore taps. Other rows show an expiry countdown and copy boxEnable and
 * boxChecked onto the checkbox view. A tap on a disabled row only toasts the activity's MaxChecks
 * limit. An enabled tap flips boxChecked, lets the activity recount checks and enable flags, and
 * then rebinds the tapped row.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.bean.BoxMainInfoBean;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.util.FormatUtils;
import com.talrera.util.ToastUtil;

final class DollAdapter extends RecyclerAdapter<BoxMainInfoBean> {

    private final DollsOrderActivity activity;

    DollAdapter(DollsOrderActivity activity, Context context, int layoutResId) {
        super(context, layoutResId);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, BoxMainInfoBean picUrl) {

        if (!TextUtils.isEmpty(picUrl.getPic())) {
            holder.setImageUrl(R.id.iv_doll, picUrl.getPic());
        } else {
            holder.setImageDrawable(R.id.iv_doll, ContextCompat.getDrawable(activity, R.drawable.app_launcher));
        }
        TextView tvDeliverDate = (TextView) holder.getView(R.id.tv_deliver_date);
        TextView tvExpiredDay = (TextView) holder.getView(R.id.tv_expired_day);
        View cb = holder.getView(R.id.cb_doll);

        if (picUrl.getPresale() == 1) {
            cb.setVisibility(View.GONE);
            activity.showView(tvDeliverDate);
            activity.hideView(tvExpiredDay);

            // getPredictTime() is multiplied by 1000L, so it is read as seconds and handed on as
            // milliseconds. The long literal makes the product a long, so it cannot overflow int.
            tvDeliverDate.setText("[预售] 预计" + FormatUtils.transformToDateMD2(picUrl.getPredictTime() * 1000L) + "可发货");
        } else {
            activity.hideView(tvDeliverDate);

            cb.setEnabled(picUrl.boxEnable);
            cb.setSelected(picUrl.boxChecked);
            cb.setVisibility(View.VISIBLE);
            activity.showView(tvExpiredDay);

            holder.setText(R.id.tv_expired_day, FormatUtils.countdownDay(picUrl.getExprieTime()));
        }

        holder.setText(R.id.tv_doll, picUrl.getName());

        // The divider shows only on rows whose position is before the last one, so the final row
        // has none.
        holder.setVisibleNotGone(R.id.divider, holder.getAdapterPosition() < (getDataSize() - 1));

        holder.setOnItemClickListener(view -> {
            if(picUrl.getPresale() == 1) return;
            if (!picUrl.boxEnable) {
                ToastUtil.showToast(activity, activity.getString(R.string.submit_max_info, String.valueOf(activity.MaxChecks)));
                return;
            }

            picUrl.boxChecked = !picUrl.boxChecked;

            activity.updateDollStatus();
            notifyItemChanged(holder.getAdapterPosition());
        });
    }
}
