/*
 * Fills each catch-record row with the catcher's round avatar, nickname and a time text derived
 * from the record's time; DollsCatchRecordFragment supplies the list and handles paging and row
 * clicks.
 */
package com.talrera.module.dolls.dollscatchrecord;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class DollsCatchRecordAdpater extends BaseQuickAdapter<DollsCatchRecordEntity.CatchRecords,BaseViewHolder> {
    private TransitionTime transitionTime ;
    public DollsCatchRecordAdpater(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DollsCatchRecordEntity.CatchRecords item) {

        // An empty or null avatar URL falls back to a bundled drawable, so records without an
        // avatar still get an image set on the view.
        if(!TextUtils.isEmpty(item.avatar)) {
            ImageUtil.loadRoundImg((ImageView)helper.getView(R.id.iv_avatar), item.avatar);
        }else{
            ImageUtil.loadRoundImg((ImageView) helper.getView(R.id.iv_avatar), R.drawable.ic_kefu_avatar);
        }

        // The reference time is taken at bind time, so the text for item.time is computed against
        // the current clock each time a row is bound, including rebinds while scrolling.
        transitionTime = new TransitionTime(System.currentTimeMillis());
        helper.setText(R.id.tv_catch_time,transitionTime.twoDateDistanceOfDay(item.time));
        helper.setText(R.id.tv_nick,item.nick);
    }
}
