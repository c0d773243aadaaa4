/*
 * Connects the activity's @BindView fields to views found by id, and later clears them. The
 * one-argument constructor searches the window's decor view. Each lookup must find a view of the
 * stated type, or findRequiredViewAsType fails with a message naming the field. unbind nulls the
 * same six fields, and a second call throws because target has already been cleared.
 */
package com.talrera.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductDetailActivity_ViewBinding(ProductDetailActivity target, View source) {
    this.target = target;

    target.llBuyCar = Utils.findRequiredViewAsType(source, R.id.ll_buy_car, "field 'llBuyCar'", LinearLayout.class);
    target.tvAddBuycar = Utils.findRequiredViewAsType(source, R.id.tv_add_buycar, "field 'tvAddBuycar'", TextView.class);
    target.tvBuyNow = Utils.findRequiredViewAsType(source, R.id.tv_buy_now, "field 'tvBuyNow'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBuyCar = null;
    target.tvAddBuycar = null;
    target.tvBuyNow = null;
    target.llBottom = null;
    target.recycleView = null;
    target.iv_back = null;
  }
}
