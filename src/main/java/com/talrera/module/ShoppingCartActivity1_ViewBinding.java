/*
 * Binds ShoppingCartActivity1's title bar, indicator and pager to its fields and clears them on
 * unbind. The one-argument constructor searches the window's decor view, and each required lookup
 * fails if its view is missing or has the wrong type.
 */
package com.talrera.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShoppingCartActivity1_ViewBinding implements Unbinder {
  private ShoppingCartActivity1 target;

  @UiThread
  public ShoppingCartActivity1_ViewBinding(ShoppingCartActivity1 target) {
    // Passes the window content as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingCartActivity1_ViewBinding(ShoppingCartActivity1 target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingCartActivity1 target = this.target;
    // Target is cleared before the fields are nulled, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mIndicator = null;
    target.mViewPager = null;
  }
}
