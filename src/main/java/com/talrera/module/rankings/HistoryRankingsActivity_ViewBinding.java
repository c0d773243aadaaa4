/*
 * Fills the history activity's indicator, pager and back-icon fields from its window, and nulls
 * all three on unbind.
 */
package com.talrera.module.rankings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HistoryRankingsActivity_ViewBinding implements Unbinder {
    private HistoryRankingsActivity target;

    @UiThread
    public HistoryRankingsActivity_ViewBinding(HistoryRankingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HistoryRankingsActivity_ViewBinding(HistoryRankingsActivity target, View source) {
        this.target = target;

        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryRankingsActivity target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.indicator = null;
        target.viewPager = null;
        target.ivBack = null;
    }
}
