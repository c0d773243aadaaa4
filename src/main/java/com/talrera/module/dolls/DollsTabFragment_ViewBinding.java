/*
 * Binds views for DollsTabFragment with ButterKnife. The constructor looks up four views in the
 * given root, assigns them to the fragment's fields and hooks rl_close to onViewClicked. unbind
 * reverses this once, nulling the fields and removing the click listener.
 */
package com.talrera.module.dolls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.shizhefei.view.indicator.FixedIndicatorView;

public class DollsTabFragment_ViewBinding implements Unbinder {
  private DollsTabFragment target;

  /**
   * Kept so that unbind can detach the click listener from the rl_close view.
   */
  private View view7f0907de;

  @UiThread
  public DollsTabFragment_ViewBinding(final DollsTabFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has the wrong type, and
    // the message names the field.
    target.sivTabIndicator = Utils.findRequiredViewAsType(source, R.id.siv_tab_indicator, "field 'sivTabIndicator'", FixedIndicatorView.class);
    target.vpDolls = Utils.findRequiredViewAsType(source, R.id.vp_dolls, "field 'vpDolls'", ViewPager.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", ConstraintLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_close, "method 'onViewClicked'");
    view7f0907de = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DollsTabFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sivTabIndicator = null;
    target.vpDolls = null;
    target.rlRoot = null;
    target.ivClose = null;

    view7f0907de.setOnClickListener(null);
    view7f0907de = null;
  }
}
