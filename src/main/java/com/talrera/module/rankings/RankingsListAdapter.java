/*
 * Adapter that renders ranking rows with a numeric place, avatar, nickname and catch count. The
 * place is always shown as text and never as an image.
 */
package com.talrera.module.rankings;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.RankingsEntity;
import com.talrera.module.app.App;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class RankingsListAdapter extends BaseQuickAdapter<RankingsEntity.Rankings, BaseViewHolder> {

    public RankingsListAdapter(@LayoutRes int layoutResId, @Nullable List<RankingsEntity.Rankings> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankingsEntity.Rankings item) {
        int pos = helper.getLayoutPosition();
        // The adapter position drives the place number, not the layout position read just above.
        int ranking = helper.getAdapterPosition();
        setItemRanking(helper, ranking, item);

        // An empty or null avatar URL loads the bundled fallback drawable instead.
        if (!TextUtils.isEmpty(item.avatar)){
            ImageUtil.loadRoundImg(helper.getView(R.id.iv_avatar),item.avatar);
        }else {
            ImageUtil.loadRoundImg(helper.getView(R.id.iv_avatar),R.drawable.ic_kefu_avatar);
        }
        helper.setText(R.id.tv_nick, item.nick);
        helper.setText(R.id.tv_catch_count, App.mContext.getString(R.string.catch_count,item.count));
    }

    /**
     * Shows the position plus 3, so the first row reads 3 and the row at position 2 reads 5. The
     * iv_ranking view stays hidden on every row.
     */
    private void setItemRanking(BaseViewHolder helper, int pos, RankingsEntity.Rankings item) {
        helper.setText(R.id.tv_ranking, "" + (pos + 3));
        helper.setVisible(R.id.iv_ranking, false);
        helper.setVisible(R.id.tv_ranking, true);
    }
}
