/*
 * Connects LogisticsActivity's views to its fields by looking up each id under a root view, and
 * sends taps on the copy text to target.onViewClicked. Each lookup throws if the id is missing or
 * the view has another type. The one-argument constructor searches the window's decor view, so the
 * activity's content must already be set. unbind() nulls the fields and removes the copy listener,
 * and it can run only once.
 */
package com.talrera.module.dolls.dollsorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class LogisticsActivity_ViewBinding implements Unbinder {

    private LogisticsActivity target;
    /**
     * Held separately so unbind() can still remove the click listener after target.tvCopy has been
     * nulled.
     */
    private View tvCopyView;

    @UiThread
    public LogisticsActivity_ViewBinding(LogisticsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogisticsActivity_ViewBinding(final LogisticsActivity target, View view) {
        this.target = target;
        target.titlebar = Utils.findRequiredViewAsType(view, R.id.titlebar, "field 'titlebar'", NewTitleBar.class);
        target.tvExpress = Utils.findRequiredViewAsType(view, R.id.tv_express, "field 'tvExpress'", TextView.class);
        target.tvExpressNo = Utils.findRequiredViewAsType(view, R.id.tv_express_no, "field 'tvExpressNo'", TextView.class);
        // Looked up once as a plain View, then cast for the field, so the field and the listener
        // refer to the same view.
        View view2 = Utils.findRequiredView(view, R.id.tv_copy, "field 'tvCopy' and method 'onViewClicked'");
        target.tvCopy = Utils.castView(view2, R.id.tv_copy, "field 'tvCopy'", TextView.class);
        tvCopyView = view2;
        // The debouncing listener ignores repeat clicks that come before it re-enables itself on
        // the main thread, so a fast double tap calls onViewClicked once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvExpress = Utils.findRequiredViewAsType(view, R.id.rv_express, "field 'rvExpress'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogisticsActivity target = this.target;
        // Nulling target right after this check makes a second unbind() throw instead of silently
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.tvExpress = null;
        target.tvExpressNo = null;
        target.tvCopy = null;
        target.rvExpress = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        tvCopyView.setOnClickListener(null);
        tvCopyView = null;
    }
}
