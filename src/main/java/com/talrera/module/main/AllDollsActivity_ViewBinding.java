/*
 * Looks up the activity's four bound views by id under a root view and assigns them to its fields,
 * throwing if a view is missing or has the wrong type; unbind clears those fields again. The
 * one-argument constructor uses the window's decor view as the root.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.RecyclerIndicatorView;

public class AllDollsActivity_ViewBinding implements Unbinder {
    private AllDollsActivity target;

    @UiThread
    public AllDollsActivity_ViewBinding(AllDollsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllDollsActivity_ViewBinding(AllDollsActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.sdv, "field 'indicator'", RecyclerIndicatorView.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllDollsActivity target = this.target;
        // A second unbind throws instead of doing nothing, because target was cleared by the first
        // one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.indicator = null;
        target.vp = null;
        target.swipeRefreshLayout = null;
    }
}
