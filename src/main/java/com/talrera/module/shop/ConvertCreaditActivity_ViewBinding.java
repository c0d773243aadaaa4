/*
 * Connects ConvertCreaditActivity's fields to its layout and routes taps on the convert button to
 * onViewClicked. Each required view is looked up by id and cast, failing at bind time if one is
 * missing or has the wrong type. unbind clears every field and removes the click listener.
 */
package com.talrera.module.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class ConvertCreaditActivity_ViewBinding implements Unbinder {
  private ConvertCreaditActivity target;

  private View convertView;

  @UiThread
  public ConvertCreaditActivity_ViewBinding(ConvertCreaditActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConvertCreaditActivity_ViewBinding(ConvertCreaditActivity target, View source) {
    this.target = target;

    target.rvCredit = Utils.findRequiredViewAsType(source, R.id.rv_credit, "field 'rvCredit'", RecyclerView.class);
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'tvCredit'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_convert, "field 'bnConvert' and method 'onViewClicked'");
    target.bnConvert = Utils.castView(view, R.id.tv_convert, "field 'bnConvert'", TextView.class);
    // Kept so unbind can detach the click listener from this same view.
    convertView = view;
    // The debouncing listener passes the clicked view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.vFrame = Utils.findRequiredView(source, R.id.v_frame, "field 'vFrame'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvertCreaditActivity target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCredit = null;
    target.tvCredit = null;
    target.bnConvert = null;
    target.vFrame = null;

    // Detaching the listener stops later taps from calling into the activity after its fields are
    // null.
    convertView.setOnClickListener(null);
    convertView = null;
  }
}
