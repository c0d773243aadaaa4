/*
 * Connects the views of PhoneLoginActivityPerson to its fields by id and routes clicks on tv_code
 * and tv_login to onViewClicked. The one-argument constructor binds against the window's decor
 * view. unbind clears every field and listener, and a second unbind throws.
 */
package com.talrera.module.main.catchTochatch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class PhoneLoginActivityPerson_ViewBinding implements Unbinder {
  private PhoneLoginActivityPerson target;

  /**
   * Kept so unbind can detach the click listeners from the same views.
   */
  private View tvCodeView;
  private View tvLoginView;

  @UiThread
  public PhoneLoginActivityPerson_ViewBinding(PhoneLoginActivityPerson target) {
    // Uses the activity's decor view as the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneLoginActivityPerson_ViewBinding(final PhoneLoginActivityPerson target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has the wrong
    // type.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'mTvCode' and method 'onViewClicked'");
    target.mTvCode = Utils.castView(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    tvCodeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to onViewClicked,
    // which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mLlInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'mLlInput'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneLoginActivityPerson target = this.target;
    // A cleared target means unbind already ran, so a repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvCode = null;
    target.mLlInput = null;
    target.mTvLogin = null;
    target.title = null;

    // Clearing the listeners drops the views' references to the activity through the anonymous
    // click handlers.
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
