/*
 * Adapter that renders each ranking row with its place, avatar, nickname, catch count and an
 * optional head-wear frame around the avatar. The place comes from the row's adapter position, so
 * it follows list order rather than any field of the entity.
 */
package com.talrera.module.rankings;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.LastRankingsEntity;
import com.talrera.module.app.App;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class LastRankingsListAdapter extends BaseQuickAdapter<LastRankingsEntity.Rankings, BaseViewHolder> {

    public LastRankingsListAdapter(@LayoutRes int layoutResId, @Nullable List<LastRankingsEntity.Rankings> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LastRankingsEntity.Rankings item) {
        // Zero-based, so the first row is position 0 and gets the first medal image.
        int ranking = helper.getAdapterPosition();
        setItemRanking(helper, ranking, item);
        // An empty or null avatar URL falls back to a bundled drawable, so the avatar view is
        // loaded in both cases and a recycled row does not keep the previous image.
        if (!TextUtils.isEmpty(item.avatar)){
            ImageUtil.loadRoundImg(helper.getView(R.id.iv_avatar),item.avatar);
        }else {
            ImageUtil.loadRoundImg(helper.getView(R.id.iv_avatar),R.drawable.ic_kefu_avatar);
        }

        helper.setText(R.id.tv_nick, item.nick);
        helper.setText(R.id.tv_catch_count, App.mContext.getString(R.string.catch_count,item.count));
        // Only a null headWearImage hides the frame; an empty string still shows it and is passed
        // to the loader.
        if (item.headWearImage != null) {
            helper.setVisible(R.id.iv_avatar_border,true);
            ImageUtil.loadRoundImg(helper.getView(R.id.iv_avatar_border),item.headWearImage);
        }else {
            helper.setVisible(R.id.iv_avatar_border,false);
        }
    }

    /**
     * Each branch sets the visibility of both the image and the text view, because a recycled
     * holder may come from the other kind of row. For example, position 4 hides the medal image
     * and shows the text 5.
     */
    private void setItemRanking(BaseViewHolder helper, int pos, LastRankingsEntity.Rankings item) {
        switch (pos) {
            case 0:
                helper.setVisible(R.id.tv_ranking, false);
                helper.setVisible(R.id.tv_ranking_img, true);
                helper.setImageResource(R.id.tv_ranking_img, R.drawable.paihang_lishi_1);
                break;
            case 1:
                helper.setImageResource(R.id.tv_ranking_img, R.drawable.paihang_lishi_2);
                helper.setVisible(R.id.tv_ranking_img, true);
                helper.setVisible(R.id.tv_ranking, false);
                break;
            case 2:
                helper.setImageResource(R.id.tv_ranking_img, R.drawable.paihang_lishi_3);
                helper.setVisible(R.id.tv_ranking_img, true);
                helper.setVisible(R.id.tv_ranking, false);
                break;
            default:
                helper.setText(R.id.tv_ranking, "" + (pos + 1));
                helper.setVisible(R.id.tv_ranking_img, false);
                helper.setVisible(R.id.tv_ranking, true);
                break;
        }
    }
}
