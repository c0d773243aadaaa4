/*
 * Finds the title bar and list of AlreadyReceiveGiftActivity under a root view, stores them in the
 * activity's fields, and sets those fields to null on unbind.
 */
package com.talrera.module.myinfo.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;

public class AlreadyReceiveGiftActivity_ViewBinding implements Unbinder {
  private AlreadyReceiveGiftActivity target;

  @UiThread
  public AlreadyReceiveGiftActivity_ViewBinding(AlreadyReceiveGiftActivity target) {
    // Uses the activity window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlreadyReceiveGiftActivity_ViewBinding(AlreadyReceiveGiftActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the string
    // names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlreadyReceiveGiftActivity target = this.target;
    // Unbinding works once; a second call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecylerview = null;
  }
}
