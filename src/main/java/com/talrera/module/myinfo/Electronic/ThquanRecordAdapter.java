/*
 * Binds each row from one ThquanInfo entry: its type text, time and amount go into tv_no, tv_date
 * and tv_amount of the layout the caller supplies.
 */
package com.talrera.module.myinfo.Electronic;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.thquan.ThquanInfo;

import java.util.List;

public class ThquanRecordAdapter extends BaseQuickAdapter<ThquanInfo, BaseViewHolder> {


    public ThquanRecordAdapter(int layoutResId, @Nullable List<ThquanInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ThquanInfo item) {
        // Values are set as the entry returns them, with no formatting here.
        helper.setText(R.id.tv_no, item.getList_thquan_type_val());
        helper.setText(R.id.tv_date, item.getList_thquan_time());
        helper.setText(R.id.tv_amount, item.getList_thquan_amount());
    }
}
