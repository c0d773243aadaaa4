/*
 * Connects SubstituteRecordActivity's annotated fields and click handler to views in its layout,
 * and undoes that on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument constructor looks up each required view by id and casts it into the matching field.
 * For the title bar and the list it also installs a debouncing listener that forwards to
 * target.onClick. Those two views are kept in fields so unbind can detach their listeners after
 * clearing the target's fields.
 */
package com.talrera.module.substitute;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;

public class SubstituteRecordActivity_ViewBinding implements Unbinder {
  private SubstituteRecordActivity target;

  private View titlebarView;
  private View rvView;

  @UiThread
  public SubstituteRecordActivity_ViewBinding(SubstituteRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubstituteRecordActivity_ViewBinding(final SubstituteRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used in the exception that is thrown when the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.titlebar, "field 'mTitlebar' and method 'onClick'");
    target.mTitlebar = Utils.castView(view, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    // Kept so unbind can remove this listener later.
    titlebarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv, "field 'mRv' and method 'onClick'");
    target.mRv = Utils.castView(view, R.id.rv, "field 'mRv'", RecyclerView.class);
    rvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvNoContent = Utils.findRequiredViewAsType(source, R.id.tv_no_content, "field 'tvNoContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubstituteRecordActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind call fails at the check above.
    this.target = null;

    target.mTitlebar = null;
    target.mRv = null;
    target.swipeRefreshLayout = null;
    target.tvNoContent = null;

    // Removing the listeners stops taps from reaching the activity after it is unbound.
    titlebarView.setOnClickListener(null);
    titlebarView = null;
    rvView.setOnClickListener(null);
    rvView = null;
  }
}
