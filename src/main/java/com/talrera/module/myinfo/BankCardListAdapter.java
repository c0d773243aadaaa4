package com.talrera.module.myinfo;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.BankCardInfo;

import java.util.List;

/**
 * Binds each card's name and account number into its row and registers three clickable children.
 * Clicks on those children reach the activity's OnItemChildClickListener, which tells them apart
 * by view id.
 */
public class BankCardListAdapter extends BaseQuickAdapter<BankCardInfo.Data, BaseViewHolder> {


    public BankCardListAdapter(int layoutResId, @Nullable List<BankCardInfo.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardInfo.Data item) {
        helper.setText(R.id.tv_card_name, item.getBank_name());
        helper.setText(R.id.tv_card_num, item.getBank_account_no());
        // Without these registrations the activity's child-click switch would never receive
        // btnDelete, cons_root or iv_edit.
        helper.addOnClickListener(R.id.btnDelete);
        helper.addOnClickListener(R.id.cons_root);
        helper.addOnClickListener(R.id.iv_edit);
    }
}
