/*
 * Looks up an order tab's list, SmartRefreshLayout, empty-state layout and its text under the
 * tab's root view and stores them in OrderChildFragment's fields, and unbind nulls them again.
 */
package com.talrera.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds one order tab's list, refresh layout and empty view.
 */
public class OrderChildFragment_ViewBinding implements Unbinder {

    private OrderChildFragment target;

    @UiThread
    public OrderChildFragment_ViewBinding(OrderChildFragment target, View source) {
        // The target is held until unbind, which needs it to know whose fields to clear.
        this.target = target;
        // A missing id or a view of another class makes findRequiredViewAsType throw, so the tab
        // layout must contain all four with these types.
        target.mRecycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'mRecycle'", RecyclerView.class);
        target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SmartRefreshLayout.class);
        target.mVEmpty = Utils.findRequiredViewAsType(source, R.id.v_empty, "field 'mVEmpty'", RelativeLayout.class);
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderChildFragment target = this.target;
        // A second unbind throws here, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycle = null;
        target.mSwipe = null;
        target.mVEmpty = null;
        target.mTvContent = null;
    }
}
