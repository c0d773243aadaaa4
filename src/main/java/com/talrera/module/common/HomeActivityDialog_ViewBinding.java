/*
 * Wires a HomeActivityDialog to its inflated layout. The constructor finds the iv_content and
 * iv_close image views, stores them in the target's fields and sends clicks on both to the
 * target's one onViewClicked method, so that method has to tell the two apart by view id. unbind
 * undoes all of this and may run only once.
 */
package com.talrera.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class HomeActivityDialog_ViewBinding implements Unbinder {
  private HomeActivityDialog target;

  /**
   * Kept only so unbind can detach the click listener it put on the iv_content view.
   */
  private View view7f090219;

  private View view7f090215;

  @UiThread
  public HomeActivityDialog_ViewBinding(HomeActivityDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_content, "field 'ivContent' and method 'onViewClicked'");
    target.ivContent = Utils.castView(view, R.id.iv_content, "field 'ivContent'", ImageView.class);
    view7f090219 = view;
    // The debouncing listener drops further clicks until the main thread has run again, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view7f090215 = view;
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
    HomeActivityDialog target = this.target;
    // Clearing target first makes a second unbind call fail at once instead of touching views
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContent = null;
    target.ivClose = null;

    view7f090219.setOnClickListener(null);
    view7f090219 = null;
    view7f090215.setOnClickListener(null);
    view7f090215 = null;
  }
}
