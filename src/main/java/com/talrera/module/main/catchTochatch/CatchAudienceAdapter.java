/*
 * Binds each audience entry of a room to one row showing a circular avatar. Entries with no avatar
 * URL show a bundled default image, and the rest load their URL through the project's image
 * loader.
 */
package com.talrera.module.main.catchTochatch;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.CatchRecommendDollsBean;
import com.talrera.util.image.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 直播间观众adapter
 */

public class CatchAudienceAdapter extends BaseQuickAdapter<CatchRecommendDollsBean.Data.RoomRecommendInfo.UserBasicInfos, BaseViewHolder> {
    private Context mContext;
    private List<CatchRecommendDollsBean.Data.RoomRecommendInfo.UserBasicInfos> mData;


    public CatchAudienceAdapter(Context context, @Nullable List<CatchRecommendDollsBean.Data.RoomRecommendInfo.UserBasicInfos> data) {
        // Each row is inflated from the audience item layout; the list passed in becomes the
        // adapter's data.
        super(R.layout.fr_ww_audience_item, data);
        this.mContext = context;
        this.mData = data;
    }

    /**
     * Rows are recycled, so each bind must set the image in both branches; otherwise a reused row
     * would keep the previous user's avatar.
     */
    @Override
    protected void convert(BaseViewHolder helper, CatchRecommendDollsBean.Data.RoomRecommendInfo.UserBasicInfos item) {
        int position = helper.getLayoutPosition();
        CircleImageView audienceImg = helper.getView(R.id.cv_avatar);
        if(TextUtils.isEmpty(item.getAvatar())) {
            audienceImg.setImageResource(R.drawable.ic_kefu_avatar);
        } else {
            ImageUtil.loadImg(audienceImg, item.getAvatar());
        }
    }
}
