/*
 * Binds the search activity's view fields by id and clears them again. The one-argument
 * constructor searches the window's decor view. Each lookup needs a view of the stated type, and
 * unbind nulls all thirteen fields and may run only once.
 */
package com.talrera.module.dolls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DollsSearchActivity_ViewBinding implements Unbinder {
  private DollsSearchActivity target;

  @UiThread
  public DollsSearchActivity_ViewBinding(DollsSearchActivity target) {
    // Uses the decor view as the root, so any view in the activity's window can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DollsSearchActivity_ViewBinding(DollsSearchActivity target, View source) {
    this.target = target;

    // A required lookup fails when the id is absent or the view has another type, and the
    // description names the field in its error.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.ivSearchTip = Utils.findRequiredViewAsType(source, R.id.iv_search_tip, "field 'ivSearchTip'", ImageView.class);
    target.iv_clear_content = Utils.findRequiredViewAsType(source, R.id.iv_clear_content, "field 'iv_clear_content'", ImageView.class);
    target.tvSearchLabel = Utils.findRequiredViewAsType(source, R.id.tv_search_label, "field 'tvSearchLabel'", TextView.class);
    target.etSerarch = Utils.findRequiredViewAsType(source, R.id.et_serarch, "field 'etSerarch'", EditText.class);
    target.rlSearchTitle = Utils.findRequiredViewAsType(source, R.id.rl_search_title, "field 'rlSearchTitle'", RelativeLayout.class);
    target.rvSearchContent = Utils.findRequiredViewAsType(source, R.id.rv_search_content, "field 'rvSearchContent'", RecyclerView.class);
    target.rvRecommendList = Utils.findRequiredViewAsType(source, R.id.rv_recommend_list, "field 'rvRecommendList'", RecyclerView.class);
    target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rvLabel'", RecyclerView.class);
    target.tvSearchRecordTip = Utils.findRequiredViewAsType(source, R.id.tv_search_record_tip, "field 'tvSearchRecordTip'", TextView.class);
    target.llSearchChoice = Utils.findRequiredViewAsType(source, R.id.ll_search_choice, "field 'llSearchChoice'", LinearLayout.class);
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", TagFlowLayout.class);
    target.iv_delete_all = Utils.findRequiredViewAsType(source, R.id.iv_delete_all, "field 'iv_delete_all'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DollsSearchActivity target = this.target;
    // A second unbind throws instead of doing nothing, since the target reference is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so code that runs after unbind must not
    // touch them.
    target.tvCancel = null;
    target.ivSearchTip = null;
    target.iv_clear_content = null;
    target.tvSearchLabel = null;
    target.etSerarch = null;
    target.rlSearchTitle = null;
    target.rvSearchContent = null;
    target.rvRecommendList = null;
    target.rvLabel = null;
    target.tvSearchRecordTip = null;
    target.llSearchChoice = null;
    target.flowlayout = null;
    target.iv_delete_all = null;
  }
}
