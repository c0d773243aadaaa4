/*
 * Feeds ranking-share items to a RecyclerView through BaseQuickAdapter and shows each item's doll
 * image in a row sized to half the list's container. The parent stored when a holder is created is
 * read later during binding, so this relies on a holder being created before any is bound.
 */
package com.talrera.module.rankings;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.RankDialogShareBean;
import com.talrera.util.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class HeadwearShareAdapter extends BaseQuickAdapter<RankDialogShareBean.RankDialogShareData.catchDollImgRank, BaseViewHolder> {

    /**
     * Keeps the same list reference that is passed to the superclass, not a copy.
     */
    private List<RankDialogShareBean.RankDialogShareData.catchDollImgRank> data = new ArrayList<>();
    private ViewGroup parent;

    public HeadwearShareAdapter(int layoutResId, @Nullable List<RankDialogShareBean.RankDialogShareData.catchDollImgRank> data) {
        super(layoutResId, data);
        this.data = data;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankDialogShareBean.RankDialogShareData.catchDollImgRank item) {
        // Each row is half the height of the parent's own parent, e.g. 800 px gives 400 px rows,
        // so two fit; the cast assumes that parent is a View.
        int height = ((View) parent.getParent()).getHeight() / 2;
        helper.itemView.getLayoutParams().height = height;
        if (!TextUtils.isEmpty(item.dollImg)) {
            ImageUtil.loadOverShapeImg((ImageView) helper.getView(R.id.share_rank_img), item.dollImg);
        } else {
            // With no doll image, the launcher icon is loaded with 20 px rounded corners instead.
            RequestOptions multiTransformation = RequestOptions.bitmapTransform(new RoundedCorners(20));
            Glide.with(mContext)
                    .load(mContext.getResources().getDrawable(R.drawable.app_launcher))
                    .apply(multiTransformation)
                    .into((ImageView) helper.getView(R.id.share_rank_img));
        }


    }
}
