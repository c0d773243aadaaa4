/*
 * Binds each hold-machine PurchaseEntity to a row showing its coin count, price and description.
 * The row's selected state comes from the item's own selected flag, so changing a selection means
 * updating the flags and then refreshing the adapter.
 */
package com.talrera.module.coin.buycoin;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.util.APPUtils;

import java.util.List;

/**
 * Rows of hold-machine time items in BajiCoinDialog. The selected item is drawn selected.
 */
public class BajiCoinAdapter extends BaseQuickAdapter<PurchaseEntity, BaseViewHolder> {

    public BajiCoinAdapter(@LayoutRes int layoutResId, @Nullable List<PurchaseEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseEntity item) {
        // Reapplied on every bind so a recycled row never keeps the selection of the item it
        // showed before.
        helper.itemView.setSelected(item.isSelected());
        helper.setText(R.id.tv_left, mContext.getString(R.string.bi_total, String.valueOf(item.getAmount())));
        // String.valueOf of a double always has a decimal point, for example 6.0 gives "6.0", and
        // that text goes through APPUtils.subZeroAndDot before it is shown.
        helper.setText(R.id.tv_coin_value_bottom, mContext.getString(R.string.old_pay, APPUtils.subZeroAndDot(String.valueOf(item.getRmb()))));
        // A null or empty description shows blank text rather than the word "null".
        helper.setText(R.id.tv_right, TextUtils.isEmpty(item.getDesc()) ? "" : item.getDesc());
    }
}
