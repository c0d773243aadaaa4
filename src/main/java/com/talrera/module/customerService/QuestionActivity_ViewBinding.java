/*
 * Connects QuestionActivity's title bar, avatar and text views to views under a root view, and
 * routes taps on the feedback view to target.onClick. unbind clears the fields, removes that
 * listener and refuses to run twice.
 */
package com.talrera.module.customerService;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.TitleBar;

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  /**
   * Holds the clickable view so that unbind can detach its listener afterwards.
   */
  private View view7f090188;

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mCvAvatarQ = Utils.findRequiredViewAsType(source, R.id.cv_avatar_q, "field 'mCvAvatarQ'", ImageView.class);
    target.mTvNameQ = Utils.findRequiredViewAsType(source, R.id.tv_name_q, "field 'mTvNameQ'", TextView.class);
    target.mTvDateQ = Utils.findRequiredViewAsType(source, R.id.tv_date_q, "field 'mTvDateQ'", TextView.class);
    target.mTvStatusQ = Utils.findRequiredViewAsType(source, R.id.tv_status_q, "field 'mTvStatusQ'", TextView.class);
    // A single lookup serves both the field and the click handler. castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'mTvFeedback' and method 'onClick'");
    target.mTvFeedback = Utils.castView(view, R.id.tv_feedback, "field 'mTvFeedback'", TextView.class);
    view7f090188 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionActivity target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind is detected and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mCvAvatarQ = null;
    target.mTvNameQ = null;
    target.mTvDateQ = null;
    target.mTvStatusQ = null;
    target.mTvFeedback = null;

    // Detaching the listener releases its captured reference to the activity.
    view7f090188.setOnClickListener(null);
    view7f090188 = null;
  }
}
