package com.talrera.module.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

/**
 * Fills the activity's single ImageView field from the layout, throwing if the id is missing or is
 * not an ImageView. unbind clears the field and the target reference, and it throws if called a
 * second time. The one-argument constructor uses the window's decor view as the root.
 */
public class BigPictureShowActivity_ViewBinding implements Unbinder {
  private BigPictureShowActivity target;

  @UiThread
  public BigPictureShowActivity_ViewBinding(BigPictureShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigPictureShowActivity_ViewBinding(BigPictureShowActivity target, View source) {
    this.target = target;

    target.ivBigPicture = Utils.findRequiredViewAsType(source, R.id.iv_big_picture, "field 'ivBigPicture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigPictureShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBigPicture = null;
  }
}
