/*
 * Shows a list of audience users as rows of round avatars; BaseQuickAdapter inflates the item
 * layout and calls convert once for each row it binds.
 */
package com.talrera.module.wawajiLive;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.util.image.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AudienceAdapter extends BaseQuickAdapter<AudienceBaseInfo.AudienceUser, BaseViewHolder> {

    private Context mContext;
    private List<AudienceBaseInfo.AudienceUser> mData;

    public AudienceAdapter(Context mContext, @Nullable List<AudienceBaseInfo.AudienceUser> data) {
        super(R.layout.fr_ww_audience_item, data);
        this.mContext = mContext;
        this.mData = data;
    }

    /**
     * Each row shows only the avatar. A null or empty avatar URL falls back to a bundled drawable;
     * otherwise ImageUtil loads the URL. Both branches set an image, so a recycled row never keeps
     * the previous user's picture.
     */
    @Override
    protected void convert(BaseViewHolder helper, AudienceBaseInfo.AudienceUser item) {
        CircleImageView imageView = (CircleImageView) helper.getView(R.id.cv_avatar);
        if (TextUtils.isEmpty(item.getAvatar())) {
            imageView.setImageResource(R.drawable.ic_kefu_avatar);
        } else {
            ImageUtil.loadImg(imageView, item.getAvatar());
        }
    }
}
