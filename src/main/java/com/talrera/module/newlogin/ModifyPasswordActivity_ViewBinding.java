/*
 * Wires the views of ModifyPasswordActivity's layout into that activity's fields and later clears
 * them. The one-argument constructor passes the window's decor view to the two-argument one, so
 * the whole window is searched; that constructor fills each field. unbind then nulls the target
 * and every bound field, so it can succeed only once per binding.
 */
package com.talrera.module.newlogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null here marks the binding as cleared.
   */
  private ModifyPasswordActivity target;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id inside source and casts it to the given class. The quoted
    // field name appears in the exception raised when the view is missing or of another type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", NewTitleBar.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.llLayout1 = Utils.findRequiredViewAsType(source, R.id.ll_layout_1, "field 'llLayout1'", LinearLayout.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.llLayout2 = Utils.findRequiredViewAsType(source, R.id.ll_layout_2, "field 'llLayout2'", LinearLayout.class);
    target.etPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'etPasswordConfirm'", EditText.class);
    target.llLayout3 = Utils.findRequiredViewAsType(source, R.id.ll_layout_3, "field 'llLayout3'", LinearLayout.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.etOldPassword = null;
    target.llLayout1 = null;
    target.etPassword = null;
    target.llLayout2 = null;
    target.etPasswordConfirm = null;
    target.llLayout3 = null;
    target.tvCommit = null;
  }
}
