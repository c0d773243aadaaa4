/*
 * Binds one row per history period: a date range plus the top three ranked entries. For each entry
 * it fills the avatar, head-wear border, nickname and count, and tapping the entry's area opens
 * that user's page. Dates are shown with each dot replaced by the 月 character.
 */
package com.talrera.module.rankings;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.module.myinfo.userdolls.UserDollsActivity;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class HistoryRankingsTwoAdapter extends BaseQuickAdapter<HistoryRankingsTwoBean.HisData, BaseViewHolder> {

    public HistoryRankingsTwoAdapter(int layoutResId, @Nullable List<HistoryRankingsTwoBean.HisData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HistoryRankingsTwoBean.HisData item) {
        // The row shows the start and end dates joined by " - ", each passed through handleTime.
        helper.setText(R.id.item_rank_history_time, handleTime(item.startDate) + " - " + handleTime(item.endDate));
        // catchRankList must hold at least three elements, since indexes 0 to 2 are read directly.
        // A null element skips its slot, leaving those views as a recycled holder last showed
        // them.
        if (item.catchRankList.get(0) != null) {
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.iv_avatar1), item.catchRankList.get(0).avatar);
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.iv_avatar_border1), item.catchRankList.get(0).headWearImage);
            helper.setText(R.id.tv_nick1, item.catchRankList.get(0).nick);
            // The count is shown followed by a space and the 个 unit.
            helper.setText(R.id.tv_catch_count1, item.catchRankList.get(0).count + " 个");
            helper.getView(R.id.his_two_rl1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is read from the list again at click time, not when the row is
                    // bound.
                    UserDollsActivity.startUserDollsActivity(mContext, item.catchRankList.get(0).username, item.catchRankList.get(0).avatar, item.catchRankList.get(0).nick);
                }
            });
        }
        if (item.catchRankList.get(1) != null) {
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.iv_avatar2), item.catchRankList.get(1).avatar);
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.iv_avatar_border2), item.catchRankList.get(1).headWearImage);
            helper.setText(R.id.tv_nick2, item.catchRankList.get(1).nick);
            helper.setText(R.id.tv_catch_count2, item.catchRankList.get(1).count + " 个");
            helper.getView(R.id.his_two_rl2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserDollsActivity.startUserDollsActivity(mContext, item.catchRankList.get(1).username, item.catchRankList.get(1).avatar, item.catchRankList.get(1).nick);
                }
            });
        }
        if (item.catchRankList.get(2) != null) {
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.iv_avatar3), item.catchRankList.get(2).avatar);
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.iv_avatar_border3), item.catchRankList.get(2).headWearImage);
            helper.setText(R.id.tv_nick3, item.catchRankList.get(2).nick);
            helper.setText(R.id.tv_catch_count3, item.catchRankList.get(2).count + " 个");
            helper.getView(R.id.his_two_rl3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserDollsActivity.startUserDollsActivity(mContext, item.catchRankList.get(2).username, item.catchRankList.get(2).avatar, item.catchRankList.get(2).nick);
                }
            });
        }


    }

    /**
     * The regex escapes the dot so that only literal dots match, and every dot is replaced; for
     * example "3.12" becomes "3月12". time must be non-null.
     */
    private static String handleTime(String time) {
        return time.replaceAll("\\.", "月");
    }
}
