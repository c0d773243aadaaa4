/*
 * Binds each ActInfo to a list row. It loads the item's image into iv_ac and sets the tv_ac
 * label's text and enabled state from the item's expire value.
 */
package com.talrera.module.myinfo.act;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.ActInfo;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class ActAdapter extends BaseQuickAdapter<ActInfo, BaseViewHolder> {

    public ActAdapter(int layoutResId, @Nullable List<ActInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActInfo item) {
        ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_ac), item.getImage());
        TextView tv = (TextView) helper.getView(R.id.tv_ac);
        // Only an expire value of exactly 1 disables the label and shows the expired text. A value
        // of 0, or any other value, keeps the label enabled with the in-progress text.
        tv.setEnabled(item.getExpire() != 1);
        tv.setText(item.getExpire() == 1 ? "活动已过期" : "活动进行中");
    }
}
