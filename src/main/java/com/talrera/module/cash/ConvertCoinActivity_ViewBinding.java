/*
 * Connects ConvertCoinActivity's annotated view fields and its commit click to the inflated
 * layout, and undoes that on unbind. The single-argument constructor searches the window's decor
 * view, and every lookup is required, so a missing id fails binding. The commit button is kept in
 * view2131296364 so unbind can detach its listener later.
 */
package com.talrera.module.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class ConvertCoinActivity_ViewBinding implements Unbinder {
    private ConvertCoinActivity target;

    private View view2131296364;

    @UiThread
    public ConvertCoinActivity_ViewBinding(ConvertCoinActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConvertCoinActivity_ViewBinding(final ConvertCoinActivity target, View source) {
        this.target = target;

        View view;
        target.rvGold = Utils.findRequiredViewAsType(source, R.id.rv_gold, "field 'rvGold'", RecyclerView.class);
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bn_commit, "method 'onViewClicked'");
        view2131296364 = view;
        // The debouncing listener filters rapid repeat clicks before calling onViewClicked, so one
        // tap starts one conversion request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConvertCoinActivity target = this.target;
        // unbind can succeed only once: target is nulled first, so a second call throws instead of
        // touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGold = null;
        target.etAmount = null;
        target.tvAmount = null;
        target.tvTips = null;

        // The listener is removed before the reference is dropped, so the button no longer calls
        // into the released activity.
        view2131296364.setOnClickListener(null);
        view2131296364 = null;
    }
}
