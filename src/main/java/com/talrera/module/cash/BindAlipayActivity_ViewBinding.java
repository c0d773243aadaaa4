/*
 * Binds BindAlipayActivity's fields to views found under a root view, and routes clicks on the
 * support and submit buttons to onViewClicked. The one-argument constructor uses the activity's
 * window decor view as that root. Each lookup fails with an error naming the field when the id is
 * absent. unbind reverses all of this and may run only once.
 */
package com.talrera.module.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class BindAlipayActivity_ViewBinding implements Unbinder {
  private BindAlipayActivity target;

  private View bnKefuView;

  private View bnCommitView;

  @UiThread
  public BindAlipayActivity_ViewBinding(BindAlipayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAlipayActivity_ViewBinding(final BindAlipayActivity target, View source) {
    this.target = target;

    View view;
    target.etAcount = Utils.findRequiredViewAsType(source, R.id.et_acount, "field 'etAcount'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bn_kefu, "field 'bnKefu' and method 'onViewClicked'");
    target.bnKefu = Utils.castView(view, R.id.bn_kefu, "field 'bnKefu'", TextView.class);
    bnKefuView = view;
    // The debouncing listener drops a click that arrives while an earlier click is still pending
    // dispatch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_commit, "field 'bnCommit' and method 'onViewClicked'");
    // bnCommit is declared as a plain View, so no cast is needed here, unlike bnKefu.
    target.bnCommit = view;
    bnCommitView = view;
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
    BindAlipayActivity target = this.target;
    // A second call throws IllegalStateException because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAcount = null;
    target.etName = null;
    target.bnKefu = null;
    target.bnCommit = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    bnKefuView.setOnClickListener(null);
    bnKefuView = null;
    bnCommitView.setOnClickListener(null);
    bnCommitView = null;
  }
}
