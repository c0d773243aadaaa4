/*
 * Binds GoldConvertActivity's views and listeners to its layout and later tears them down, in
 * ButterKnife's Unbinder form. The constructor looks up each required view by id, casts it and
 * stores it in the activity's fields. It then attaches a text watcher to the gold input and a
 * debounced click listener to the change button, and both call back into the activity. Those two
 * views and the watcher are also kept here so that unbind can detach the listeners.
 */
package com.talrera.module.coin.buycoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;

public class GoldConvertActivity_ViewBinding implements Unbinder {
  private GoldConvertActivity target;

  private View etGoldView;
  private TextWatcher etGoldWatcher;
  private View tvChangeView;

  @UiThread
  public GoldConvertActivity_ViewBinding(GoldConvertActivity target) {
    // Uses the window's decor view as the lookup root, so each id is searched across the whole
    // window. The content must already be set, because findRequiredView throws when an id is
    // missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoldConvertActivity_ViewBinding(final GoldConvertActivity target, View source) {
    this.target = target;

    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvChangeTip = Utils.findRequiredViewAsType(source, R.id.tv_change_tip, "field 'tvChangeTip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_gold, "field 'etGold' and method 'afterTextChanged'");
    target.etGold = Utils.castView(view, R.id.et_gold, "field 'etGold'", EditText.class);
    etGoldView = view;
    // Each onTextChanged call forwards the new text to the activity's afterTextChanged, cast to
    // Editable by Utils.castParam. The watcher's own before and after callbacks do nothing.
    etGoldWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.afterTextChanged(Utils.castParam(p0, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etGoldWatcher);
    target.tvLebi = Utils.findRequiredViewAsType(source, R.id.tv_lebi, "field 'tvLebi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", TextView.class);
    tvChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldConvertActivity target = this.target;
    // The first unbind nulls target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotal = null;
    target.tvChangeTip = null;
    target.etGold = null;
    target.tvLebi = null;
    target.tvChange = null;
    target.titleBar = null;

    ((TextView) etGoldView).removeTextChangedListener(etGoldWatcher);
    etGoldWatcher = null;
    etGoldView = null;
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
  }
}
