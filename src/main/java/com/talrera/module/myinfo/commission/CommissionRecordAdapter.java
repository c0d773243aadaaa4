/*
 * Fills each cash record row: the record's cash type value goes into tv_no, its time into tv_date
 * and its amount into tv_amount, all as plain text.
 */
package com.talrera.module.myinfo.commission;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.CommissionInfoBean;

import java.util.List;

public class CommissionRecordAdapter extends BaseQuickAdapter<CommissionInfoBean.DataBean.CashListBean, BaseViewHolder> {
  public CommissionRecordAdapter(int layoutResId, @Nullable List<CommissionInfoBean.DataBean.CashListBean> data) {
    super(layoutResId, data);
  }
  
  @Override
  protected void convert(BaseViewHolder helper, CommissionInfoBean.DataBean.CashListBean item) {
    // A null value from the bean shows as empty text in the TextView.
    helper.setText(R.id.tv_no, item.getList_cash_type_val());
    helper.setText(R.id.tv_date, item.getList_cash_time());
    helper.setText(R.id.tv_amount, item.getList_cash_amount());
  }
}
