/*
 * Links FranchiseStoreListActivity's title bar, indicator and pager fields to their views in the
 * layout, and clears them again on unbind. It throws as soon as an id is missing or a view has the
 * wrong type.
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

public class FranchiseStoreListActivity_ViewBinding implements Unbinder {
  private FranchiseStoreListActivity target;

  @UiThread
  public FranchiseStoreListActivity_ViewBinding(FranchiseStoreListActivity target) {
    // Searches the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FranchiseStoreListActivity_ViewBinding(FranchiseStoreListActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FranchiseStoreListActivity target = this.target;
    // A second call to unbind throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the activity's references to these views.
    target.titlebar = null;
    target.magicIndicator = null;
    target.viewPager = null;
  }
}
