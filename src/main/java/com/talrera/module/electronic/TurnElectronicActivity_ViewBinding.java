/*
 * Connects the activity to its layout. It finds each view by id in the root and stores it in the
 * activity's fields. It also wires four views to the activity's single onClick method, which tells
 * them apart by view id. References to the clickable views are kept in this binding so unbind can
 * remove their listeners after it nulls the activity's fields. Calling unbind a second time throws
 * IllegalStateException, because target is already cleared.
 */
package com.talrera.module.electronic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class TurnElectronicActivity_ViewBinding implements Unbinder {
  private TurnElectronicActivity target;

  private View ivBackView;

  private View ivMoreView;

  private View ivClearView;

  private View tvOkView;

  @UiThread
  public TurnElectronicActivity_ViewBinding(TurnElectronicActivity target) {
    // The single-argument form uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TurnElectronicActivity_ViewBinding(final TurnElectronicActivity target, View source) {
    this.target = target;

    target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'ivHeadBg'", ImageView.class);
    target.tvCommissionAmount = Utils.findRequiredViewAsType(source, R.id.tv_commission_amount, "field 'tvCommissionAmount'", TextView.class);
    View view;
    // A view that has both a field and a click handler is found once, cast to its field type, and
    // kept in a local reference so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops clicks that follow one another too quickly, then forwards the
    // rest to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ediAmount = Utils.findRequiredViewAsType(source, R.id.edi_amount, "field 'ediAmount'", EditText.class);
    target.tvEleAmount = Utils.findRequiredViewAsType(source, R.id.tv_ele_amount, "field 'tvEleAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_ok gets no field in the activity; it gets only the listener and the reference kept here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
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
    TurnElectronicActivity target = this.target;
    // Guards against a second unbind, since target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadBg = null;
    target.tvCommissionAmount = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.ediAmount = null;
    target.tvEleAmount = null;
    target.ivClear = null;

    // Listeners are removed after the fields are cleared, so the views no longer hold anonymous
    // listeners that point at the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
