/*
 * Binds a HomeActivityPagerDialog to its layout. The constructor finds the close button, the
 * pager, the dot row and the bottom bar by id, assigns them to the dialog's fields and sends
 * close-button clicks to onViewClicked. Each lookup is required, so a layout missing any of these
 * ids fails during binding rather than later with a null field. unbind clears the fields and the
 * close listener and can be called only once.
 */
package com.talrera.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.lancewu.graceviewpager.GraceViewPager;

public class HomeActivityPagerDialog_ViewBinding implements Unbinder {
  private HomeActivityPagerDialog target;

  /**
   * Held so unbind can remove the click listener installed on the close button.
   */
  private View view7f090215;

  @UiThread
  public HomeActivityPagerDialog_ViewBinding(HomeActivityPagerDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view7f090215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", GraceViewPager.class);
    target.llGuideGroup = Utils.findRequiredViewAsType(source, R.id.ll_guide_group, "field 'llGuideGroup'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivityPagerDialog target = this.target;
    // A second call finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.mViewPager = null;
    target.llGuideGroup = null;
    target.ll_bottom = null;

    view7f090215.setOnClickListener(null);
    view7f090215 = null;
  }
}
