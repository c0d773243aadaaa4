/*
 * Connects FaceToFaceActivity's titleBar and qr fields to their views; no click handlers are
 * bound. unbind nulls both fields and throws if it is called a second time.
 */
package com.talrera.module.inviteqrcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;

public class FaceToFaceActivity_ViewBinding implements Unbinder {
  private FaceToFaceActivity target;

  @UiThread
  public FaceToFaceActivity_ViewBinding(FaceToFaceActivity target) {
    // Uses the window's decor view as the root for both lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceToFaceActivity_ViewBinding(FaceToFaceActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view has another class; the quoted text names the
    // field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.qr = Utils.findRequiredViewAsType(source, R.id.qr, "field 'qr'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceToFaceActivity target = this.target;
    // Makes a repeated unbind fail with an exception instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.qr = null;
  }
}
