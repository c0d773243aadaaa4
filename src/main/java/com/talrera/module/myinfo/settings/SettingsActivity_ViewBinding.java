/*
 * Wires the settings screen's views into a SettingsActivity and later undoes it. The constructor
 * looks up each required view under a source view and stores it on the activity's fields. It
 * attaches debouncing click listeners that all forward to the activity's single onClick(View),
 * which must tell the rows apart by id. Views that carry a listener are also kept in this object's
 * own fields, so unbind() can detach those listeners after clearing the activity's references.
 * unbind() may run once per binding; a second call throws.
 */
package com.talrera.module.myinfo.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which reads that null as the sign that the bindings are already gone.
   */
  private SettingsActivity target;

  /**
   * Held only so unbind() can remove its click listener; the four View fields below serve the same
   * purpose.
   */
  private View updateFrameView;

  private View rlAboutView;

  private View tvLogOutView;

  private View rlCleanView;

  private View rlFunctionView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Searches from the window's decor view, so the content view must already be set or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", NewTitleBar.class);
    // The quoted description ends up in the exception thrown when update_frame is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.update_frame, "field 'mUpdateFrame' and method 'onClick'");
    target.mUpdateFrame = Utils.castView(view, R.id.update_frame, "field 'mUpdateFrame'", RelativeLayout.class);
    updateFrameView = view;
    // The debouncing listener swallows a repeat tap that arrives before the previous click has
    // been handled, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'mRlAbout' and method 'onClick'");
    target.mRlAbout = Utils.castView(view, R.id.rl_about, "field 'mRlAbout'", RelativeLayout.class);
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logOut, "field 'mTvLogOut' and method 'onClick'");
    target.mTvLogOut = Utils.castView(view, R.id.tv_logOut, "field 'mTvLogOut'", TextView.class);
    tvLogOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSettingsDot = Utils.findRequiredViewAsType(source, R.id.tv_settings_dot, "field 'mTvSettingsDot'", TextView.class);
    target.tv_version_code = Utils.findRequiredViewAsType(source, R.id.tv_version_code, "field 'tv_version_code'", TextView.class);
    target.tv_clean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'tv_clean'", TextView.class);
    // rl_clean has no field on the activity; it is looked up only to route its clicks, and
    // rl_function below is handled the same way.
    view = Utils.findRequiredView(source, R.id.rl_clean, "method 'onClick'");
    rlCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_function, "method 'onClick'");
    rlFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // Copying target into a local before nulling the field lets the rest of the method keep
    // clearing views while the binding already counts as unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mUpdateFrame = null;
    target.mRlAbout = null;
    target.mTvLogOut = null;
    target.mTvSettingsDot = null;
    target.tv_version_code = null;
    target.tv_clean = null;

    // Until this runs, the stored views still hold the anonymous listeners, and those listeners
    // still reference the activity.
    updateFrameView.setOnClickListener(null);
    updateFrameView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    tvLogOutView.setOnClickListener(null);
    tvLogOutView = null;
    rlCleanView.setOnClickListener(null);
    rlCleanView = null;
    rlFunctionView.setOnClickListener(null);
    rlFunctionView = null;
  }
}
