/*
 * Looks up the three views the activity declares, starting from a root view (the window's decor
 * view by default), and stores them in the activity's fields. findRequiredView throws if an id is
 * missing, and the cast helper also throws on a wrong type. unbind nulls those fields and its own
 * target, so it may run only once.
 */
package com.talrera.module.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class BankCardListActivity_ViewBinding implements Unbinder {
  private BankCardListActivity target;

  @UiThread
  public BankCardListActivity_ViewBinding(BankCardListActivity target) {
    // The decor view holds the content only after the activity's layout has been set, so this
    // binding must come after that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankCardListActivity_ViewBinding(BankCardListActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", NewTitleBar.class);
    target.viewAddBg = Utils.findRequiredView(source, R.id.view_add_bg, "field 'viewAddBg'");
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardListActivity target = this.target;
    // A second unbind fails here instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.viewAddBg = null;
    target.recycleView = null;
  }
}
