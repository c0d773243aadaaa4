/*
 * Connects SystemMsgDetails to its layout by looking up the title bar, RecyclerView and
 * SwipeRefreshLayout by id and storing them in the activity's fields; unbind clears them again.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class SystemMsgDetails_ViewBinding implements Unbinder {
    private SystemMsgDetails target;

    @UiThread
    public SystemMsgDetails_ViewBinding(SystemMsgDetails target) {
        // Without an explicit root, the views are searched under the window's decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SystemMsgDetails_ViewBinding(SystemMsgDetails target, View source) {
        this.target = target;

        // A required lookup fails with an exception naming the field if the id is missing or the
        // view has another type, so a layout change shows up at bind time.
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", NewTitleBar.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
        target.mSwipeLy = Utils.findRequiredViewAsType(source, R.id.swipe_ly, "field 'mSwipeLy'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemMsgDetails target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitlebar = null;
        target.mRecycleView = null;
        target.mSwipeLy = null;
    }
}
