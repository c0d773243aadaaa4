/*
 * Binds a WaWaFragment to the views of an inflated layout through ButterKnife. The constructor
 * looks up each view by its layout id under a source view, checks it against the class the
 * fragment expects, and stores it in the fragment's field. For 21 of these views it also installs
 * a debouncing click listener that forwards the clicked view to the fragment's onViewClicked, and
 * it keeps those 21 views in this object's own fields. unbind undoes all of this and works only
 * once, after the constructor has finished: it clears the fragment's fields first and then
 * detaches the listeners through the saved views. Between the two calls every bound field is
 * non-null, because a missing or wrongly typed view stops the constructor with an exception.
 */
package com.talrera.module.wawajiLive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ecigarette.lentil.R;
import com.talrera.media.IjkVideoView;
import com.talrera.view.CircleClock;
import com.talrera.view.DisplayAdsView;
import com.talrera.view.MyRecycleView;
import com.talrera.view.SemicircleProgressBar;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements ButterKnife's Unbinder, whose single unbind method is the counterpart of everything
 * the constructor sets up.
 */
public class WaWaFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment whose fields are filled. It is non-null from construction until unbind,
     * and unbind relies on it being null to detect a second call.
     */
    private WaWaFragment target;

    /**
     * These 21 fields keep the views that received click listeners, separate from the fragment's
     * own fields. unbind nulls the fragment's fields before it detaches listeners, so it needs
     * these references to reach the same views.
     */
    private View viewIvService;
    private View viewIvCamera;
    private View viewRlJiantou;
    private View viewRlPeopleInfo;
    private View viewTvYue;
    private View viewRlCatchDoll;
    private View viewIvLeft;
    private View viewIvUp;
    private View viewIvRight;
    private View viewIvBottom;
    private View viewIvGo;
    private View viewIvGetCoin;
    private View viewIvClose;
    private View viewBaojiaFrame;
    private View viewSettleClock;
    private View viewLlMusic;
    private View viewRlVideo;
    private View viewLlDetail;
    private View viewRlFinish;
    private View viewLlSendMessage;
    private View viewLlRecharge;

    /**
     * Annotated for the UI thread because it reads the view hierarchy and attaches listeners.
     * source is the root searched for every id. target is final because each anonymous listener
     * below captures this parameter directly rather than reading this.target. As a result the
     * listeners keep calling the fragment after unbind nulls this.target, until their views are
     * given a null listener.
     */
    @UiThread
    public WaWaFragment_ViewBinding(final WaWaFragment target, View source) {
        // Saved only so unbind can reach the fragment later; none of the listeners read this
        // field.
        this.target = target;

        // Reused scratch reference for each clickable view. The view is found untyped first so
        // that one object can be cast into the fragment field, remembered in this class's field
        // and given a listener.
        View view;
        // findRequiredView throws an IllegalStateException naming the field when the id is absent
        // under source. A layout that lacks the id therefore fails here rather than with a later
        // NullPointerException. No class is checked, so the field receives a plain View.
        target.wifi_content = Utils.findRequiredView(source, R.id.wifi_content, "field 'wifi_content'");
        // findRequiredViewAsType combines the lookup with a checked cast. A view of another class
        // at tv_count raises an exception that names the field and the expected type.
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        // The description names both the field and onViewClicked, so a failure on this id also
        // points at the click handler that depends on it.
        view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
        // castView checks the found view against TextView. The same reference is then saved in
        // viewIvService, so the fragment field and this class's field name one object.
        target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", TextView.class);
        viewIvService = view;
        // In ButterKnife, after one click this listener type ignores further clicks on every view
        // that uses it, because the guard is shared. A task posted to the main thread re-enables
        // clicks, so a double tap within one main-loop pass reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every one of the 21 listeners makes this same call and passes only the clicked
                // view. onViewClicked gets no other hint about which control fired.
                target.onViewClicked(v);
            }
        });
        // Unlike the other clickable views, iv_camera is stored without castView. Any view class
        // at that id is accepted and the field receives an untyped View.
        view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'");
        target.ivCamera = view;
        viewIvCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that take no clicks get no field in this class. unbind only nulls the fragment's
        // reference to them.
        target.tvBeginText = Utils.findRequiredViewAsType(source, R.id.tv_begin_text, "field 'tvBeginText'", TextView.class);
        // rl_jiantou is a RelativeLayout container that is itself the click source, not one of its
        // children.
        view = Utils.findRequiredView(source, R.id.rl_jiantou, "field 'rlJiantou' and method 'onViewClicked'");
        target.rlJiantou = Utils.castView(view, R.id.rl_jiantou, "field 'rlJiantou'", RelativeLayout.class);
        viewRlJiantou = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvChat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rvChat'", MyRecycleView.class);
        // cvAvatar must be a CircleImageView, a narrower check than the plain ImageView demanded
        // later for cv_avatar_1 to cv_avatar_3.
        target.cvAvatar = Utils.findRequiredViewAsType(source, R.id.cv_avatar, "field 'cvAvatar'", CircleImageView.class);
        target.tvPeopleName = Utils.findRequiredViewAsType(source, R.id.tv_people_name, "field 'tvPeopleName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_people_info, "field 'rlPeopleInfo' and method 'onViewClicked'");
        target.rlPeopleInfo = Utils.castView(view, R.id.rl_people_info, "field 'rlPeopleInfo'", RelativeLayout.class);
        viewRlPeopleInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvThisPay = Utils.findRequiredViewAsType(source, R.id.tv_this_pay, "field 'tvThisPay'", TextView.class);
        // tvYue is a TextView that is also a click source. It shares the debouncing guard with the
        // buttons.
        view = Utils.findRequiredView(source, R.id.tv_yue, "field 'tvYue' and method 'onViewClicked'");
        target.tvYue = Utils.castView(view, R.id.tv_yue, "field 'tvYue'", TextView.class);
        viewTvYue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCatchCount = Utils.findRequiredViewAsType(source, R.id.tv_catch_count, "field 'tvCatchCount'", TextView.class);
        // llBottom is checked as a FrameLayout and rlRoot as a RelativeLayout. The check follows
        // the class given here, not any prefix in the field name, so changing a container's type
        // in the layout means changing this argument and the fragment's field type together.
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", FrameLayout.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        // rl_catch_doll is bound the same way as the arrow views below: found untyped, cast,
        // remembered and given the shared handler.
        view = Utils.findRequiredView(source, R.id.rl_catch_doll, "field 'rlCatchDoll' and method 'onViewClicked'");
        target.rlCatchDoll = Utils.castView(view, R.id.rl_catch_doll, "field 'rlCatchDoll'", RelativeLayout.class);
        viewRlCatchDoll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llBottom1 = Utils.findRequiredViewAsType(source, R.id.ll_bottom1, "field 'llBottom1'", LinearLayout.class);
        // The four arrow views and iv_go below all use the single onViewClicked entry. Because the
        // debouncing guard is shared, pressing one and then another within the same main-loop pass
        // drops the second press.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        viewIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_up, "field 'ivUp' and method 'onViewClicked'");
        target.ivUp = Utils.castView(view, R.id.iv_up, "field 'ivUp'", ImageView.class);
        viewIvUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        viewIvRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bottom, "field 'ivBottom' and method 'onViewClicked'");
        target.ivBottom = Utils.castView(view, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
        viewIvBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ivGo is the last of the five controls in this run; the views after it are display-only
        // until iv_getCoin.
        view = Utils.findRequiredView(source, R.id.iv_go, "field 'ivGo' and method 'onViewClicked'");
        target.ivGo = Utils.castView(view, R.id.iv_go, "field 'ivGo'", ImageView.class);
        viewIvGo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlBottom2 = Utils.findRequiredViewAsType(source, R.id.rl_bottom2, "field 'rlBottom2'", RelativeLayout.class);
        target.ivJiantou = Utils.findRequiredViewAsType(source, R.id.iv_jiantou, "field 'ivJiantou'", ImageView.class);
        // Three IjkVideoView fields come from separate ids: video, video1 and video_playing. All
        // three must be present in the layout, since each lookup here is required.
        target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", IjkVideoView.class);
        target.video1 = Utils.findRequiredViewAsType(source, R.id.video1, "field 'video1'", IjkVideoView.class);
        target.videoPlaying = Utils.findRequiredViewAsType(source, R.id.video_playing, "field 'videoPlaying'", IjkVideoView.class);
        target.tvAnimation = Utils.findRequiredViewAsType(source, R.id.tv_animation, "field 'tvAnimation'", TextView.class);
        target.tvRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tvRoomNum'", TextView.class);
        target.wawa_name = Utils.findRequiredViewAsType(source, R.id.wawa_name, "field 'wawa_name'", TextView.class);
        target.ivReadyGo = Utils.findRequiredViewAsType(source, R.id.iv_ready_go, "field 'ivReadyGo'", ImageView.class);
        target.rl_loading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rl_loading'", RelativeLayout.class);
        // iv_getCoin and iv_close are both clickable ImageViews. Both feed the same handler as the
        // arrow buttons.
        view = Utils.findRequiredView(source, R.id.iv_getCoin, "field 'ivGetCoin' and method 'onViewClicked'");
        target.ivGetCoin = Utils.castView(view, R.id.iv_getCoin, "field 'ivGetCoin'", ImageView.class);
        viewIvGetCoin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rlGetCoin and rivDoll are display-only. rivDoll must be a RoundedImageView.
        target.rlGetCoin = Utils.findRequiredViewAsType(source, R.id.rl_getCoin, "field 'rlGetCoin'", RelativeLayout.class);
        target.rivDoll = Utils.findRequiredViewAsType(source, R.id.riv_doll, "field 'rivDoll'", RoundedImageView.class);
        // rl_wawa_open must be a PercentRelativeLayout; a plain RelativeLayout at this id fails
        // the type check.
        target.rlWawaOpen = Utils.findRequiredViewAsType(source, R.id.rl_wawa_open, "field 'rlWawaOpen'", PercentRelativeLayout.class);
        target.tvWawaOpen = Utils.findRequiredViewAsType(source, R.id.tv_wawa_open, "field 'tvWawaOpen'", TextView.class);
        target.rlYunduo = Utils.findRequiredViewAsType(source, R.id.rl_yunduo, "field 'rlYunduo'", RelativeLayout.class);
        target.rlWawaEnter = Utils.findRequiredViewAsType(source, R.id.rl_wawa_enter, "field 'rlWawaEnter'", RelativeLayout.class);
        target.rl_enter_layout = Utils.findRequiredViewAsType(source, R.id.rl_enter_layout, "field 'rl_enter_layout'", RelativeLayout.class);
        target.dav = Utils.findRequiredViewAsType(source, R.id.dav, "field 'dav'", DisplayAdsView.class);
        // ctrl, clockFrame, the three view_space ids and view_avatar_space are fetched with
        // findRequiredView alone. Presence is enforced, but no class is.
        target.ctrl = Utils.findRequiredView(source, R.id.ctrl, "field 'ctrl'");
        target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tvVipPrice'", TextView.class);
        target.llVipPrice = Utils.findRequiredViewAsType(source, R.id.ll_vip_price, "field 'llVipPrice'", LinearLayout.class);
        target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
        // The field and id names differ here: baojiaProgress comes from bao_clip and baojiaText
        // from progress_text. Renaming either id in the layout has to be matched in these lookups,
        // not in the field names.
        target.baojiaProgress = Utils.findRequiredViewAsType(source, R.id.bao_clip, "field 'baojiaProgress'", SemicircleProgressBar.class);
        target.baojiaText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'baojiaText'", TextView.class);
        // baojia_frame is both a typed LinearLayout field and a click source. Its id differs from
        // the progress views above, so tapping the progress bar itself reaches this listener only
        // if the bar lies inside this frame and does not consume the click.
        view = Utils.findRequiredView(source, R.id.baojia_frame, "field 'baojiaFrame' and method 'onViewClicked'");
        target.baojiaFrame = Utils.castView(view, R.id.baojia_frame, "field 'baojiaFrame'", LinearLayout.class);
        viewBaojiaFrame = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPeopleStatus = Utils.findRequiredViewAsType(source, R.id.tv_people_status, "field 'tvPeopleStatus'", TextView.class);
        target.ivAiWo = Utils.findRequiredViewAsType(source, R.id.iv_aiwo, "field 'ivAiWo'", ImageView.class);
        target.wifi_icon = Utils.findRequiredViewAsType(source, R.id.wifi_icon, "field 'wifi_icon'", ImageView.class);
        target.wifi_desc = Utils.findRequiredViewAsType(source, R.id.wifi_desc, "field 'wifi_desc'", TextView.class);
        target.clockFrame = Utils.findRequiredView(source, R.id.clock_frame, "field 'clockFrame'");
        // settleClock is a CircleClock that also takes clicks. Its taps go through the same
        // onViewClicked and debouncing guard as the buttons.
        view = Utils.findRequiredView(source, R.id.settle_clock, "field 'settleClock' and method 'onViewClicked'");
        target.settleClock = Utils.castView(view, R.id.settle_clock, "field 'settleClock'", CircleClock.class);
        viewSettleClock = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ll_changwan_ka = Utils.findRequiredViewAsType(source, R.id.ll_changwan_ka, "field 'll_changwan_ka'", LinearLayout.class);
        target.tv_cw_count = Utils.findRequiredViewAsType(source, R.id.tv_cw_count, "field 'tv_cw_count'", TextView.class);
        target.iv_music_icon = Utils.findRequiredViewAsType(source, R.id.iv_music_icon, "field 'iv_music_icon'", ImageView.class);
        // ll_music and rl_video below are containers that are themselves click sources. Their
        // child views, such as iv_music_icon, are bound separately without listeners.
        view = Utils.findRequiredView(source, R.id.ll_music, "field 'll_music' and method 'onViewClicked'");
        target.ll_music = Utils.castView(view, R.id.ll_music, "field 'll_music'", LinearLayout.class);
        viewLlMusic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_video, "field 'rl_video' and method 'onViewClicked'");
        target.rl_video = Utils.castView(view, R.id.rl_video, "field 'rl_video'", RelativeLayout.class);
        viewRlVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rl_play_people = Utils.findRequiredViewAsType(source, R.id.rl_play_people, "field 'rl_play_people'", RelativeLayout.class);
        target.rl_room_in = Utils.findRequiredViewAsType(source, R.id.rl_room_in, "field 'rl_room_in'", RelativeLayout.class);
        // cv_avatar_1 to cv_avatar_3 are checked only as ImageView, so any ImageView subclass in
        // the layout passes.
        target.cv_avatar_1 = Utils.findRequiredViewAsType(source, R.id.cv_avatar_1, "field 'cv_avatar_1'", ImageView.class);
        target.cv_avatar_2 = Utils.findRequiredViewAsType(source, R.id.cv_avatar_2, "field 'cv_avatar_2'", ImageView.class);
        target.cv_avatar_3 = Utils.findRequiredViewAsType(source, R.id.cv_avatar_3, "field 'cv_avatar_3'", ImageView.class);
        // ll_detail, rl_finish, ll_send_message and ll_recharge each add another clickable
        // container routed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.ll_detail, "field 'll_detail' and method 'onViewClicked'");
        target.ll_detail = Utils.castView(view, R.id.ll_detail, "field 'll_detail'", LinearLayout.class);
        viewLlDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rlFinish' and method 'onViewClicked'");
        target.rlFinish = Utils.castView(view, R.id.rl_finish, "field 'rlFinish'", RelativeLayout.class);
        viewRlFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlTitleName = Utils.findRequiredViewAsType(source, R.id.rl_title_name, "field 'rlTitleName'", RelativeLayout.class);
        // The three spacers are bound in descending order. Each lookup is independent, so the
        // order matters only in that a missing id stops the constructor at that point.
        target.viewSpace3 = Utils.findRequiredView(source, R.id.view_space_3, "field 'viewSpace3'");
        target.viewSpace2 = Utils.findRequiredView(source, R.id.view_space_2, "field 'viewSpace2'");
        target.viewSpace1 = Utils.findRequiredView(source, R.id.view_space_1, "field 'viewSpace1'");
        target.llPeopleAvatar = Utils.findRequiredViewAsType(source, R.id.ll_people_avatar, "field 'llPeopleAvatar'", RelativeLayout.class);
        target.llRoomPeople = Utils.findRequiredViewAsType(source, R.id.ll_room_people, "field 'llRoomPeople'", LinearLayout.class);
        target.ivHeadwear3 = Utils.findRequiredViewAsType(source, R.id.iv_headwear_3, "field 'ivHeadwear3'", ImageView.class);
        target.ivHeadwear2 = Utils.findRequiredViewAsType(source, R.id.iv_headwear_2, "field 'ivHeadwear2'", ImageView.class);
        target.ivHeadwear1 = Utils.findRequiredViewAsType(source, R.id.iv_headwear_1, "field 'ivHeadwear1'", ImageView.class);
        target.viewAvatarSpace = Utils.findRequiredView(source, R.id.view_avatar_space, "field 'viewAvatarSpace'");
        target.llPlayName = Utils.findRequiredViewAsType(source, R.id.ll_play_name, "field 'llPlayName'", LinearLayout.class);
        target.ivHeadwearPlayer = Utils.findRequiredViewAsType(source, R.id.iv_headwear_player, "field 'ivHeadwearPlayer'", ImageView.class);
        // rlTopLayout must be a ConstraintLayout; its class comes from the constraint-layout
        // support library, not the framework.
        target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'rlTopLayout'", ConstraintLayout.class);
        target.settleIv = Utils.findRequiredViewAsType(source, R.id.settle_iv, "field 'settleIv'", ImageView.class);
        target.settleTv = Utils.findRequiredViewAsType(source, R.id.settle_tv, "field 'settleTv'", TextView.class);
        target.tvMusicText = Utils.findRequiredViewAsType(source, R.id.tv_music_text, "field 'tvMusicText'", TextView.class);
        target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_chat, "field 'ivChat'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_send_message, "field 'llSendMessage' and method 'onViewClicked'");
        target.llSendMessage = Utils.castView(view, R.id.ll_send_message, "field 'llSendMessage'", LinearLayout.class);
        viewLlSendMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivDetail = Utils.findRequiredViewAsType(source, R.id.iv_detail, "field 'ivDetail'", ImageView.class);
        // tvBuyLebi is checked as an ImageView, so the view at tv_buy_lebi must be an ImageView or
        // a subclass.
        target.tvBuyLebi = Utils.findRequiredViewAsType(source, R.id.tv_buy_lebi, "field 'tvBuyLebi'", ImageView.class);
        // ll_recharge is the last of the 21 clickable views; the lookups after it attach no
        // listeners.
        view = Utils.findRequiredView(source, R.id.ll_recharge, "field 'llRecharge' and method 'onViewClicked'");
        target.llRecharge = Utils.castView(view, R.id.ll_recharge, "field 'llRecharge'", LinearLayout.class);
        viewLlRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // If any lookup in this constructor throws, construction stops there. Fields and listeners
        // set by earlier lines stay in place, and no binding object exists to call unbind on.
        target.rlCtr = Utils.findRequiredViewAsType(source, R.id.rl_ctr, "field 'rlCtr'", RelativeLayout.class);
        // gifLoading must be a GifImageView from the android-gif-drawable library.
        target.gifLoading = Utils.findRequiredViewAsType(source, R.id.gif_loading, "field 'gifLoading'", GifImageView.class);
        target.ivYunduo = Utils.findRequiredViewAsType(source, R.id.iv_yunduo, "field 'ivYunduo'", ImageView.class);
        // The last lookup; once it returns, every fragment field this constructor touches holds a
        // non-null view.
        target.iv_first_charge_icon = Utils.findRequiredViewAsType(source, R.id.iv_first_charge_icon, "field 'iv_first_charge_icon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so that the fragment's fields can still be cleared after this.target
        // is set to null.
        WaWaFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so even if a later line throws, another unbind call
        // reports "Bindings already cleared." rather than running again.
        this.target = null;

        // Drops every view reference the constructor gave the fragment, so the fragment stops
        // holding the views. From here on, any access to these fields without re-binding throws a
        // NullPointerException.
        target.wifi_content = null;
        target.tvCount = null;
        target.ivService = null;
        target.ivCamera = null;
        target.tvBeginText = null;
        target.rlJiantou = null;
        target.rvChat = null;
        target.cvAvatar = null;
        target.tvPeopleName = null;
        target.rlPeopleInfo = null;
        target.tvThisPay = null;
        target.tvYue = null;
        target.tvCatchCount = null;
        target.llBottom = null;
        target.rlRoot = null;
        target.rlCatchDoll = null;
        target.llBottom1 = null;
        target.ivLeft = null;
        target.ivUp = null;
        target.ivRight = null;
        target.ivBottom = null;
        target.ivGo = null;
        target.rlBottom2 = null;
        target.ivJiantou = null;
        target.video = null;
        target.video1 = null;
        target.videoPlaying = null;
        target.tvAnimation = null;
        target.tvRoomNum = null;
        target.wawa_name = null;
        target.ivReadyGo = null;
        target.rl_loading = null;
        target.ivGetCoin = null;
        target.ivClose = null;
        target.rlGetCoin = null;
        target.rivDoll = null;
        target.rlWawaOpen = null;
        target.tvWawaOpen = null;
        target.rlYunduo = null;
        target.rlWawaEnter = null;
        target.rl_enter_layout = null;
        target.dav = null;
        target.ctrl = null;
        target.tvVipPrice = null;
        target.llVipPrice = null;
        target.llPrice = null;
        target.baojiaProgress = null;
        target.baojiaText = null;
        target.baojiaFrame = null;
        target.tvPeopleStatus = null;
        target.ivAiWo = null;
        target.wifi_icon = null;
        target.wifi_desc = null;
        target.clockFrame = null;
        target.settleClock = null;
        target.ll_changwan_ka = null;
        target.tv_cw_count = null;
        target.iv_music_icon = null;
        target.ll_music = null;
        target.rl_video = null;
        target.rl_play_people = null;
        target.rl_room_in = null;
        target.cv_avatar_1 = null;
        target.cv_avatar_2 = null;
        target.cv_avatar_3 = null;
        target.ll_detail = null;
        target.ivFinish = null;
        target.rlFinish = null;
        target.rlTitleName = null;
        target.viewSpace3 = null;
        target.viewSpace2 = null;
        target.viewSpace1 = null;
        target.llPeopleAvatar = null;
        target.llRoomPeople = null;
        target.ivHeadwear3 = null;
        target.ivHeadwear2 = null;
        target.ivHeadwear1 = null;
        target.viewAvatarSpace = null;
        target.llPlayName = null;
        target.ivHeadwearPlayer = null;
        target.rlTopLayout = null;
        target.settleIv = null;
        target.settleTv = null;
        target.tvMusicText = null;
        target.ivChat = null;
        target.llSendMessage = null;
        target.ivDetail = null;
        target.tvBuyLebi = null;
        target.llRecharge = null;
        target.rlCtr = null;
        target.gifLoading = null;
        target.ivYunduo = null;
        target.iv_first_charge_icon = null;

        // The listeners captured the fragment directly, so removing them is what ends their
        // reference to it. These private fields are the only remaining path to the clickable
        // views, because the fragment's copies are already null. Each field is dereferenced
        // without a check, so this step assumes the constructor completed.
        viewIvService.setOnClickListener(null);
        viewIvService = null;
        viewIvCamera.setOnClickListener(null);
        viewIvCamera = null;
        viewRlJiantou.setOnClickListener(null);
        viewRlJiantou = null;
        viewRlPeopleInfo.setOnClickListener(null);
        viewRlPeopleInfo = null;
        viewTvYue.setOnClickListener(null);
        viewTvYue = null;
        viewRlCatchDoll.setOnClickListener(null);
        viewRlCatchDoll = null;
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewIvUp.setOnClickListener(null);
        viewIvUp = null;
        viewIvRight.setOnClickListener(null);
        viewIvRight = null;
        viewIvBottom.setOnClickListener(null);
        viewIvBottom = null;
        viewIvGo.setOnClickListener(null);
        viewIvGo = null;
        viewIvGetCoin.setOnClickListener(null);
        viewIvGetCoin = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewBaojiaFrame.setOnClickListener(null);
        viewBaojiaFrame = null;
        viewSettleClock.setOnClickListener(null);
        viewSettleClock = null;
        viewLlMusic.setOnClickListener(null);
        viewLlMusic = null;
        viewRlVideo.setOnClickListener(null);
        viewRlVideo = null;
        viewLlDetail.setOnClickListener(null);
        viewLlDetail = null;
        viewRlFinish.setOnClickListener(null);
        viewRlFinish = null;
        viewLlSendMessage.setOnClickListener(null);
        viewLlSendMessage = null;
        viewLlRecharge.setOnClickListener(null);
        // After the last field is cleared, this object holds no view or fragment references and
        // cannot be reused.
        viewLlRecharge = null;
    }
}
