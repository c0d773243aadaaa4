/*
 * Binds the activity's RecyclerView, send TextView and TitleBar to their fields by view id,
 * looking them up under the window's decor view unless a source view is given. It routes send
 * clicks through a DebouncingOnClickListener to onViewClicked. unbind clears the fields and the
 * click listener, and it may run only once.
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
import com.talrera.view.TitleBar;

public class ChangeDollsActivity_ViewBinding implements Unbinder {
    private ChangeDollsActivity target;

    private View tvSendView;

    @UiThread
    public ChangeDollsActivity_ViewBinding(ChangeDollsActivity target) {
        // Uses the decor view as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeDollsActivity_ViewBinding(final ChangeDollsActivity target, View source) {
        this.target = target;

        View view;
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        tvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeDollsActivity target = this.target;
        // A second unbind throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.tvSend = null;
        target.titlebar = null;

        tvSendView.setOnClickListener(null);
        tvSendView = null;
    }
}
