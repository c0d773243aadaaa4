/*
 * Binds each doll of a user's list into an item_user_dolls cell. Each cell gets padding that
 * alternates by position, a name, a picture with a launcher-icon fallback and the catch time. When
 * the state flag is on, the cell also gets a shipping-status badge and a days-until-expiry label.
 * The flag is set through setStateVisible and read on every bind, so the owner sets it before the
 * list is drawn or refreshed.
 */
package com.talrera.module.myinfo.userdolls;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.image.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * desc:用户的娃娃列表Adapter
 */

public class DollsAdapter extends BaseQuickAdapter<UserDollsEntity.Dolls, BaseViewHolder> {

    /**
     * False by default, so status and expiry stay hidden until setStateVisible(true) is called.
     */
    private boolean stateIsVisible;
    /**
     * Added in milliseconds to the catch time to give the deadline that the expiry countdown
     * measures against.
     */
    private final long Day15 = 1382400000L;

    public static final int UNSHIPPED = 0;

    public static final int SHIPPED = 1;

    public DollsAdapter(@Nullable List data) {
        super(R.layout.item_user_dolls, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDollsEntity.Dolls item) {
        int layoutPosition = helper.getLayoutPosition();
        RelativeLayout rl_root = helper.getView(R.id.rl_root);
        // Java's remainder keeps the sign, so position 0 gives -1 and takes this branch. Positions
        // 0, 2 and 4 get 3.5dp left and 9dp right padding, and positions 1, 3 and 5 get the
        // mirror.
        if ((layoutPosition - 1) % 2 != 0) {
            rl_root.setPadding(ALDisplayMetricsManager.dip2px(mContext, 7 * 0.5f), ALDisplayMetricsManager
                    .dip2px(mContext, 0), ALDisplayMetricsManager.dip2px(mContext, 9), ALDisplayMetricsManager.dip2px
                    (mContext, 9));
        } else {
            rl_root.setPadding(ALDisplayMetricsManager.dip2px(mContext, 9), ALDisplayMetricsManager
                    .dip2px(mContext, 0), ALDisplayMetricsManager.dip2px(mContext, 7 * 0.5f), ALDisplayMetricsManager
                    .dip2px(mContext, 9));
        }

        helper.setText(R.id.tv_doll_name, item.dollName);
        if (!TextUtils.isEmpty(item.dollImage)) {
            ImageUtil.loadImg(((ImageView) helper.getView(R.id.iv_doll_pic)), item.dollImage);
        } else {
            ImageUtil.loadImg(((ImageView) helper.getView(R.id.iv_doll_pic)), R.drawable.app_launcher);
        }

        // catchTime is treated as seconds, and the L suffix makes the product a long so the
        // millisecond value cannot overflow int; the formatter uses the device's default locale
        // and time zone.
        Date date = new Date(item.catchTime * 1000L);
        helper.setText(R.id.tv_date, new SimpleDateFormat("yyyy.MM.dd HH:mm").format(date));

        // With the flag off, the method returns here, so the status badge and expiry label below
        // are not updated for this row.
        if (!stateIsVisible) {
            helper.setVisible(R.id.tv_send_status, stateIsVisible);
            return;
        }

        helper.setVisible(R.id.tv_send_status, stateIsVisible);
        TextView tv_send = ((TextView) helper.getView(R.id.tv_send_status));

        if (item.finished == 0) {
            tv_send.setText(R.string.unorder);
            tv_send.setBackgroundResource(R.drawable.ic_unorder);
        } else {
            tv_send.setText(UserDollsEntity.getStatusString(item.status));
            tv_send.setBackgroundResource(UserDollsEntity.getStatusDrawable(item.status));
        }

        // The countdown is visible only for dolls with finished 0 that are also not expired.
        helper.setVisible(R.id.tv_expire, (item.finished == 0 && item.is_expire == 0));

        if (item.is_expire == 0) {
            // Remaining milliseconds are clamped at 0 and then floored to whole days. 36 hours
            // left gives 1 and the "1天后过期" text; 20 hours left, or a passed deadline, gives 0 and
            // the "明天过期" text.
            int i = (int) (Math.max(0L, item.catchTime * 1000L + Day15 - System.currentTimeMillis()) / (24 *
                    3600 * 1000L));
            helper.setText(R.id.tv_expire, i == 0 ? "明天过期" : i + "天后过期");
        } else {
            // For an expired doll, status -1's text and drawable replace the badge set above, even
            // when finished is 0.
            tv_send.setText(UserDollsEntity.getStatusString(-1));
            tv_send.setBackgroundResource(UserDollsEntity.getStatusDrawable(-1));
        }
    }

    /**
     * Only stores the flag; rows that are already bound keep their look until the adapter binds
     * them again.
     */
    public void setStateVisible(boolean isVisible) {
        this.stateIsVisible = isVisible;
    }
}
