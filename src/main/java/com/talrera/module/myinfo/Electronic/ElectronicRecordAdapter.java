/*
 * Fills each record row from one ElecList entry, writing its type text, time and amount into the
 * tv_no, tv_date and tv_amount views of the row layout passed in. The starting list is given at
 * construction and replaced later through setNewData.
 */
package com.talrera.module.myinfo.Electronic;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.ElectronicInfoBean;

import java.util.List;

public class ElectronicRecordAdapter extends BaseQuickAdapter<ElectronicInfoBean.Data.ElecList, BaseViewHolder> {


    public ElectronicRecordAdapter(int layoutResId, @Nullable List<ElectronicInfoBean.Data.ElecList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ElectronicInfoBean.Data.ElecList item) {
        helper.setText(R.id.tv_no, item.getList_elec_type_val());
        helper.setText(R.id.tv_date, item.getList_elec_time());
        helper.setText(R.id.tv_amount, item.getList_elec_amount());
    }
}
