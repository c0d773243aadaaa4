/*
 * Connects MyInfoFragmentNew's view fields to views inside a given root view, and sends clicks on
 * twelve views to the fragment's single onViewClicked(View) handler. The constructor finds each id
 * under source and casts it where the field needs a specific type. It also stores each clickable
 * view in a field of its own. unbind() later nulls the fragment's fields and removes those
 * listeners. The constructor must run once the layout exists, and unbind() only once after it,
 * because a second call throws.
 */
package com.talrera.module.myinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.view.ObservableScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyInfoFragmentNew_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null here means the bindings have already been
   * released.
   */
  private MyInfoFragmentNew target;

  /**
   * Each of these twelve fields holds a view that got a click listener in the constructor. They
   * are kept only so unbind() can remove those listeners, and nothing else reads them.
   */
  private View viewClMoney;
  private View viewClTihuo;
  private View viewClElectronic;
  private View viewClCurrentYeji;
  private View viewClHero;
  private View viewTvPersonalInfo;
  private View viewTvUpdate;
  private View viewTvSet;
  private View viewTvNews;
  private View viewTvCoupon;
  private View viewTvGiftExchange;
  private View viewTvAuthBook;

  @UiThread
  public MyInfoFragmentNew_ViewBinding(final MyInfoFragmentNew target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view. The view is looked up once, then cast into
    // the fragment field and also kept so its listener can be removed later.
    View view;
    // A plain View field needs no cast, so findRequiredView is enough. Typed fields go through
    // findRequiredViewAsType, which also throws if the view is of another class.
    target.viewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg'");
    target.cvAvatar = Utils.findRequiredViewAsType(source, R.id.cv_avatar, "field 'cvAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'viewLine1'");
    target.tvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip_1, "field 'tvTip1'", TextView.class);
    target.tvMoneyNum = Utils.findRequiredViewAsType(source, R.id.tv_money_num, "field 'tvMoneyNum'", TextView.class);
    target.tvMoneyText = Utils.findRequiredViewAsType(source, R.id.tv_money_text, "field 'tvMoneyText'", TextView.class);
    // The description names both the field and the method, so a failed lookup reports both uses of
    // this id.
    view = Utils.findRequiredView(source, R.id.cl_money, "field 'clMoney' and method 'onViewClicked'");
    // castView checks the view already found instead of searching again. It throws
    // IllegalStateException if cl_money is declared as something other than a ConstraintLayout.
    target.clMoney = Utils.castView(view, R.id.cl_money, "field 'clMoney'", ConstraintLayout.class);
    viewClMoney = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main looper
    // runs its re-enable post, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view shares this handler, and the clicked view p0 is the only argument.
        // Any per-view behaviour therefore has to be chosen inside onViewClicked from p0.
        target.onViewClicked(p0);
      }
    });
    target.tvTihuoNum = Utils.findRequiredViewAsType(source, R.id.tv_tihuo_num, "field 'tvTihuoNum'", TextView.class);
    target.tvTihuoText = Utils.findRequiredViewAsType(source, R.id.tv_tihuo_text, "field 'tvTihuoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_tihuo, "field 'clTihuo' and method 'onViewClicked'");
    target.clTihuo = Utils.castView(view, R.id.cl_tihuo, "field 'clTihuo'", ConstraintLayout.class);
    viewClTihuo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvElectronicNum = Utils.findRequiredViewAsType(source, R.id.tv_electronic_num, "field 'tvElectronicNum'", TextView.class);
    target.tvElectronicText = Utils.findRequiredViewAsType(source, R.id.tv_electronic_text, "field 'tvElectronicText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_electronic, "field 'clElectronic' and method 'onViewClicked'");
    target.clElectronic = Utils.castView(view, R.id.cl_electronic, "field 'clElectronic'", ConstraintLayout.class);
    viewClElectronic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLayout1 = Utils.findRequiredViewAsType(source, R.id.ll_layout_1, "field 'llLayout1'", LinearLayout.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip_2, "field 'tvTip2'", TextView.class);
    target.tvCurrentYejiNum = Utils.findRequiredViewAsType(source, R.id.tv_current_yeji_num, "field 'tvCurrentYejiNum'", TextView.class);
    target.tvCurrentYejiText = Utils.findRequiredViewAsType(source, R.id.tv_current_yeji_text, "field 'tvCurrentYejiText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_current_yeji, "field 'clCurrentYeji' and method 'onViewClicked'");
    target.clCurrentYeji = Utils.castView(view, R.id.cl_current_yeji, "field 'clCurrentYeji'", ConstraintLayout.class);
    viewClCurrentYeji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGerenYejiNum = Utils.findRequiredViewAsType(source, R.id.tv_geren_yeji_num, "field 'tvGerenYejiNum'", TextView.class);
    target.tvGerenYejiText = Utils.findRequiredViewAsType(source, R.id.tv_geren_yeji_text, "field 'tvGerenYejiText'", TextView.class);
    // clGerenYeji is bound like the other cl_ containers but gets no listener, so taps on it reach
    // no handler set up here.
    target.clGerenYeji = Utils.findRequiredViewAsType(source, R.id.cl_geren_yeji, "field 'clGerenYeji'", ConstraintLayout.class);
    target.llLayout2 = Utils.findRequiredViewAsType(source, R.id.ll_layout_2, "field 'llLayout2'", LinearLayout.class);
    target.rlMyHead = Utils.findRequiredViewAsType(source, R.id.rl_my_head, "field 'rlMyHead'", ConstraintLayout.class);
    target.ivArrowUpdate = Utils.findRequiredViewAsType(source, R.id.iv_arrow_update, "field 'ivArrowUpdate'", ImageView.class);
    target.sc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'sc'", ObservableScrollView.class);
    target.mSwipeLy = Utils.findRequiredViewAsType(source, R.id.swipe_ly, "field 'mSwipeLy'", SwipeRefreshLayout.class);
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    target.mTvHonorText1 = Utils.findRequiredViewAsType(source, R.id.tv_honor_text1, "field 'mTvHonorText1'", TextView.class);
    target.mTvHonorText2 = Utils.findRequiredViewAsType(source, R.id.tv_honor_text2, "field 'mTvHonorText2'", TextView.class);
    target.mTvHonorText3 = Utils.findRequiredViewAsType(source, R.id.tv_honor_text3, "field 'mTvHonorText3'", TextView.class);
    // Same find, cast, store and listen steps as cl_money, but the class checked for cl_hero is
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.cl_hero, "field 'mClHero' and method 'onViewClicked'");
    target.mClHero = Utils.castView(view, R.id.cl_hero, "field 'mClHero'", RelativeLayout.class);
    viewClHero = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mIvHonor1 = Utils.findRequiredViewAsType(source, R.id.iv_honor1, "field 'mIvHonor1'", ImageView.class);
    target.mLlHonorText1 = Utils.findRequiredViewAsType(source, R.id.ll_honor_text1, "field 'mLlHonorText1'", LinearLayout.class);
    target.mIvHonor2 = Utils.findRequiredViewAsType(source, R.id.iv_honor2, "field 'mIvHonor2'", ImageView.class);
    target.mLlHonorText2 = Utils.findRequiredViewAsType(source, R.id.ll_honor_text2, "field 'mLlHonorText2'", LinearLayout.class);
    target.mIvHonor3 = Utils.findRequiredViewAsType(source, R.id.iv_honor3, "field 'mIvHonor3'", ImageView.class);
    target.mLlHonorText3 = Utils.findRequiredViewAsType(source, R.id.ll_honor_text3, "field 'mLlHonorText3'", LinearLayout.class);
    target.gridRecycler = Utils.findRequiredViewAsType(source, R.id.gridRecycler, "field 'gridRecycler'", RecyclerView.class);
    // From here on, views are bound only for their click. No fragment field receives them, so the
    // description mentions just the method.
    view = Utils.findRequiredView(source, R.id.tv_personal_info, "method 'onViewClicked'");
    viewTvPersonalInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_update, "method 'onViewClicked'");
    viewTvUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'onViewClicked'");
    viewTvSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_news, "method 'onViewClicked'");
    viewTvNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon, "method 'onViewClicked'");
    viewTvCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gift_exchange, "method 'onViewClicked'");
    viewTvGiftExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth_book, "method 'onViewClicked'");
    viewTvAuthBook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoFragmentNew target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, so it no longer points at the fragment even if a
    // later step throws.
    this.target = null;

    // Nulls every field the constructor assigned, including containers such as clMoney that also
    // got listeners, so the fragment no longer holds its views.
    target.viewBg = null;
    target.cvAvatar = null;
    target.tvName = null;
    target.viewLine1 = null;
    target.tvTip1 = null;
    target.tvMoneyNum = null;
    target.tvMoneyText = null;
    target.clMoney = null;
    target.tvTihuoNum = null;
    target.tvTihuoText = null;
    target.clTihuo = null;
    target.tvElectronicNum = null;
    target.tvElectronicText = null;
    target.clElectronic = null;
    target.llLayout1 = null;
    target.tvTip2 = null;
    target.tvCurrentYejiNum = null;
    target.tvCurrentYejiText = null;
    target.clCurrentYeji = null;
    target.tvGerenYejiNum = null;
    target.tvGerenYejiText = null;
    target.clGerenYeji = null;
    target.llLayout2 = null;
    target.rlMyHead = null;
    target.ivArrowUpdate = null;
    target.sc = null;
    target.mSwipeLy = null;
    target.mRecylerview = null;
    target.mTvHonorText1 = null;
    target.mTvHonorText2 = null;
    target.mTvHonorText3 = null;
    target.mClHero = null;
    target.mIvHonor1 = null;
    target.mLlHonorText1 = null;
    target.mIvHonor2 = null;
    target.mLlHonorText2 = null;
    target.mIvHonor3 = null;
    target.mLlHonorText3 = null;
    target.gridRecycler = null;

    // Each listener captured target, so removing it lets the views drop their reference to the
    // fragment. The stored views are then nulled because they are not needed again.
    viewClMoney.setOnClickListener(null);
    viewClMoney = null;
    viewClTihuo.setOnClickListener(null);
    viewClTihuo = null;
    viewClElectronic.setOnClickListener(null);
    viewClElectronic = null;
    viewClCurrentYeji.setOnClickListener(null);
    viewClCurrentYeji = null;
    viewClHero.setOnClickListener(null);
    viewClHero = null;
    viewTvPersonalInfo.setOnClickListener(null);
    viewTvPersonalInfo = null;
    viewTvUpdate.setOnClickListener(null);
    viewTvUpdate = null;
    viewTvSet.setOnClickListener(null);
    viewTvSet = null;
    viewTvNews.setOnClickListener(null);
    viewTvNews = null;
    viewTvCoupon.setOnClickListener(null);
    viewTvCoupon = null;
    viewTvGiftExchange.setOnClickListener(null);
    viewTvGiftExchange = null;
    viewTvAuthBook.setOnClickListener(null);
    viewTvAuthBook = null;
  }
}
