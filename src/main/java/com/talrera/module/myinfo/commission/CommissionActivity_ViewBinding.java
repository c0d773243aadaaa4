/*
 * Connects CommissionActivity's view fields and its onViewClicked handler to the views of a
 * layout. The constructor looks up each view by id and assigns it to the matching field. For the
 * five clickable views it also stores the view and attaches a listener that forwards to
 * onViewClicked. unbind reverses this by clearing the fields and detaching those listeners, and it
 * may be called only once per binding.
 */
package com.talrera.module.myinfo.commission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class CommissionActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already released.
   */
  private CommissionActivity target;
  
  /**
   * These five fields keep the clickable views (iv_back, tv_detail, tv_more_record, tv_change_dzb
   * and tv_withdraw, in that order) so that unbind can remove their listeners after the activity's
   * fields have been cleared.
   */
  private View view2131296761;
  private View view2131297684;
  private View view2131297806;
  private View view2131297611;
  private View view2131298033;
  
  @UiThread
  public CommissionActivity_ViewBinding(CommissionActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread
  public CommissionActivity_ViewBinding(final CommissionActivity target, View source) {
    this.target = target;
    
    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so a layout without view_top_bg makes binding fail at once.
    target.viewTopBg = Utils.findRequiredViewAsType(source, R.id.view_top_bg, "field 'viewTopBg'", ImageView.class);
    // Each clickable view is looked up once and then cast, because the same instance is needed for
    // both the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131296761 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // handled, so a fast double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onViewClicked'");
    target.tvDetail = Utils.castView(view, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    view2131297684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvRecordTip = Utils.findRequiredViewAsType(source, R.id.tv_record_tip, "field 'tvRecordTip'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_record, "field 'tvMoreRecord' and method 'onViewClicked'");
    target.tvMoreRecord = Utils.castView(view, R.id.tv_more_record, "field 'tvMoreRecord'", TextView.class);
    view2131297806 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_dzb, "field 'tvChangeDzb' and method 'onViewClicked'");
    target.tvChangeDzb = Utils.castView(view, R.id.tv_change_dzb, "field 'tvChangeDzb'", TextView.class);
    view2131297611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "field 'tvWithdraw' and method 'onViewClicked'");
    target.tvWithdraw = Utils.castView(view, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    view2131298033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mSwipeLy = Utils.findRequiredViewAsType(source, R.id.swipe_ly, "field 'mSwipeLy'", SwipeRefreshLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    CommissionActivity target = this.target;
    // A second unbind on the same binding fails here instead of running on fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.viewTopBg = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.rlTitle = null;
    target.tvAmount = null;
    target.tvRecordTip = null;
    target.recycleView = null;
    target.tvMoreRecord = null;
    target.tvChangeDzb = null;
    target.tvWithdraw = null;
    target.mSwipeLy = null;
    
    // Removing the listeners means these views no longer hold the activity through the anonymous
    // listener classes.
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
    view2131297684.setOnClickListener(null);
    view2131297684 = null;
    view2131297806.setOnClickListener(null);
    view2131297806 = null;
    view2131297611.setOnClickListener(null);
    view2131297611 = null;
    view2131298033.setOnClickListener(null);
    view2131298033 = null;
  }
}
