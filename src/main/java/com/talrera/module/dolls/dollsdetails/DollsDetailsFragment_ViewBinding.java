/*
 * Assigns the dialog fragment's three ButterKnife fields, the picture list, loading overlay and
 * close button, from the inflated view and clears them on unbind. The header TextViews are not
 * handled here. unbind nulls the held target before clearing, so a repeated call throws
 * IllegalStateException instead of clearing twice.
 */
package com.talrera.module.dolls.dollsdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class DollsDetailsFragment_ViewBinding implements Unbinder {
    private DollsDetailsFragment target;

    @UiThread
    public DollsDetailsFragment_ViewBinding(DollsDetailsFragment target, View source) {
        this.target = target;

        // Each lookup requires the id to exist with the stated type; the quoted text names the
        // field if it does not.
        target.rvDollDetail = Utils.findRequiredViewAsType(source, R.id.rv_doll_detail, "field 'rvDollDetail'", RecyclerView.class);
        target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
        target.rl_close = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rl_close'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DollsDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDollDetail = null;
        target.rl_loading = null;
        target.rl_close = null;
    }
}
