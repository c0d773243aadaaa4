/*
 * Binds each CardInfo into one cell of a grid of coin-purchase cards. Column parity picks the
 * margins and background, and whether a description exists picks the plain or text variant. Charge
 * types 4, 5 and 7 then override the amount line, label, background and badge colours. Last come
 * the RMB price, a bonus-percentage badge derived from the award/amount ratio, and an optional
 * icon that replaces that badge. Holders are reused, so each call sets the shared views afresh in
 * a fixed order: background, then type overrides, then badge, then icon.
 */
package com.talrera.module.coin.buycoin;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.module.app.App;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;

import java.math.BigDecimal;
import java.util.List;

public class BuyCoinCardAdapter extends BaseQuickAdapter<CardInfo, BaseViewHolder> {
    public BuyCoinCardAdapter(@LayoutRes int layoutResId, @Nullable List<CardInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardInfo item) {
        // The cast requires the RecyclerView to use a GridLayoutManager (or a subclass); any other
        // LayoutManager's params make this throw ClassCastException.
        GridLayoutManager.LayoutParams linearParams = (GridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
        int lastposition = helper.getLayoutPosition();
        // Even positions (0, 2, …) get 10dp left and 5dp right, and odd positions get 5dp left and
        // 10dp right. In a two-column grid, two neighbouring cards then leave 5+5=10dp between
        // them, matching the 10dp outer edges.
        if (lastposition % 2 == 0) {
            linearParams.leftMargin = ALDisplayMetricsManager.dip2px(mContext, 10);
            linearParams.rightMargin = ALDisplayMetricsManager.dip2px(mContext, 5);
            linearParams.bottomMargin = ALDisplayMetricsManager.dip2px(mContext, 10);

            helper.itemView.setLayoutParams(linearParams);
            // An empty or null description selects the plain background. Otherwise the text
            // variant is used and the description is tinted to match that column's colour.
            if (TextUtils.isEmpty(item.getDesc())) {
                helper.setBackgroundRes(R.id.iv_card_bg, R.drawable.jifen_bj_1);
            } else {
                helper.setBackgroundRes(R.id.iv_card_bg, R.drawable.jifen_bj_text_1);
                helper.setTextColor(R.id.desc, ContextCompat.getColor(App.mContext, R.color.c_134459));
            }
        } else {
            linearParams.leftMargin = ALDisplayMetricsManager.dip2px(mContext, 5);
            linearParams.rightMargin = ALDisplayMetricsManager.dip2px(mContext, 10);
            linearParams.bottomMargin = ALDisplayMetricsManager.dip2px(mContext, 10);
            helper.itemView.setLayoutParams(linearParams);
            if (TextUtils.isEmpty(item.getDesc())) {
                helper.setBackgroundRes(R.id.iv_card_bg, R.drawable.jifen_bj_2);
            } else {
                helper.setBackgroundRes(R.id.iv_card_bg, R.drawable.jifen_bj_text_2);
                helper.setTextColor(R.id.desc, ContextCompat.getColor(App.mContext, R.color.c_3C0CA1));
            }
        }
        // Clears any image source on the background view, such as a picture a type-7 card loaded
        // into this reused holder, so only the background drawable shows.
        helper.setImageDrawable(R.id.iv_card_bg, null);
        // Example: amount "100" and award "20" give the charge text for 100 followed by the bonus
        // text for 20. Only the exact string "0" skips the bonus part.
        String str = mContext.getString(R.string.charge_bi, item.getAmount());
        if (!"0".equals(item.getAwardAmount()))
            str += " " + mContext.getString(R.string.give_bi, item.getAwardAmount());
        helper.setText(R.id.tv_month, str);
        // Weekly-style cards show the bonus as 7×(award/7) using integer division, which binds
        // before the string concatenation. For example, award "70" becomes "7×10" and award "75"
        // also becomes "7×10". parseInt throws if the award is not an integer string.
        if (item.getChargeType() == 4) {
            str = mContext.getString(R.string.charge_bi, item.getAmount());
            str += " " + mContext.getString(R.string.give_bi, String.valueOf(7 + "\u00d7" + (Integer.parseInt(item.getAwardAmount())) / 7));
            if (TextUtils.isEmpty(item.getDesc())) {
                helper.setBackgroundRes(R.id.iv_card_bg, R.drawable.jifen_bj_3);
            } else {
                helper.setBackgroundRes(R.id.iv_card_bg, R.drawable.jifen_bj_text_3);
                helper.setTextColor(R.id.desc, ContextCompat.getColor(App.mContext, R.color.c_D72741));
            }
            helper.setTextColor(R.id.tv_percentage, Color.parseColor("#FF6367"));
            helper.setBackgroundRes(R.id.tv_percentage, R.drawable.h_buy);
            helper.setText(R.id.tv_month, str);
            // A server tag has every '#' removed before it is shown; with no tag, the week-card
            // label is used.
            if (!TextUtils.isEmpty(item.buyTag)) {
                helper.setText(R.id.tv_week, item.buyTag.replace("#", ""));
            } else {
                helper.setText(R.id.tv_week, mContext.getString(R.string.week_card));
            }
        } else if (item.getChargeType() == 5) {
            str = mContext.getString(R.string.charge_bi, item.getAmount());
            // Same scheme as type 4 but over 30: award "300" becomes "30×10", and any remainder is
            // dropped.
            str += " " + mContext.getString(R.string.give_bi, String.valueOf("30\u00d7" + (Integer.parseInt(item.getAwardAmount())) / 30));
            if (TextUtils.isEmpty(item.getDesc())) {
                helper.setBackgroundRes(R.id.iv_card_bg, R.drawable.jifen_bj_4);
            } else {
                helper.setBackgroundRes(R.id.iv_card_bg, R.drawable.jifen_bj_text_4);
                helper.setTextColor(R.id.desc, ContextCompat.getColor(App.mContext, R.color.c_D72741));
            }
            helper.setTextColor(R.id.tv_percentage, Color.parseColor("#FF6367"));
            helper.setBackgroundRes(R.id.tv_percentage, R.drawable.h_buy);
            helper.setText(R.id.tv_month, str);
            if (!TextUtils.isEmpty(item.buyTag)) {
                helper.setText(R.id.tv_week, item.buyTag.replace("#", ""));
            } else {
                helper.setText(R.id.tv_week, mContext.getString(R.string.month_card));
            }
        } else if (item.getChargeType() == 7) {
            // Type 7 keeps the amount line built above. Its label is the tag or is blanked, since
            // a reused holder may still show another card's label.
            if (!TextUtils.isEmpty(item.buyTag)) {
                helper.setText(R.id.tv_week, item.buyTag.replace("#", "") + "");
            } else {
                helper.setText(R.id.tv_week, "");
            }
            // Only a non-empty picture URL is loaded into the background view; otherwise the
            // background set earlier stays.
            if (!TextUtils.isEmpty(item.getPicture())) {
                ImageUtil.loadImg((ImageView)helper.getView(R.id.iv_card_bg), item.getPicture());
            }
            helper.setTextColor(R.id.tv_percentage, Color.parseColor("#FFFFFF"));
            helper.setBackgroundRes(R.id.tv_percentage, R.drawable.red_buy);
        }
        // The RMB value passes through APPUtils.subZeroAndDot before it fills the rmb_6 format
        // string.
        helper.setText(R.id.tv_rmb, mContext.getString(R.string.rmb_6, APPUtils.subZeroAndDot(item.getRmb())));

        //通过相除的方式得到百分比：
        if (TextUtils.equals(item.getAmount(), "0")) {

            // An amount of exactly "0" hides the badge, which also keeps the division below from
            // running on a zero divisor.
            helper.setGone(R.id.tv_percentage, false);
        } else {
            helper.setGone(R.id.tv_percentage, true);
            BigDecimal a = new BigDecimal(item.getAwardAmount());
            BigDecimal b = new BigDecimal(item.getAmount());
            BigDecimal bigDecimal = new BigDecimal("100");
            // The ratio is rounded to 2 decimals (HALF_UP), then scaled by 100 and truncated to
            // int. Award 15 / amount 60 gives 0.25 and so 25%; award 1 / amount 300 gives 0.0033,
            // which rounds to 0.00 and becomes 0. Non-numeric strings make the BigDecimal
            // constructor throw NumberFormatException.
            int percent = (int) a.divide(b, 2, BigDecimal.ROUND_HALF_UP).multiply(bigDecimal).doubleValue();
            //如果算出来等于零就不显示
            if (percent != 0) {
                helper.setGone(R.id.tv_percentage, true);
                helper.setText(R.id.tv_percentage, mContext.getString(R.string.give_percentage, percent + "%"));
            } else {
                helper.setGone(R.id.tv_percentage, false);
            }
        }

        // An icon always wins over the percentage badge: the icon is shown and the badge hidden.
        if (!TextUtils.isEmpty(item.getIcon())) {
            helper.setGone(R.id.iv_icon, true);
            helper.setGone(R.id.tv_percentage, false);
            ImageUtil.loadImg((ImageView)helper.getView(R.id.iv_icon), item.getIcon());
        } else {
            helper.setGone(R.id.iv_icon, false);
            // Without an icon, the badge keeps whatever visibility the percentage step gave it;
            // this only re-applies "visible" when it is already visible.
            if (helper.getView(R.id.tv_percentage).getVisibility() != View.GONE) {
                helper.setGone(R.id.tv_percentage, true);
            }
        }
        // The description is set last on every bind, so a null or empty one clears text left over
        // from the previous item.
        helper.setText(R.id.desc, item.getDesc());
    }
}
