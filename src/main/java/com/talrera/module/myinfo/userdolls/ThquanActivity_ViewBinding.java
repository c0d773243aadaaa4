/*
 * Connects ThquanActivity's annotated fields to the views of its layout and routes four clickable
 * views to onViewClicked. The constructor looks up each id under a source view and casts it to the
 * field's type. For clickable ids, it also keeps the view here and attaches a debouncing listener.
 * unbind() nulls the activity's twelve view fields and then detaches and drops the four listeners;
 * it is meant to run once, and a second call throws.
 */
package com.talrera.module.myinfo.userdolls;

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

public class ThquanActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind() checks it and then clears it.
   */
  private ThquanActivity target;

  /**
   * These four views are held only so their click listeners can be removed in unbind().
   */
  private View ivBackView;

  private View rlElectronicRecordView;

  private View tvRechargeView;

  private View tvTransferView;

  @UiThread
  public ThquanActivity_ViewBinding(ThquanActivity target) {
    // Uses the decor view as the search root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThquanActivity_ViewBinding(final ThquanActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception with the quoted description if the id is absent or the
    // view has another type, so the layout and the field types must stay in step.
    target.viewTopBg = Utils.findRequiredViewAsType(source, R.id.view_top_bg, "field 'viewTopBg'", ImageView.class);
    // A view that is both a field and a click target is found once and then cast, so one lookup
    // serves both uses.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debouncing drops a second tap that arrives before the first click has been processed, so a
    // double tap does not run onViewClicked twice.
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
    rlElectronicRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = Utils.castView(view, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_transfer, "field 'tvTransfer' and method 'onViewClicked'");
    target.tvTransfer = Utils.castView(view, R.id.tv_transfer, "field 'tvTransfer'", TextView.class);
    tvTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mSwipeLy has no click handler, so it gets no listener and no stored View here.
    target.mSwipeLy = Utils.findRequiredViewAsType(source, R.id.swipe_ly, "field 'mSwipeLy'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThquanActivity target = this.target;
    // A second unbind finds target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // Removing the listeners breaks the chain from the views back to the activity through the
    // anonymous listener classes.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlElectronicRecordView.setOnClickListener(null);
    rlElectronicRecordView = null;
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
    tvTransferView.setOnClickListener(null);
    tvTransferView = null;
  }
}
