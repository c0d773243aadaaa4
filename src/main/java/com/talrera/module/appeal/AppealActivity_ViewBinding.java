/*
 * Connects AppealActivity's annotated fields to views in the inflated layout and routes clicks on
 * four of them to onViewClicked. The constructor looks up each view by id and fails if a required
 * one is absent or of the wrong type. It also keeps the four clickable views so unbind can detach
 * their listeners. unbind may run once: it nulls the activity's view fields and the listener
 * references, and a second call throws.
 */
package com.talrera.module.appeal;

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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;

public class AppealActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the bindings as already released.
   */
  private AppealActivity target;

  /**
   * The four views with click listeners, held only so unbind can remove those listeners.
   */
  private View view2131297890;

  private View view2131297850;

  private View view2131297962;

  private View view2131296374;

  @UiThread
  public AppealActivity_ViewBinding(AppealActivity target) {
    // With no explicit root, lookups start from the window's decor view, so the content view must
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppealActivity_ViewBinding(final AppealActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields use findRequiredViewAsType; the clickable ones are found and cast in two steps
    // so their failure message names both the field and onViewClicked.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_question, "field 'tvQuestion' and method 'onViewClicked'");
    target.tvQuestion = Utils.castView(view, R.id.tv_question, "field 'tvQuestion'", TextView.class);
    view2131297890 = view;
    // The debouncing listener drops repeated clicks in quick succession and passes the clicked
    // view on, so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bn_jump, "field 'bnJump' and method 'onViewClicked'");
    target.bnJump = Utils.castView(view, R.id.bn_jump, "field 'bnJump'", TextView.class);
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vEmpty = Utils.findRequiredViewAsType(source, R.id.v_empty, "field 'vEmpty'", RelativeLayout.class);
    target.ivWawa = Utils.findRequiredViewAsType(source, R.id.iv_wawa, "field 'ivWawa'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_other_record, "field 'tvOtherRecord' and method 'onViewClicked'");
    target.tvOtherRecord = Utils.castView(view, R.id.tv_other_record, "field 'tvOtherRecord'", TextView.class);
    view2131297850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view2131297962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'et_reason'", EditText.class);
    target.edit_tip = Utils.findRequiredViewAsType(source, R.id.edit_tip, "field 'edit_tip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealActivity target = this.target;
    // A second unbind fails loudly rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvQuestion = null;
    target.tvContent = null;
    target.bnJump = null;
    target.vEmpty = null;
    target.ivWawa = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvOrder = null;
    target.tvStatus = null;
    target.tvOtherRecord = null;
    target.rv = null;
    target.tvSubmit = null;
    target.llData = null;
    target.layout = null;
    target.et_reason = null;
    target.edit_tip = null;

    // Listeners are removed so the views no longer reference the released activity.
    view2131297890.setOnClickListener(null);
    view2131297890 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
    view2131297850.setOnClickListener(null);
    view2131297850 = null;
    view2131297962.setOnClickListener(null);
    view2131297962 = null;
  }
}
