/*
 * Connects the dialog's views and click handlers to their layout ids when the view is bound, and
 * disconnects them in unbind. Four fields are assigned from the layout. The close and ok buttons
 * both route to onViewClicked, and the button views are retained so their listeners can be removed
 * later.
 */
package com.talrera.module.dolls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class ChangeDollsDialog_ViewBinding implements Unbinder {
  private ChangeDollsDialog target;

  /**
   * Button references kept only so unbind can detach their click listeners.
   */
  private View view2131296478;

  private View view2131297105;

  @UiThread
  public ChangeDollsDialog_ViewBinding(final ChangeDollsDialog target, View source) {
    this.target = target;

    View view;
    target.vBg = Utils.findRequiredView(source, R.id.v_bg, "field 'vBg'");
    target.tvSelectDolls = Utils.findRequiredViewAsType(source, R.id.tv_select_dolls, "field 'tvSelectDolls'", TextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
    view2131296478 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap on ok runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'onViewClicked'");
    view2131297105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeDollsDialog target = this.target;
    // A second unbind call fails here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBg = null;
    target.tvSelectDolls = null;
    target.vLine = null;
    target.recycleView = null;

    // Removing the listeners stops the anonymous listeners from holding the dialog after its view
    // is destroyed.
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
    view2131297105.setOnClickListener(null);
    view2131297105 = null;
  }
}
