/*
 * Binds the fragment's mRecyclerView field to the rv_list view found under the given root and
 * clears that field on unbind, following ButterKnife's Unbinder contract.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class MainWawaFragment_ViewBinding implements Unbinder {
    private MainWawaFragment target;

    @UiThread
    public MainWawaFragment_ViewBinding(MainWawaFragment target, View source) {
        this.target = target;

        // Throws if rv_list is missing or is not a RecyclerView, naming the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainWawaFragment target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
