/*
 * Connects DollsCollectionActivity's annotated fields to views found under a root view, which by
 * default is the window's decor view. Clicks on the back, manage and cancel views are sent to
 * onViewClicked. Every lookup is required, so a missing id or a view of the wrong type fails at
 * binding time with a message that names the field. The three clickable views are kept so that
 * unbind can detach their listeners; unbind also clears the target's fields and may run only once.
 */
package com.talrera.module.dolls.dollfavorites;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.RelativeLayoutDoubleClick;

public class DollsCollectionActivity_ViewBinding implements Unbinder{
    /**
     * Set in the constructor and nulled by unbind, which uses a null value to detect a second
     * call.
     */
    private DollsCollectionActivity target;

    /**
     * Kept only so that unbind can remove this view's click listener.
     */
    private View ivBackView;
    private View tvFavoritesManageView;
    private View tvCancelCollectView;
    @UiThread
    public DollsCollectionActivity_ViewBinding(DollsCollectionActivity target) {
        // The decor view is used as the root so that any id in the activity's window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DollsCollectionActivity_ViewBinding(final DollsCollectionActivity target, View source) {
        this.target = target;

        target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
        // findRequiredView is followed by castView because the same view also gets a click
        // listener; the description names both the field and the method for error messages.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_favorites_manage, "field 'tvFavoritesManage' and method 'onViewClicked'");
        target.tvFavoritesManage = Utils.castView(view2, R.id.tv_favorites_manage, "field 'tvFavoritesManage'", TextView.class);
        tvFavoritesManageView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayoutDoubleClick.class);
        target.tvFavoritesDesc = Utils.findRequiredViewAsType(source, R.id.tv_favorites_desc, "field 'tvFavoritesDesc'", TextView.class);
        target.rvFavorites = Utils.findRequiredViewAsType(source, R.id.rv_favorites, "field 'rvFavorites'", RecyclerView.class);
        View view3 = Utils.findRequiredView(source, R.id.tv_cancel_collect, "field 'tvCancelCollect' and method 'onViewClicked'");
        target.tvCancelCollect = Utils.castView(view3, R.id.tv_cancel_collect, "field 'tvCancelCollect'", TextView.class);
        tvCancelCollectView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.bnJump = Utils.findRequiredViewAsType(source, R.id.bn_jump, "field 'bnJump'", TextView.class);
        target.ivRecommend = Utils.findRequiredViewAsType(source, R.id.iv_recommend, "field 'ivRecommend'", ImageView.class);
        target.rvRecommendDolls = Utils.findRequiredViewAsType(source, R.id.rv_recommend_dolls, "field 'rvRecommendDolls'", RecyclerView.class);
        target.vEmpty = Utils.findRequiredViewAsType(source, R.id.v_empty, "field 'vEmpty'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DollsCollectionActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTopBg = null;
        target.ivBack = null;
        target.tvFavoritesManage = null;
        target.rlHead = null;
        target.tvFavoritesDesc = null;
        target.rvFavorites = null;
        target.tvCancelCollect = null;
        target.swipe = null;
        target.ivEmpty = null;
        target.tvContent = null;
        target.bnJump = null;
        target.ivRecommend = null;
        target.rvRecommendDolls = null;
        target.vEmpty = null;

        // Listeners are removed through the saved views, which are separate from the target's
        // fields that were cleared above.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvFavoritesManageView.setOnClickListener(null);
        tvFavoritesManageView = null;
        tvCancelCollectView.setOnClickListener(null);
        tvCancelCollectView = null;
    }
}
