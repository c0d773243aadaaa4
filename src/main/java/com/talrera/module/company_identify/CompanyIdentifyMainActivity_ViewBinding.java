/*
 * Connects CompanyIdentifyMainActivity's view fields to the views in its layout and later clears
 * them. The two-argument constructor looks up each view by id under the given root and assigns it
 * to the matching field. unbind sets the same eight fields back to null so the activity no longer
 * holds the views.
 */
package com.talrera.module.company_identify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class CompanyIdentifyMainActivity_ViewBinding implements Unbinder {
  private CompanyIdentifyMainActivity target;

  @UiThread
  public CompanyIdentifyMainActivity_ViewBinding(CompanyIdentifyMainActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyIdentifyMainActivity_ViewBinding(CompanyIdentifyMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted string names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", NewTitleBar.class);
    target.mTvNotes = Utils.findRequiredViewAsType(source, R.id.tv_notes, "field 'mTvNotes'", TextView.class);
    target.mTvIdentifyCompany = Utils.findRequiredViewAsType(source, R.id.tv_identify_company, "field 'mTvIdentifyCompany'", TextView.class);
    target.mRlIdentifyCompany = Utils.findRequiredViewAsType(source, R.id.rl_identify_company, "field 'mRlIdentifyCompany'", RelativeLayout.class);
    target.mRlCompanyWarrant = Utils.findRequiredViewAsType(source, R.id.rl_company_warrant, "field 'mRlCompanyWarrant'", RelativeLayout.class);
    target.mTvStatusVal = Utils.findRequiredViewAsType(source, R.id.tv_status_val, "field 'mTvStatusVal'", TextView.class);
    target.mRlStatusVal = Utils.findRequiredViewAsType(source, R.id.rl_status_val, "field 'mRlStatusVal'", RelativeLayout.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.arrow1, "field 'mArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyIdentifyMainActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvNotes = null;
    target.mTvIdentifyCompany = null;
    target.mRlIdentifyCompany = null;
    target.mRlCompanyWarrant = null;
    target.mTvStatusVal = null;
    target.mRlStatusVal = null;
    target.mArrow = null;
  }
}
