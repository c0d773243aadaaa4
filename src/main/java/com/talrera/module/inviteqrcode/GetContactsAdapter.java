/*
 * Binds contact entries into list rows that show a shortened name, a formatted phone, a lebi value
 * and an invitation-state label. The label's text, colour and background come from item.state. It
 * is registered as a clickable child, so taps reach whatever item-child click listener the owner
 * sets on the adapter.
 */
package com.talrera.module.inviteqrcode;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.ContactsInfoBean;
import com.talrera.util.APPUtils;
import com.talrera.util.PhoneUtil;

import java.util.List;

public class GetContactsAdapter extends BaseQuickAdapter<ContactsInfoBean,BaseViewHolder> {



    /**
     * Kept only to resolve colour resources in convert.
     */
    private Context context;

    public GetContactsAdapter(Context context,int layoutResId, @Nullable List<ContactsInfoBean> data) {
        super(layoutResId, data);
        this.context =context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactsInfoBean item) {
        // The name goes through APPUtils.substringText with a limit of 4, and the phone through
        // PhoneUtil.handlePhone, before display.
        helper.setText(R.id.tv_name, APPUtils.substringText(item.name,4));
        helper.setText(R.id.tv_phone, PhoneUtil.handlePhone(item.phone));
        helper.setText(R.id.tv_lebi,item.lebi);
        // State 0 gets the white-text invite style, while 1 and 2 share the grey colour and
        // background and differ only in text; any other value leaves tv_state as it was, which in
        // a recycled row can be an earlier item's label.
        switch (item.state) {
            case 0:
                helper.setText(R.id.tv_state, "邀请加入");
                helper.setTextColor(R.id.tv_state, context.getResources().getColor(R.color.c_ffffff));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.shape_stroke_corners_12_ef371f);
                break;
            case 1:
                helper.setText(R.id.tv_state, "已发起");

                helper.setTextColor(R.id.tv_state, context.getResources().getColor(R.color.c_666666));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.shape_stroke_corners_12_cdcdcd);
                break;
            case 2:
                helper.setText(R.id.tv_state, "已注册");
                helper.setTextColor(R.id.tv_state, context.getResources().getColor(R.color.c_666666));
                helper.setBackgroundRes(R.id.tv_state, R.drawable.shape_stroke_corners_12_cdcdcd);
                break;
            default:
        }

        // Registered for every row whatever its state, so rows in state 1 or 2 also report clicks.
        helper.addOnClickListener(R.id.tv_state);
    }
}
