/*
 * Connects the layout views to VerifiedActivity's fields and sends clicks on seven of them to its
 * onClick method. unbind clears the fields and listeners again. Each lookup throws if its view is
 * missing from the layout. Each clicked view is kept in a field so that unbind can remove its
 * listener. Listeners extend DebouncingOnClickListener, so rapid repeat taps are dropped instead
 * of reaching onClick twice.
 */
package com.talrera.module.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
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

public class VerifiedActivity_ViewBinding implements Unbinder {
  private VerifiedActivity target;

  /**
   * Each of these fields keeps one click-bound view for unbind. The image views and the panel have
   * no click binding, so they are not stored.
   */
  private View view2131297522;

  private View view2131296573;

  private View view2131296571;

  private View view2131297971;

  private View view2131297584;

  private View view2131296650;

  private View view2131296651;

  /**
   * Uses the activity's decor view as the lookup root, so it must run after the content view has
   * been set.
   */
  @UiThread
  public VerifiedActivity_ViewBinding(VerifiedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifiedActivity_ViewBinding(final VerifiedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.titleBar, "field 'titleBar' and method 'onClick'");
    target.titleBar = Utils.castView(view, R.id.titleBar, "field 'titleBar'", NewTitleBar.class);
    view2131297522 = view;
    // Passes the clicked view itself, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edi_name, "field 'ediName' and method 'onClick'");
    target.ediName = Utils.castView(view, R.id.edi_name, "field 'ediName'", EditText.class);
    view2131296573 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edi_card_no, "field 'ediCardNo' and method 'onClick'");
    target.ediCardNo = Utils.castView(view, R.id.edi_card_no, "field 'ediCardNo'", EditText.class);
    view2131296571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text, "field 'tvText' and method 'onClick'");
    target.tvText = Utils.castView(view, R.id.tv_text, "field 'tvText'", TextView.class);
    view2131297971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom_save, "field 'tv_bottom_save' and method 'onClick'");
    target.tv_bottom_save = Utils.castView(view, R.id.tv_bottom_save, "field 'tv_bottom_save'", TextView.class);
    view2131297584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.framelayout, "field 'mFramelayout' and method 'onClick'");
    target.mFramelayout = Utils.castView(view, R.id.framelayout, "field 'mFramelayout'", FrameLayout.class);
    view2131296650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.framelayout2, "field 'mFramelayout2' and method 'onClick'");
    target.mFramelayout2 = Utils.castView(view, R.id.framelayout2, "field 'mFramelayout2'", FrameLayout.class);
    view2131296651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as fields only. Taps on the photos are handled by the surrounding frames.
    target.mIvCardPositive = Utils.findRequiredViewAsType(source, R.id.iv_card_positive, "field 'mIvCardPositive'", ImageView.class);
    target.mIvCardOtherSide = Utils.findRequiredViewAsType(source, R.id.iv_card_other_side, "field 'mIvCardOtherSide'", ImageView.class);
    target.mClCardExamine = Utils.findRequiredViewAsType(source, R.id.cl_card_examine, "field 'mClCardExamine'", ConstraintLayout.class);
  }

  /**
   * Clearing target first makes a second call throw IllegalStateException. After this, the
   * activity's view fields are null.
   */
  @Override
  @CallSuper
  public void unbind() {
    VerifiedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.ediName = null;
    target.ediCardNo = null;
    target.tvText = null;
    target.tv_bottom_save = null;
    target.mFramelayout = null;
    target.mFramelayout2 = null;
    target.mIvCardPositive = null;
    target.mIvCardOtherSide = null;
    target.mClCardExamine = null;

    // Removing each listener drops that view's reference to the activity through its click
    // callback.
    view2131297522.setOnClickListener(null);
    view2131297522 = null;
    view2131296573.setOnClickListener(null);
    view2131296573 = null;
    view2131296571.setOnClickListener(null);
    view2131296571 = null;
    view2131297971.setOnClickListener(null);
    view2131297971 = null;
    view2131297584.setOnClickListener(null);
    view2131297584 = null;
    view2131296650.setOnClickListener(null);
    view2131296650 = null;
    view2131296651.setOnClickListener(null);
    view2131296651 = null;
  }
}
