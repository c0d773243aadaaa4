/*
 * Binds each ranking entry shown below the header row: the avatar, the nickname, and a catch count
 * formatted through a string resource. An entry with an empty avatar URL gets a default drawable
 * instead. The rank number comes from the row's adapter position, not from a field of the entry.
 */
package com.talrera.module.dolls.dollsrankinglist;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class DollsRankingListAdapter extends BaseQuickAdapter<DollsRankingListEntity.Ranking, BaseViewHolder> {

    public DollsRankingListAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DollsRankingListEntity.Ranking item) {
        helper.getLayoutPosition();
        // getAdapterPosition counts the header view as well, so the first list row arrives here as
        // position 1.
        setItemRanking(helper, helper.getAdapterPosition(), item);
        if (!TextUtils.isEmpty(item.avatar)) {
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.iv_avatar), item.avatar);
        } else {
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.iv_avatar), R.drawable.ic_kefu_avatar);
        }
        helper.setText(R.id.tv_nick, item.nick);
        helper.setText(R.id.tv_catch_count, App.mContext.getString(R.string.catch_count, item.count));
    }

    private void setItemRanking(BaseViewHolder holder, int rank, DollsRankingListEntity.Ranking item) {
        // The header holds the top three, so list rows start at rank 4
        holder.setText(R.id.tv_ranking, "" + (rank + 3));
        // Every row shows the number as text, so the image badge stays hidden.
        holder.setVisible(R.id.iv_ranking, false);
        holder.setVisible(R.id.tv_ranking, true);
    }
}
