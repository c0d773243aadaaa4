/*
 * Binds ThematicActivity's view fields from its layout, wires the back button, and clears it all
 * again on unbind. The two-argument constructor looks up each view under the given root and stores
 * it on the activity. unbind nulls those same fields and detaches the click listener, so the
 * activity must not use its views after unbinding.
 */
package com.talrera.module.thematic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talrera.view.MyObservableScrollView;
import com.talrera.view.RelativeLayoutDoubleClick;

public class ThematicActivity_ViewBinding implements Unbinder {
  private ThematicActivity target;

  private View viewIvBack;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup below fails.
   */
  @UiThread
  public ThematicActivity_ViewBinding(ThematicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThematicActivity_ViewBinding(final ThematicActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing from the layout or
    // the view is not of the requested class, so a layout change shows up here at bind time.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyObservableScrollView.class);
    target.rvThematic = Utils.findRequiredViewAsType(source, R.id.rv_thematic, "field 'rvThematic'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept only so that unbind can remove the listener set below.
    viewIvBack = view;
    // The debouncing listener ignores a click that comes in right after an accepted one, so a
    // quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvThemadicDesc = Utils.findRequiredViewAsType(source, R.id.tv_themadic_desc, "field 'tvThemadicDesc'", TextView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayoutDoubleClick.class);
    target.ivBackAlpha = Utils.findRequiredViewAsType(source, R.id.iv_back_alpha, "field 'ivBackAlpha'", ImageView.class);
    target.tvTitleAlpha = Utils.findRequiredViewAsType(source, R.id.tv_title_alpha, "field 'tvTitleAlpha'", TextView.class);
    target.rlHeadAlpha = Utils.findRequiredViewAsType(source, R.id.rl_head_alpha, "field 'rlHeadAlpha'", RelativeLayoutDoubleClick.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThematicActivity target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.rvThematic = null;
    target.swipeRefreshLayout = null;
    target.ivTopBg = null;
    target.ivBack = null;
    target.tvThemadicDesc = null;
    target.rlHead = null;
    target.ivBackAlpha = null;
    target.tvTitleAlpha = null;
    target.rlHeadAlpha = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
