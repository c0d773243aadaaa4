/*
 * Connects MyCashActivity's three annotated view fields and its two button clicks to the inflated
 * layout, and undoes that on unbind. The single-argument constructor searches the window's decor
 * view, and every lookup is required, so a missing id fails binding. The detail and exchange
 * buttons both route to onViewClicked(View), which branches on the clicked view's id. They are
 * kept in view2131296367 and view2131296368 so unbind can detach them.
 */
package com.talrera.module.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class MyCashActivity_ViewBinding implements Unbinder {
    private MyCashActivity target;

    private View view2131296367;
    private View view2131296368;

    @UiThread
    public MyCashActivity_ViewBinding(MyCashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCashActivity_ViewBinding(final MyCashActivity target, View source) {
        this.target = target;

        View view;
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
        target.rvGold = Utils.findRequiredViewAsType(source, R.id.rv_gold, "field 'rvGold'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.bn_detail, "method 'onViewClicked'");
        view2131296367 = view;
        // The debouncing listener filters rapid repeat clicks, then passes the clicked view on so
        // the shared handler can tell the buttons apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bn_exchange, "method 'onViewClicked'");
        view2131296368 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCashActivity target = this.target;
        // unbind can succeed only once: target is nulled first, so a second call throws instead of
        // touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAmount = null;
        target.tvNote = null;
        target.rvGold = null;

        // Listeners are removed before the references are dropped, so neither button calls into
        // the released activity afterwards.
        view2131296367.setOnClickListener(null);
        view2131296367 = null;
        view2131296368.setOnClickListener(null);
        view2131296368 = null;
    }
}
