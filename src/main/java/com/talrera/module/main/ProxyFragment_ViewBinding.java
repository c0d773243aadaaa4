/*
 * Connects ProxyFragment's @BindView fields to the views of its inflated layout and disconnects
 * them again. The constructor fills each field from the given root view. unbind nulls the same
 * fields and can run only once per instance.
 */
package com.talrera.module.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class ProxyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets this to null to mark the binding as cleared.
   */
  private ProxyFragment target;

  @UiThread
  public ProxyFragment_ViewBinding(ProxyFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.tvLebi = Utils.findRequiredViewAsType(source, R.id.tv_lebi, "field 'tvLebi'", TextView.class);
    target.icCoin = Utils.findRequiredViewAsType(source, R.id.ic_coin, "field 'icCoin'", ImageView.class);
    target.rlRecharge = Utils.findRequiredViewAsType(source, R.id.rl_recharge, "field 'rlRecharge'", RelativeLayout.class);
    target.rlSetting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rlSetting'", ImageView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.Franchisestorelist = Utils.findRequiredViewAsType(source, R.id.Franchisestorelist, "field 'Franchisestorelist'", Button.class);
    target.Agentmanagement = Utils.findRequiredViewAsType(source, R.id.Agentmanagement, "field 'Agentmanagement'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProxyFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the view references means the fragment no longer holds the old view tree.
    target.tvHead = null;
    target.tvLebi = null;
    target.icCoin = null;
    target.rlRecharge = null;
    target.rlSetting = null;
    target.rlHead = null;
    target.cv = null;
    target.rv = null;
    target.Franchisestorelist = null;
    target.Agentmanagement = null;
  }
}
