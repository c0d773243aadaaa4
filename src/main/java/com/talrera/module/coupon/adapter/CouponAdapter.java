/*
 * Binds each coupon record to one list row: validity text, picture, title, notes and price, plus a
 * status button. The button's label, colours and enabled state follow the record's status, and a
 * click opens the home screen on a tab picked by redirect_type, then finishes the host activity.
 * Rows are recycled, so convert first restores each recoloured view to the look it had at its
 * first bind, using values cached in view tags, and only then applies the status styling.
 * setActivity must be called before rows bind, since both the picture load and the click use that
 * activity.
 */
package com.talrera.module.coupon.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.module.coupon.bean.CouponEntity;
import com.talrera.module.main.HomeActivity;
import com.talrera.util.image.ImageUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponEntity.DataBean, BaseViewHolder> {

    /**
     * Host activity used to load the picture, to start the home screen and to be finished after a
     * status-button click; it is assigned only through setActivity.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private int mType;

    public void setTypeUI(int mType) {
        this.mType = mType;
    }

    public CouponAdapter(int layoutResId, @Nullable List<CouponEntity.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CouponEntity.DataBean item) {
        // Start and end strings are joined as received, with no parsing, so start "A" and end "B"
        // show as 有效期:A-B.
        helper.setText(R.id.tv_date, "有效期:" + item.getUse_start_time() + "-" + item.getUse_end_time());

        ImageView imageLeft = (ImageView) helper.getView(R.id.iv_bg_left);
        ImageUtil.loadInto(activity, item.getCoupon_pic(), imageLeft);
        TextView tvUseStatus = (TextView) helper.getView(R.id.tv_use_status);
        // Grey is the default status-text colour; statuses 0 and 2 replace it below, while status
        // 1 keeps it.
        tvUseStatus.setTextColor(ContextCompat.getColor(mContext, R.color.c_666666));
        // The title, description and date colours and the status background go back to the layout look.
        resetTextColor((TextView) helper.getView(R.id.tv_title));
        resetTextColor((TextView) helper.getView(R.id.tv_desc));
        resetTextColor((TextView) helper.getView(R.id.tv_date));
        // The first bind caches the layout's background under a tag keyed by this view's id, and
        // later binds put it back, undoing the grey shape set for an expired coupon. The
        // one-element array makes even a null background count as cached, so it is never re-read
        // from a recycled, greyed view.
        Object savedBackground = tvUseStatus.getTag(R.id.tv_use_status);
        if (savedBackground == null) {
            tvUseStatus.setTag(R.id.tv_use_status, new Drawable[]{tvUseStatus.getBackground()});
        } else {
            ViewCompat.setBackground(tvUseStatus, ((Drawable[]) savedBackground)[0]);
        }

        helper.setText(R.id.tv_desc, item.getUse_notes());
        helper.setText(R.id.tv_title, item.getCoupon_name());

        // The price string is passed into the old_pay format resource; String.valueOf turns a null
        // price into the text "null".
        helper.setText(R.id.tv_coupon_price, mContext.getString(R.string.old_pay, String.valueOf(item.getCoupon_price())));

        // Status 0 gives an enabled button with white text and a red price, 1 a disabled button
        // with the default grey text and a grey price, and 2 greys every text and swaps in a grey
        // rounded background; any other value keeps the reset look.
        switch (item.getStatus()){
            case 0: // 未使用
                tvUseStatus.setText("去使用");
                tvUseStatus.setEnabled(true);
                tvUseStatus.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                helper.setTextColor(R.id.tv_coupon_price, ContextCompat.getColor(mContext, R.color.c_FA545C));
                break;
            case 1: // 已使用
                tvUseStatus.setText("已使用");
                tvUseStatus.setEnabled(false);
                helper.setTextColor(R.id.tv_coupon_price, ContextCompat.getColor(mContext, R.color.c_FF848484));
                break;
            case 2: // 已失效
                helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.c_DCDCDC));
                helper.setTextColor(R.id.tv_desc, ContextCompat.getColor(mContext, R.color.c_DCDCDC));
                helper.setTextColor(R.id.tv_date, ContextCompat.getColor(mContext, R.color.c_DCDCDC));
                helper.setTextColor(R.id.tv_coupon_price, ContextCompat.getColor(mContext, R.color.c_DCDCDC));
                tvUseStatus.setBackgroundResource(R.drawable.shape_dcdcdc_corner_16);
                tvUseStatus.setText("已失效");
                tvUseStatus.setTextColor(ContextCompat.getColor(mContext, R.color.c_DCDCDC));
                tvUseStatus.setEnabled(false);
                break;
            default:
                break;
        }
        // A new listener is set on each bind so it captures this row's item. redirect_type "0" or
        // "1" opens home tab 0, "2" opens tab 1 and "3" opens tab 3, each then finishing the
        // activity; any other value does nothing. Used and expired buttons are disabled above, and
        // a disabled TextView does not deliver the click.
        tvUseStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (item.getRedirect_type()) {
                    case "0":
                    case "1":
                        HomeActivity.start(activity, 0);
                        activity.finish();
                        break;
                    case "2":
                        HomeActivity.start(activity, 1);
                        activity.finish();

                        break;
                    case "3":
                        HomeActivity.start(activity, 3);
                        activity.finish();

                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * Caches the view's ColorStateList in a tag keyed by its own id on the first call, and
     * restores it on every later call. convert calls this before any recolouring, so the cached
     * value is the colour from the layout.
     */
    private void resetTextColor(TextView view) {
        Object saved = view.getTag(view.getId());
        if (saved == null) {
            view.setTag(view.getId(), view.getTextColors());
        } else {
            view.setTextColor((ColorStateList) saved);
        }
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss string in the device's default time zone and returns epoch
     * milliseconds.
     */
    private long getLongTime(String time) {
        SimpleDateFormat sdfrq = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date formatDate = null;
        try {
            formatDate = sdfrq.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return Long.valueOf(formatDate.getTime());

    }


}
