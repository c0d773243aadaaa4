/*
 * Binds recommended box items into list cells. Each cell gets margins that alternate by position,
 * a photo frame sized through APPUtils.setPercentSize, the box image loaded with Glide, the series
 * name, a formatted price, and a pre-sale badge with a ship date when the item is marked pre-sale.
 */
package com.talrera.module.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.RecommendBoxBean;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;

import java.util.List;

public class CaughtDollRecommendAdapter extends BaseQuickAdapter<RecommendBoxBean.BoxList, BaseViewHolder> {

    private Context mContext;

    public CaughtDollRecommendAdapter(Context context, int layoutResId, @Nullable List<RecommendBoxBean.BoxList> data) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendBoxBean.BoxList item) {
        final int layoutPosition = helper.getLayoutPosition();

        ConstraintLayout cardView = helper.getView(R.id.cardView);
        // The new params are copied from the existing ones, so size and constraints stay while the
        // margins below are replaced.
        ConstraintLayout.LayoutParams layoutParams =
                new ConstraintLayout.LayoutParams(cardView.getLayoutParams());

        // Odd positions (1, 3, …) get 2dp right and 15dp bottom margins; even positions (0, 2, …)
        // get 5dp left, 10dp right and 15dp bottom margins.
        if (helper.getLayoutPosition() % 2 == 1) {
            layoutParams.setMargins(0, 0, ALDisplayMetricsManager.dip2px(mContext, 2), ALDisplayMetricsManager.dip2px(mContext, 15));
        } else {
            layoutParams.setMargins(ALDisplayMetricsManager.dip2px(mContext, 5), 0, ALDisplayMetricsManager.dip2px(mContext, 10), ALDisplayMetricsManager.dip2px(mContext, 15));
        }
        cardView.setLayoutParams(layoutParams);

        APPUtils.setPercentSize(helper.getView(R.id.photo_frame), 1, 46);
        setInfo(helper, item);

    }


    private void setInfo(BaseViewHolder helper, RecommendBoxBean.BoxList item) {
        Glide.with(mContext)
                .load(APPUtils.getImgUrl(item.getPic()))
                .into(((ImageView) helper.getView(R.id.iv)));

        helper.setText(R.id.tv_box_name, item.getSeriesName());
        // The price is formatted through the old_pay string resource.
        helper.setText(R.id.tv_price, mContext.getString(R.string.old_pay, item.getPrice()));

        if (item.getPreSale() == 1) {
            helper.setVisible(R.id.ll_presale, true);
            // Sale time is treated as seconds: the cast to long happens before the multiplication,
            // so the milliseconds value cannot overflow int; for example 1000 becomes 1,000,000.
            helper.setText(R.id.tv_sale_date, FormatUtils.transformToDateMD((long) item.getSaleTime() * 1000) + "发货");
        } else {
            helper.setVisible(R.id.ll_presale, false);
        }

    }

    @Override
    public long getItemId(int position) {
        // Uses the adapter position as the id, so ids follow positions rather than items.
        return position;
    }
}
