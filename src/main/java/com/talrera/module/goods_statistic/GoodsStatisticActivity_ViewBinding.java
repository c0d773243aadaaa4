/*
 * Connects the statistic screen's views and click handlers to GoodsStatisticActivity fields. The
 * constructor looks up each view by id in the given root and stores it in the activity. It routes
 * clicks on the back button, the right title button and the month selector to the activity's
 * onClick, and keeps those three views so unbind can detach their listeners. unbind may run once;
 * it clears the activity's view fields and the listeners so the views stop referring back to the
 * activity.
 */
package com.talrera.module.goods_statistic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class GoodsStatisticActivity_ViewBinding implements Unbinder {
  private GoodsStatisticActivity target;

  private View btnBackView;

  private View tvRightBtniView;

  private View llSelectMonthView;

  @UiThread
  public GoodsStatisticActivity_ViewBinding(GoodsStatisticActivity target) {
    // Uses the window's decor view as root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsStatisticActivity_ViewBinding(final GoodsStatisticActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    btnBackView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_btni, "field 'mTvRightBtni' and method 'onClick'");
    target.mTvRightBtni = Utils.castView(view, R.id.tv_right_btni, "field 'mTvRightBtni'", TextView.class);
    tvRightBtniView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // This view has no field in the activity; it is kept only to receive, and later drop, its
    // click listener.
    view = Utils.findRequiredView(source, R.id.ll_select_month, "method 'onClick'");
    llSelectMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsStatisticActivity target = this.target;
    // A second call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mTvTitle = null;
    target.mTvRightBtni = null;
    target.mRlTitle = null;
    target.mRv = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    tvRightBtniView.setOnClickListener(null);
    tvRightBtniView = null;
    llSelectMonthView.setOnClickListener(null);
    llSelectMonthView = null;
  }
}
