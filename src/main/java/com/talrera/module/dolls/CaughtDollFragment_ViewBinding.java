/*
 * Assigns the fragment's annotated view fields from its inflated layout and clears them again. The
 * constructor looks up each view by id, casting it to the field's type where needed. unbind nulls
 * the same eight fields and drops the target, so a second call throws IllegalStateException. The
 * fragment reaches this through ButterKnife.bind in onCreateView and unbinder.unbind in
 * onDestroyView.
 */
package com.talrera.module.dolls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.BabushkaText;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.GifHeader;

public class CaughtDollFragment_ViewBinding implements Unbinder {
  private CaughtDollFragment target;

  @UiThread
  public CaughtDollFragment_ViewBinding(CaughtDollFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout, and the field description appears in
    // the error.
    target.bn_commit = Utils.findRequiredView(source, R.id.bn_commit, "field 'bn_commit'");
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", BabushkaText.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'refreshHeader'", GifHeader.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", CusRefreshLayout.class);
    target.rlInfoTitle = Utils.findRequiredViewAsType(source, R.id.rl_info_title, "field 'rlInfoTitle'", RelativeLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.v_bg_1 = Utils.findRequiredView(source, R.id.v_bg_1, "field 'v_bg_1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CaughtDollFragment target = this.target;
    // Checking the target before clearing it makes unbind usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so the binding no longer holds the
    // fragment.
    this.target = null;

    target.bn_commit = null;
    target.tvCount = null;
    target.refreshHeader = null;
    target.recycle = null;
    target.swipe = null;
    target.rlInfoTitle = null;
    target.iv_back = null;
    target.v_bg_1 = null;
  }
}
