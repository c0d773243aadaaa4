/*
 * Connects the views in PhoneVerifyActivity's layout to the activity's fields and later clears
 * them. The one-argument constructor looks them up under the window's decor view. The two-argument
 * form looks up each id under the given root and stores the view in the matching field. unbind
 * sets every field back to null and allows only one call per binding.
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
import com.talrera.view.BabushkaText;
import com.talrera.view.NewTitleBar;

public class PhoneVerifyActivity_ViewBinding implements Unbinder {
  private PhoneVerifyActivity target;

  @UiThread
  public PhoneVerifyActivity_ViewBinding(PhoneVerifyActivity target) {
    // Searching from the decor view covers the whole window, so the activity's layout must already
    // be set; otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneVerifyActivity_ViewBinding(PhoneVerifyActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws at once, and the
    // quoted field name appears in that error.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", NewTitleBar.class);
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip_1, "field 'tvTip1'", TextView.class);
    target.tvSendPhone = Utils.findRequiredViewAsType(source, R.id.tv_send_phone, "field 'tvSendPhone'", TextView.class);
    // The four verify fields are bound as EditText, not TextView, so the activity must declare
    // them with a type that an EditText can be assigned to.
    target.tvVerify1 = Utils.findRequiredViewAsType(source, R.id.tv_verify_1, "field 'tvVerify1'", EditText.class);
    target.tvVerify2 = Utils.findRequiredViewAsType(source, R.id.tv_verify_2, "field 'tvVerify2'", EditText.class);
    target.tvVerify3 = Utils.findRequiredViewAsType(source, R.id.tv_verify_3, "field 'tvVerify3'", EditText.class);
    target.tvVerify4 = Utils.findRequiredViewAsType(source, R.id.tv_verify_4, "field 'tvVerify4'", EditText.class);
    target.llVerifyLayout = Utils.findRequiredViewAsType(source, R.id.ll_verify_layout, "field 'llVerifyLayout'", LinearLayout.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", BabushkaText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneVerifyActivity target = this.target;
    // Guards against a second unbind, which would otherwise silently null fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later call hits the guard
    // above.
    this.target = null;

    target.titlebar = null;
    target.tvTip1 = null;
    target.tvSendPhone = null;
    target.tvVerify1 = null;
    target.tvVerify2 = null;
    target.tvVerify3 = null;
    target.tvVerify4 = null;
    target.llVerifyLayout = null;
    target.tvTimer = null;
  }
}
