/*
 * Binds DisplayAdsView's pager and dot row from the inflated views into its fields and routes
 * close clicks to onViewClick through a debouncing listener. unbind clears these links and can
 * succeed only once.
 */
package com.talrera.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class DisplayAdsView_ViewBinding implements Unbinder {
  private DisplayAdsView target;

  private View closeView;

  /**
   * Uses the target itself as the root where the ids are looked up.
   */
  @UiThread
  public DisplayAdsView_ViewBinding(DisplayAdsView target) {
    this(target, target);
  }

  @UiThread
  public DisplayAdsView_ViewBinding(DisplayAdsView target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has a different type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.banner_viewPager, "field 'viewPager'", ViewPager.class);
    target.llGuideGroup = Utils.findRequiredViewAsType(source, R.id.ll_guide_group, "field 'llGuideGroup'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayAdsView target = this.target;
    // target is set to null below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.llGuideGroup = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
