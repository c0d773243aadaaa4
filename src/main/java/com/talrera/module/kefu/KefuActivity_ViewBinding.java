package com.talrera.module.kefu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class KefuActivity_ViewBinding implements Unbinder {
  private KefuActivity target;

  @UiThread
  public KefuActivity_ViewBinding(KefuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KefuActivity_ViewBinding(KefuActivity target, View source) {
    this.target = target;

    target.frame = Utils.findRequiredViewAsType(source, R.id.frame, "field 'frame'", FrameLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KefuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame = null;
    target.ivBack = null;
  }
}
