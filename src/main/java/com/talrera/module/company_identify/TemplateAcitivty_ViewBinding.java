/*
 * Binds the template screen's title bar, template image and notes text from a root view into the
 * activity's fields. Each lookup throws an exception naming the field if its id is missing or the
 * view has the wrong type. unbind nulls those three fields and can be called only once.
 */
package com.talrera.module.company_identify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class TemplateAcitivty_ViewBinding implements Unbinder {
  private TemplateAcitivty target;

  @UiThread
  public TemplateAcitivty_ViewBinding(TemplateAcitivty target) {
    // Searches the whole window from its decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemplateAcitivty_ViewBinding(TemplateAcitivty target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", NewTitleBar.class);
    target.mIvTemplate = Utils.findRequiredViewAsType(source, R.id.iv_template, "field 'mIvTemplate'", ImageView.class);
    target.mTvModuleNotes = Utils.findRequiredViewAsType(source, R.id.tv_module_notes, "field 'mTvModuleNotes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemplateAcitivty target = this.target;
    // Because a previous call nulled target, a repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mIvTemplate = null;
    target.mTvModuleNotes = null;
  }
}
