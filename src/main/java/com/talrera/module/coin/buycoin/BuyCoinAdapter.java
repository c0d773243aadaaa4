/*
 * Renders each coin purchase option: the amount, an optional description, the price, an optional
 * corner icon and a background card. The background comes from the item's picture URL when one is
 * present; otherwise a local drawable is chosen by price tier.
 */
package com.talrera.module.coin.buycoin;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;

import java.text.DecimalFormat;
import java.util.List;

public class BuyCoinAdapter extends BaseQuickAdapter<PurchaseEntity, BaseViewHolder> {

    private static final String DISCOUNT = "1";
    private static final String UNDISCOUNT = "0";
    private DecimalFormat format = new DecimalFormat("###");

    public BuyCoinAdapter(@LayoutRes int layoutResId, @Nullable List<PurchaseEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseEntity item) {
        // The amount is formatted through the bi_total string resource.
        helper.setText(R.id.tv_left, mContext.getString(R.string.bi_total, String.valueOf(item.getAmount())));
        // The description view is shown only when the text is non-empty. Otherwise it is set to
        // GONE, so it takes no space.
        if(!TextUtils.isEmpty(item.getDesc())){
            helper.setGone(R.id.tv_right,true);
            helper.setText(R.id.tv_right, item.getDesc());
        }else{
            helper.setGone(R.id.tv_right,false);
        }

        // The price passes through APPUtils.subZeroAndDot before it goes into the old_pay string
        // resource.
        helper.setText(R.id.tv_coin_value_bottom, mContext.getString(R.string.old_pay,APPUtils.subZeroAndDot(String.valueOf(item.getRmb()))));
        if (!TextUtils.isEmpty(item.getIcon())) {
            ImageUtil.loadImg( (ImageView) helper.getView(R.id.iv_te),item.getIcon());
            helper.setVisible(R.id.iv_te,true);
        } else {
            // setVisible false leaves the icon INVISIBLE, so it keeps its layout space.
            helper.setVisible(R.id.iv_te,false);
        }
        if (!TextUtils.isEmpty(item.getPicture())) {
            ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_item_bg), item.getPicture());
        } else {
            // Tiers are checked in ascending order, so each price lands in the first bound it does
            // not exceed. For example, rmb 100 skips 10 and 50 and gets the x100 card, 800 gets
            // x500, and anything above 3000 gets x50000. Zero or negative prices take the first
            // card.
            if (item.getRmb() <= 10) {
                helper.setImageDrawable((R.id.iv_item_bg), ContextCompat.getDrawable(App.mContext, R.drawable.ww_dianka_x10));
            } else if (item.getRmb() <= 50) {
                helper.setImageDrawable(R.id.iv_item_bg, ContextCompat.getDrawable(App.mContext, R.drawable.ww_dianka_x50));
            } else if (item.getRmb() <= 300) {
                helper.setImageDrawable(R.id.iv_item_bg, ContextCompat.getDrawable(App.mContext, R.drawable.ww_dianka_x100));
            } else if (item.getRmb() <= 800) {
                helper.setImageDrawable(R.id.iv_item_bg, ContextCompat.getDrawable(App.mContext, R.drawable.ww_dianka_x500));
            } else if (item.getRmb() <= 3000) {
                helper.setImageDrawable(R.id.iv_item_bg, ContextCompat.getDrawable(App.mContext, R.drawable.ww_dianka_x5000));
            }else{
                helper.setImageDrawable(R.id.iv_item_bg, ContextCompat.getDrawable(App.mContext, R.drawable.ww_dianka_x50000));
            }
        }
    }
}
