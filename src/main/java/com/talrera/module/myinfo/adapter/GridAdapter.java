/*
 * Binds each ItemBean to one grid cell, showing its text in the itemText view with its image drawn
 * above that text.
 */
package com.talrera.module.myinfo.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;

import java.util.List;

public class GridAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    public GridAdapter(int layoutResId, @Nullable List<ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        TextView tvItem = (TextView) helper.getView(R.id.itemText);
        tvItem.setText(item.getText());//设置文字
        //设置图片
        Drawable drawable = helper.itemView.getResources().getDrawable(item.getDrawable(), null);
        tvItem.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);//画在上面
    }
}
