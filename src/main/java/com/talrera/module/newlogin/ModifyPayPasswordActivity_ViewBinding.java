/*
 * Binds the five views of ModifyPayPasswordActivity's layout to its fields by id, searching the
 * window's decor view unless a source view is given; unbind nulls them all. The target reference
 * is cleared first, so a second unbind call throws instead of clearing twice.
 */
package com.talrera.module.newlogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class ModifyPayPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPayPasswordActivity target;

  @UiThread
  public ModifyPayPasswordActivity_ViewBinding(ModifyPayPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPayPasswordActivity_ViewBinding(ModifyPayPasswordActivity target, View source) {
    this.target = target;

    // A missing view, or one of another class, makes this lookup throw with the quoted field name,
    // so a layout change is reported at bind time.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", NewTitleBar.class);
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip_1, "field 'tvTip1'", TextView.class);
    target.etPayPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPayPassword'", EditText.class);
    target.etPayPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'etPayPasswordConfirm'", EditText.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPayPasswordActivity target = this.target;
    // A local copy is checked before the field is cleared, which keeps repeated unbinding from
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.tvTip1 = null;
    target.etPayPassword = null;
    target.etPayPasswordConfirm = null;
    target.tvCommit = null;
  }
}
