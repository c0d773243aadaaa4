/*
 * Looks up each of WelcomeActivity's six bound views in a source view and assigns them to the
 * activity's fields, then clears those fields again on unbind. ButterKnife's required lookups
 * throw when an id is missing or the view has the wrong type, so a mismatched layout fails at bind
 * time rather than later.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.module.main.welcome.ScalableVideoView;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.viewBg = Utils.findRequiredViewAsType(source, R.id.view_bg, "field 'viewBg'", ImageView.class);
    target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tvJump'", TextView.class);
    target.tvMaintain = Utils.findRequiredViewAsType(source, R.id.tv_system_maintain, "field 'tvMaintain'", TextView.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", ScalableVideoView.class);
    // Bound as a plain View because only its enabled state is used.
    target.vJump = Utils.findRequiredView(source, R.id.v_jump, "field 'vJump'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind throws, because the first one already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBg = null;
    target.tvJump = null;
    target.tvMaintain = null;
    target.ivBottom = null;
    target.video = null;
    target.vJump = null;
  }
}
