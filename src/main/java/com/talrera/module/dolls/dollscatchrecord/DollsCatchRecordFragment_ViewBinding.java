/*
 * Connects the catch-record fragment's two annotated fields to views in its inflated layout and
 * clears them again. The constructor looks up the RecyclerView and the loading overlay by id and
 * type; unbind nulls both fields and the held target, so a second unbind throws
 * IllegalStateException.
 */
package com.talrera.module.dolls.dollscatchrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class DollsCatchRecordFragment_ViewBinding implements Unbinder {
    private DollsCatchRecordFragment target;

    @UiThread
    public DollsCatchRecordFragment_ViewBinding(DollsCatchRecordFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type, and the
        // quoted text names the field in that error.
        target.rvCatchRecord = Utils.findRequiredViewAsType(source, R.id.rv_catch_record, "field 'rvCatchRecord'", RecyclerView.class);
        target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DollsCatchRecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCatchRecord = null;
        target.rl_loading = null;
    }
}
