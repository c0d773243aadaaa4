/*
 * Binds the BillsActivity's title bar, empty placeholder, list, content container and refresh
 * layout from a root view into its fields; unbind nulls them again, and no listeners are attached.
 */
package com.talrera.module.coin.buycoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.NewTitleBar;

public class BillsActivity_ViewBinding implements Unbinder {
    private BillsActivity target;

    @UiThread
    public BillsActivity_ViewBinding(BillsActivity target) {
        // For an activity, the root searched is the window's decor view, so every id must be in
        // the inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BillsActivity_ViewBinding(BillsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class, naming
        // the field in the message.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", NewTitleBar.class);
        target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.llBillsContent = Utils.findRequiredViewAsType(source, R.id.ll_bills_content, "field 'llBillsContent'", LinearLayout.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", CusRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillsActivity target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.llNoContent = null;
        target.recycleView = null;
        target.llBillsContent = null;
        target.swipe = null;
    }
}
