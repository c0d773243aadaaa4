/*
 * Renders purchase options as a single-selection list. Each row shows the amount with its award,
 * the price and a description. The item's selected flag activates the background and turns the
 * text white instead of pink. The row either loads the item's picture URL or picks a badge
 * drawable by price tier. Tapping a row clears the selected flag on every entity in the list,
 * marks the tapped one, and redraws all rows, so only the tapped entity stays highlighted.
 */
package com.talrera.module.substitute;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.module.coin.buycoin.PurchaseEntity;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class SubstituteAdapter extends BaseQuickAdapter<PurchaseEntity, BaseViewHolder> {

    /**
     * Holds the list passed to the constructor so the click handler can reach every entity and
     * clear its selection flag.
     */
    private List<PurchaseEntity> mList;

    public SubstituteAdapter(int layoutResId, @Nullable List<PurchaseEntity> data) {
        super(layoutResId, data);
        this.mList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, final PurchaseEntity item) {
        // Both numbers are turned into strings before being inserted into the
        // substitute_change_give format.
        helper.setText(R.id.tv_change, mContext.getString(R.string.substitute_change_give, String.valueOf(item.getAmount()), String.valueOf(item.getAwardAmount())));
        helper.setText(R.id.tv_rmb,mContext.getString(R.string.old_pay, String.valueOf(item.getRmb())));
        helper.setText(R.id.tv_desc, item.getDesc());
        final ImageView ivBg = helper.getView(R.id.iv_bg);
        // Both branches activate the background from the same flag; only the text colour differs
        // between them.
        if (item.isSelected()) {
            ivBg.setActivated(item.isSelected());
            helper.setTextColor(R.id.tv_change, ContextCompat.getColor(mContext, com.just.agentweb.R.color.white));
            helper.setTextColor(R.id.tv_desc, ContextCompat.getColor(mContext, com.just.agentweb.R.color.white));
        } else {
            ivBg.setActivated(item.isSelected());
            helper.setTextColor(R.id.tv_change, ContextCompat.getColor(mContext, R.color.c_F05992));
            helper.setTextColor(R.id.tv_desc, ContextCompat.getColor(mContext, R.color.c_F05992));
        }
        if (!TextUtils.isEmpty(item.getPicture())) {
            ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_item_bg), item.getPicture());
        } else {
            // Tiers are checked in ascending order, so the first bound that is met wins. For
            // example, rmb 60 exceeds 10 and 50 but is at most 300, so it gets the x100 badge.
            // Anything above 3000 gets the x50000 badge.
            if (item.getRmb() <= 10) {
                helper.setImageDrawable(R.id.iv_sign, ContextCompat.getDrawable(App.mContext, R.drawable.ww_dianka_x10));
            } else if (item.getRmb() <= 50) {
                helper.setImageDrawable(R.id.iv_sign, ContextCompat.getDrawable(App.mContext, R.drawable.ww_dianka_x50));
            } else if (item.getRmb() <= 300) {
                helper.setImageDrawable(R.id.iv_sign, ContextCompat.getDrawable(App.mContext, R.drawable.ww_dianka_x100));
            } else if (item.getRmb() <= 800) {
                helper.setImageDrawable(R.id.iv_sign, ContextCompat.getDrawable(App.mContext, R.drawable.ww_dianka_x500));
            } else if (item.getRmb() <= 3000) {
                helper.setImageDrawable(R.id.iv_sign, ContextCompat.getDrawable(App.mContext, R.drawable.ww_dianka_x5000));
            } else {
                helper.setImageDrawable(R.id.iv_sign, ContextCompat.getDrawable(App.mContext, R.drawable.ww_dianka_x50000));
            }
        }
        // The listener is set again on every bind because row views are recycled, and each new
        // listener must capture the current item.
        helper.itemView.setOnClickListener(v -> {
            for (PurchaseEntity entity : mList) {
                entity.setSelected(false);
            }
            item.setSelected(true);
            // A full refresh is needed because the previously selected row may be anywhere in the
            // list and must lose its highlight.
            notifyDataSetChanged();
        });
    }

}
