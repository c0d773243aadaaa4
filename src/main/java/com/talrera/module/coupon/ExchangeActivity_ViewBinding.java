/*
 * Connects ExchangeActivity's title bar and code field to views found under a root view, and
 * routes taps on the exchange view to target.onClick(). The constructor must run before those
 * fields are read. unbind() nulls the fields and detaches the click listener, and a second call
 * throws IllegalStateException.
 */
package com.talrera.module.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class ExchangeActivity_ViewBinding implements Unbinder {
  private ExchangeActivity target;

  private View view2131297710;

  @UiThread
  public ExchangeActivity_ViewBinding(ExchangeActivity target) {
    // Searching from the decor view lets every lookup reach any view in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeActivity_ViewBinding(final ExchangeActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", NewTitleBar.class);
    // Throws if et_exchange is missing or is not an EditText, naming the field in the message.
    target.mEtExchange = Utils.findRequiredViewAsType(source, R.id.et_exchange, "field 'mEtExchange'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_exchange, "method 'onClick'");
    view2131297710 = view;
    // Debouncing collapses rapid repeated taps into one onClick(), so one burst of taps sends one
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEtExchange = null;

    // Detaching the listener releases the captured activity reference held by the view.
    view2131297710.setOnClickListener(null);
    view2131297710 = null;
  }
}
