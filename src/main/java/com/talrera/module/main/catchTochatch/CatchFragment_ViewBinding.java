/*
 * Binds CatchFragment's two views, the room list and the guide stub, to their fields from the
 * inflated layout, and nulls them again on unbind.
 */
package com.talrera.module.main.catchTochatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class CatchFragment_ViewBinding implements Unbinder {
    private CatchFragment target;

    @UiThread
    public CatchFragment_ViewBinding(CatchFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at bind time if either id is missing or has another type,
        // naming the field in the message.
        target.rv_catch = Utils.findRequiredViewAsType(source, R.id.rv_catch, "field 'rv_catch'", RecyclerView.class);
        target.guide_viewstub = Utils.findRequiredViewAsType(source, R.id.guide_viewstub, "field 'guide_viewstub'", ViewStub.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CatchFragment target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_catch = null;
        target.guide_viewstub = null;
    }
}
