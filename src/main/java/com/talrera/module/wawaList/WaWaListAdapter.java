/*
 * Binds one machine room to a cell of WaWaListActivity's grid. convert sets the padding by
 * position parity and queues setInfo on the cell root. setInfo fills in the room number, a colored
 * status, the cover image, the audience line and the reservation button, whose look depends on
 * status, the isReservation flag set by the activity, and the row's orderd value. Binding a
 * reserved row writes back into the activity's oldReservePosition and the static MyConstants
 * fields. The button and the row body are registered as child click targets handled by the
 * activity's onItemChildClick.
 */
package com.talrera.module.wawaList;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.constant.MyConstants;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class WaWaListAdapter extends BaseQuickAdapter<WaWaListInfo, BaseViewHolder> {
    /**
     * Shared timestamp appended to cover URLs; convert renews it at most once per minute, so the
     * URLs change at most that often.
     */
    static long time;
    /**
     * Reservation switch from the doll data; 0 shows playing machines as plain in-game buttons.
     */
    private int isReservation;

    public WaWaListAdapter(Context context, int layoutResId, @Nullable List<WaWaListInfo> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    private Context mContext;

    /**
     * Last cover URL built by setInfo, time suffix included.
     */
    public static String preview;

    public void setIsReservation(int isReservation) {
        this.isReservation = isReservation;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final WaWaListInfo item) {

        // For example, with time 0 the first call sets it to now, and calls within the next 60000
        // ms keep that value.
        if ((System.currentTimeMillis() - time) > 1000 * 60) {
            time = System.currentTimeMillis();
        }

        // Layout position 0 is the header, so subtracting one gives the index into the data list.
        final int oldReservePosition = helper.getLayoutPosition() - 1;
        final RelativeLayout rl_root = helper.getView(R.id.rl_root);

        // Odd layout positions get 6dp left and 3dp right padding, and even ones get 3dp left and
        // 6dp right; data item 0 sits at layout position 1 and takes the odd branch.
        if (helper.getLayoutPosition() % 2 != 0) {// 奇数
            rl_root.setPadding(ALDisplayMetricsManager.dip2px(mContext, 6), ALDisplayMetricsManager.dip2px(mContext, 6), ALDisplayMetricsManager.dip2px(mContext, 3), 0);
        } else {
            rl_root.setPadding(ALDisplayMetricsManager.dip2px(mContext, 3), ALDisplayMetricsManager.dip2px(mContext, 6), ALDisplayMetricsManager.dip2px(mContext, 6), 0);
        }

        // The rest of the binding is queued on rl_root and later runs on the main thread with the
        // values captured here.
        rl_root.post(new Runnable() {
            @Override
            public void run() {
                setInfo(rl_root, helper, item, oldReservePosition);
            }
        });

    }

    private void setInfo(RelativeLayout rl_root, BaseViewHolder helper, WaWaListInfo item, int oldReservePosition) {

        int w = rl_root.getWidth();
        int h = rl_root.getHeight();
        TextView tvYuyue = helper.getView(R.id.tv_yuyue);

        helper.setText(R.id.tv_bianhao, mContext.getString(R.string.wawalist_bianhao, item.getRoomId()));

        // Status 0, 1 and 2 each pick a label and color; any other status leaves the label empty
        // and the color green.
        String status = "";
        String color = "#4FE713";
        if (item.getStatus() == 0) {
            status = mContext.getString(R.string.game_status_0);
        } else if (item.getStatus() == 1) {
            status = mContext.getString(R.string.game_status_1);
            color = "#FF624D";
        } else if (item.getStatus() == 2) {
            status = mContext.getString(R.string.game_status_2);
            color = "#686868";
        }
        String strStatus = mContext.getString(R.string.wawalist_status, status);
        SpannableString sStatus = new SpannableString(strStatus);
        // Only the text after the first ':' is colored; if there is no ':', indexOf returns -1,
        // the span starts at 0, and the whole string is colored.
        sStatus.setSpan(new ForegroundColorSpan(Color.parseColor(color)), strStatus.indexOf(":") + 1, strStatus.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        helper.setText(R.id.tv_status, sStatus);
        preview = item.getCover() + "?" + time;
        ImageUtil.loadImg((ImageView) helper.getView(R.id.iv), item.getCover() + "?" + time);
        helper.setText(R.id.tv_people, mContext.getString(R.string.wawalist_paidui, item.getAudience()));
        TextView tv_people = helper.getView(R.id.tv_people);



        // The audience line is hidden when audience is exactly "0".
        tv_people.setVisibility(TextUtils.equals(item.getAudience(), "0") ? View.GONE : View.VISIBLE);

        if (item.getStatus() == 0) {// 空闲
            // 预约按钮 进直播间
            helper.setBackgroundRes(R.id.tv_yuyue, R.drawable.jiqi_list_btn_2);
            helper.setText(R.id.tv_yuyue, mContext.getString(R.string.start));
        } else if (item.getStatus() == 1) {// 游戏中
            if (isReservation == 0) {// 不可预约
                helper.setBackgroundRes(R.id.tv_yuyue, R.drawable.list_btn_bj);
                helper.setText(R.id.tv_yuyue, mContext.getString(R.string.gameing));
            } else {
                // A reserved row shows the cancel label and records itself as the activity's
                // reserved position and in the same five MyConstants fields that showReserveResult
                // sets. The cast requires the adapter to be built with a WaWaListActivity as its
                // context.
                if (TextUtils.equals(item.getOrderd(), "true")) {// 正在预约
                    helper.setBackgroundRes(R.id.tv_yuyue, R.drawable.jiqi_list_btn_1);
                    helper.setText(R.id.tv_yuyue, mContext.getString(R.string.cancel_yuyue));
                    ((WaWaListActivity) mContext).oldReservePosition = oldReservePosition;// 预约的item
                    // 记录roomID
                    MyConstants.MY_YUYUE_ROOMID_SID = item.getSid1();
                    MyConstants.MY_YUYUE_ROOMID_SID2 = item.getSid2();
                    MyConstants.MY_YUYUE_MACHINE_SID = item.getMachineId();
                    MyConstants.MY_YUYUE_ROOMID_SID_GAME = item.getGame_sid();
                    MyConstants.MY_YUYUE_DOLL_ID = item.getDollId() + "";
                } else {// 预约中状态改变
                    helper.setBackgroundRes(R.id.tv_yuyue, R.drawable.new_yuyue_icon);
                    helper.setText(R.id.tv_yuyue, mContext.getString(R.string.yuyue));
                }
            }
        } else if (item.getStatus() == 2) {// 维修
            helper.setBackgroundRes(R.id.tv_yuyue, R.drawable.shape_main_weixiu);
            helper.setText(R.id.tv_yuyue, mContext.getString(R.string.game_status_2));
        }
        // Clicks on ll and tv_yuyue go to the activity's onItemChildClick.
        helper.addOnClickListener(R.id.ll).addOnClickListener(R.id.tv_yuyue);

    }
}
