/*
 * Binds ThquanTransferActivity's ten view fields from a root view and clears them again in unbind.
 * No click listeners are set here; the activity attaches its own in initData. The one-argument
 * constructor takes the window's decor view as the root, so the content view must already be set.
 */
package com.talrera.module.myinfo.Electronic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;

public class ThquanTransferActivity_ViewBinding implements Unbinder {
  private ThquanTransferActivity target;

  @UiThread
  public ThquanTransferActivity_ViewBinding(ThquanTransferActivity target) {
    // The decor view holds the content layout, so every id below is searched for under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThquanTransferActivity_ViewBinding(ThquanTransferActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.phonenumber = Utils.findRequiredViewAsType(source, R.id.phonenumber, "field 'phonenumber'", TextView.class);
    target.inputPhonenumber = Utils.findRequiredViewAsType(source, R.id.input_phonenumber, "field 'inputPhonenumber'", EditText.class);
    target.Transferout = Utils.findRequiredViewAsType(source, R.id.Transferout, "field 'Transferout'", TextView.class);
    target.rmb = Utils.findRequiredViewAsType(source, R.id.rmb, "field 'rmb'", TextView.class);
    target.inputRmb = Utils.findRequiredViewAsType(source, R.id.input_rmb, "field 'inputRmb'", EditText.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    // This id comes from another library's R class, and the field is a plain View, so no type cast
    // is needed.
    target.line = Utils.findRequiredView(source, cn.forward.androids.R.id.line, "field 'line'");
    target.Electroniccurrencybalance = Utils.findRequiredViewAsType(source, R.id.Electroniccurrencybalance, "field 'Electroniccurrencybalance'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThquanTransferActivity target = this.target;
    // Calling unbind a second time finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity holding views after unbinding.
    target.titlebar = null;
    target.phonenumber = null;
    target.inputPhonenumber = null;
    target.Transferout = null;
    target.rmb = null;
    target.inputRmb = null;
    target.close = null;
    target.line = null;
    target.Electroniccurrencybalance = null;
    target.tvCommit = null;
  }
}
