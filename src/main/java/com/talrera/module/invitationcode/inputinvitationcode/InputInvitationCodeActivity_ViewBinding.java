/*
 * Connects the invitation-code activity's fields to views in its layout and routes clicks on the
 * commit and invite-friend views to onViewClicked. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any root it is given. unbind nulls every
 * bound field on the activity and detaches both listeners. It can run once only, because a second
 * call finds target null and throws.
 */
package com.talrera.module.invitationcode.inputinvitationcode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

public class InputInvitationCodeActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; it is null once unbind has run.
   */
  private InputInvitationCodeActivity target;

  /**
   * These references let unbind remove the click listeners even after the matching activity fields
   * have been nulled.
   */
  private View tvCommitView;
  private View tvInviteFriendView;

  @UiThread
  public InputInvitationCodeActivity_ViewBinding(InputInvitationCodeActivity target) {
    // The decor view is searched, so the activity's content view must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputInvitationCodeActivity_ViewBinding(final InputInvitationCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.etInputInvitationCode = Utils.findRequiredViewAsType(source, R.id.et_input_invitation_code, "field 'etInputInvitationCode'", EditText.class);
    target.rlInputCode = Utils.findRequiredViewAsType(source, R.id.rl_input_code, "field 'rlInputCode'", RelativeLayout.class);
    // llInviteFriend is declared as a plain View, so only the lookup is needed, with no type
    // check.
    target.llInviteFriend = Utils.findRequiredView(source, R.id.ll_invite_friend, "field 'llInviteFriend'");
    // One lookup feeds both the field and the click binding, so the error text names both.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before passing one on to
    // onViewClicked, which keeps a double tap from sending the code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlInputBg = Utils.findRequiredViewAsType(source, R.id.rl_input_bg, "field 'rlInputBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_invite_friend, "field 'tvInviteFriend' and method 'onViewClicked'");
    target.tvInviteFriend = Utils.castView(view, R.id.tv_invite_friend, "field 'tvInviteFriend'", TextView.class);
    tvInviteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHintTitle = Utils.findRequiredViewAsType(source, R.id.tv_hint_title, "field 'tvHintTitle'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", NewTitleBar.class);
    target.tv_coupon_amount1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount1, "field 'tv_coupon_amount1'", TextView.class);
    target.tv_coupon_amount2 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_amount2, "field 'tv_coupon_amount2'", TextView.class);
    target.tv_coupon_title2 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title2, "field 'tv_coupon_title2'", TextView.class);
    target.tv_coupon_title1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title1, "field 'tv_coupon_title1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputInvitationCodeActivity target = this.target;
    // Makes a second unbind fail with an exception instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputInvitationCode = null;
    target.rlInputCode = null;
    target.llInviteFriend = null;
    target.tvCommit = null;
    target.rlInputBg = null;
    target.tvInviteFriend = null;
    target.tvHintTitle = null;
    target.titleBar = null;
    target.tv_coupon_amount1 = null;
    target.tv_coupon_amount2 = null;
    target.tv_coupon_title2 = null;
    target.tv_coupon_title1 = null;

    // Clearing the listeners stops these views from holding a reference back to the activity.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    tvInviteFriendView.setOnClickListener(null);
    tvInviteFriendView = null;
  }
}
