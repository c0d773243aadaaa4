package com.talrera.module.main;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.HomeIcon;
import com.talrera.util.image.ImageUtil;

import java.util.List;

/**
 * Shortcut buttons under the claw home banner: the server icon when given, else the built-in one,
 * and the title.
 */
public class HomeButtonAdapter extends BaseQuickAdapter<HomeIcon.Data, BaseViewHolder> {

    public HomeButtonAdapter(List<HomeIcon.Data> data) {
        super(R.layout.item_home_button, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeIcon.Data item) {
        ImageView icon = helper.getView(R.id.iv_home_button);
        if (!TextUtils.isEmpty(item.icon)) {
            ImageUtil.loadImg(icon, item.icon);
        } else {
            icon.setImageResource(item.defIcon);
        }
        helper.setText(R.id.tv_home_button, item.desci);
    }
}
