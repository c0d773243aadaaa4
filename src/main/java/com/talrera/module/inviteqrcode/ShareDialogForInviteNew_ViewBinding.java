/*
 * Connects a ShareDialogForInviteNew to its views. The constructor looks up each required view by
 * ID and stores it in the dialog's fields. It gives the Weibo and face-to-face rows debounced
 * listeners that forward to onViewClicked, and unbind reverses all of this. Construction must come
 * after the dialog's content is set, and unbind may run only once.
 */
package com.talrera.module.inviteqrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class ShareDialogForInviteNew_ViewBinding implements Unbinder {
    private ShareDialogForInviteNew target;

    private View view2131297033;
    private View view2131296978;

    @UiThread
    public ShareDialogForInviteNew_ViewBinding(ShareDialogForInviteNew target) {
        // Searches the window's decor view, so the dialog's layout must already be inflated or the
        // required-view lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareDialogForInviteNew_ViewBinding(final ShareDialogForInviteNew target, View source) {
        this.target = target;

        View view;
        target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
        target.llWxPengyouquan = Utils.findRequiredViewAsType(source, R.id.ll_wx_pengyouquan, "field 'llWxPengyouquan'", LinearLayout.class);
        target.llWxHaoyou = Utils.findRequiredViewAsType(source, R.id.ll_wx_haoyou, "field 'llWxHaoyou'", LinearLayout.class);
        target.llQqZone = Utils.findRequiredViewAsType(source, R.id.ll_qq_zone, "field 'llQqZone'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_sina_weibo, "field 'llSinaWeibo' and method 'onViewClicked'");
        target.llSinaWeibo = Utils.castView(view, R.id.ll_sina_weibo, "field 'llSinaWeibo'", LinearLayout.class);
        view2131297033 = view;
        // Debouncing drops a second tap that arrives before the listener enables itself again, so
        // a fast double tap on the row reaches onViewClicked once.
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
        target.llQq = Utils.findRequiredViewAsType(source, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareDialogForInviteNew target = this.target;
        // A second unbind throws instead of passing silently; clearing target right after makes
        // that check work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.llTwo = null;
        target.llWxPengyouquan = null;
        target.llWxHaoyou = null;
        target.llQqZone = null;
        target.llSinaWeibo = null;
        target.llFaceToFace = null;
        target.llQq = null;

        // Listeners are removed from the kept views so those views no longer hold a reference to
        // the dialog.
        view2131297033.setOnClickListener(null);
        view2131297033 = null;
        view2131296978.setOnClickListener(null);
        view2131296978 = null;
    }
}
