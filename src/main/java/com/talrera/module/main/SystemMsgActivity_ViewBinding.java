/*
 * Fills SystemMsgActivity's view fields and routes taps on four message rows (service, promotion,
 * account, logistics) to the activity's single onClick method. Each row view is also kept in a
 * field of this binding, because the activity has no field for it and unbind must reach it to
 * detach the listener. unbind clears the activity's fields and then removes the four listeners;
 * after that the instance cannot be unbound again.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class SystemMsgActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind.
   */
  private SystemMsgActivity target;

  /**
   * Row views are kept only so that unbind can reach them; they are not fields of the activity.
   */
  private View servemessageView;

  private View promotionView;

  private View accountView;

  private View logisticsView;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups below fail.
   */
  @UiThread
  public SystemMsgActivity_ViewBinding(SystemMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners call target.onClick.
   */
  @UiThread
  public SystemMsgActivity_ViewBinding(final SystemMsgActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another class, so a layout
    // missing any of these views fails at bind time rather than later.
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", NewTitleBar.class);
    target.mTvServemessageContent = Utils.findRequiredViewAsType(source, R.id.tv_servemessage_content, "field 'mTvServemessageContent'", TextView.class);
    target.mTvServemessageTime = Utils.findRequiredViewAsType(source, R.id.tv_servemessage_time, "field 'mTvServemessageTime'", TextView.class);
    target.mTvPromotionContent = Utils.findRequiredViewAsType(source, R.id.tv_promotion_content, "field 'mTvPromotionContent'", TextView.class);
    target.mTvPromotionTime = Utils.findRequiredViewAsType(source, R.id.tv_promotion_time, "field 'mTvPromotionTime'", TextView.class);
    target.mTvAccountContent = Utils.findRequiredViewAsType(source, R.id.tv_account_content, "field 'mTvAccountContent'", TextView.class);
    target.mTvAccountTiem = Utils.findRequiredViewAsType(source, R.id.tv_account_tiem, "field 'mTvAccountTiem'", TextView.class);
    target.mTvLogisticsContent = Utils.findRequiredViewAsType(source, R.id.tv_logistics_content, "field 'mTvLogisticsContent'", TextView.class);
    target.mTvLogisticsTiem = Utils.findRequiredViewAsType(source, R.id.tv_logistics_tiem, "field 'mTvLogisticsTiem'", TextView.class);
    target.mTvServeDot = Utils.findRequiredViewAsType(source, R.id.tv_serve_dot, "field 'mTvServeDot'", TextView.class);
    target.mTvPromotionDot = Utils.findRequiredViewAsType(source, R.id.tv_promotion_dot, "field 'mTvPromotionDot'", TextView.class);
    target.mTvAccountDot = Utils.findRequiredViewAsType(source, R.id.tv_account_dot, "field 'mTvAccountDot'", TextView.class);
    target.mTvLogisticsDot = Utils.findRequiredViewAsType(source, R.id.tv_logistics_dot, "field 'mTvLogisticsDot'", TextView.class);
    target.mSwipeLy = Utils.findRequiredViewAsType(source, R.id.swipe_ly, "field 'mSwipeLy'", SwipeRefreshLayout.class);
    // findRequiredView is used without a type because only setOnClickListener is needed; the
    // quoted text names onClick in the error if the row is missing.
    view = Utils.findRequiredView(source, R.id.rl_servemessage, "method 'onClick'");
    servemessageView = view;
    // The listener passes the tapped view on, so onClick tells the rows apart by the view it
    // receives. DebouncingOnClickListener ignores further clicks on any debounced view until the
    // main thread has finished the current one, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_promotion, "method 'onClick'");
    promotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account, "method 'onClick'");
    accountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_logistics, "method 'onClick'");
    logisticsView = view;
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
    SystemMsgActivity target = this.target;
    // target is read and cleared first, so a second call throws here before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mTvServemessageContent = null;
    target.mTvServemessageTime = null;
    target.mTvPromotionContent = null;
    target.mTvPromotionTime = null;
    target.mTvAccountContent = null;
    target.mTvAccountTiem = null;
    target.mTvLogisticsContent = null;
    target.mTvLogisticsTiem = null;
    target.mTvServeDot = null;
    target.mTvPromotionDot = null;
    target.mTvAccountDot = null;
    target.mTvLogisticsDot = null;
    target.mSwipeLy = null;

    // Removing the listeners stops the row views from keeping the activity reachable through the
    // anonymous listeners.
    servemessageView.setOnClickListener(null);
    servemessageView = null;
    promotionView.setOnClickListener(null);
    promotionView = null;
    accountView.setOnClickListener(null);
    accountView = null;
    logisticsView.setOnClickListener(null);
    logisticsView = null;
  }
}
