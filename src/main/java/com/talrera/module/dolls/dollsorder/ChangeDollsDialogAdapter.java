/*
 * Draws the exchange-plan options in the dialog, with each row's check state taken from the bean's
 * selected flag. A plan with an exchange doll shows that doll's icon. Its name goes under
 * tv_doll_name when the plan has a description, and into tv_other_name when it does not. A plan
 * with no doll shows an icon from res and puts the plan text in tv_other_name, with the
 * description hidden.
 */
package com.talrera.module.dolls.dollsorder;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.ExchangePlan;
import com.talrera.module.app.App;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class ChangeDollsDialogAdapter extends BaseQuickAdapter<ExchangePlan.Bean, BaseViewHolder> {

    private List<ExchangePlan.Bean> data;

    public ChangeDollsDialogAdapter(int layoutResId, @Nullable List<ExchangePlan.Bean> data) {
        super(layoutResId, data);
        this.data = data;
    }

    private int[] res = new int[]{
            R.drawable.ww_dingdan_lb,
            R.drawable.ww_dingdan_jf,
            R.drawable.ww_dingdan_by,
            R.drawable.ww_dingdan_cw,
            R.drawable.ww_dingdan_jc,
            R.drawable.ww_dingdan_vip
    };

    @Override
    protected void convert(BaseViewHolder helper, ExchangePlan.Bean item) {
        // Sets the selected state on every bind, so a recycled row never keeps another row's
        // check.
        helper.getView(R.id.cb_doll).setSelected(item.selected);
        // Hides the divider on the last row, based on the size of the list kept from the
        // constructor.
        helper.setVisible(R.id.v_line, helper.getLayoutPosition() != data.size() - 1);

        // Sends taps on v_change_goods to the adapter's item-child click listener.
        helper.addOnClickListener(R.id.v_change_goods);

        final String extraComStr = item.getExtraComStr();
        helper.setVisible(R.id.tv_desc, !TextUtils.isEmpty(extraComStr));
        helper.setText(R.id.tv_desc, extraComStr);

        ImageView ivWawa = helper.getView(R.id.iv_wawa);

        if (!TextUtils.isEmpty(item.getExcDollId())) { // 是否存在换货娃娃
            if (!TextUtils.isEmpty(item.getExcDollIcon())) {
                ImageUtil.loadImg(ivWawa, item.getExcDollIcon());
            } else {
                helper.setImageDrawable(R.id.iv_wawa, ContextCompat.getDrawable(App.mContext, R.drawable.app_launcher));
            }

            if (!TextUtils.isEmpty(extraComStr)) {
                helper.setGone(R.id.tv_other_name, false);
                helper.setVisible(R.id.tv_doll_name, true);
                helper.setText(R.id.tv_doll_name, item.getExcDollName());
            } else {
                helper.setGone(R.id.tv_other_name, true);
                helper.setVisible(R.id.tv_doll_name, false);
                helper.setText(R.id.tv_other_name, item.getExcDollName());
            }
        } else {
            int imgShowIndex = item.getImgShowIndex();
            // A negative index skips setting the image, and indexes 0 to 5 choose from res.
            if (imgShowIndex >= 0) {
                ivWawa.setImageResource(res[imgShowIndex]);
            }

            helper.setGone(R.id.tv_other_name, true);
            helper.setVisible(R.id.tv_doll_name, false);
            // Hides tv_desc again because the same text is shown in tv_other_name just below.
            helper.setVisible(R.id.tv_desc, false);
            helper.setText(R.id.tv_other_name, item.getExtraComStr());
        }
    }
}
