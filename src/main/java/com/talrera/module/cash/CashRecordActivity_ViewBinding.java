/*
 * Binds CashRecordActivity's title bar and record list to views found under a root view, and
 * routes clicks on either one to onClick through debouncing listeners. The one-argument
 * constructor uses the activity's window decor view as that root. Each lookup fails with an error
 * naming the field when the id is absent. unbind nulls the fields and listeners and may run only
 * once.
 */
package com.talrera.module.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class CashRecordActivity_ViewBinding implements Unbinder {
  private CashRecordActivity target;

  private View titleBarView;

  private View rvRecordView;

  @UiThread
  public CashRecordActivity_ViewBinding(CashRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashRecordActivity_ViewBinding(final CashRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titleBar, "field 'titleBar' and method 'onClick'");
    target.titleBar = Utils.castView(view, R.id.titleBar, "field 'titleBar'", NewTitleBar.class);
    titleBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_record, "field 'rvRecord' and method 'onClick'");
    target.rvRecord = Utils.castView(view, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    rvRecordView = view;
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
    CashRecordActivity target = this.target;
    // Calling unbind twice throws IllegalStateException because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvRecord = null;

    // Clearing the listeners drops their references to the activity.
    titleBarView.setOnClickListener(null);
    titleBarView = null;
    rvRecordView.setOnClickListener(null);
    rvRecordView = null;
  }
}
