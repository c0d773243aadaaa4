/*
 * Binds invited-friend entries into rows with an avatar and a call area that can appear only in
 * the first two rows. Clicks on the avatar and on the call area are reported to the adapter's
 * item-child click listener.
 */
package com.talrera.module.inviteqrcode;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ecigarette.lentil.R;
import com.talrera.bean.InviteFriendInfoBean;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class InviteCallAdapter extends BaseQuickAdapter<InviteFriendInfoBean.Data.InviteFriendInfoList, BaseViewHolder> {

    private Context   context;

    public InviteCallAdapter(Context context, int layoutResId, @Nullable List<InviteFriendInfoBean.Data.InviteFriendInfoList> data) {
        super(layoutResId, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, InviteFriendInfoBean.Data.InviteFriendInfoList item) {

        ImageUtil.loadImg((ImageView) helper.getView(R.id.iv_avatar), item.getAvatar());


        // Row 0 shows the call area when isRecall is 1, and every other row starts out hidden
        // here.
        if (helper.getAdapterPosition() == 0 && item.getIsRecall() == 1) {
            helper.setVisible(R.id.cl_call, true);
        } else {
            helper.setVisible(R.id.cl_call, false);
        }

        // Row 1 then overrides that hidden state with its own isRecall; for isRecall values
        // [1,1,1], rows 0 and 1 show the call area and row 2 does not.
        if (getData().size() > 1 && helper.getAdapterPosition() == 1) {
            if (item.getIsRecall() == 1) {
                helper.setVisible(R.id.cl_call, true);
            } else {
                helper.setVisible(R.id.cl_call, false);
            }
        }

        // The call listener is registered for every row, but it only receives taps where cl_call
        // was made visible.
        helper.addOnClickListener(R.id.cl_call)
                .addOnClickListener(R.id.iv_avatar);
    }

}
