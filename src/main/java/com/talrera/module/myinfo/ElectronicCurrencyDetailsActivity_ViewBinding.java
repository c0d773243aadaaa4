package com.talrera.module.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;

/**
 * Binds the title bar and record list from a root view (the window's decor view by default) into
 * the activity's fields. Each view also gets a click listener that forwards to the activity's
 * onClick; ButterKnife's debouncing listener drops repeat clicks that arrive before the previous
 * one has finished. The views are also kept in this object's own fields, so unbind can detach both
 * listeners. unbind clears everything and throws if called twice.
 */
public class ElectronicCurrencyDetailsActivity_ViewBinding implements Unbinder {
  private ElectronicCurrencyDetailsActivity target;

  private View titleBarView;

  private View rvRecordView;

  @UiThread
  public ElectronicCurrencyDetailsActivity_ViewBinding(
      ElectronicCurrencyDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectronicCurrencyDetailsActivity_ViewBinding(
      final ElectronicCurrencyDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the message names both the field and the click method that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.titleBar, "field 'titleBar' and method 'onClick'");
    // castView throws if the view found under this id is not a TitleBar.
    target.titleBar = Utils.castView(view, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // Kept so unbind can remove this listener after the activity's field has been nulled.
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
    ElectronicCurrencyDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rvRecord = null;

    // Detaching the listeners stops the views from holding the activity through the anonymous
    // click handlers.
    titleBarView.setOnClickListener(null);
    titleBarView = null;
    rvRecordView.setOnClickListener(null);
    rvRecordView = null;
  }
}
