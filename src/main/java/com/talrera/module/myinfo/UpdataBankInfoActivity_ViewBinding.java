/*
 * Looks up ten views of UpdataBankInfoActivity by their ids and writes them into its annotated
 * fields, and nulls them again on unbind. The one-argument constructor searches the activity
 * window's decor view, so it only works after the content view is set. Each lookup fails at once
 * when an id is missing or the view has an unexpected type.
 */
package com.talrera.module.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class UpdataBankInfoActivity_ViewBinding implements Unbinder {
  private UpdataBankInfoActivity target;

  @UiThread
  public UpdataBankInfoActivity_ViewBinding(UpdataBankInfoActivity target) {
    // Delegates with the decor view as the root for every id lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdataBankInfoActivity_ViewBinding(UpdataBankInfoActivity target, View source) {
    this.target = target;

    // Assigned in the same order as the fields are declared in the activity; a layout change that
    // drops any id makes construction fail here.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", NewTitleBar.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.llLayout1 = Utils.findRequiredViewAsType(source, R.id.ll_layout_1, "field 'llLayout1'", LinearLayout.class);
    target.etBankCardNum = Utils.findRequiredViewAsType(source, R.id.et_bank_card_num, "field 'etBankCardNum'", EditText.class);
    target.llLayout2 = Utils.findRequiredViewAsType(source, R.id.ll_layout_2, "field 'llLayout2'", LinearLayout.class);
    target.tvCardUser = Utils.findRequiredViewAsType(source, R.id.tv_card_user, "field 'tvCardUser'", TextView.class);
    target.llLayout3 = Utils.findRequiredViewAsType(source, R.id.ll_layout_3, "field 'llLayout3'", LinearLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llLayout4 = Utils.findRequiredViewAsType(source, R.id.ll_layout_4, "field 'llLayout4'", LinearLayout.class);
    target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'tvCommit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdataBankInfoActivity target = this.target;
    // Guards against a second unbind, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object is still
    // referenced.
    target.titlebar = null;
    target.tvBankName = null;
    target.llLayout1 = null;
    target.etBankCardNum = null;
    target.llLayout2 = null;
    target.tvCardUser = null;
    target.llLayout3 = null;
    target.tvPhone = null;
    target.llLayout4 = null;
    target.tvCommit = null;
  }
}
