/*
 * Binds the views of UpdateShopActivity's layout into that activity's fields and releases them
 * again. The constructor looks up each view by id under a root view, casts it to the field's
 * declared type and stores it on the activity. unbind() then sets every one of those fields back
 * to null. The single-argument constructor searches the whole window, so the activity's layout
 * must be in place before it runs.
 */
package com.talrera.module.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.BabushkaText;
import com.talrera.view.NewTitleBar;

public class UpdateShopActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind(). A null value marks the bindings as already cleared,
     * which is why a second unbind() throws.
     */
    private UpdateShopActivity target;

    @UiThread
    public UpdateShopActivity_ViewBinding(UpdateShopActivity target) {
        // Uses the window's decor view as the root so that lookups cover the whole content. The
        // layout must already be set on the window, or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateShopActivity_ViewBinding(UpdateShopActivity target, View source) {
        this.target = target;

        // A required lookup throws an exception if the id is not found under source or the view is
        // not of the given class. The quoted description names the field in that error.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", NewTitleBar.class);
        target.tvUpdateTip = Utils.findRequiredViewAsType(source, R.id.tv_update_tip, "field 'tvUpdateTip'", BabushkaText.class);
        target.llTopTip = Utils.findRequiredViewAsType(source, R.id.ll_top_tip, "field 'llTopTip'", LinearLayout.class);
        // viewBg, mViewBg2 and mViewB3 are stored as plain View, so no cast is done and only the
        // presence of the id is checked.
        target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
        target.tvDeductNum = Utils.findRequiredViewAsType(source, R.id.tv_deduct_num, "field 'tvDeductNum'", TextView.class);
        target.tvCurrentNum = Utils.findRequiredViewAsType(source, R.id.tv_current_num, "field 'tvCurrentNum'", TextView.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.cl_normal_layout = Utils.findRequiredViewAsType(source, R.id.cl_normal_layout, "field 'cl_normal_layout'", ConstraintLayout.class);
        target.cl_highest_layout = Utils.findRequiredViewAsType(source, R.id.cl_highest_layout, "field 'cl_highest_layout'", ConstraintLayout.class);
        target.mViewBg2 = Utils.findRequiredView(source, R.id.view_bg2, "field 'mViewBg2'");
        target.mTvUsable = Utils.findRequiredViewAsType(source, R.id.tv_usable, "field 'mTvUsable'", TextView.class);
        target.mViewB3 = Utils.findRequiredView(source, R.id.view_b3, "field 'mViewB3'");
        target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateShopActivity target = this.target;
        // Makes a repeated unbind() fail loudly instead of clearing fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the view hierarchy.
        target.titlebar = null;
        target.tvUpdateTip = null;
        target.llTopTip = null;
        target.viewBg = null;
        target.tvDeductNum = null;
        target.tvCurrentNum = null;
        target.tvSure = null;
        target.tvCancel = null;
        target.cl_normal_layout = null;
        target.cl_highest_layout = null;
        target.mViewBg2 = null;
        target.mTvUsable = null;
        target.mViewB3 = null;
        target.mTvState = null;
    }
}
