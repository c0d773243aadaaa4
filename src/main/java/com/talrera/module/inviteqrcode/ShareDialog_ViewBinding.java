/*
 * Binds a ShareDialog to the views of its layout: every field is filled from a required view found
 * by ID. Five of them, the Weibo, face-to-face, SMS, close and QQ rows, also get debounced click
 * listeners that all call the dialog's single onViewClicked, which tells them apart by view ID.
 * Each of these views is kept in a view2131… field so unbind can remove its listener. unbind also
 * nulls every bound field and clears target, so it may be called only once.
 */
package com.talrera.module.inviteqrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    /**
     * One field per view that has a listener; views bound only as fields need none, because unbind
     * just nulls the dialog's field for them.
     */
    private View view2131297033;
    private View view2131296978;
    private View view2131297034;
    private View view2131296789;
    private View view2131297017;

    @UiThread
    public ShareDialog_ViewBinding(ShareDialog target) {
        // Uses the decor view as the search root, so the one-argument form needs the dialog's
        // content already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;

        View view;
        // A missing ID or a view of the wrong class makes these lookups throw, with the quoted
        // field description in the message.
        target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
        target.llWxPengyouquan = Utils.findRequiredViewAsType(source, R.id.ll_wx_pengyouquan, "field 'llWxPengyouquan'", LinearLayout.class);
        target.llWxHaoyou = Utils.findRequiredViewAsType(source, R.id.ll_wx_haoyou, "field 'llWxHaoyou'", LinearLayout.class);
        target.llQqZone = Utils.findRequiredViewAsType(source, R.id.ll_qq_zone, "field 'llQqZone'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_sina_weibo, "field 'llSinaWeibo' and method 'onViewClicked'");
        target.llSinaWeibo = Utils.castView(view, R.id.ll_sina_weibo, "field 'llSinaWeibo'", LinearLayout.class);
        view2131297033 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_face_to_face, "field 'llFaceToFace' and method 'onViewClicked'");
        target.llFaceToFace = Utils.castView(view, R.id.ll_face_to_face, "field 'llFaceToFace'", LinearLayout.class);
        view2131296978 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Unlike ShareDialogForInviteNew's binding, the SMS row is clickable here, and the close
        // icon and QQ row below also route to onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_sms, "field 'llSms' and method 'onViewClicked'");
        target.llSms = Utils.castView(view, R.id.ll_sms, "field 'llSms'", LinearLayout.class);
        view2131297034 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        view2131296789 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onViewClicked'");
        target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
        view2131297017 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Spacer and title views are bound only as fields; taps on them reach no handler from this
        // binding.
        target.vSpace1 = Utils.findRequiredView(source, R.id.v_space_1, "field 'vSpace1'");
        target.vSpace2 = Utils.findRequiredView(source, R.id.v_space_2, "field 'vSpace2'");
        target.vSpace3 = Utils.findRequiredView(source, R.id.v_space_3, "field 'vSpace3'");
        target.tvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_shareTitle, "field 'tvShareTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDialog target = this.target;
        // A second unbind throws; target is cleared right after so the check holds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.llTwo = null;
        target.llWxPengyouquan = null;
        target.llWxHaoyou = null;
        target.llQqZone = null;
        target.llSinaWeibo = null;
        target.llFaceToFace = null;
        target.llSms = null;
        target.tvInvite = null;
        target.ivClose = null;
        target.llQq = null;
        target.vSpace1 = null;
        target.vSpace2 = null;
        target.vSpace3 = null;
        target.tvShareTitle = null;

        // Each kept view loses its listener, so after unbinding the dialog is no longer referenced
        // through it.
        view2131297033.setOnClickListener(null);
        view2131297033 = null;
        view2131296978.setOnClickListener(null);
        view2131296978 = null;
        view2131297034.setOnClickListener(null);
        view2131297034 = null;
        view2131296789.setOnClickListener(null);
        view2131296789 = null;
        view2131297017.setOnClickListener(null);
        view2131297017 = null;
    }
}
