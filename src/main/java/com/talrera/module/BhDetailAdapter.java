/*
 * Renders each goods entry of a detail record into a list row with its cover image, name, price
 * and quantity; BaseQuickAdapter calls convert once for each row it binds.
 */
package com.talrera.module;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.BhDetailInfoBean;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class BhDetailAdapter extends BaseQuickAdapter<BhDetailInfoBean.Data.Goods, BaseViewHolder> {
    public BhDetailAdapter(int layoutResId, @Nullable List<BhDetailInfoBean.Data.Goods> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BhDetailInfoBean.Data.Goods item) {
        ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_avatar), item.getGoods_cover_pic());
        helper.setText(R.id.tv_name, item.getGoods_name());
        // The price follows a yuan sign and the quantity follows an X, so a price of 12.5 and
        // quantity 2 read ¥12.5 and X2.
        helper.setText(R.id.tv_money, "¥" + item.getGoods_price());
        helper.setText(R.id.tv_num, "X" + item.getGoods_quantity());

    }
}
