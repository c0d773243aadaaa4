/*
 * Connects CreateProxyShopActivity to its layout. The constructor looks up each bound view by id
 * and stores it in the activity's field. It also gives the agreement box and the agreement link
 * debounced click listeners that forward to onViewClicked. unbind undoes all of this, and a second
 * call throws.
 */
package com.talrera.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;

public class CreateProxyShopActivity_ViewBinding implements Unbinder {
  private CreateProxyShopActivity target;

  private View cbXieyiView;

  private View tvXieyiView;

  @UiThread
  public CreateProxyShopActivity_ViewBinding(CreateProxyShopActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateProxyShopActivity_ViewBinding(final CreateProxyShopActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup passes a description naming the field, which ButterKnife uses in its error when
    // the id is missing or the view has the wrong type.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.cv = Utils.findRequiredViewAsType(source, R.id.cv, "field 'cv'", CardView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", EditText.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    target.inputPhoneNumber = Utils.findRequiredViewAsType(source, R.id.input_phone_number, "field 'inputPhoneNumber'", EditText.class);
    target.selectAgentLevel = Utils.findRequiredViewAsType(source, R.id.select_agent_level, "field 'selectAgentLevel'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.cv1 = Utils.findRequiredViewAsType(source, R.id.cv_1, "field 'cv1'", CardView.class);
    target.activationMethod = Utils.findRequiredViewAsType(source, R.id.activation_method, "field 'activationMethod'", TextView.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    target.mCv2 = Utils.findRequiredViewAsType(source, R.id.cv_2, "field 'mCv2'", CardView.class);
    target.mTvUsable = Utils.findRequiredViewAsType(source, R.id.tv_usable, "field 'mTvUsable'", TextView.class);
    target.mRvActive = Utils.findRequiredViewAsType(source, R.id.rv_active, "field 'mRvActive'", RecyclerView.class);
    // The agreement box is both a field and a click source. The extra cbXieyiView reference lets
    // unbind remove its listener after the field is cleared.
    view = Utils.findRequiredView(source, R.id.cb_xieyi, "field 'cbXieyi' and method 'onViewClicked'");
    target.cbXieyi = view;
    cbXieyiView = view;
    // A debounced listener, so a fast double tap is less likely to toggle the agreement twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    target.mCv3 = Utils.findRequiredViewAsType(source, R.id.cv_3, "field 'mCv3'", CardView.class);
    // The agreement link has no field, only the click binding, so it is kept solely in
    // tvXieyiView.
    view = Utils.findRequiredView(source, R.id.tv_xieyi, "method 'onViewClicked'");
    tvXieyiView = view;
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
    CreateProxyShopActivity target = this.target;
    // target is the guard: it is nulled on the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlebar = null;
    target.cv = null;
    target.name = null;
    target.inputName = null;
    target.phoneNumber = null;
    target.inputPhoneNumber = null;
    target.selectAgentLevel = null;
    target.rv = null;
    target.cv1 = null;
    target.activationMethod = null;
    target.tvCommit = null;
    target.mCv2 = null;
    target.mTvUsable = null;
    target.mRvActive = null;
    target.cbXieyi = null;
    target.mTvState = null;
    target.mCv3 = null;

    // Removes both listeners so the views no longer hold references back to the activity.
    cbXieyiView.setOnClickListener(null);
    cbXieyiView = null;
    tvXieyiView.setOnClickListener(null);
    tvXieyiView = null;
  }
}
