/*
 * Looks up the RecyclerView and SwipeRefreshLayout by id in a fragment's inflated view and stores
 * them in AMFragment's fields, then clears them again on unbind.
 */
package com.talrera.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class AMFragment_ViewBinding implements Unbinder {
    private AMFragment target;

    @UiThread
    public AMFragment_ViewBinding(AMFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.mSwipeLy = Utils.findRequiredViewAsType(source, R.id.swipe_ly, "field 'mSwipeLy'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AMFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.mSwipeLy = null;
    }
}
