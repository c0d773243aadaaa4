/*
 * Binds ExpressDialog's RecyclerView field and routes clicks on the confirm button to
 * onViewClicked through a debouncing listener; unbind clears both exactly once and throws if it is
 * called again.
 */
package com.talrera.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class ExpressDialog_ViewBinding implements Unbinder {
  private ExpressDialog target;

  /**
   * Holds the confirm button so unbind can remove its listener; the dialog itself keeps no field
   * for it.
   */
  private View view2131296363;

  @UiThread
  public ExpressDialog_ViewBinding(final ExpressDialog target, View source) {
    this.target = target;

    View view;
    target.rvExpress = Utils.findRequiredViewAsType(source, R.id.rv_express, "field 'rvExpress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bn_comfirm, "method 'onViewClicked'");
    view2131296363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvExpress = null;

    view2131296363.setOnClickListener(null);
    view2131296363 = null;
  }
}
