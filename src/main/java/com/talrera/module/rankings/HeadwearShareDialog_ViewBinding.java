/*
 * Binds the share dialog's views from a source view hierarchy into the dialog's fields, then
 * releases them on unbind. The constructor looks up each view by id and casts it to the type its
 * field expects. Only the Sina Weibo and QQ rows get click listeners, and both forward to the
 * dialog's single onViewClicked handler. Those two views are also kept in this object so that
 * unbind can detach their listeners after nulling every field it filled.
 */
package com.talrera.module.rankings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class HeadwearShareDialog_ViewBinding implements Unbinder {
    /**
     * The dialog whose fields are filled; set to null by unbind, which is how a second unbind call
     * is detected.
     */
    private HeadwearShareDialog target;

    /**
     * Kept only so unbind can remove this view's click listener, because nulling the dialog's
     * field does not reach the view itself.
     */
    private View viewSinaWeibo;
    private View viewQq;

    /**
     * Every id used here must exist in source with a matching view type; otherwise ButterKnife's
     * Utils throws, and the quoted field description names which binding failed.
     */
    @UiThread
    public HeadwearShareDialog_ViewBinding(HeadwearShareDialog target, View source) {
        this.target = target;

        target.llWxPengyouquan = Utils.findRequiredViewAsType(source, R.id.ll_wx_pengyouquan, "field 'llWxPengyouquan'", ConstraintLayout.class);
        target.llWxHaoyou = Utils.findRequiredViewAsType(source, R.id.ll_wx_haoyou, "field 'llWxHaoyou'", ConstraintLayout.class);
        View view;
        // The looked-up view is held in a local so that the same instance is cast into the dialog
        // field, remembered for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.ll_sina_weibo, "field 'llSinaWeibo' and method 'onViewClicked'");
        target.llSinaWeibo = Utils.castView(view, R.id.ll_sina_weibo, "field 'llSinaWeibo'", ConstraintLayout.class);
        viewSinaWeibo = view;
        // The debouncing listener drops a click that follows another too quickly. Both rows call
        // the same onViewClicked, so the handler must tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onViewClicked'");
        target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", ConstraintLayout.class);
        viewQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the lookups only fill fields and attach no listeners, like the two WeChat
        // rows above.
        target.rankShareAvatar = Utils.findRequiredViewAsType(source, R.id.rank_share_avatar, "field 'rankShareAvatar'", ImageView.class);
        target.rankShareAvatarBorder = Utils.findRequiredViewAsType(source, R.id.rank_share_avatar_border, "field 'rankShareAvatarBorder'", ImageView.class);
        target.rankShareCatchWeek = Utils.findRequiredViewAsType(source, R.id.rank_share_catch_week, "field 'rankShareCatchWeek'", TextView.class);
        target.rankShareCatchOne = Utils.findRequiredViewAsType(source, R.id.rank_share_catch_one, "field 'rankShareCatchOne'", TextView.class);
        target.rankShareName = Utils.findRequiredViewAsType(source, R.id.rank_share_name, "field 'rankShareName'", TextView.class);
        target.rankTimeUp = Utils.findRequiredViewAsType(source, R.id.rank_time_up, "field 'rankTimeUp'", TextView.class);
        target.rankTimeDown = Utils.findRequiredViewAsType(source, R.id.rank_time_down, "field 'rankTimeDown'", TextView.class);
        target.rankShareRank = Utils.findRequiredViewAsType(source, R.id.rank_share_rank, "field 'rankShareRank'", TextView.class);
        target.rankOneImg = Utils.findRequiredViewAsType(source, R.id.rank_one_img, "field 'rankOneImg'", ImageView.class);
        target.rankImgTwo1 = Utils.findRequiredViewAsType(source, R.id.rank_img_two1, "field 'rankImgTwo1'", ImageView.class);
        target.rankImgTwo2 = Utils.findRequiredViewAsType(source, R.id.rank_img_two2, "field 'rankImgTwo2'", ImageView.class);
        target.rankRcyc = Utils.findRequiredViewAsType(source, R.id.rank_rcyc, "field 'rankRcyc'", RecyclerView.class);
        target.ivCode = Utils.findRequiredViewAsType(source, R.id.rank_iv_qrcode, "field 'ivCode'", ImageView.class);
        target.rankShareBackBtn = Utils.findRequiredViewAsType(source, R.id.rank_share_back_btn, "field 'rankShareBackBtn'", ImageView.class);
        target.headwearshareImg = Utils.findRequiredViewAsType(source, R.id.headwearshare_img, "field 'headwearshareImg'", ImageView.class);
        target.rankShareRoot = Utils.findRequiredViewAsType(source, R.id.rank_share_root, "field 'rankShareRoot'", RelativeLayout.class);
        target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HeadwearShareDialog target = this.target;
        // Unbinding is allowed once; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so this binding no longer refers to the dialog
        // whatever happens after.
        this.target = null;

        target.llWxPengyouquan = null;
        target.llWxHaoyou = null;
        target.llSinaWeibo = null;
        target.llQq = null;
        target.rankShareAvatar = null;
        target.rankShareAvatarBorder = null;
        target.rankShareCatchWeek = null;
        target.rankShareCatchOne = null;
        target.rankShareName = null;
        target.rankTimeUp = null;
        target.rankTimeDown = null;
        target.rankShareRank = null;
        target.rankOneImg = null;
        target.rankImgTwo1 = null;
        target.rankImgTwo2 = null;
        target.rankRcyc = null;
        target.ivCode = null;
        target.rankShareBackBtn = null;
        target.headwearshareImg = null;
        target.rankShareRoot = null;
        target.llTwo = null;

        // The anonymous listeners capture the dialog, so they are detached here to stop the two
        // views from keeping it reachable after unbind.
        viewSinaWeibo.setOnClickListener(null);
        viewSinaWeibo = null;
        viewQq.setOnClickListener(null);
        viewQq = null;
    }
}
