/*
 * Binds InputNewPhoneActivity's title bar, phone field and commit button, and routes clicks on the
 * button to the activity's onClick. The button view is also kept in view7f08020b so that unbind
 * can detach its listener. Nulling the fields alone would leave that listener, which captures the
 * activity, attached to the view.
 */
package com.talrera.module.newlogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class InputNewPhoneActivity_ViewBinding implements Unbinder {
  private InputNewPhoneActivity target;

  private View view7f08020b;

  @UiThread
  public InputNewPhoneActivity_ViewBinding(InputNewPhoneActivity target) {
    // Looks the ids up in the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputNewPhoneActivity_ViewBinding(final InputNewPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", NewTitleBar.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // The commit view is found once, then used both for the cast field and for attaching the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view7f08020b = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding one
    // to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputNewPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching the already-cleared
    // listener view.
    this.target = null;

    target.titlebar = null;
    target.etPhone = null;
    target.tvCommit = null;

    view7f08020b.setOnClickListener(null);
    view7f08020b = null;
  }
}
