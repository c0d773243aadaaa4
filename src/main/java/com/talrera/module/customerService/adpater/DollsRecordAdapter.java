/*
 * Binds each play-record entry to a list row: avatar, doll name, start time, a status label with
 * its color, and an arrow's visibility. The start time arrives as a string of epoch seconds and is
 * shown as "yyyy.MM.dd HH:mm". The label comes from the appeal state when that is positive, and
 * from the catch result otherwise. A result of -1 replaces the label with a pending text, hides
 * the date and keeps the grey color.
 */
package com.talrera.module.customerService.adpater;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.module.customerService.bean.DollsRecordEntity;
import com.talrera.util.image.ImageUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DollsRecordAdapter extends BaseQuickAdapter<DollsRecordEntity.PlayListBean, BaseViewHolder> {

    public static final String GRASP = "1";
    public static final String UNGRASP = "0";

    /**
     * Indexed by the catch result, clamped to the last entry, so a result of 5 shows index 2.
     */
    private String[] catchStr = {"未抓中", "成功抓中", "保夹获赠"};

    /**
     * Indexed by the appeal state, clamped to the last entry, so an appeal state of 7 shows index
     * 5.
     */
    private String[] statusStr = {"未抓中", "已申诉", "已驳回", "已补币", "已补娃娃", "已申诉"};

    private Context mContext;

    public DollsRecordAdapter(Context ctx, @LayoutRes int layoutResId, @Nullable List<DollsRecordEntity.PlayListBean> data) {
        super(layoutResId, data);
        mContext = ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, DollsRecordEntity.PlayListBean bean) {
        ImageUtil.loadImg((ImageView) helper.getView(R.id.cv_avatar), bean.getIcon());
        helper.setText(R.id.tv_name, bean.getDollname());
        // start_time holds epoch seconds as text, and the * 1000 turns it into milliseconds; text
        // that is not a number makes parseLong throw NumberFormatException.
        Date startDate = new Date(Long.parseLong(bean.getStart_time()) * 1000);
        DateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String beginDate = format.format(startDate);
        helper.setText(R.id.tv_date, beginDate);

        String resultStr = bean.getResult();
        int result = Integer.parseInt(resultStr);
        // Negative results are clamped to 0 so they can index catchStr; a result of -1 first shows
        // catchStr[0], and the -1 branch below then overwrites that label.
        if (result < 0) {
            result = 0;
        } else {
            result = Integer.parseInt(bean.getResult());
        }

        //获取申诉状态
        int appealState = bean.getAppeal_state();

        // A positive appeal state takes priority over the catch result for the label text.
        helper.setText(R.id.tv_status, bean.getAppeal_state() > 0 ? statusStr[Math.min(statusStr.length - 1, bean.getAppeal_state())] : catchStr[Math.min(catchStr.length - 1, result)]);

        boolean isArrowGone = false;
        int color = ContextCompat.getColor(mContext, R.color.c_909090);
        // Rows are recycled and the -1 branch hides the date, so visibility is reset on every
        // bind.
        helper.getView(R.id.tv_date).setVisibility(View.VISIBLE);
        if (result > 0) {
            color = ContextCompat.getColor(mContext, R.color.c_FFE66B);
        } else if (Integer.parseInt(resultStr) == -1) {
            helper.getView(R.id.tv_date).setVisibility(View.GONE);
            helper.setText(R.id.tv_status, "处理中");
        } else if (appealState == 0) {
            // The arrow is hidden only when the result is not positive and not -1 and there is no
            // appeal.
            isArrowGone = true;
        }
        helper.setTextColor(R.id.tv_status, color);
        helper.setGone(R.id.iv_arrow, isArrowGone);
    }
}
