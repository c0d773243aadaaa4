/*
 * Fills AgentManagementActivity's title bar, tab indicator and pager fields from the layout by id
 * and type, and nulls them on unbind. The one-argument constructor searches the activity's decor
 * view, while the second constructor accepts any root view. A second unbind throws
 * IllegalStateException, because the first one already cleared target.
 */
package com.talrera.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AgentManagementActivity_ViewBinding implements Unbinder {
    private AgentManagementActivity target;

    @UiThread
    public AgentManagementActivity_ViewBinding(AgentManagementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgentManagementActivity_ViewBinding(AgentManagementActivity target, View source) {
        this.target = target;

        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        // Throws if view_pager is missing or is not a ViewPager, which stops binding before
        // initData can use the field.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgentManagementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.magicIndicator = null;
        target.viewPager = null;
    }
}
