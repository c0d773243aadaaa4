/*
 * Finds the activity's three required views by id and assigns them to its fields, then sets those
 * fields back to null on unbind. The one-argument constructor searches the window's decor view,
 * and findRequiredViewAsType gets a field description to use in its error text.
 */
package com.talrera.module.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;

public class TaskHomeActivity_ViewBinding implements Unbinder {
  private TaskHomeActivity target;

  @UiThread
  public TaskHomeActivity_ViewBinding(TaskHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskHomeActivity_ViewBinding(TaskHomeActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.sc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'sc'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskHomeActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recycleView = null;
    target.sc = null;
  }
}
