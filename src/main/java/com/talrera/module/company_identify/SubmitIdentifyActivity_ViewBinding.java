/*
 * Looks up the submit-identify screen's views under a given root view and stores them in the
 * activity's fields. Six of those views are routed to the activity's single onClick(View) handler
 * through debouncing click listeners. Each required lookup throws an exception naming the field if
 * the id is missing or the view has the wrong type. unbind reverses the work: it nulls every field
 * it set and removes every listener it attached, and it may run only once per binding.
 */
package com.talrera.module.company_identify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class SubmitIdentifyActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here is what marks the binding as already cleared.
   */
  private SubmitIdentifyActivity target;

  /**
   * Each clickable view is kept here as well as in the activity, so unbind can still detach its
   * listener after the activity's field has been nulled.
   */
  private View viewRlCompanyLicense;

  private View viewTvDeleteCompanyLicense;

  private View viewRlCompanyStaff;

  private View viewTvDeleteCompanyStaff;

  private View viewIdTemplate;

  private View viewTvIdentify;

  @UiThread
  public SubmitIdentifyActivity_ViewBinding(SubmitIdentifyActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitIdentifyActivity_ViewBinding(final SubmitIdentifyActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", NewTitleBar.class);
    target.mTextView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'mTextView7'", TextView.class);
    target.mIvAddCompanyLicense = Utils.findRequiredViewAsType(source, R.id.iv_add_company_license, "field 'mIvAddCompanyLicense'", ImageView.class);
    // The message names both the field and onClick because this one lookup feeds both the field
    // assignment and the listener below.
    view = Utils.findRequiredView(source, R.id.rl_company_license, "field 'mRlCompanyLicense' and method 'onClick'");
    target.mRlCompanyLicense = Utils.castView(view, R.id.rl_company_license, "field 'mRlCompanyLicense'", FrameLayout.class);
    viewRlCompanyLicense = view;
    // All six listeners forward to the same target.onClick(View), so the activity must tell the
    // source apart by the clicked view's id. The debouncing base class collapses rapid repeated
    // clicks into one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_company_license, "field 'mTvDeleteCompanyLicense' and method 'onClick'");
    // The field is bound as an ImageView, so the view at this id in the layout must be an
    // ImageView or castView throws.
    target.mTvDeleteCompanyLicense = Utils.castView(view, R.id.tv_delete_company_license, "field 'mTvDeleteCompanyLicense'", ImageView.class);
    viewTvDeleteCompanyLicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTextView9 = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'mTextView9'", TextView.class);
    target.mIvAddCompanyStaff = Utils.findRequiredViewAsType(source, R.id.iv_add_company_staff, "field 'mIvAddCompanyStaff'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_company_staff, "field 'mRlCompanyStaff' and method 'onClick'");
    target.mRlCompanyStaff = Utils.castView(view, R.id.rl_company_staff, "field 'mRlCompanyStaff'", FrameLayout.class);
    viewRlCompanyStaff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_company_staff, "field 'mTvDeleteCompanyStaff' and method 'onClick'");
    target.mTvDeleteCompanyStaff = Utils.castView(view, R.id.tv_delete_company_staff, "field 'mTvDeleteCompanyStaff'", ImageView.class);
    viewTvDeleteCompanyStaff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_template, "field 'mIdTemplate' and method 'onClick'");
    target.mIdTemplate = Utils.castView(view, R.id.id_template, "field 'mIdTemplate'", TextView.class);
    viewIdTemplate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_identify, "field 'mTvIdentify' and method 'onClick'");
    target.mTvIdentify = Utils.castView(view, R.id.tv_identify, "field 'mTvIdentify'", TextView.class);
    viewTvIdentify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mTvIdentifyCompany is bound as an EditText. This and the remaining lookups attach no
    // listener, so unbind only nulls them.
    target.mTvIdentifyCompany = Utils.findRequiredViewAsType(source, R.id.tv_identify_company, "field 'mTvIdentifyCompany'", EditText.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mText2'", TextView.class);
    target.mIv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'mIv1'", ImageView.class);
    target.mIv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'mIv2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitIdentifyActivity target = this.target;
    // A second call throws instead of silently clearing again, because the first call already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call to unbind hits the check above.
    this.target = null;

    target.mTitleBar = null;
    target.mTextView7 = null;
    target.mIvAddCompanyLicense = null;
    target.mRlCompanyLicense = null;
    target.mTvDeleteCompanyLicense = null;
    target.mTextView9 = null;
    target.mIvAddCompanyStaff = null;
    target.mRlCompanyStaff = null;
    target.mTvDeleteCompanyStaff = null;
    target.mIdTemplate = null;
    target.mTvIdentify = null;
    target.mTvIdentifyCompany = null;
    target.mText1 = null;
    target.mText2 = null;
    target.mIv1 = null;
    target.mIv2 = null;

    // Each listener is removed so that these views no longer call back into the activity once it
    // is released.
    viewRlCompanyLicense.setOnClickListener(null);
    viewRlCompanyLicense = null;
    viewTvDeleteCompanyLicense.setOnClickListener(null);
    viewTvDeleteCompanyLicense = null;
    viewRlCompanyStaff.setOnClickListener(null);
    viewRlCompanyStaff = null;
    viewTvDeleteCompanyStaff.setOnClickListener(null);
    viewTvDeleteCompanyStaff = null;
    viewIdTemplate.setOnClickListener(null);
    viewIdTemplate = null;
    viewTvIdentify.setOnClickListener(null);
    viewTvIdentify = null;
  }
}
