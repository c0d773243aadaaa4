/*
 * Looks up the three views of ProxyAuthorizationActivity by id and writes them into its fields,
 * and clears those fields again. The one-argument constructor searches the activity window's decor
 * view; the two-argument one searches any given root view. Each lookup fails when the id is
 * missing or the view has the wrong type. unbind may run only once per binding.
 */
package com.talrera.module.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;

public class ProxyAuthorizationActivity_ViewBinding implements Unbinder {
  private ProxyAuthorizationActivity target;

  @UiThread
  public ProxyAuthorizationActivity_ViewBinding(ProxyAuthorizationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProxyAuthorizationActivity_ViewBinding(ProxyAuthorizationActivity target, View source) {
    this.target = target;

    target.titleBar2 = Utils.findRequiredViewAsType(source, R.id.titleBar2, "field 'titleBar2'", TitleBar.class);
    target.icon = Utils.findRequiredViewAsType(source, org.litepal.R.id.icon, "field 'icon'", ImageView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProxyAuthorizationActivity target = this.target;
    // A second unbind call lands here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar2 = null;
    target.icon = null;
    target.tvCommit = null;
  }
}
