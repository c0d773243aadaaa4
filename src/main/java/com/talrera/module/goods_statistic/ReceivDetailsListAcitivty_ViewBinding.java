/*
 * Finds the list screen's title bar, list, search box and clear icon by id and stores them in
 * ReceivDetailsListAcitivty; the activity sets its own click and text listeners. unbind clears
 * those fields and throws if called a second time.
 */
package com.talrera.module.goods_statistic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;

public class ReceivDetailsListAcitivty_ViewBinding implements Unbinder {
  private ReceivDetailsListAcitivty target;

  @UiThread
  public ReceivDetailsListAcitivty_ViewBinding(ReceivDetailsListAcitivty target) {
    // Uses the decor view as the root for the lookups, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceivDetailsListAcitivty_ViewBinding(ReceivDetailsListAcitivty target, View source) {
    this.target = target;

    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mEtSerarch = Utils.findRequiredViewAsType(source, R.id.et_serarch, "field 'mEtSerarch'", EditText.class);
    target.mIvClearContent = Utils.findRequiredViewAsType(source, R.id.iv_clear_content, "field 'mIvClearContent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivDetailsListAcitivty target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mRv = null;
    target.mEtSerarch = null;
    target.mIvClearContent = null;
  }
}
