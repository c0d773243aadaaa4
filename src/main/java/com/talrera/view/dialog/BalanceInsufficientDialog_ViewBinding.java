/*
 * Connects BalanceInsufficientDialog's view fields and its onViewClicked handler to the views in
 * the dialog's window. The constructor looks up each id and casts it into the matching field. It
 * then gives iv_close, tv_left_btn and rl_right a DebouncingOnClickListener that forwards to
 * onViewClicked. unbind clears the fields and listeners once.
 */
package com.talrera.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.BabushkaText;

public class BalanceInsufficientDialog_ViewBinding implements Unbinder {
  private BalanceInsufficientDialog target;

  /**
   * Views that received click listeners are kept here so unbind can detach those listeners later.
   */
  private View ivCloseView;

  private View tvLeftBtnView;

  private View rlRightView;

  @UiThread
  public BalanceInsufficientDialog_ViewBinding(BalanceInsufficientDialog target) {
    // The source is the window's decor view, so this must run after setContentView; the dialog's
    // onCreate binds only after setting its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceInsufficientDialog_ViewBinding(final BalanceInsufficientDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // The debouncing listener filters rapid repeated taps before forwarding the clicked view, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left_btn, "field 'tvLeftBtn' and method 'onViewClicked'");
    target.tvLeftBtn = Utils.castView(view, R.id.tv_left_btn, "field 'tvLeftBtn'", TextView.class);
    tvLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", BabushkaText.class);
    // rl_right is only stored in rlRightView and is never assigned to a dialog field.
    view = Utils.findRequiredView(source, R.id.rl_right, "method 'onViewClicked'");
    rlRightView = view;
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
    BalanceInsufficientDialog target = this.target;
    // Clearing target first makes a second unbind throw IllegalStateException instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvLeftBtn = null;
    target.tv_desc = null;

    // Removing the listeners drops the anonymous listeners that hold the dialog, after which the
    // cached views are released.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvLeftBtnView.setOnClickListener(null);
    tvLeftBtnView = null;
    rlRightView.setOnClickListener(null);
    rlRightView = null;
  }
}
