/*
 * Binds one favourite doll entry to a grid cell. It loads the picture or clears it, sets the name,
 * shows the price row only when a play amount exists, and shows the VIP row only when a VIP amount
 * exists and differs from it. The sold-out label follows the status, and the check mark is visible
 * only while the entry's isEdit flag is set, with its selected state copied from isSelected. The
 * activity drives edit mode by changing those two flags and rebinding.
 */
package com.talrera.module.dolls.dollfavorites;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class CollectionAdapter extends BaseQuickAdapter<DollsCollectionEntity.Collection, BaseViewHolder> {

    public CollectionAdapter(int layoutResId, @Nullable List<DollsCollectionEntity.Collection> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DollsCollectionEntity.Collection item) {
        String dollName = item.dollName;
        String dollImg = item.dollImg;
        boolean isEdit = item.isEdit;
        boolean isSelected = item.isSelected;
        String playAmount = item.playAmount;
        String vipPlayAmount = item.vipPlayAmount;
        String dollStatus = item.dollStatus;

        if (!TextUtils.isEmpty(dollImg)) {
            ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_doll_pic), dollImg);
        } else {
            // The drawable is cleared so that a recycled cell does not keep the previous entry's
            // picture.
            helper.setImageDrawable(R.id.iv_doll_pic, null);
        }
        if (!TextUtils.isEmpty(dollName)) {
            helper.setText(R.id.tv_doll_name,dollName);
        } else {
            // Setting an empty string stops a recycled cell from showing the name of an earlier
            // entry.
            helper.setText(R.id.tv_doll_name, "");
        }
        if (!TextUtils.isEmpty(playAmount)) {
            helper.setGone(R.id.rl_price,true);
            helper.setText(R.id.tv_old_price,playAmount);
        } else {
            helper.setGone(R.id.rl_price,false);
        }
        // Example: playAmount "10" with vipPlayAmount "10" hides the VIP row, while "10" with "8"
        // shows it and displays "8".
        if (!TextUtils.isEmpty(vipPlayAmount) && !TextUtils.equals(playAmount,vipPlayAmount)) {
            helper.setGone(R.id.rl_vip,true);
            helper.setText(R.id.tv_price,vipPlayAmount);
        } else  {
            helper.setGone(R.id.rl_vip,false);
        }
        // The label is visible only when dollStatus equals DOWN; a null status hides it.
        helper.setGone(R.id.tv_sold_out, TextUtils.equals(dollStatus, DollsCollectionEntity.Collection.DOWN));
        helper.setGone(R.id.iv_check,isEdit);
        ImageView ivCheck = helper.getView(R.id.iv_check);
        ivCheck.setSelected(isSelected);
    }
}
