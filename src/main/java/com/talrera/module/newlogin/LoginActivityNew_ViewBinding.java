/*
 * Wires LoginActivityNew's layout views to its fields and sends clicks from five of them to
 * onViewClicked. Each clickable view is looked up once and assigned to its field, cast with
 * castView except cbXieyi, which stays a plain View. Each is also stored in its own view7f08…
 * field and given a DebouncingOnClickListener. unbind clears every field and detaches all five
 * listeners, and throws if called a second time.
 */
package com.talrera.module.newlogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class LoginActivityNew_ViewBinding implements Unbinder {
  private LoginActivityNew target;

  /**
   * These five fields let unbind remove the listeners. The pairs are view7f08017b for cb_xieyi,
   * view7f0802e7 for tv_forget_password, view7f080294 for tv_xieyi, view7f0802e8 for
   * tv_login_change and view7f0802ff for tv_login.
   */
  private View view7f08017b;

  private View view7f0802e7;

  private View view7f080294;

  private View view7f0802e8;

  private View view7f0802ff;

  @UiThread
  public LoginActivityNew_ViewBinding(LoginActivityNew target) {
    // Uses the decor view, so ids are searched across the whole window, and setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivityNew_ViewBinding(final LoginActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or the view has another type.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    view7f0802e7 = view;
    // All five listeners forward to the same onViewClicked, which tells the sources apart by view
    // id. The debouncing wrapper drops a further click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAcountLayout = Utils.findRequiredViewAsType(source, R.id.ll_acount_layout, "field 'llAcountLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    view7f0802ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_xieyi, "field 'cbXieyi' and method 'onViewClicked'");
    // No cast is made here, because the field is declared as View, so any view type at cb_xieyi is
    // accepted.
    target.cbXieyi = view;
    view7f08017b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi' and method 'onViewClicked'");
    target.tvXieyi = Utils.castView(view, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    view7f080294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llXieyiLayout = Utils.findRequiredViewAsType(source, R.id.ll_xieyi_layout, "field 'llXieyiLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login_change, "field 'tvLoginChange' and method 'onViewClicked'");
    target.tvLoginChange = Utils.castView(view, R.id.tv_login_change, "field 'tvLoginChange'", TextView.class);
    view7f0802e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what lets a repeated unbind be detected by the null
    // check above.
    this.target = null;

    target.ivLogo = null;
    target.etPhone = null;
    target.etPassword = null;
    target.tvForgetPassword = null;
    target.llAcountLayout = null;
    target.tvLogin = null;
    target.cbXieyi = null;
    target.tvXieyi = null;
    target.llXieyiLayout = null;
    target.tvLoginChange = null;

    // Removing the listeners drops their captured reference to the activity. Without this step, a
    // click on a retained view would still call onViewClicked on a finished screen.
    view7f0802e7.setOnClickListener(null);
    view7f0802e7 = null;
    view7f0802ff.setOnClickListener(null);
    view7f0802ff = null;
    view7f08017b.setOnClickListener(null);
    view7f08017b = null;
    view7f080294.setOnClickListener(null);
    view7f080294 = null;
    view7f0802e8.setOnClickListener(null);
    view7f0802e8 = null;
  }
}
