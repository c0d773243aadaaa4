/*
 * Binds ElectronicActivity's view fields from a root view, sends clicks on four of them to
 * onViewClicked, and undoes all of this in unbind. The one-argument constructor uses the window's
 * decor view as the root, so it has to run after the activity's content view is set. Each
 * clickable view is also kept in a private field so that unbind can remove its listener later.
 * unbind clears the target's fields, detaches those listeners and may run only once.
 */
package com.talrera.module.myinfo.Electronic;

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

public class ElectronicActivity_ViewBinding implements Unbinder {
  private ElectronicActivity target;

  private View viewIvBack;
  private View viewRlElectronicRecord;
  private View viewTvRecharge;
  private View viewTvTransfer;

  @UiThread
  public ElectronicActivity_ViewBinding(ElectronicActivity target) {
    // The decor view contains the whole content layout, so every id below is searched for under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectronicActivity_ViewBinding(final ElectronicActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type stops binding with an error naming the quoted field.
    target.viewTopBg = Utils.findRequiredViewAsType(source, R.id.view_top_bg, "field 'viewTopBg'", ImageView.class);
    // Clickable views are looked up as a plain View first, so the same reference can be cast for
    // the field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // ButterKnife's debouncing listener ignores a click that comes too soon after another, so a
    // quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvRecordTip = Utils.findRequiredViewAsType(source, R.id.tv_record_tip, "field 'tvRecordTip'", TextView.class);
    target.ivArrowMore = Utils.findRequiredViewAsType(source, R.id.iv_arrow_more, "field 'ivArrowMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_electronic_record, "field 'rlElectronicRecord' and method 'onViewClicked'");
    target.rlElectronicRecord = Utils.castView(view, R.id.rl_electronic_record, "field 'rlElectronicRecord'", RelativeLayout.class);
    viewRlElectronicRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    viewTvRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_transfer, "field 'tvTransfer' and method 'onViewClicked'");
    target.tvTransfer = Utils.castView(view, R.id.tv_transfer, "field 'tvTransfer'", TextView.class);
    viewTvTransfer = view;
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
    ElectronicActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity holding views after unbinding.
    target.viewTopBg = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.rlTitle = null;
    target.tvAmount = null;
    target.tvRecordTip = null;
    target.ivArrowMore = null;
    target.rlElectronicRecord = null;
    target.recycleView = null;
    target.tvRecharge = null;
    target.tvTransfer = null;
    target.mSwipeLy = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlElectronicRecord.setOnClickListener(null);
    viewRlElectronicRecord = null;
    viewTvRecharge.setOnClickListener(null);
    viewTvRecharge = null;
    viewTvTransfer.setOnClickListener(null);
    viewTvTransfer = null;
  }
}
