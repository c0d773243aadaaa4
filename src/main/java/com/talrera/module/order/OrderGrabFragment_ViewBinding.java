/*
 * Connects an OrderGrabFragment to its inflated layout: the constructor looks up four views by id
 * and stores them in the fragment's fields, and unbind sets those fields back to null. The
 * constructor runs on the UI thread after inflation, and unbind may be called only once per
 * binding.
 */
package com.talrera.module.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderGrabFragment_ViewBinding implements Unbinder {
  private OrderGrabFragment target;

  @UiThread
  public OrderGrabFragment_ViewBinding(OrderGrabFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error message.
    target.indyStatus = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indyStatus'", MagicIndicator.class);
    target.orderPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'orderPager'", ViewPager.class);
    target.mEtSerarch = Utils.findRequiredViewAsType(source, R.id.et_serarch, "field 'mEtSerarch'", EditText.class);
    target.mIvClearContent = Utils.findRequiredViewAsType(source, R.id.iv_clear_content, "field 'mIvClearContent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGrabFragment target = this.target;
    // A second unbind finds target already null and fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indyStatus = null;
    target.orderPager = null;
    target.mEtSerarch = null;
    target.mIvClearContent = null;
  }
}
