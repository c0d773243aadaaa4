/*
 * Binds each MainDolls item to one list row: convert sizes the photo frame, then setInfo fills the
 * image, series name, optional marketing icon, presale date and price. The Context from the
 * constructor is used only to read string resources in setInfo.
 */
package com.talrera.module.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class MainAdapter extends BaseQuickAdapter<MainDolls, BaseViewHolder> {


    private Context mContext;

    public MainAdapter(Context context, int layoutResId, @Nullable List<MainDolls> data) {
        super(layoutResId, data);
        this.mContext = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, MainDolls item) {
        helper.getLayoutPosition();
        APPUtils.setPercentSize(helper.getView(R.id.photo_frame), 1, 46f);
        setInfo(helper, item);

    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so an item's id changes whenever items are inserted above
        // it or the list is reordered.
        return position;
    }

    private void setInfo(BaseViewHolder helper, MainDolls item) {

        ImageUtil.loadImg((ImageView) helper.getView(R.id.iv), item.getPic());

        helper.setText(R.id.tv_box_name, item.getSeriesName());

        // Both branches set visibility because rows are recycled. setGone(id, true) shows the
        // icon, and false collapses it so it takes no space.
        if (!TextUtils.isEmpty(item.getMarkeIcon()))
        {
            helper.setGone(R.id.iv_marketingIcon, true);
            ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_marketingIcon), item.getMarkeIcon());
        }
        else
        {
            helper.setGone(R.id.iv_marketingIcon, false);
        }

        // Presale uses setVisible, which hides with INVISIBLE, so the row keeps its space. The
        // time is multiplied by 1000L to get milliseconds as a long, so large second counts do not
        // overflow int.
        if (item.getPreSale()==1){
            helper.setVisible(R.id.ll_presale,true);
            helper.setText(R.id.tv_sale_date,mContext.getString(R.string.presale_date, FormatUtils.transformToDateMD(item.getPreSaleTime()*1000L)));
        }else {
            helper.setVisible(R.id.ll_presale,false);
        }

        helper.setText(R.id.tv_price, mContext.getString(R.string.old_pay, "¥" + item.getPrice() + "元"));



    }


}
