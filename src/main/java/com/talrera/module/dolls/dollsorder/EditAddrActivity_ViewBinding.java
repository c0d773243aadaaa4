/*
 * Wires the address-editing screen's views to EditAddrActivity. The constructor looks up each view
 * by id under a root view, stores it in the activity's fields, and attaches listeners that pass
 * text edits and clicks to the activity's handlers. The view and watcher fields keep what unbind
 * needs to detach those listeners later. Binding must happen after the activity's layout is in
 * place, because every lookup is required. unbind may run once; a second call throws.
 */
package com.talrera.module.dolls.dollsorder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class EditAddrActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings. unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private EditAddrActivity target;

  /**
   * The consignee edit text and its watcher are kept together, so unbind can remove exactly this
   * watcher instance; the phone and address pairs below follow the same rule.
   */
  private View view7f090192;

  private TextWatcher view7f090192TextWatcher;

  private View view7f090172;

  private TextWatcher view7f090172TextWatcher;

  private View view7f090190;

  private TextWatcher view7f090190TextWatcher;

  /**
   * The commit button and the select-address row are kept only so unbind can clear their click
   * listeners.
   */
  private View view7f09042b;

  private View view7f09030e;

  @UiThread
  public EditAddrActivity_ViewBinding(EditAddrActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's content
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAddrActivity_ViewBinding(final EditAddrActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, naming the quoted field, if the id is absent or the view has
    // another type, so layout ids and field types must stay in step.
    target.tvConsignee = Utils.findRequiredViewAsType(source, R.id.tv_consignee, "field 'tvConsignee'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_consignee, "field 'etConsignee' and method 'afterTextChanged_toName'");
    target.etConsignee = Utils.castView(view, R.id.et_consignee, "field 'etConsignee'", EditText.class);
    view7f090192 = view;
    // The handler runs from onTextChanged rather than afterTextChanged, so it fires on every edit.
    // castParam turns the CharSequence into the Editable the handler expects.
    view7f090192TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterTextChanged_toName(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged_toName", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f090192TextWatcher);
    // Same pattern as the consignee field: every phone edit is passed to afterTextChanged_phone.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'afterTextChanged_phone'");
    target.etPhone = Utils.castView(view, R.id.et_phone, "field 'etPhone'", EditText.class);
    view7f090172 = view;
    view7f090172TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterTextChanged_phone(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged_phone", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f090172TextWatcher);
    // Same pattern for the address field, passing each edit to afterTextChanged_addr.
    view = Utils.findRequiredView(source, R.id.et_addr, "field 'etAddr' and method 'afterTextChanged_addr'");
    target.etAddr = Utils.castView(view, R.id.et_addr, "field 'etAddr'", EditText.class);
    view7f090190 = view;
    view7f090190TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterTextChanged_addr(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged_addr", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f090190TextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view7f09042b = view;
    // Debounced click, so rapid repeated taps are dropped. The clicked view is passed to
    // onViewClicked, which this button shares with the select-address row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", NewTitleBar.class);
    view = Utils.findRequiredView(source, R.id.rl_select_addr, "field 'rl_select_addr' and method 'onViewClicked'");
    target.rl_select_addr = Utils.castView(view, R.id.rl_select_addr, "field 'rl_select_addr'", RelativeLayout.class);
    view7f09030e = view;
    // Because both clickable views call the same onViewClicked, that handler must tell them apart
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain field bindings with no listeners, so unbind only has to null them.
    target.tv_select_addr = Utils.findRequiredViewAsType(source, R.id.tv_select_addr, "field 'tv_select_addr'", TextView.class);
    target.bnDefault = Utils.findRequiredViewAsType(source, R.id.bn_default, "field 'bnDefault'", Switch.class);
    target.flDefault = Utils.findRequiredViewAsType(source, R.id.fl_default, "field 'flDefault'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAddrActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it keeps no references to views after unbinding.
    target.tvConsignee = null;
    target.etConsignee = null;
    target.tvPhone = null;
    target.etPhone = null;
    target.etAddr = null;
    target.tvCommit = null;
    target.titleBar = null;
    target.rl_select_addr = null;
    target.tv_select_addr = null;
    target.bnDefault = null;
    target.flDefault = null;

    ((TextView) view7f090192).removeTextChangedListener(view7f090192TextWatcher);
    // The watcher was removed by the stored instance just above; the references are then dropped
    // so this binding no longer holds the views.
    view7f090192TextWatcher = null;
    view7f090192 = null;
    ((TextView) view7f090172).removeTextChangedListener(view7f090172TextWatcher);
    view7f090172TextWatcher = null;
    view7f090172 = null;
    ((TextView) view7f090190).removeTextChangedListener(view7f090190TextWatcher);
    view7f090190TextWatcher = null;
    view7f090190 = null;

    // Clearing the click listeners detaches the anonymous listeners, each of which refers to the
    // activity.
    view7f09042b.setOnClickListener(null);
    view7f09042b = null;
    view7f09030e.setOnClickListener(null);
    view7f09030e = null;
  }
}
