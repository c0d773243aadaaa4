/*
 * Binds each VIP power entry to one list row. For every visible position, BaseQuickAdapter calls
 * convert, which puts the entry's name and description into the title and explanation text views.
 * It then passes the icon URL to ImageUtil to load into the icon view.
 */
package com.talrera.module.vip.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.module.vip.bean.VipInfo;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class VipAdapter extends BaseQuickAdapter<VipInfo.DataBean.PowersBean, BaseViewHolder> {
    public VipAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipInfo.DataBean.PowersBean item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_explain, item.getDescribe());
        ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_icon), item.getIcon());
    }
}
