/*
 * Binds AppealDialog's reason list, content frame, reason input and commit button from a root view
 * into the dialog's fields. Commit clicks go through a debounced listener to onViewClicked. The
 * commit view is also kept here so that unbind can clear its listener; unbind nulls every bound
 * field and throws if it is called twice.
 */
package com.talrera.module.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class AppealDialog_ViewBinding implements Unbinder {
  private AppealDialog target;

  private View bnCommitView;

  @UiThread
  public AppealDialog_ViewBinding(final AppealDialog target, View source) {
    this.target = target;

    target.rvReason = Utils.findRequiredViewAsType(source, R.id.rv_reason, "field 'rvReason'", RecyclerView.class);
    target.cFrame = Utils.findRequiredView(source, R.id.content_frame, "field 'cFrame'");
    target.etReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'etReason'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bn_commit, "field 'bnCommit' and method 'onViewClicked'");
    target.bnCommit = view;
    bnCommitView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it has posted to the main
    // thread has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealDialog target = this.target;
    // The first unbind nulls target, so a repeat fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReason = null;
    target.cFrame = null;
    target.etReason = null;
    target.bnCommit = null;

    bnCommitView.setOnClickListener(null);
    bnCommitView = null;
  }
}
