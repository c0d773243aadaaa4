/*
 * Binds each substitute record row. The avatar comes from its URL, or from the app launcher
 * drawable when the URL is empty. The date is formatted by FormatUtils, and the nickname and the
 * coin value are inserted into the old_pay string.
 */
package com.talrera.module.substitute;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.util.FormatUtils;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class SubstituteRecordAdapter extends BaseQuickAdapter<SubstituteEntity.Record, BaseViewHolder> {

    public SubstituteRecordAdapter(int layoutResId, @Nullable List<SubstituteEntity.Record> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubstituteEntity.Record item) {
        // TextUtils.isEmpty treats both null and "" as empty, so either case falls back to the
        // launcher drawable.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_avatar), item.getAvatar());
        } else {
            ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_avatar), R.drawable.app_launcher);
        }
        helper.setText(R.id.tv_date, FormatUtils.transformToDateY_M_D_H_M_S(item.getDate()));
        helper.setText(R.id.tv_name, item.getNick());
        // getCoin is passed straight in as the format argument, unlike SubstituteAdapter, which
        // converts its value with String.valueOf first.
        helper.setText(R.id.tv_amount, mContext.getString(R.string.old_pay, item.getCoin()));
    }
}
