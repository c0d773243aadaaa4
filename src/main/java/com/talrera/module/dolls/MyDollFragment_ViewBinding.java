/*
 * Generated binder that fills MyDollFragment's view fields from an inflated layout and sends
 * clicks on four views to onViewClicked. The constructor looks up each view, sets the matching
 * field and attaches a click listener, and keeps its own reference to each clicked view. unbind
 * nulls the fragment's fields and removes those listeners. It can run only once.
 */
package com.talrera.module.dolls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyDollFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private MyDollFragment target;

  /**
   * Kept separately because unbind nulls the fragment's fields but still needs these views to
   * remove their listeners.
   */
  private View bnRecordClicked;
  private View tvSunburnClicked;
  private View ivBackClicked;
  private View bnSearchClicked;

  @UiThread
  public MyDollFragment_ViewBinding(final MyDollFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id or the view has the wrong type, so a layout change fails
    // at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.bn_record, "field 'bnRecord' and method 'onViewClicked'");
    // bnRecord is declared as a plain View, so no cast is needed.
    target.bnRecord = view;
    bnRecordClicked = view;
    // The debouncing listener filters rapid repeated taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sunburn, "field 'tvSunburn' and method 'onViewClicked'");
    // One view object serves both the typed field and the click listener.
    target.tvSunburn = Utils.castView(view, R.id.tv_sunburn, "field 'tvSunburn'", ImageView.class);
    tvSunburnClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bn_search, "field 'bnSearch' and method 'onViewClicked'");
    target.bnSearch = Utils.castView(view, R.id.bn_search, "field 'bnSearch'", ImageView.class);
    bnSearchClicked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDollFragment target = this.target;
    // A second unbind call throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;
    target.bnRecord = null;
    target.tvSunburn = null;
    target.ivBack = null;
    target.bnSearch = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous classes.
    bnRecordClicked.setOnClickListener(null);
    bnRecordClicked = null;
    tvSunburnClicked.setOnClickListener(null);
    tvSunburnClicked = null;
    ivBackClicked.setOnClickListener(null);
    ivBackClicked = null;
    bnSearchClicked.setOnClickListener(null);
    bnSearchClicked = null;
  }
}
