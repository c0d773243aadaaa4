/*
 * Binds WawaDetailsActivity's annotated fields to views found under a source view, wires the
 * submit button's click to the activity's onClick, and clears all of it again on unbind. The
 * one-argument constructor uses the window's decor view as the source, so it needs the content
 * view to be set already. The required-view helpers fail at bind time when an id is missing or a
 * view has the wrong type, instead of leaving a null field.
 */
package com.talrera.module.myinfo.userdolls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class WawaDetailsActivity_ViewBinding implements Unbinder {
  private WawaDetailsActivity target;

  /**
   * Kept only so that unbind can remove the click listener installed on it.
   */
  private View llSubmitView;

  @UiThread
  public WawaDetailsActivity_ViewBinding(WawaDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WawaDetailsActivity_ViewBinding(final WawaDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.newtitlebar, "field 'titlebar'", NewTitleBar.class);
    target.line_view = Utils.findRequiredView(source, R.id.view, "field 'line_view'");
    target.mIvWawa = Utils.findRequiredViewAsType(source, R.id.iv_wawa, "field 'mIvWawa'", ImageView.class);
    target.mTvWawaName = Utils.findRequiredViewAsType(source, R.id.tv_wawa_name, "field 'mTvWawaName'", TextView.class);
    target.mTvWawaNo = Utils.findRequiredViewAsType(source, R.id.tv_wawa_no, "field 'mTvWawaNo'", TextView.class);
    target.mTvGrabTime = Utils.findRequiredViewAsType(source, R.id.tv_grab_time, "field 'mTvGrabTime'", TextView.class);
    target.tvSupplement = Utils.findRequiredViewAsType(source, R.id.tv_supplement, "field 'tvSupplement'", TextView.class);
    target.mTvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'mTvTimeEnd'", TextView.class);
    target.mTvWawaState = Utils.findRequiredViewAsType(source, R.id.tv_wawa_state, "field 'mTvWawaState'", TextView.class);
    target.mTvTimeShow = Utils.findRequiredViewAsType(source, R.id.tv_time_show, "field 'mTvTimeShow'", TextView.class);
    // One lookup serves both the field and the click binding, which is why the error text names
    // both. castView then checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_submit, "field 'mLlSubmit' and method 'onClick'");
    target.mLlSubmit = Utils.castView(view, R.id.ll_submit, "field 'mLlSubmit'", LinearLayout.class);
    llSubmitView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables them, so a
    // quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlCatchtimeFrame = Utils.findRequiredViewAsType(source, R.id.rl_catchtime_frame, "field 'rlCatchtimeFrame'", RelativeLayout.class);
    target.rlScrapDesc = Utils.findRequiredViewAsType(source, R.id.rl_scrap_desc, "field 'rlScrapDesc'", RelativeLayout.class);
    target.tvScrapDesc = Utils.findRequiredViewAsType(source, R.id.tv_scrap_desc, "field 'tvScrapDesc'", TextView.class);
    target.tvScrapDescText = Utils.findRequiredViewAsType(source, R.id.tv_scrap_desc_text, "field 'tvScrapDescText'", TextView.class);
    target.tv_yuji_tip = Utils.findRequiredViewAsType(source, R.id.tv_yuji_tip, "field 'tv_yuji_tip'", TextView.class);
    target.scv = Utils.findRequiredView(source, R.id.scv, "field 'scv'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WawaDetailsActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.line_view = null;
    target.mIvWawa = null;
    target.mTvWawaName = null;
    target.mTvWawaNo = null;
    target.mTvGrabTime = null;
    target.tvSupplement = null;
    target.mTvTimeEnd = null;
    target.mTvWawaState = null;
    target.mTvTimeShow = null;
    target.mLlSubmit = null;
    target.rlCatchtimeFrame = null;
    target.rlScrapDesc = null;
    target.tvScrapDesc = null;
    target.tvScrapDescText = null;
    target.tv_yuji_tip = null;
    target.scv = null;

    // The listener is removed last, so the button no longer holds a reference back to the activity
    // through the anonymous class.
    llSubmitView.setOnClickListener(null);
    llSubmitView = null;
  }
}
