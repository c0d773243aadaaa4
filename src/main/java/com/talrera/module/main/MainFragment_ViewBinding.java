/*
 * Connects MainFragment's view fields to views found under the given root, and routes clicks on
 * three header views to onViewClicked. The constructor runs once per inflated view; unbind then
 * clears every field and listener. The stored View references exist so that unbind can detach
 * those listeners.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.RelativeLayoutDoubleClick;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind call is detected.
     */
    private MainFragment target;

    private View ivWawaAlphaView;
    private View ivRightwawaAlphaView;
    private View ivWawaView;

    @UiThread
    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted description appears only in that error message.
        target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
        target.tvNameAlpha = Utils.findRequiredViewAsType(source, R.id.tv_name_alpha, "field 'tvNameAlpha'", TextView.class);
        // Clickable views are first found as plain View and kept in a field, then cast. This lets
        // the listener be removed later even after the typed field is cleared.
        View view = Utils.findRequiredView(source, R.id.iv_wawa_alpha, "field 'ivWawaAlpha' and method 'onViewClicked'");
        target.ivWawaAlpha = Utils.castView(view, R.id.iv_wawa_alpha, "field 'ivWawaAlpha'", ImageView.class);
        ivWawaAlphaView = view;
        // DebouncingOnClickListener filters rapid repeat taps, so a double tap triggers
        // onViewClicked once. All three listeners pass the clicked view to the same method, which
        // can tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvMyCoinAlpha = Utils.findRequiredViewAsType(source, R.id.tv_my_coin_alpha, "field 'tvMyCoinAlpha'", TextView.class);
        target.icCoinAlpha = Utils.findRequiredViewAsType(source, R.id.ic_coin_alpha, "field 'icCoinAlpha'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_rightwawa_alpha, "field 'ivRightwawaAlpha' and method 'onViewClicked'");
        // The cast here is to RelativeLayout, so the layout must declare this id on a
        // RelativeLayout or castView throws.
        target.ivRightwawaAlpha = Utils.castView(view, R.id.iv_rightwawa_alpha, "field 'ivRightwawaAlpha'", RelativeLayout.class);
        ivRightwawaAlphaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlHeadAlpha = Utils.findRequiredViewAsType(source, R.id.rl_head_alpha, "field 'rlHeadAlpha'", RelativeLayoutDoubleClick.class);
        target.cateIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'cateIndicator'", MagicIndicator.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.coordinatorLayoutHome = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout_home, "field 'coordinatorLayoutHome'", CoordinatorLayout.class);
        target.tvDot = Utils.findRequiredViewAsType(source, R.id.tv_dot, "field 'tvDot'", TextView.class);
        target.tvDotAlpha = Utils.findRequiredViewAsType(source, R.id.tv_dot_alpha, "field 'tvDotAlpha'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_wawa, "field 'ivWawa' and method 'onViewClicked'");
        target.ivWawa = Utils.castView(view, R.id.iv_wawa, "field 'ivWawa'", ImageView.class);
        ivWawaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayoutDoubleClick.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainFragment target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the fragment's references to the bound hierarchy, so code that
        // touches these fields after unbind sees null.
        target.rvHome = null;
        target.swipeRefreshLayout = null;
        target.tvNameAlpha = null;
        target.ivWawaAlpha = null;
        target.tvMyCoinAlpha = null;
        target.icCoinAlpha = null;
        target.ivRightwawaAlpha = null;
        target.rlHeadAlpha = null;
        target.cateIndicator = null;
        target.vp = null;
        target.appBarLayout = null;
        target.coordinatorLayoutHome = null;
        target.tvDot = null;
        target.tvDotAlpha = null;
        target.tvName = null;
        target.ivWawa = null;
        target.rlHead = null;

        // Listeners are detached before the view references are dropped. The anonymous listeners
        // hold the target, so leaving them attached would keep the fragment reachable from these
        // views.
        ivWawaAlphaView.setOnClickListener(null);
        ivWawaAlphaView = null;
        ivRightwawaAlphaView.setOnClickListener(null);
        ivRightwawaAlphaView = null;
        ivWawaView.setOnClickListener(null);
        ivWawaView = null;
    }
}
