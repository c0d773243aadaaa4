/*
 * Binds one caught-doll record into a grid cell: margins by position, the doll name and image,
 * catch time, a status label with its color, an expiry countdown and an optional tag icon. The
 * status label is set in stages, and each later check can override an earlier one. Those checks
 * are: exchanged for points, not yet ordered, the status mapping, expiry, and finally status 6.
 * Each branch sets both text and color or visibility, because recycled holders keep the previous
 * item's values.
 */
package com.talrera.module.dolls;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.image.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SearchUserDollsAdapter extends BaseQuickAdapter<UserDollsEntity.Dolls, BaseViewHolder> {

    /**
     * Formats catch times to the minute, using the default locale and time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");

    /**
     * Used for string and color resources and for dp-to-pixel conversion.
     */
    private Context mContext;

    public SearchUserDollsAdapter(Context context, int layoutResId, @Nullable List<UserDollsEntity.Dolls> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDollsEntity.Dolls item) {
        RelativeLayout rootView = helper.getView(R.id.rl_root);
        // Copies the current params so the cell keeps its size while only the margins change.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rootView.getLayoutParams());
        // Every cell gets a 7dp top margin; even layout positions also get a 7dp right margin. For
        // example, position 0 has a right gap and position 1 has none.
        if (helper.getLayoutPosition() % 2 == 1) {
            params.setMargins(0, ALDisplayMetricsManager.dip2px(mContext, 7), 0, 0);
        } else {
            params.setMargins(0, ALDisplayMetricsManager.dip2px(mContext, 7), ALDisplayMetricsManager.dip2px(mContext, 7), 0);
        }
        rootView.setLayoutParams(params);
        helper.setText(R.id.tv_doll_name, item.dollName);
        ImageView imageView = helper.getView(R.id.iv_doll_pic);

        APPUtils.setPercentSize(imageView, 1, 46.7f);
        // A null or empty image URL falls back to the launcher drawable.
        if (!TextUtils.isEmpty(item.dollImage)) {
            ImageUtil.loadImg(imageView, item.dollImage);
        } else {
            ImageUtil.loadImg(imageView, R.drawable.app_launcher);
        }

        // catchTime is treated as seconds and multiplied by 1000 to get the milliseconds that Date
        // expects.
        helper.setText(R.id.tv_date, format.format(new Date(item.catchTime * 1000)));

        TextView sendStatus = helper.getView(R.id.tv_send_status);
        // A positive to_score wins first; otherwise, finished == 0 means not yet ordered;
        // otherwise, the status code picks the text and color.
        if (item.to_score > 0) {
            sendStatus.setText(mContext.getResources().getString(R.string.has_exchange));
            sendStatus.setTextColor(mContext.getResources().getColor(R.color.c_5E5E5E));
        } else if (item.finished == 0) {
            sendStatus.setText(R.string.unorder);
            sendStatus.setTextColor(mContext.getResources().getColor(R.color.c_35B900));
        } else {
            sendStatus.setText(UserDollsEntity.getStatusString(item.status));
            sendStatus.setTextColor(UserDollsEntity.getStatusTextColor(mContext, item.status));
        }

        // The countdown shows only for items that are unfinished and not expired.
        helper.setVisible(R.id.tv_expire, item.finished == 0 && item.is_expire == 0);
        // The countdown text is set whenever the item is not expired, even if the label is hidden.
        // An expired item not exchanged for points has its status replaced by the -1 mapping.
        if (item.is_expire == 0) {
            helper.setText(R.id.tv_expire, FormatUtils.countdown15Day(item.catchTime));
        } else {
            if (item.to_score == 0) {
                sendStatus.setText(UserDollsEntity.getStatusString(-1));
                sendStatus.setTextColor(UserDollsEntity.getStatusTextColor(mContext, -1));
            }
        }

        // Status 6 overrides all earlier choices: it hides the countdown and shows the deduction
        // text.
        if (item.status == 6) {
            helper.setVisible(R.id.tv_expire, false);
            sendStatus.setText(mContext.getResources().getString(R.string.has_deduction));
            sendStatus.setTextColor(mContext.getResources().getColor(R.color.c_5E5E5E));
        }

        ImageView tagImageView = helper.getView(R.id.iv_special);

        // Only supplement types 32 and 35 show a tag, each with its own icon; any other value
        // hides the view.
        if (item.supplementType == 32) {
            tagImageView.setVisibility(View.VISIBLE);
            tagImageView.setImageResource(R.drawable.ww_wawa_biaoqian_kefubudan);
        } else if (item.supplementType == 35) {
            tagImageView.setVisibility(View.VISIBLE);
            tagImageView.setImageResource(R.drawable.ww_wawa_biaoqian_xieshanghuanhuo);
        } else {
            helper.setVisible(R.id.iv_special, false);
        }
    }
}
