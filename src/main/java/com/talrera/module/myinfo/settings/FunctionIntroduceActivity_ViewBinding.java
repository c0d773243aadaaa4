/*
 * Binds the title bar and RecyclerView of the feature-introduction layout into
 * FunctionIntroduceActivity and nulls them again on unbind. Both lookups are required, so a
 * missing id or wrong view type fails at bind time, and a second unbind throws.
 */
package com.talrera.module.myinfo.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

/**
 * FunctionIntroduceActivity的视图绑定类
 */
public class FunctionIntroduceActivity_ViewBinding implements Unbinder {
  private FunctionIntroduceActivity target;

  @UiThread
  public FunctionIntroduceActivity_ViewBinding(FunctionIntroduceActivity target) {
    // Searches from the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FunctionIntroduceActivity_ViewBinding(FunctionIntroduceActivity target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", NewTitleBar.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunctionIntroduceActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRecycleView = null;
  }
}
