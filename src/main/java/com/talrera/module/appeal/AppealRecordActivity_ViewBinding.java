/*
 * Binds AppealRecordActivity's three @BindView fields to views found by id, and clears them again.
 * The one-argument constructor searches from the window's decor view. findRequiredViewAsType fails
 * when a view is missing or of another type, and its message names the field. unbind nulls the
 * fields and the stored target, so a second call throws IllegalStateException.
 */
package com.talrera.module.appeal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AppealRecordActivity_ViewBinding implements Unbinder {
    private AppealRecordActivity target;

    @UiThread
    public AppealRecordActivity_ViewBinding(AppealRecordActivity target) {
        // Uses the whole window as the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppealRecordActivity_ViewBinding(AppealRecordActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.rvAppealRecord = Utils.findRequiredViewAsType(source, R.id.rv_appeal_record, "field 'rvAppealRecord'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppealRecordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rvAppealRecord = null;
        target.smartRefreshLayout = null;
    }
}
