/*
 * Binds the cart fragment's view fields from an inflated layout and clears them again. The
 * constructor looks up each id in source and assigns the view to the target; unbind nulls the same
 * fields and drops the target, so it can run once per binding.
 */
package com.talrera.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.litepal.R;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  private ShoppingCartFragment target;

  @UiThread
  public ShoppingCartFragment_ViewBinding(ShoppingCartFragment target, View source) {
    this.target = target;

    // bottom is looked up as a plain View through the imported library R, while the other views
    // use the app's R and are cast to their declared types; if an id is missing, Butter Knife
    // throws and names the quoted field.
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.yiyue = Utils.findRequiredViewAsType(source, com.ecigarette.lentil.R.id.yiyue, "field 'yiyue'", ImageView.class);
    target.selectAll = Utils.findRequiredViewAsType(source, com.ecigarette.lentil.R.id.select_all, "field 'selectAll'", TextView.class);
    target.Gotosettlement = Utils.findRequiredViewAsType(source, com.ecigarette.lentil.R.id.Gotosettlement, "field 'Gotosettlement'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, com.ecigarette.lentil.R.id.money, "field 'money'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, com.ecigarette.lentil.R.id.total, "field 'total'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, com.ecigarette.lentil.R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottom = null;
    target.yiyue = null;
    target.selectAll = null;
    target.Gotosettlement = null;
    target.money = null;
    target.total = null;
    target.rv = null;
  }
}
