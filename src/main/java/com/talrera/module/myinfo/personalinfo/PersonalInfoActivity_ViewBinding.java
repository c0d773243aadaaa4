/*
 * Binds the views of the personal-info layout into fields of a PersonalInfoActivity and routes
 * clicks on eight rows to the activity's single onViewClicked method. The constructor looks up
 * each view by id under the source view, and a lookup fails at bind time, using its quoted
 * description, when the id is missing or the view has the wrong type. Five clickable rows are also
 * activity fields, and the other three are held only by this binding. unbind reverses the work: it
 * nulls the activity's fields, removes every click listener and drops the binding's own
 * references. It may run only once.
 */
package com.talrera.module.myinfo.personalinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.NewTitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * PersonalInfoActivity的视图绑定类
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the binding as cleared, which is what makes a second
   * unbind throw.
   */
  private PersonalInfoActivity target;

  /**
   * These eight references to clickable rows let unbind remove their listeners. The first five
   * alias activity fields, and the last three exist only here.
   */
  private View rlAvatarView;
  private View rlNickView;
  private View rlPhoneView;
  private View rlIDCardView;
  private View rlPasswordView;
  private View rlPayPasswordView;
  private View rlCompanyAuthStatusValView;
  private View rlAddressView;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Uses the activity's decor view as the search root, so the activity's content view must
    // already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call checks both that the id exists under source and that the
    // view has the requested class.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", NewTitleBar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.avatarArrow = Utils.findRequiredViewAsType(source, R.id.avatar_arrow, "field 'avatarArrow'", ImageView.class);
    // A row that is both a field and a click target is looked up once and then cast. Its
    // description names both roles so a failure message says what needed it.
    target.rlAvatar = Utils.castView(Utils.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar' and method 'onViewClicked'"), R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
    this.rlAvatarView = target.rlAvatar;
    // ButterKnife's debouncing listener drops rapid repeat clicks. The clicked view is passed
    // through so one handler serves every row.
    this.rlAvatarView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.nickArrow = Utils.findRequiredViewAsType(source, R.id.nick_arrow, "field 'nickArrow'", ImageView.class);
    target.rlNick = Utils.castView(Utils.findRequiredView(source, R.id.rl_nick, "field 'rlNick' and method 'onViewClicked'"), R.id.rl_nick, "field 'rlNick'", RelativeLayout.class);
    this.rlNickView = target.rlNick;
    this.rlNickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLevelName = Utils.findRequiredViewAsType(source, R.id.tv_level_name, "field 'tvLevelName'", TextView.class);
    target.dailiArrow = Utils.findRequiredViewAsType(source, R.id.daili_arrow, "field 'dailiArrow'", ImageView.class);
    // This row is bound as a field but, unlike its neighbours, gets no click listener.
    target.rlDaili = Utils.findRequiredViewAsType(source, R.id.rl_daili, "field 'rlDaili'", RelativeLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.phoneArrow = Utils.findRequiredViewAsType(source, R.id.phone_arrow, "field 'phoneArrow'", ImageView.class);
    target.rlPhone = Utils.castView(Utils.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onViewClicked'"), R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    this.rlPhoneView = target.rlPhone;
    this.rlPhoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCardText = Utils.findRequiredViewAsType(source, R.id.tv_card_text, "field 'tvCardText'", TextView.class);
    target.IDCardArrow = Utils.findRequiredViewAsType(source, R.id.ID_card_arrow, "field 'IDCardArrow'", ImageView.class);
    target.rlIDCard = Utils.castView(Utils.findRequiredView(source, R.id.rl_ID_card, "field 'rlIDCard' and method 'onViewClicked'"), R.id.rl_ID_card, "field 'rlIDCard'", RelativeLayout.class);
    this.rlIDCardView = target.rlIDCard;
    this.rlIDCardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tvPassword'", TextView.class);
    target.passwordArrow = Utils.findRequiredViewAsType(source, R.id.password_arrow, "field 'passwordArrow'", ImageView.class);
    target.rlPassword = Utils.castView(Utils.findRequiredView(source, R.id.rl_password, "field 'rlPassword' and method 'onViewClicked'"), R.id.rl_password, "field 'rlPassword'", RelativeLayout.class);
    this.rlPasswordView = target.rlPassword;
    this.rlPasswordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_daili_num = Utils.findRequiredViewAsType(source, R.id.tv_daili_num, "field 'tv_daili_num'", TextView.class);
    target.mTvCompanyAuthStatusVal = Utils.findRequiredViewAsType(source, R.id.tv_company_auth_status_val, "field 'mTvCompanyAuthStatusVal'", TextView.class);

    // These three rows have no activity field. Only the binding references them, so they are bound
    // purely to receive clicks.
    this.rlPayPasswordView = Utils.findRequiredView(source, R.id.rl_pay_password, "method 'onViewClicked'");
    this.rlPayPasswordView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    this.rlCompanyAuthStatusValView = Utils.findRequiredView(source, R.id.rl_company_auth_status_val, "method 'onViewClicked'");
    this.rlCompanyAuthStatusValView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    this.rlAddressView = Utils.findRequiredView(source, R.id.rl_address, "method 'onViewClicked'");
    this.rlAddressView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second unbind throws instead of silently redoing the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so even if a later step fails, the binding
    // already counts as cleared.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity stops holding views after
    // unbind.
    target.titleBar = null;
    target.ivAvatar = null;
    target.avatarArrow = null;
    target.rlAvatar = null;
    target.tvNick = null;
    target.nickArrow = null;
    target.rlNick = null;
    target.tvLevelName = null;
    target.dailiArrow = null;
    target.rlDaili = null;
    target.tvPhone = null;
    target.phoneArrow = null;
    target.rlPhone = null;
    target.tvCardText = null;
    target.IDCardArrow = null;
    target.rlIDCard = null;
    target.tvPassword = null;
    target.passwordArrow = null;
    target.rlPassword = null;
    target.tv_daili_num = null;
    target.mTvCompanyAuthStatusVal = null;

    // Each listener is removed before its reference is dropped. Without this, the rows would keep
    // calling into the activity through the anonymous listeners.
    this.rlAvatarView.setOnClickListener(null);
    this.rlAvatarView = null;
    this.rlNickView.setOnClickListener(null);
    this.rlNickView = null;
    this.rlPhoneView.setOnClickListener(null);
    this.rlPhoneView = null;
    this.rlIDCardView.setOnClickListener(null);
    this.rlIDCardView = null;
    this.rlPasswordView.setOnClickListener(null);
    this.rlPasswordView = null;
    this.rlPayPasswordView.setOnClickListener(null);
    this.rlPayPasswordView = null;
    this.rlCompanyAuthStatusValView.setOnClickListener(null);
    this.rlCompanyAuthStatusValView = null;
    this.rlAddressView.setOnClickListener(null);
    this.rlAddressView = null;
  }
}
