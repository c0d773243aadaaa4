/*
 * Stores the confirm-order screen's title bar, goods list, total amount, total count and coupon
 * text in OrderConfirmActivity's fields, and routes taps on the submit view to the activity's
 * onViewClicked. unbind nulls the fields, removes the submit listener and may run only once.
 */
package com.talrera.module.order;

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

/**
 * Binds the confirm-order screen's views and the submit click.
 */
public class OrderConfirmActivity_ViewBinding implements Unbinder {

    private OrderConfirmActivity target;
    /**
     * Kept as a field because unbind must remove the listener set on this view.
     */
    private View tvSubmitView;

    @UiThread
    public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
        // The decor view holds the activity's content only after its layout is set, so this
        // constructor has to run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
        this.target = target;
        // Any id missing from the layout, or a view of another class, makes this lookup throw.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", NewTitleBar.class);
        target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
        target.tv_bottom_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_bottom_total_amount, "field 'tv_bottom_total_amount'", TextView.class);
        target.tv_bottom_total_count = Utils.findRequiredViewAsType(source, R.id.tv_bottom_total_count, "field 'tv_bottom_total_count'", TextView.class);
        target.tv_coupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tv_coupon'", TextView.class);
        tvSubmitView = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        // The debouncing listener drops a click that follows too closely on an earlier one, so a
        // quick double tap submits once.
        tvSubmitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed on, so onViewClicked can tell its source by id.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderConfirmActivity target = this.target;
        // The first unbind nulls target, so a second one throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.rvGoods = null;
        target.tv_bottom_total_amount = null;
        target.tv_bottom_total_count = null;
        target.tv_coupon = null;

        // Removing the listener drops its reference to the activity along with the view field.
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
    }
}
