/*
 * Connects a HeadwearDialog to its inflated layout: the constructor looks up eleven views, stores
 * them in the dialog's fields and attaches click handlers to the close icon and the claim text,
 * and unbind reverses all of it. Both handlers forward to the dialog's onViewClicked, which tells
 * them apart by view id.
 */
package com.talrera.module.rankings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ecigarette.lentil.R;

public class HeadwearDialog_ViewBinding implements Unbinder {
  private HeadwearDialog target;

  /**
   * Kept so unbind can remove the listener set on this view after the dialog's own field has been
   * nulled.
   */
  private View ivCloseView;

  private View tvEarnHeadwearView;

  @UiThread
  public HeadwearDialog_ViewBinding(final HeadwearDialog target, View source) {
    this.target = target;

    // Reused for the two clickable views, which are first found as plain Views and then cast, so a
    // missing view and a view of the wrong type give separate messages.
    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.ivHeadwear = Utils.findRequiredViewAsType(source, R.id.iv_headwear, "field 'ivHeadwear'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // Butter Knife's debouncing listener ignores clicks that follow too closely on an earlier one,
    // so a quick double tap on the claim text sends a single request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvEarnSuccess = Utils.findRequiredViewAsType(source, R.id.tv_earn_success, "field 'tvEarnSuccess'", TextView.class);
    target.tvEarnShare = Utils.findRequiredViewAsType(source, R.id.tv_earn_share, "field 'tvEarnShare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_earn_headwear, "field 'tvEarnHeadwear' and method 'onViewClicked'");
    target.tvEarnHeadwear = Utils.castView(view, R.id.tv_earn_headwear, "field 'tvEarnHeadwear'", TextView.class);
    tvEarnHeadwearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvRankingHint = Utils.findRequiredViewAsType(source, R.id.tv_ranking_hint, "field 'tvRankingHint'", TextView.class);
    target.tvHeadwearHint = Utils.findRequiredViewAsType(source, R.id.tv_headwear_hint, "field 'tvHeadwearHint'", TextView.class);
    target.llEarnOperation = Utils.findRequiredViewAsType(source, R.id.ll_earn_operation, "field 'llEarnOperation'", LinearLayout.class);
    target.animStar = Utils.findRequiredViewAsType(source, R.id.anim_star, "field 'animStar'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadwearDialog target = this.target;
    // Calling unbind twice fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.ivAvatar = null;
    target.ivHeadwear = null;
    target.ivClose = null;
    target.tvEarnSuccess = null;
    target.tvEarnShare = null;
    target.tvEarnHeadwear = null;
    target.tvRankingHint = null;
    target.tvHeadwearHint = null;
    target.llEarnOperation = null;
    target.animStar = null;

    // Detaching the listeners drops their reference to the dialog, so the views no longer keep it
    // alive.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvEarnHeadwearView.setOnClickListener(null);
    tvEarnHeadwearView = null;
  }
}
