/*
 * Binds the titleBar3 and rv fields of a CommissionDetailsActivity to views found by id, in its
 * decor view or a given root, and clears both fields on unbind.
 */
package com.talrera.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;

public class CommissionDetailsActivity_ViewBinding implements Unbinder {
  private CommissionDetailsActivity target;

  @UiThread
  public CommissionDetailsActivity_ViewBinding(CommissionDetailsActivity target) {
    // The one-argument form searches the whole window, so the layout must already be set when it
    // is constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommissionDetailsActivity_ViewBinding(CommissionDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.titleBar3 = Utils.findRequiredViewAsType(source, R.id.titleBar3, "field 'titleBar3'", TitleBar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionDetailsActivity target = this.target;
    // A second unbind throws instead of doing nothing, and target is cleared before the fields so
    // the binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar3 = null;
    target.rv = null;
  }
}
