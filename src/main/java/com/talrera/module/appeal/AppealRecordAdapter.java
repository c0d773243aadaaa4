/*
 * Fills each appeal-record row with an avatar image, the doll name, the start time formatted as
 * yyyy.MM.dd HH:mm, and a status label picked from a fixed six-entry array. It hides the divider
 * under the last record and assumes one header precedes the data. With three records, the header
 * is at layout position 0 and the last record at position 3, which equals the data size, so only
 * that divider is gone.
 */
package com.talrera.module.appeal;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.util.image.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AppealRecordAdapter extends BaseQuickAdapter<AppealRecordEntity.AppealRecord, BaseViewHolder> {

    private String[] appealStatus = new String[]{"已申诉", "已驳回", "已补币", "已补娃娃", "补币审核中", "补娃娃审核中"};

    public AppealRecordAdapter(int layoutResId, @Nullable List<AppealRecordEntity.AppealRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppealRecordEntity.AppealRecord item) {
        ImageUtil.loadOverShapeImg((ImageView) helper.getView(R.id.cv_avatar), item.icon);
        if (!TextUtils.isEmpty(item.dollName))
            helper.setText(R.id.tv_name, item.dollName);
        // start must be a decimal string of seconds, because Long.parseLong reads it and the
        // result is scaled to milliseconds; for example, 90 becomes 90000.
        long millis = Long.parseLong(item.start) * 1000;
        Date date = new Date(millis);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        helper.setText(R.id.tv_date, format.format(date));
        // 状态值从1开始，超出范围时显示最后一个状态
        int appeal_state = item.appeal_state;
        // State 1 gives index 0 and state 6 gives index 5, while 0 and 9 both also give index 5.
        helper.setText(R.id.tv_status, appealStatus[appeal_state < 1 ? appealStatus.length - 1 : Math.min(appealStatus.length - 1, appeal_state - 1)]);
        // 最后一条不显示分割线（位置含头部）
        helper.setGone(R.id.view_divide, helper.getLayoutPosition() != getData().size());
    }
}
