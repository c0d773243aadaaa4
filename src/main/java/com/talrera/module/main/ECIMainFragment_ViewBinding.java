/*
 * Binds ten child views of the fragment's root view into the matching fields of an ECIMainFragment
 * and later clears them. The constructor looks up each id through Utils.findRequiredViewAsType,
 * which fails at once if a view is absent or has another type, so the layout and these ids must
 * match. unbind nulls the same ten fields and may run only once after construction.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class ECIMainFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null and so marks the bindings as released.
   */
  private ECIMainFragment target;

  @UiThread
  public ECIMainFragment_ViewBinding(ECIMainFragment target, View source) {
    this.target = target;

    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.tvLebi = Utils.findRequiredViewAsType(source, R.id.tv_lebi, "field 'tvLebi'", TextView.class);
    target.icCoin = Utils.findRequiredViewAsType(source, R.id.ic_coin, "field 'icCoin'", ImageView.class);
    target.rlRecharge = Utils.findRequiredViewAsType(source, R.id.rl_recharge, "field 'rlRecharge'", RelativeLayout.class);
    // The rl_setting view is cast to ImageView, so in the layout it must be an ImageView or one of
    // its subclasses, not a RelativeLayout.
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", ImageView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    target.mSwipeLy = Utils.findRequiredViewAsType(source, R.id.swipe_ly, "field 'mSwipeLy'", SwipeRefreshLayout.class);
    target.mIvMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'mIvMsg'", ImageView.class);
    target.mTvMsgDot = Utils.findRequiredViewAsType(source, R.id.tv_msg_dot, "field 'mTvMsgDot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ECIMainFragment target = this.target;
    // A second unbind call throws here, because the line below has already cleared the target on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHead = null;
    target.tvLebi = null;
    target.icCoin = null;
    target.rlRecharge = null;
    target.rlSetting = null;
    target.rlHead = null;
    target.rvHome = null;
    target.mSwipeLy = null;
    target.mIvMsg = null;
    target.mTvMsgDot = null;
  }
}
