/*
 * Fills each bill row from a history item, with one layout for box purchases and another for all
 * other items, and maps item times to formatted section labels.
 */
package com.talrera.module.coin.buycoin;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.util.DateUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class BillsRvAdapter extends BaseQuickAdapter<BillsBean.Data.History, BaseViewHolder> {
    public BillsRvAdapter(int layoutResId, List<BillsBean.Data.History> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillsBean.Data.History item) {
        helper.setText(R.id.tv_series, item.getDesc());
        helper.setText(R.id.tv_award, item.getNumber());
        // The time string holds seconds and is scaled to milliseconds, so "60" becomes 60000; a
        // non-numeric value throws NumberFormatException.
        helper.setText(R.id.tv_time, FormatUtils.transformToDateYMDHM(Long.parseLong(item.getTime()) * 1000));
        helper.setText(R.id.tv_box_name, item.getGoodsName());
        // setGone(id, true) shows a view. Box purchases show the box-status label (status 1 gives
        // one text, any other value the other) and show iv_hide only when special is 1.
        if("buybox".equals(item.getProductType())) {
            ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_avatar),item.getBoxPic());
            helper.setGone(R.id.tv_not_removed, true);
            if (item.getStatus() == 1) {
                helper.setText(R.id.tv_not_removed, "未拆盒");
            } else {
                helper.setText(R.id.tv_not_removed, "已拆盒");
            }
            if(item.getSpecial()==1){
                helper.setGone(R.id.iv_hide, true);
            }else{
                helper.setGone(R.id.iv_hide, false);
            }
        }else{
            // Both box-only views are hidden here, because rows are recycled and a reused box row
            // would otherwise keep them visible.
            helper.setGone(R.id.tv_not_removed, false);
            helper.setGone(R.id.iv_hide, false);
            ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_avatar), Integer.valueOf(R.drawable.zhangdan_yunfeizhifu));
        }
    }

    public String getSectionForPosition(int position) {
        return DateUtils.getFormatTime(Long.parseLong(mData.get(position).getTime()) * 1000);
    }

    /**
     * Scans from the top and returns the first position whose formatted time equals section, or -1
     * when none matches.
     */
    public int getPositionForSection(String section) {
        for (int i = 0, len = getItemCount(); i < len; i++) {
            String name = DateUtils.getFormatTime(Long.parseLong(mData.get(i).getTime()) * 1000);
            if (name.equals(section)) {
                return i;
            }
        }
        return -1;
    }
}
