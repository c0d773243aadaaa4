/*
 * Wires the fragment's video view and preview image from the inflated layout and clears them again
 * on unbind. The lookup fails if either id is missing or of another type.
 */
package com.talrera.util.verticalviewpager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.media.IjkVideoView;

public class RoomDemoFragment_ViewBinding implements Unbinder {
  private RoomDemoFragment target;

  @UiThread
  public RoomDemoFragment_ViewBinding(RoomDemoFragment target, View source) {
    this.target = target;

    // The description string is used in the error message when the view is absent.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", IjkVideoView.class);
    target.iv_preview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'iv_preview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomDemoFragment target = this.target;
    // A second unbind call throws instead of passing silently; target is cleared before the fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.iv_preview = null;
  }
}
