/*
 * Connects AchievenmentActivity to its layout for ButterKnife. The constructor looks up each
 * annotated view, stores it in the activity's field, and routes the back button and month row to
 * the activity's onClick. unbind clears those fields and listeners, and it can succeed only once
 * per binding.
 */
package com.talrera.module.achievement_statistic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class AchievenmentActivity_ViewBinding implements Unbinder {
  private AchievenmentActivity target;

  private View viewBtnBack;

  private View viewLlSelectMonth;

  @UiThread
  public AchievenmentActivity_ViewBinding(AchievenmentActivity target) {
    // Uses the window's decor view as the root, so views are looked up in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AchievenmentActivity_ViewBinding(final AchievenmentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup needs the view to exist with the expected type. A missing or mismatched view
    // makes binding fail, and the quoted name appears in the error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mTvOwnPerformance = Utils.findRequiredViewAsType(source, R.id.tv_own_performance, "field 'mTvOwnPerformance'", TextView.class);
    target.mTvIsGbPer = Utils.findRequiredViewAsType(source, R.id.tv_is_gb_per, "field 'mTvIsGbPer'", TextView.class);
    target.mTvStartPeriod = Utils.findRequiredViewAsType(source, R.id.tv_start_period, "field 'mTvStartPeriod'", TextView.class);
    target.mTvEndPeriod = Utils.findRequiredViewAsType(source, R.id.tv_end_period, "field 'mTvEndPeriod'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    // DebouncingOnClickListener ignores clicks that follow right after an accepted one, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_month, "method 'onClick'");
    viewLlSelectMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AchievenmentActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRlTitle = null;
    target.mRv = null;
    target.mTvOwnPerformance = null;
    target.mTvIsGbPer = null;
    target.mTvStartPeriod = null;
    target.mTvEndPeriod = null;

    // Listeners are removed before the stored views are dropped, so those views stop holding
    // listeners that call back into the activity.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewLlSelectMonth.setOnClickListener(null);
    viewLlSelectMonth = null;
  }
}
