/*
 * Draws each exchange row in one of three ways. A row with storage_status 0 and a doll_id shows
 * the replacement doll. A row with status 0 and no doll_id shows a plan icon from res. Any other
 * status shows the original doll with a stock note or send-time note. The tv_change tag appears
 * only for status 2. The selected-scheme tag follows isSelectedScheme.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.OrderInfo;
import com.talrera.module.app.App;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class ChangeDollsAdapter extends BaseQuickAdapter<OrderInfo.Data.Order.OrderDolls, BaseViewHolder> {

    private Context context;

    /**
     * Six plan icons picked by imgShowIndex, valid values 0 to 5.
     */
    private int[] res = new int[]{
            R.drawable.ww_dingdan_lb,
            R.drawable.ww_dingdan_jf,
            R.drawable.ww_dingdan_by,
            R.drawable.ww_dingdan_cw,
            R.drawable.ww_dingdan_jc,
            R.drawable.ww_dingdan_vip
    };

    private List<OrderInfo.Data.Order.OrderDolls> data;

    public ChangeDollsAdapter(Context context, int layoutResId, @Nullable List<OrderInfo.Data.Order.OrderDolls> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo.Data.Order.OrderDolls item) {
        // Hides the divider on the last row by comparing against the size of the list kept from
        // the constructor.
        helper.setVisible(R.id.v_line, helper.getLayoutPosition() != data.size() - 1);

        helper.addOnClickListener(R.id.v_change_goods);
        // In this adapter base, setGone(id, true) shows the view and false removes it, so
        // tv_change appears only when storage_status is 2.
        helper.setGone(R.id.tv_change, item.storage_status == 2);

        ImageView ivWawa = helper.getView(R.id.iv_wawa);

        helper.setGone(R.id.tv_selected_scheme, item.isSelectedScheme); // 方案标签

        if (item.storage_status == 0) {
            String extraComStr = item.extraComStr;
            if (!TextUtils.isEmpty(item.doll_id)) {
                // Shows tv_time only when a note exists, and puts the note there.
                helper.setGone(R.id.tv_time, !TextUtils.isEmpty(extraComStr));
                helper.setText(R.id.tv_time, extraComStr);

                if (!TextUtils.isEmpty(item.image1)) {
                    ImageUtil.loadImg(ivWawa, item.image1);
                } else {
                    helper.setImageDrawable(R.id.iv_wawa, ContextCompat.getDrawable(context, R.drawable.app_launcher));
                }
                helper.setVisible(R.id.tv_doll_name, true);
                helper.setText(R.id.tv_doll_name, item.dollname);
            } else {
                int imgShowIndex = item.imgShowIndex;
                // A negative index shows the default image. An index
                // above 5 throws.
                if (imgShowIndex >= 0) {
                    ivWawa.setImageResource(res[imgShowIndex]);
                } else {
                    helper.setImageDrawable(R.id.iv_wawa, ContextCompat.getDrawable(context, R.drawable.app_launcher));
                }

                helper.setGone(R.id.tv_time, false);
                helper.setVisible(R.id.tv_doll_name, true);
                helper.setText(R.id.tv_doll_name, item.extraComStr);
            }
        } else {
            if (!TextUtils.isEmpty(item.image1)) {
                ImageUtil.loadImg(ivWawa, item.image1);
            } else {
                helper.setImageDrawable(R.id.iv_wawa, ContextCompat.getDrawable(context, R.drawable.app_launcher));
            }

            helper.setGone(R.id.tv_time, true);
            helper.setText(R.id.tv_doll_name, item.dollname);

            if (item.storage_status == 1) {
                // Status 1 hides tv_change, so this branch never gets the comma prefix.
                helper.setText(R.id.tv_time, (helper.getView(R.id.tv_change).getVisibility() == View.VISIBLE ? "," : "") + App.mContext.getString(R.string.out_of_stock_goods));
            } else {
                // send_time is read as seconds and scaled to milliseconds, so "120" becomes
                // 120000. A value that is not a number throws NumberFormatException. With status
                // 2, tv_change is visible and the text starts with a comma.
                helper.setText(R.id.tv_time, (helper.getView(R.id.tv_change).getVisibility() == View.VISIBLE ? "," : "") + App.mContext.getString(R.string.change_dolls_time, TransitionTime.formartTime(Long.parseLong(item.send_time) * 1000L)));
            }
        }
    }
}
