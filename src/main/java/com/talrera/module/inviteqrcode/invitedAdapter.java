/*
 * Renders each invited friend as a row with a nickname, a round avatar and one status label. The
 * label's text, colour, underline and click behaviour follow the friend's summon status (0, 1 or
 * 2). Only status 1 makes the label clickable. A click sends a recall request through the shared
 * Retrofit client, and a 200 code switches the item to status 2 in place, rebinds its row and
 * posts an integer event on the default EventBus.
 */
package com.talrera.module.inviteqrcode;

import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.CallBackFriendInfoBean;
import com.talrera.module.app.App;
import com.talrera.net.DollService;
import com.talrera.util.FormatUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class invitedAdapter extends BaseQuickAdapter<InvitedGuysBean.FriendsBean, BaseViewHolder> {

    private InvitedFragment invitedFragment;

    public invitedAdapter(int layoutResId, @Nullable List data, InvitedFragment invitedFragment) {
        super(layoutResId, data);
        this.invitedFragment = invitedFragment;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final InvitedGuysBean.FriendsBean item) {
        holder.setText(R.id.iv_nick, item.getNick());
        ImageUtil.loadRoundImg((ImageView) holder.getView(R.id.iv_avatar), item.getAvatar());

        ((TextView) holder.getView(R.id.iv_no_yet_text)).setOnClickListener(null);
        // setFlags replaces every paint flag, so each branch sets 0 or only the underline flag to
        // undo an underline left by a recycled row, then turns anti-aliasing back on because
        // setFlags cleared it as well.
        if(item.getSummonStatus() == 2){
            holder.setText(R.id.iv_no_yet_text, "待到帐");
            holder.setTextColor(R.id.iv_no_yet_text, ContextCompat.getColor(mContext, R.color.c_FE5F5F));
            ((TextView) holder.getView(R.id.iv_no_yet_text)).getPaint().setFlags(0);
            ((TextView) holder.getView(R.id.iv_no_yet_text)).getPaint().setAntiAlias(true);
            holder.setVisible(R.id.iv_get_card_img, false);
        }else if(item.getSummonStatus() == 1) {
            holder.setText(R.id.iv_no_yet_text, "召回领取");
            holder.setTextColor(R.id.iv_no_yet_text, ContextCompat.getColor(mContext, R.color.c_FE5F5F));
            ((TextView) holder.getView(R.id.iv_no_yet_text)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            ((TextView) holder.getView(R.id.iv_no_yet_text)).getPaint().setAntiAlias(true);
            ((TextView) holder.getView(R.id.iv_no_yet_text)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A friend whose username is "0" gets no request.
                    if(item.getUsername().equals("0")){
                        return;
                    }
                    // The position is read at click time rather than at bind time, so it follows
                    // any move since the row was bound; it is used later to rebind only this row.
                    callBackFriend(item, holder.getAdapterPosition());
                }
            });
            holder.setVisible(R.id.iv_get_card_img, true);
        }else if(item.getSummonStatus() == 0) {
            // Seconds become milliseconds here; the 1000L literal makes the product long, so
            // 1500000000 gives 1500000000000 instead of wrapping in int arithmetic.
            holder.setText(R.id.iv_no_yet_text, FormatUtils.transformToDateY_M_D_H_M_S(item.getRegisterTime() * 1000L));
            holder.setTextColor(R.id.iv_no_yet_text, ContextCompat.getColor(mContext, R.color.c_808080));
            ((TextView) holder.getView(R.id.iv_no_yet_text)).getPaint().setFlags(0);
            ((TextView) holder.getView(R.id.iv_no_yet_text)).getPaint().setAntiAlias(true);
            holder.setVisible(R.id.iv_get_card_img, false);
        }
    }

    //召回朋友
    private void callBackFriend(final InvitedGuysBean.FriendsBean item, final int position){
        // The request carries the current account's sid and the friend's username; enqueue runs
        // asynchronously, and Retrofit on Android delivers the callbacks on the main thread, so
        // they can update the adapter directly.
        App.gamehallRetrofit.create(DollService.class).reqCallFriendsBack(App.myAccount.data.sid, item.getUsername()).enqueue(new Callback<CallBackFriendInfoBean>() {
            @Override
            public void onResponse(Call<CallBackFriendInfoBean> call, Response<CallBackFriendInfoBean> response) {
                if (response != null && response.body() != null) {
                    // This 200 is the code inside the response body, not the HTTP status; a null
                    // body, which Retrofit gives for non-2xx replies, gets the generic failure
                    // toast below.
                    if (response.body().getCode() == 200) {
                        ToastUtil.showToast(App.mContext, "发送召回");
                        // Updating the item and notifying its position re-runs convert, which
                        // redraws the row in the status 2 style with no listener, so the same row
                        // cannot send a second recall.
                        item.setSummonStatus(2);
                        notifyItemChanged(position);
                        EventBus.getDefault().post(2025);
                    } else {
                        ToastUtil.showToast(App.mContext, response.body().getMsg());
                    }
                } else {
                    ToastUtil.showToast(App.mContext, mContext.getResources().getString(R.string.string_request_failed));
                }
            }

            @Override
            public void onFailure(Call<CallBackFriendInfoBean> call, Throwable t) {
                ToastUtil.showToast(App.mContext, mContext.getResources().getString(R.string.string_request_failed));
            }
        });
    }
}
