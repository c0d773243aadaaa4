/*
 * Runs one claw-machine live room: it plays up to three streams (base camera in video, top camera
 * in video1, game stream in videoPlaying), keeps the bottom panels, queue button and chat in step
 * with the server, and sends StartNew, move and Catch commands as XML iq strings over IM.
 * showEnterRoom turns each room reply into UI and GameState, and can resume the user's own
 * unfinished game by feeding itself a synthetic GameStartSendIq. An accepted start iq starts a
 * countdown that ends by sending Catch; the result comes as a GameResultIq event or from polling,
 * deduplicated by flow. One Handler carries timeouts, delayed player stops, polling and audience
 * refresh.
 */
package com.talrera.module.wawajiLive;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ecigarette.lentil.R;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.talrera.bean.BaseBean;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.Data;
import com.talrera.bean.EventTypes;
import com.talrera.bean.RefreshLiveRoomInfoBean;
import com.talrera.bean.SoftBean;
import com.talrera.bean.im.GameResult;
import com.talrera.bean.im.HoldMachineContent;
import com.talrera.bean.im.Message;
import com.talrera.bean.im.Query;
import com.talrera.bean.live.BajiStartNoticeIq;
import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.live.GameStatusIq;
import com.talrera.bean.live.RoomReserveIq;
import com.talrera.bean.live.StartNoticeIq;
import com.talrera.constant.MyConstants;
import com.talrera.media.IjkVideoView;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.appeal.AppealActivity;
import com.talrera.module.appeal.AppealEntity;
import com.talrera.module.appeal.IAppealMVP;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.MyContext;
import com.talrera.module.base.WawaRoomBaseFragment;
import com.talrera.module.coin.HoldMachineInfo;
import com.talrera.module.coin.buycoin.BajiCoinDialog;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.coin.buycoin.IBuyCoinMVP;
import com.talrera.module.coin.buycoin.PurchaseEntity;
import com.talrera.module.common.AppealDialog;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.inviteqrcode.IInviteQRCodeMVP;
import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.module.main.FloatingModel;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.ReserveBaseInfo;
import com.talrera.module.myinfo.userdolls.UserDollsActivity;
import com.talrera.module.wawaList.InvitationSwitch;
import com.talrera.module.wawaList.WaWaListInfo;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;
import com.talrera.net.Tcallback;
import com.talrera.net.im.IMClient;
import com.talrera.net.im.IMUtils;
import com.talrera.recordscreen.ScreenCapture;
import com.talrera.service.LogService;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.DensityUtil;
import com.talrera.util.DialogUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.NoFastClickUtils;
import com.talrera.util.QuickShare;
import com.talrera.util.SPUtils;
import com.talrera.util.SmsUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.TransitionTime;
import com.talrera.util.WebShareParam;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.CircleClock;
import com.talrera.view.DisplayAdsView;
import com.talrera.view.MyRecycleView;
import com.talrera.view.SemicircleProgressBar;
import com.talrera.view.dialog.BalanceInsufficientDialog;
import com.talrera.view.dialog.EasyDialog;
import com.talrera.view.dialog.handledialog.ITwoBtnClickListener;
import com.talrera.view.dialog.handledialog.SuccessFailDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Response;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 娃娃机房间
 */
public class WaWaFragment extends WawaRoomBaseFragment<IWawaMVP.Model, WawaPresenter> implements IWawaMVP.View,
        ITwoBtnClickListener, View.OnTouchListener {

    private static final String TAG = "WaWaFragment";

    /**
     * Handler what codes. MsgSwitchStream has an empty case. The bare literals 0, 1 and 3 used
     * with the same handler stop video, video1 and videoPlaying, and 2 refreshes the audience
     * list, so new codes must not reuse 0 to 3.
     */
    private final int MsgSwitchStream = 200;
    /**
     * Sent 10 s after each StartNew iq; a matching GameStartSendIq removes it first, otherwise it
     * shows a network error toast and closes the spinner.
     */
    private final int MsgTimeOutStartIq = 10000; //发送开始游戏iq超时
    /**
     * Armed IqOutTime ms after every iq that IMUtils.writeString reports as written; a Query echo
     * or a GameStartSendIq removes it, and if it fires the IM connection is redone.
     */
    private final int MsgQuery = 1020;
    /**
     * Runs reqGameResult: first 10 s after Catch or after resuming a game, then every 3 s after a
     * failed reply, up to the resultReqCount limit.
     */
    private final int MsgReqResult = 1000;
    /**
     * Runs reqBajiItem once, 10 s after a room reply that arrives while mBajiItem is still null.
     */
    private final int MsgBajiItem = 1010;
    /**
     * Milliseconds to wait for a command echo before MsgQuery reconnects IM.
     */
    private final int IqOutTime = 7000;//7s没有收到回调就重连

    /**
     * Period of the audience-list refresh driven by runnable, in ms (60 000).
     */
    private static final long DELAY_TIME = 60 * 1000;

    /**
     * Static, so it spans every instance. onEventMainThread(HoldMachineContent) handles an event
     * only when this is false and then sets it, so the next such event is dropped and resets it;
     * sendStartIq, handleComeAgain and initData set it false again.
     */
    public static boolean hasReciveBajiIq;
    /**
     * Wall-clock ms of the last continue click in onCLickRightBtn; static, so it holds the latest
     * click of any room.
     */
    public static long clickGameNextLong;//记录点击继续游戏的时间

    /**
     * Room data of the latest successful showEnterRoom; null before it and after onDestroyView, so
     * the async callbacks below check it before use.
     */
    private EnterRoomBaseInfo.EnterRoom room;
    /**
     * Holds the flow (game id) used for commands, appeals, red-envelope links and result polling;
     * taken from MyContext in initData and replaced when a start iq or an own-room reply carries a
     * flow.
     */
    private FlowInfo flowInfo;

    @BindView(R.id.ll_play_name)
    LinearLayout llPlayName;
    @BindView(R.id.rl_title_name)
    RelativeLayout rlTitleName;
    @BindView(R.id.tv_people_name)
    TextView tvPeopleName;
    @BindView(R.id.ll_people_avatar)
    RelativeLayout llPeopleAvatar;
    @BindView(R.id.wawa_name)
    TextView wawa_name;
    @BindView(R.id.settle_iv)
    ImageView settleIv;
    @BindView(R.id.settle_clock)
    CircleClock settleClock;
    @BindView(R.id.settle_tv)
    TextView settleTv;
    @BindView(R.id.clock_frame)
    View clockFrame;
    @BindView(R.id.ctrl)
    View ctrl;
    /**
     * Start iq last accepted by onEventMainThread(GameStartSendIq); showHandlerResult reads its
     * guarantee total to reset the progress text after a win.
     */
    private GameStartSendIq gameStartSendIq;
    /**
     * Recharging dialog driven by MsgEvent 2018: created for arg 0 only while null, toggled and
     * dropped for arg 1.
     */
    EasyDialog mDialog;
    private ScreenCapture mScreenCapture;
    boolean b;
    boolean isVisible;
    File logFile;

    @BindView(R.id.dav)
    DisplayAdsView dav;

    /**
     * Only the TopCamera event sets it and nothing clears it, so camera clicks are ignored until
     * that event has arrived once.
     */
    private boolean canSwitch;//以确保顶部流已经获取到
    /**
     * True once initOthers has loaded ads into dav; after a game ends it decides whether dav is
     * shown again.
     */
    private boolean hasFloatButton;
    /**
     * Result dialog whose continue button started the next round; the next GameStartSendIq
     * dismisses it after removing its cancel listener.
     */
    public Dialog clickRightBtnDialog; //游戏结束弹框
    private MediaPlayer mediaPlayer;
    private MediaPlayer pressMediaPlayer;
    final String[] soundFiles = {"caozuodianji.mp3", "xiazhua.mp3", "readygo.mp3", "shibai.mp3", "success.wav"};

    /**
     * Decoded in showRecordTitle for the share card and freed in handleBitmapRecycle when the view
     * is destroyed.
     */
    private Bitmap big_bg_bitmap, big_bitmap, star_bg_bitmap, v_bottom_bitmap, oneCatchBmp, oneCatchBg_bitmap;
    /**
     * Shared GameState from MyContext (status such as IDLE, PLAY, WATCH or CATCHING, plus flow and
     * error); it outlives this fragment, so initData and tryStartGame force it back to IDLE.
     */
    private GameState mState;
    private WaWaListInfo infos;
    @BindView(R.id.rl_getCoin)
    RelativeLayout rlGetCoin;
    @BindView(R.id.tv_this_pay)
    TextView tvThisPay;//本次付费
    @BindView(R.id.rl_top_layout)
    ConstraintLayout rlTopLayout;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.iv_chat)
    ImageView ivChat;// 聊天
    @BindView(R.id.tv_count)
    TextView tvCount;// 围观人数
    @BindView(R.id.iv_detail)
    ImageView ivDetail;// 详情
    @BindView(R.id.rl_room_in)
    RelativeLayout rl_room_in;
    @BindView(R.id.iv_getCoin)
    ImageView ivGetCoin;
    @BindView(R.id.iv_aiwo)
    ImageView ivAiWo;// 爱我
    /**
     * Set when the room reply shows this user as the visible player; doCatchDoll then only
     * re-enables paging and shows a toast. Start and result events clear it.
     */
    private boolean isMyGame;
    /**
     * True while this user holds a queue slot here; a later room reply then re-sends the
     * reservation with "true" instead of drawing the button from cached data.
     */
    private boolean isMyYuYue;
    private String status;
    private String price;
    /**
     * elapsedRealtime at the last enter-room request; showEnterRoom subtracts the time since then
     * from left_time when resuming a game.
     */
    private long enterRoomTime;

    /**
     * Measured content width of the guarantee popup, taken once before it is first shown.
     */
    private int popWidth;
    private PopupWindow popupWindow;
    private int startNewReCount = 1;
    /**
     * Whether rlGetCoin is slid half off-screen; each handleGetCoinAnimation call flips it.
     */
    private boolean isOverHide = false;
    /**
     * Chat fade flag applied to every message by handleMsgColorAlpha; new messages copy the fade
     * from the first one.
     */
    private boolean isOutChatClick = false;
    /**
     * True once the entry animation has finished or been skipped; starting a game from the idle
     * button waits for it, and a resumed game keeps mState.flow when it is already true.
     */
    private boolean isEnterRoomAnimation = false;
    @BindView(R.id.iv_camera)
    View ivCamera;
    @BindView(R.id.iv_finish)
    ImageView ivFinish;
    @BindView(R.id.rl_loading)
    RelativeLayout rl_loading;
    @BindView(R.id.rl_video)
    RelativeLayout rl_video;
    private CountDownTimer timer;// 游戏倒计时
    private SuccessFailDialog successDialog;
    private SuccessFailDialog failDialog;
    private SuccessFailDialog failDialogByBaJi;
    /**
     * Set after a win to whether the per-user "apppraisedialog" pref is still false.
     */
    public boolean isShowCatchSuccess;
    @BindView(R.id.video)
    IjkVideoView video;
    /**
     * Camera switching acts only when this equals "ijk".
     */
    public String playType = "ijk";
    private boolean mRunning;
    /**
     * True while the game stream, not the base stream, is the base view; it decides which player
     * pairs with video1 on a camera switch.
     */
    private boolean mPlayingStream;
    /**
     * Flow and hit of the last own result handled; a GameResultIq or polled result with the same
     * flow is ignored, so IM and polling cannot both show a dialog.
     */
    private GameResult resultCache = new GameResult();
    /**
     * Tracks setUserVisibleHint; onStart, onResume and reconnect events act only for the visible
     * page.
     */
    private boolean isFragmentVisible;
    /**
     * Size of the entry-animation panel, read after layout in setVideoLongClick.
     */
    private int wawaEnterLayoutWidth;
    private int wawaEnterLayoutHeight;
    private ImageView iv_onecatch_share_bg;
    @BindView(R.id.video_playing)
    IjkVideoView videoPlaying;
    @BindView(R.id.iv_yunduo)
    ImageView ivYunduo;
    @BindView(R.id.tv_animation)
    TextView tvAnimation;
    @BindView(R.id.ll_vip_price)
    LinearLayout llVipPrice;
    @BindView(R.id.tv_vip_price)
    TextView tvVipPrice;
    @BindView(R.id.ll_bottom)
    FrameLayout llBottom;
    @BindView(R.id.rl_catch_doll)
    RelativeLayout rlCatchDoll;
    @BindView(R.id.tv_catch_count)
    TextView tvCatchCount;
    @BindView(R.id.tv_begin_text)
    TextView tvBeginText;
    @BindView(R.id.rl_ctr)
    RelativeLayout rlCtr;
    @BindView(R.id.tv_buy_lebi)
    ImageView tvBuyLebi;
    @BindView(R.id.rv_chat)
    MyRecycleView rvChat;
    @BindView(R.id.rl_enter_layout)
    RelativeLayout rl_enter_layout;
    @BindView(R.id.tv_wawa_open)
    TextView tvWawaOpen;
    @BindView(R.id.rl_wawa_open)
    PercentRelativeLayout rlWawaOpen;
    @BindView(R.id.rl_wawa_enter)
    RelativeLayout rlWawaEnter;
    @BindView(R.id.riv_doll)
    RoundedImageView rivDoll;
    @BindView(R.id.rl_yunduo)
    RelativeLayout rlYunduo;
    @BindView(R.id.cv_avatar)
    CircleImageView cvAvatar;
    /**
     * At most three audience users, refilled by showAudienceList.
     */
    private List<AudienceBaseInfo.AudienceUser> userList = new ArrayList<>();
    @BindView(R.id.cv_avatar_1)
    ImageView cv_avatar_1;
    @BindView(R.id.cv_avatar_2)
    ImageView cv_avatar_2;
    @BindView(R.id.cv_avatar_3)
    ImageView cv_avatar_3;
    @BindView(R.id.ll_bottom1)
    LinearLayout llBottom1;
    @BindView(R.id.rl_bottom2)
    RelativeLayout rlBottom2;
    @BindView(R.id.tv_music_text)
    TextView tvMusicText;
    @BindView(R.id.iv_music_icon)
    ImageView iv_music_icon;
    @BindView(R.id.ll_music)
    LinearLayout ll_music;
    @BindView(R.id.ll_detail)
    LinearLayout ll_detail;
    @BindView(R.id.video1)
    IjkVideoView video1;
    @BindView(R.id.view_avatar_space)
    View viewAvatarSpace;
    @BindView(R.id.view_space_1)
    View viewSpace1;
    @BindView(R.id.view_space_2)
    View viewSpace2;
    @BindView(R.id.view_space_3)
    View viewSpace3;
    /**
     * Chat lines shown in rvChat; capped at ten by dropping the oldest, and nulled in setViewNull
     * so late messages are ignored.
     */
    private List<Message> msgList = new ArrayList<>();
    private WawaMessageAdapter messageAdapter;
    private boolean chatShow = true;
    @BindView(R.id.iv_jiantou)
    ImageView ivJiantou;
    @BindView(R.id.baojia_frame)
    LinearLayout baojiaFrame;
    @BindView(R.id.bao_clip)
    SemicircleProgressBar baojiaProgress;
    @BindView(R.id.progress_text)
    TextView baojiaText;
    private boolean isReEnterRoom;
    /**
     * Background music switch, persisted per user under user_id + "wwj_music", default true.
     */
    private boolean musicOpen = true;
    private String[] songArray = new String[]{"bgm1.mp3", "bgm2.mp3", "bgm3.mp3"};
    @BindView(R.id.ll_changwan_ka)
    LinearLayout ll_changwan_ka;
    @BindView(R.id.tv_cw_count)
    TextView tv_cw_count;
    @BindView(R.id.ll_room_people)
    LinearLayout llRoomPeople;
    @BindView(R.id.wifi_desc)
    TextView wifi_desc;

    @BindView(R.id.tv_room_num)
    TextView tvRoomNum;
    @BindView(R.id.wifi_icon)
    ImageView wifi_icon;
    @BindView(R.id.wifi_content)
    View wifi_content;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_up)
    ImageView ivUp;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_headwear_1)
    ImageView ivHeadwear1;
    @BindView(R.id.iv_headwear_2)
    ImageView ivHeadwear2;
    @BindView(R.id.iv_headwear_3)
    ImageView ivHeadwear3;
    @BindView(R.id.iv_headwear_player)
    ImageView ivHeadwearPlayer;
    // 游戏中
    @BindView(R.id.tv_people_status)
    TextView tvPeopleStatus;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_yue)
    TextView tvYue;
    @BindView(R.id.ll_recharge)
    LinearLayout llRecharge;
    @BindView(R.id.iv_first_charge_icon)
    ImageView iv_first_charge_icon;
    @BindView(R.id.iv_service)
    TextView ivService;
    @BindView(R.id.rl_people_info)
    RelativeLayout rlPeopleInfo;
    @BindView(R.id.ll_send_message)
    LinearLayout llSendMessage;
    @BindView(R.id.gif_loading)
    GifImageView gifLoading;
    @BindView(R.id.iv_go)
    ImageView ivGo;
    @BindView(R.id.iv_ready_go)
    ImageView ivReadyGo;
    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.rl_jiantou)
    RelativeLayout rlJiantou;
    @BindView(R.id.rl_play_people)
    RelativeLayout rl_play_people;
    private BajiCoinDialog bajiCoinDialog;
    /**
     * Hold-machine purchase items preloaded by reqBajiItem and passed to BajiCoinDialog; still
     * null if the purchase dialog opens before the preload has returned.
     */
    private List<PurchaseEntity> mBajiItem;
    /**
     * While true, a room reply that no longer names this user as the player leaves the control
     * panel up instead of resetting it.
     */
    boolean isFromYuyueStarGame = false; //是否从预约列表开始新游戏
    MessageDialog messageDialogBaiwawa;
    /**
     * Share layouts built once on first layout by mLayoutListener and filled later by
     * showRecordTitle and handOneCatchShare; null after onDestroyView.
     */
    private View mShareView;
    private View oneCatchShareView;
    /**
     * Red-packet count and activity id from the room reply; a non-zero count selects the
     * red-envelope success dialog, and mAct_id goes into getRedEnvelopeData.
     */
    private int mRedpacket_num;
    private int mAct_id;

    /**
     * Single handler for this page, bound to the looper of the thread that creates the fragment;
     * handleFinish removes every pending message and runnable on it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MsgSwitchStream:
                    break;
                case MsgReqResult:
                    reqGameResult();
                    break;
                case MsgBajiItem:
                    reqBajiItem();
                    break;
                case MsgQuery:
                    //指令超时未回调，重连IM
                    removeMessages(MsgQuery);
                    // Reconnects only when the network is up, on a new thread so the connect call
                    // stays off the main thread; shouldReload is set either way.
                    if (APPUtils.isNetworkAvailable(App.mContext)) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                IMClient.doConnect();
                            }
                        }).start();
                    }
                    shouldReload = true;
                    break;
                // No start iq reply arrived within 10 s of sendStartIq.
                case MsgTimeOutStartIq:
                    if (getActivity() != null) {
                        ToastUtil.showToast(getContext(), R.string.string_network_error);
                        ((BaseActivity) getActivity()).dismissLoadingProgress();
                    }
                    break;
                // Cases 0, 1 and 3 stop a hidden player; clearing mUri makes switchStream load the
                // URL again instead of just showing a stopped view.
                case 0:
                    if (video != null) {
                        video.stopPlayback();
                        video.mUri = null;
                    }
                    break;
                case 1:
                    video1.stopPlayback();
                    video1.mUri = null;
                    break;
                // Posted by runnable every DELAY_TIME.
                case 2:
                    if (infos != null) {
                        mPresenter.getAudienceList(infos.getRoomId());
                    }
                    break;
                case 3:
                    if (videoPlaying != null) {
                        videoPlaying.stopPlayback();
                        videoPlaying.mUri = null;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Listener put back on all three players after reLoad in onStart and on reconnect; it only
     * hides the loading overlay at the first rendered frame and stays attached afterwards.
     */
    public IMediaPlayer.OnInfoListener onInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            WaWaLiveRoomActivity.timeMonitor.recodingTimeTag("onInfo:" + what);
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                LogUtil.e("--时间-444---" + System.currentTimeMillis());
                if (getActivity() != null) {
                    ((WaWaLiveRoomActivity) getActivity()).dismissLoadingProgress();
                }
                if (rl_loading != null) {
                    rl_loading.setVisibility(View.GONE);
                }
            }
            return false;
        }
    };

    /**
     * Builds both share views on the first layout pass, the one-catch view 500 ms later, and
     * removes itself so this runs once per created view; onDestroyView also removes it in case no
     * layout happened.
     */
    private View.OnLayoutChangeListener mLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                   int oldRight, int oldBottom) {
            //预先创建分享视图
            mShareView = QuickShare.newInstance().creatShareView(getActivity(), "others",
                    new int[]{R.layout.layout_share_game_new}, null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    oneCatchShareView = QuickShare.newInstance().creatShareView(getActivity(), "others",
                            new int[]{R.layout.layout_share_one_catch}, null);
                }
            }, 500);
            v.removeOnLayoutChangeListener(this);
        }
    };

    /**
     * Stores the list entry under "info"; initOthers reads it back, so infos is null until
     * onActivityCreated.
     */
    public static WaWaFragment newInstance(WaWaListInfo infos) {

        Bundle args = new Bundle();
        args.putSerializable("info", infos);
        WaWaFragment fragment = new WaWaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private View fragmentView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtil.e("--fragmentView--onCreateView----" + toString());
        // Reuses the inflated root if this instance still holds it; onDestroyView detaches and
        // clears it, so after a normal destroy a fresh layout is inflated.
        if (fragmentView == null) {
            LogUtil.e("--fragmentView--onCreateView--null--" + toString());
            fragmentView = inflater.inflate(R.layout.fr_wawaroom_new, container, false);
        }
        LogUtil.e("---bbb---onCreateView--" + toString());
        // Binding runs on every call, including when the cached root is reused.
        ButterKnife.bind(this, fragmentView);

        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (fragmentView != null) {
            fragmentView.addOnLayoutChangeListener(mLayoutListener);
        }

        LogUtil.e("--111--onViewCreated----" + toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.e("--fragmentView--onDestroyView----" + toString());
        // Order: free share bitmaps, drop listeners while rvChat is still set, then null the view
        // fields, and only then detach the cached root from its parent so a later onCreateView can
        // attach a new one.
        handleBitmapRecycle();

        if (fragmentView != null) {
            fragmentView.removeOnLayoutChangeListener(mLayoutListener);
            if (rvChat != null && globalLayoutListenerlistener != null) {
                LogUtil.e("---aaa---remov globalLayoutListenerlistener--" + toString());
                rvChat.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListenerlistener);
            }
            setViewNull();
            LogUtil.e("--fragmentView--onDestroyView--removeView--" + toString());
            ((ViewGroup) fragmentView.getParent()).removeView(fragmentView);
            fragmentView = null;
        }

    }

    //自定义的bitmap只能自己在onDestroyView中进行回收
    private void handleBitmapRecycle() {
        // Each bitmap is recycled only if present and not yet recycled, then nulled, so a second
        // call skips them. Only these four share-card bitmaps are handled.
        if (big_bg_bitmap != null && !big_bg_bitmap.isRecycled()) {
            big_bg_bitmap.recycle();
            big_bg_bitmap = null;
        }
        if (big_bitmap != null && !big_bitmap.isRecycled()) {
            big_bitmap.recycle();
            big_bitmap = null;
        }
        if (star_bg_bitmap != null && !star_bg_bitmap.isRecycled()) {
            star_bg_bitmap.recycle();
            star_bg_bitmap = null;
        }
        if (v_bottom_bitmap != null && !v_bottom_bitmap.isRecycled()) {
            v_bottom_bitmap.recycle();
            v_bottom_bitmap = null;
        }
    }

    /**
     * Drops references to views and room data so the destroyed hierarchy is not held; handler
     * runnables, animations and presenter callbacks that arrive later find these null and return
     * or skip.
     */
    private void setViewNull() {

        //share
        if (oneCatchShareView != null) {
            oneCatchShareView = null;
        }
        if (mShareView != null) {
            mShareView = null;
        }

        if (rl_loading != null) {
            rl_loading = null;
        }
        if (baojiaProgress != null) {
            baojiaProgress = null;
        }
        if (rvChat != null) {
            rvChat = null;
        }
        if (room != null) {
            room = null;
        }
        if (msgList != null) {
            msgList = null;
        }
        if (rl_video != null) {
            rl_video = null;
        }

        if (video != null) {
            video = null;
        }
        if (videoPlaying != null) {
            videoPlaying = null;
        }
        if (ll_detail != null) {
            ll_detail = null;
        }
        if (video1 != null) {
            video1 = null;
        }
        if (clockFrame != null) {
            clockFrame = null;
        }
        if (rlRoot != null) {
            rlRoot = null;
        }
        if (ll_changwan_ka != null) {
            ll_changwan_ka = null;
        }


    }

    /**
     * initData needs the activity and the views bound in onCreateView, so it runs here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initData();
    }


    /**
     * Driven by the pager. Becoming visible registers for EventBus, locks paging until the room
     * reply or entry animation releases it, restarts the audience refresh, restores music and
     * video, and asks for room data. Becoming hidden clears reservation and give-up flags and
     * tears everything down in handleFinish. It can run before the views exist, so view fields are
     * null-checked here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


        if (isVisibleToUser) {

            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            LogUtil.i("-position-false-");
            // Locks paging at once; showEnterRoom or the entry animation unlocks it.
            setPageCanScroll(false);
            LogUtil.i("--isVisibleToUser--显示-" + toString());
            isFragmentVisible = true;
            // Removed first so showing the page twice does not start two refresh chains.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, DELAY_TIME);

            if (iv_music_icon != null) {
                LogUtil.i("--isVisibleToUser-11-播放音乐-" + toString());
                getMusicState();
                if (iv_music_icon.isSelected()) {
                    playSong();
                }

            }


            LogUtil.i("--video--play-00-" + toString());
            if (video != null && !video.isPlaying()) {
                LogUtil.i("--video--play-11-" + toString());
                playVideo();
            }


            // The spinner shown here is dismissed by showEnterRoom or by the first rendered frame.
            if (infos != null) {
                LogUtil.i("--mRunner--Visible--" + toString());
                if (getActivity() != null) {
                    ((WaWaLiveRoomActivity) getActivity()).showLoadingProgressClearBlack();
                }
                requestEnterRoom();

            }
        } else {
            LogUtil.i("--isVisibleToUser--隐藏-" + toString());
            isMyYuYue = false;
            isFragmentVisible = false;
            isFromYuyueStarGame = false;
            isLosdGiveUp = false;

            // Unregisters events, finishes a running countdown, releases players and clears the
            // handler.
            handleFinish();

        }


    }

    /**
     * On each start after the first, the three players are reloaded with the shared
     * onInfoListener; the first start is skipped because initData has just started playback. Each
     * reLoad sits in its own try so one failing player does not stop the others.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Also re-requests room data when a visible page comes back, for example from another
        // activity.
        if (isFragmentVisible) {
            LogUtil.i("--isVisibleToUser--播放音乐-" + toString());
            if (iv_music_icon.isSelected()) {
                playSong();
            }

            LogUtil.i("--mRunner----" + toString());
            ((WaWaLiveRoomActivity) getActivity()).showLoadingProgressClearBlack();
            requestEnterRoom();
        }

        if (!isFirst) {
            try {
                video.reLoad();
                video.setOnInfoListener(onInfoListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                video1.reLoad();
                video1.setOnInfoListener(onInfoListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                videoPlaying.reLoad();
                videoPlaying.setOnInfoListener(onInfoListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        isFirst = false;
    }

    /**
     * Releases the music player and shows the loading overlay, which the first frame after restart
     * hides again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        rl_loading.setVisibility(View.VISIBLE);

    }

    /**
     * Order matters: initOthers reads infos from the arguments before playVideo, which returns
     * early while infos is null. GameState is forced to IDLE because the shared object may still
     * carry another room's state.
     */
    private void initData() {
        mState = MyContext.gameState;
        mState.setStatus(GameState.GameStatus.IDLE);

        //标记是否已经收到霸机iq
        hasReciveBajiIq = false;
        LogUtil.e("--时间-222---" + System.currentTimeMillis());
        rl_loading.setVisibility(View.VISIBLE);
        ((WaWaLiveRoomActivity) getActivity()).isNowEnterThis = false;
        // flowInfo starts from the app-wide MyContext value and is replaced once a flow for this
        // room is known.
        flowInfo = MyContext.flowInfo;
        wifi_content.setVisibility(View.GONE);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getBottomVisible(true);
        int screenWidth = ALDisplayMetricsManager.getScreenWidth(getActivity());
        // Parks the result banner just off the right edge; showAudienceResult slides it across.
        tvAnimation.setTranslationX(screenWidth);

        getMusicState();

        initOthers();
        playVideo();

        // The four direction buttons report raw touches to onTouch so press and release become
        // separate commands.
        ivLeft.setOnTouchListener(this);
        ivBottom.setOnTouchListener(this);
        ivRight.setOnTouchListener(this);
        ivUp.setOnTouchListener(this);

        initSP();
        setVideoLongClick();
    }

    private void setVideoLongClick() {
        // Sizes are read in a posted runnable because they are zero before the first layout.
        rlWawaEnter.post(new Runnable() {
            @Override
            public void run() {
                wawaEnterLayoutWidth = rlWawaEnter.getWidth();
                wawaEnterLayoutHeight = rlWawaEnter.getHeight();
            }
        });
        rl_video.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // No dialog until a room reply has supplied the favorite flag.
                if (room == null || TextUtils.isEmpty(room.getIsCollectionDoll())) {
                    return false;
                }
                DialogUtils.showCollectionDialog(getActivity(), room.getIsCollectionDoll(), new DialogUtils.IDialogSelect() {
                    @Override
                    public void onSelected(EasyDialog dialog, int position) {
                        if (position == 0) {
                            //不感兴趣
                            handleNotInterest();
                        } else if (position == 1) {
                            //收藏
                            handleCollection();
                        }

                    }
                });
                // Returning false leaves the long press unconsumed, so the rl_video click handler
                // may still run on release.
                return false;
            }
        });
    }

    /**
     * Reads the per-user music flag (default true) and mirrors it in the icon's background and
     * selected state.
     */
    private void getMusicState() {
        musicOpen = (boolean) SPUtils.get(App.mContext, App.myAccount.data.user_id + "wwj_music", true);
        if (musicOpen) {
            iv_music_icon.setBackgroundResource(R.drawable.selector_ww_anniu_music_open);
        } else {
            iv_music_icon.setBackgroundResource(R.drawable.selector_ww_anniu_music_close);
        }
        iv_music_icon.setSelected(musicOpen);
    }

    /**
     * 根据屏幕高度调整视频和底部布局的边距
     */
    private void handleVideoHeight() {

        // Runs after layout via post and checks the field again because setViewNull may clear it
        // first. Screens taller than 1920 px get an 85 dp bottom margin under the video and 15 dp
        // under the bottom bar; others get 49 dp and 0 dp.
        if (rl_video != null) {
            rl_video.post(new Runnable() {
                @Override
                public void run() {
                    if (rl_video == null) {
                        return;
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_video.getLayoutParams();
                    if (App.screen_height > 1920) {

                        layoutParams.setMargins(0, 0, 0, App.dip2px(85));
                    } else {
                        layoutParams.setMargins(0, 0, 0, App.dip2px(49));
                    }
                    rl_video.setLayoutParams(layoutParams);
                }
            });
        }

        if (llBottom != null) {
            llBottom.post(new Runnable() {
                @Override
                public void run() {
                    if (llBottom == null) {
                        return;
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBottom.getLayoutParams();
                    if (App.screen_height > 1920) {
                        layoutParams.setMargins(0, 0, 0, App.dip2px(15));
                    } else {
                        layoutParams.setMargins(0, 0, 0, App.dip2px(0));
                    }
                    llBottom.setLayoutParams(layoutParams);
                }
            });
        }


    }

    /**
     * Writes true under user_id + "sound_control" when the key is missing, then reads it, so a
     * first-time user has sound on.
     */
    private void initSP() {
        if (!SPUtils.contains(getContext(), App.myAccount.data.user_id + "sound_control")) {
            SPUtils.put(getContext(), App.myAccount.data.user_id + "sound_control", true);
        }
        isSound = (boolean) SPUtils.get(getContext(), App.myAccount.data.user_id + "sound_control", false);
    }

    /**
     * Shows the base player for the current state: videoPlaying with game_sid (falling back to
     * sid1) when infos.isStart, else video with sid1. Nothing plays until sid1 is known;
     * showEnterRoom calls this again once it fills sid1.
     */
    private void playVideo() {
        WaWaLiveRoomActivity.timeMonitor.recodingTimeTag("playVideo");
        if (video != null) {
            video.setVisibility(View.VISIBLE);
        }


        if (infos == null || TextUtils.isEmpty(infos.getSid1())) {
            return;
        }
        LogUtil.e("---bbb---playVideo----" + toString());
        LogUtil.i("--mRunner-s11---" + toString());

        IjkVideoView mPlayer;
        if (infos.isStart()) {
            mPlayer = videoPlaying;
        } else {
            mPlayer = video;
        }

        //游戏中播放游戏流，为空则取底层流
        String url = infos.isStart() ? infos.getGame_sid() : infos.getSid1();
        // An empty game_sid falls back to the base stream.
        if (TextUtils.isEmpty(url)) {
            url = infos.getSid1();
        }

        mPlayingStream = infos.isStart();

        mPlayer.setVideoURI(Uri.parse(url));
        IjkVideoView curVideo = mPlayer;
        // At the first rendered frame the chosen player moves to x 0, the other base player is
        // pushed 10000 px offscreen and stopped through handler code 3 or 0, and the listener
        // removes itself so later info events are ignored.
        mPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                WaWaLiveRoomActivity.timeMonitor.recodingTimeTag("onInfo:" + what);
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    LogUtil.e("--时间-333---" + System.currentTimeMillis());
                    if (getActivity() != null) {
                        ((WaWaLiveRoomActivity) getActivity()).dismissLoadingProgress();
                    }
                    if (rl_loading != null) {
                        rl_loading.setVisibility(View.GONE);
                    }

                    curVideo.setTranslationX(0);
                    if (curVideo == video) {
                        if (videoPlaying != null) {
                            videoPlaying.setTranslationX(10000);
                            handler.sendEmptyMessage(3);
                        }
                    } else {
                        if (video != null) {
                            video.setTranslationX(10000);
                            handler.sendEmptyMessage(0);
                        }
                    }
                    curVideo.setOnInfoListener(null);
                }

                return false;
            }
        });
        mPlayer.start();


        // When sid2 is known the top camera is loaded offscreen and stopped at its first frame
        // with mUri cleared, so a later switchStream reloads it.
        if (infos != null && !TextUtils.isEmpty(infos.getSid2())) {
            LogUtil.i("--mRunner-s22---" + toString());
            video.setTranslationX(0);
            video1.setTopStream(infos.getSid2());
            video1.setTranslationX(10000);
            video1.setVideoURI(Uri.parse(infos.getSid2()));
            video1.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        if (video1 != null) {
                            video1.stopPlayback();
                            video1.setOnInfoListener(null);
                            video1.mUri = null;
                        }


                    }
                    return false;
                }
            });
        }
        // Starts video1 whether or not sid2 was set above.
        video1.start();

    }

    //预先缓冲游戏流
    private void bufferPlayStream() {
        // Loads game_sid into videoPlaying offscreen, keeps video in front, and stops videoPlaying
        // at its first rendered frame with mUri cleared.
        if (infos == null || TextUtils.isEmpty(infos.getGame_sid())) {
            return;
        }

        video.setTranslationX(0);
        videoPlaying.setTranslationX(10000);
        videoPlaying.setVideoURI(Uri.parse(infos.getGame_sid()));
        videoPlaying.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    videoPlaying.stopPlayback();
                    videoPlaying.setOnInfoListener(null);
                    videoPlaying.mUri = null;
                }
                return false;
            }
        });
    }

    /**
     * Sound-effect switch read by initSP.
     */
    private boolean isSound; //音效

    /**
     * type is not read; with sound on this only creates pressMediaPlayer once, which handleFinish
     * releases.
     */
    private void playBg(int type) {
        if (isSound && pressMediaPlayer == null) {
            pressMediaPlayer = new MediaPlayer();
        }
    }

    /**
     * Only mirrors musicOpen in the icon's selected state; no player is started here.
     */
    private void playSong() {
        iv_music_icon.setSelected(musicOpen);
    }


    /**
     * 初始化其他
     */
    private void initOthers() {
        // The Serializable entry stored by newInstance; null if the fragment was made without it.
        infos = (WaWaListInfo) getArguments().getSerializable("info");

        messageAdapter = new WawaMessageAdapter(((BaseActivity) getActivity()), msgList);
        rvChat.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvChat.setAdapter(messageAdapter);

        // Cleared first so a second call cannot stack two refresh chains.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, DELAY_TIME);

        // Watches rvChat's size until it has been shrunk once; the listener then removes itself.
        rvChat.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListenerlistener);
        // With a non-empty livepage list dav shows ads and hasFloatButton is set; rlGetCoin is
        // hidden in both branches. With no floatingModel at all nothing changes.
        if (HomeActivity.floatingModel != null) {
            List<FloatingModel> livepage = HomeActivity.floatingModel.getLivepage();
            if (livepage == null || livepage.isEmpty()) {
                rlGetCoin.setVisibility(View.GONE);
                dav.setVisibility(View.GONE);
            } else {
                rlGetCoin.setVisibility(View.GONE);
                dav.setContext(getActivity());
                dav.load(livepage);
                hasFloatButton = true;
            }

        }
    }

    //定时刷新围观列表
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // Sends code 2 instead of calling the presenter directly, then reposts itself, so
            // refresh continues every DELAY_TIME until the handler is cleared.
            handler.sendEmptyMessage(2);

            handler.postDelayed(this, DELAY_TIME);

        }

    };
    /**
     * Caps the chat height at 65% of its width once it reaches 78% or more. Example: 600 x 500 px
     * gives 500 * 100 / 600 = 83.3, so height becomes 390 and the listener removes itself. Before
     * layout 0 x 0 gives NaN, which fails the test, so it waits for a real size.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListenerlistener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (rvChat == null) {
                return;
            }
            int originalWidth = rvChat.getWidth();
            int originalHeight = rvChat.getHeight();
            float f = originalHeight * 100f;
            float f2 = f / originalWidth;
            if (f2 >= 78) {
                ViewGroup.LayoutParams lp = rvChat.getLayoutParams();
                lp.width = originalWidth;
                lp.height = (int) (originalWidth * 0.65f);
                rvChat.setLayoutParams(lp);
                rvChat.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    };

    /**
     * 不感兴趣
     */
    private void handleNotInterest() {
        // Reports the doll as not wanted; the toast is skipped if room was nulled by onDestroyView
        // before the reply.
        if (infos == null) {
            return;
        }
        App.retrofit.create(IWawaMVP.Model.class).requestInterest(App.myAccount.data.sid, infos.getDollId()).enqueue(new NetCallback<>(new BaseCallBack<BaseBean>() {
            @Override
            public void onResult(BaseBean baseBean, int flag) {
                if (baseBean == null || room == null) {
                    return;
                }
                if (baseBean.code == 200) {
                    ToastUtil.showToastOnCenter(getActivity(), "操作成功，我们会调整上新好看的娃娃");
                } else {
                    ToastUtil.showToastOnCenter(getActivity(), baseBean.msg);
                }
            }
        }));
    }

    /**
     * 收藏
     *
     */
    private void handleCollection() {
        if (room == null) {
            return;
        }
        // Sends the opposite of the current flag: "1" (favorited) sends "0", anything else sends
        // "1".
        String flag = TextUtils.equals("1", room.getIsCollectionDoll()) ? "0" : "1";//0取消收藏   1添加收藏
        App.retrofit.create(IWawaMVP.Model.class).requestFavorite(App.myAccount.data.sid, infos.getDollId(), flag).enqueue(new NetCallback<>(new BaseCallBack<BaseBean>() {
            @Override
            public void onResult(BaseBean baseBean, int flag) {
                if (baseBean == null || room == null) {
                    return;
                }
                // On success the local flag flips to match, checked against the value at reply
                // time.
                if (baseBean.code == 200) {
                    if (TextUtils.equals("1", room.getIsCollectionDoll())) {
                        ToastUtil.showToastOnCenter(getActivity(), "取消收藏");
                        room.setIsCollectionDoll("0");
                    } else {
                        ToastUtil.showToastOnCenter(getActivity(), "收藏成功");
                        room.setIsCollectionDoll("1");
                    }
                } else {
                    ToastUtil.showToast(getActivity(), baseBean.msg);
                }
            }
        }));
    }

    /**
     * Routes every bound click. Several branches depend on mState.isPlaying(): recharge, chat
     * fading and the video tap are blocked during a game.
     */
    @OnClick({R.id.baojia_frame, R.id.iv_camera, R.id.iv_chat, R.id.iv_close, R.id.iv_detail, R.id.iv_finish,
            R.id.iv_getCoin, R.id.iv_go, R.id.iv_service, R.id.ll_detail, R.id.ll_music, R.id.ll_recharge,
            R.id.ll_room_people, R.id.ll_send_message, R.id.rl_catch_doll, R.id.rl_finish, R.id.rl_jiantou,
            R.id.rl_people_info, R.id.rl_video, R.id.settle_clock, R.id.tv_yue})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Posts the activity's chat-closed state so the chat input can react.
            case R.id.ll_send_message:
                EventBus.getDefault().post(new SoftBean(((WaWaLiveRoomActivity) getActivity()).isChatClose));
                break;
            case R.id.rl_video:
                // 游戏中 点击无效
                if (!mState.isPlaying()) {
                    // Hides the keyboard and toggles the chat fade; the try guards the activity
                    // cast and call.
                    try {
                        ((WaWaLiveRoomActivity) getActivity()).hideInputMethodInActivity();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isOutChatClick = !isOutChatClick;
                    handleMsgColorAlpha();
                }

                break;
            case R.id.rl_finish:
                getActivity().onBackPressed();

                break;
            case R.id.ll_detail:
                if (infos != null && !TextUtils.isEmpty(infos.getDollId()) && !TextUtils.isEmpty(infos.getRoomId())) {
                    LogUtil.d("WaWaFragment,dollId:" + infos.getDollId());
                }
                break;
            // Recharge opens the purchase page only outside a game.
            case R.id.tv_yue:
            case R.id.ll_recharge:


                if (mState.isPlaying()) {
                    ToastUtil.showToastOnCenter(getContext(), "当前正在游戏中...");
                } else {
                    startActivity(new Intent(getActivity(), BuyActivity.class));
                }


                break;
            case R.id.iv_camera:
                playBg(0);

                // Ignored until the top camera event has set canSwitch.
                if (!canSwitch) {
                    return;
                }
                // Drops pending stop messages so a stop scheduled by an earlier switch cannot stop
                // the player about to be shown.
                handler.removeMessages(0);
                handler.removeMessages(1);
                handler.removeMessages(3);
                String logs = "";
                if (mPlayingStream) logs = "游戏中";
                try {
                    if (playType.equals("ijk")) {

                        // Activated means the top camera is in front: this brings the base player
                        // back (videoPlaying in a game, else video) and hides video1; otherwise
                        // video1 is shown over the current base player.
                        if (ivCamera.isActivated()) {

                            if (mPlayingStream) {
                                switchStream(videoPlaying, video1, infos.getGame_sid());
                            } else {
                                switchStream(video, video1, infos.getSid1());
                            }
                            logs = logs + "切换到前置摄像头";
                        } else {
                            if (mPlayingStream) {
                                switchStream(video1, videoPlaying, infos.getSid2());
                            } else {
                                switchStream(video1, video, infos.getSid2());
                            }
                            logs = logs + "切换到顶部摄像头";
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Flips even if the switch threw, so the flag follows the click count.
                ivCamera.setActivated(!ivCamera.isActivated());

                b = !b;
                if (!TextUtils.isEmpty(logs)) {
                    LogUtil.d(logs);
                    LogService.writeLog(App.mContext, logs);
                }
                break;
            // While the coin panel is fully shown, the click checks the invitation switch with a
            // spinner that closes on reply or failure; when the panel is slid aside the click
            // slides it back.
            case R.id.iv_getCoin:
                if (!isOverHide) {
                    ((BaseActivity) getActivity()).showLoadingProgress();
                    App.retrofit.create(IInviteQRCodeMVP.Model.class).invitation_switch(App.myAccount.data.sid, "android", App.curVersion).enqueue
                            (new retrofit2.Callback<InvitationSwitch>() {
                                @Override
                                public void onResponse(Call<InvitationSwitch> call, Response<InvitationSwitch> response) {
                                    if (getActivity() != null) {
                                        ((BaseActivity) getActivity()).dismissLoadingProgress();
                                    }
                                    if (response != null && response.body() != null && response.body().code == 200) {
                                        InvitationSwitch interviteSwitch = response.body();
                                    }
                                }

                                @Override
                                public void onFailure(Call<InvitationSwitch> call, Throwable t) {
                                    if (getActivity() != null) {
                                        ((BaseActivity) getActivity()).dismissLoadingProgress();
                                    }
                                }
                            });
                } else {
                    handleGetCoinAnimation();
                }
                break;
            case R.id.iv_close:
                handleGetCoinAnimation();
                break;
            case R.id.baojia_frame:
                configPopWindow();
                break;
            case R.id.rl_catch_doll:
                doCatchDoll();
                playBg(0);
                break;
            // Shows or hides the chat list and flips the arrow icon.
            case R.id.rl_jiantou:
                chatShow = !chatShow;
                rvChat.setVisibility(chatShow ? View.VISIBLE : View.GONE);
                ivJiantou.setImageResource(chatShow ? R.drawable.ww_bg_jiantou_xiangxia : R.drawable.ww_bg_jiantou_xiangshang);

                break;
            // Opens the player's doll page only when the player row and the idle bottom bar are
            // showing and room data is loaded.
            case R.id.rl_people_info:
                if (rl_play_people.getVisibility() == View.VISIBLE && llBottom1.getVisibility() == View.VISIBLE && room != null) {
                    UserDollsActivity.startUserDollsActivity(getActivity(), room.getUsername(), room.getAvatar(), room.getNick());
                }
                break;
            // Ends the countdown early: onFinish sends Catch, switches to CATCHING and clears
            // timer.
            case R.id.iv_go:
                try {
                    if (timer != null) {
                        timer.onFinish();
                        timer.cancel();
                        timer = null;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // The icon is flipped from the old value before musicOpen changes; handleMusic then
            // saves the new value.
            case R.id.ll_music:
                if (musicOpen) {
                    iv_music_icon.setBackgroundResource(R.drawable.selector_ww_anniu_music_close);
                } else {
                    iv_music_icon.setBackgroundResource(R.drawable.selector_ww_anniu_music_open);
                }

                musicOpen = !musicOpen;
                handleMusic();
                break;
            case R.id.iv_service:
                //申诉
                if (WaWaLiveRoomActivity.canScroll) {
                    // canScroll true means no game holds the page, so the appeal page opens for
                    // the room without a flow.
                    AppealActivity.start(getActivity(), null, infos.getRoomId());
                } else {


                    // In a game an appeal needs a flow; a flow already recorded as appealed stops
                    // here with a toast.
                    if (mState.flow != null && !mState.flow.equals(0)) {
                        if (TextUtils.equals(flowInfo.appealedFlow, flowInfo.getFlow())) {
                            ToastUtil.showToast(getContext(), "本局游戏已经申诉过了");
                            return;
                        } else {
                            // Fetches the appeal categories for this flow and opens AppealDialog
                            // when the callback id is positive.
                            App.retrofit.create(IAppealMVP.Model.class)
                                    .getMyAppeal(App.myAccount.data.sid, flowInfo.getFlow(), infos.getRoomId())
                                    .enqueue(new Tcallback<BaseEntity<AppealEntity>>() {
                                        @Override
                                        public void onCallback(BaseEntity<AppealEntity> baseEntity, int id) {
                                            if (id > 0) {
                                                appealDialog = AppealDialog.newInstance(flowInfo.getFlow(), infos.getRoomId()).setData(baseEntity.data.appeal_catalog);
                                                appealDialog.showAllowingLoss(getChildFragmentManager(), null);
                                            }
                                        }
                                    });
                        }
                    }
                }


                break;
            // Ignored while the clock counts; otherwise a confirm dialog calls settleDoll on
            // position 1.
            case R.id.settle_clock:
                if (settleClock.isCounting()) {
                    return;
                }
                DialogUtils.showBaiwawaDialog(getContext(), (dialog, position) -> {

                    if (position == 1) {
                        settleDoll();
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Asks for the doll to be restocked. On success, and only while the clock frame is still
     * visible, the clock restarts at its full max so the button stays blocked while it counts.
     */
    private void settleDoll() {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (room == null) {
            return;
        }
        App.retrofit.create(DollService.class)

                .reqPutDoll(App.myAccount.data.sid, room.getId())
                .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                    @Override
                    public void onCallback(BaseEntity<JSONObject> baseEntity, int id) {
                        if (getContext() != null && id > 0 && clockFrame.getVisibility() == View.VISIBLE) {
                            ToastUtils.showShortToast(getContext(), "摆货小哥哥马上就到");
                            settleClock.setLeftSecs(settleClock.getMax());
                            settleClock.start();
                        }

                    }
                }.acceptNullData(true));
    }

    private void configPopWindow() {
        // Created once; the ColorDrawable background plus outside-touchable and focusable let a
        // tap outside dismiss it.
        if (popupWindow == null) {
            View view = LayoutInflater.from(App.mContext).inflate(R.layout.pop_baojia, null, false);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            //解决点击Popupwindow空白处无法删除Popupwindow
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            //需要先测量PopupWindow还未弹出时的宽，高
            popupWindow.getContentView().measure(0, 0);
            // measure(0, 0) passes UNSPECIFIED specs, giving the natural width before the popup is
            // shown.
            popWidth = popupWindow.getContentView().getMeasuredWidth();
        }

        // Puts the popup's right edge three quarters into the frame. Example: popWidth 600, frame
        // width 200: 200 / 4 * 3 = 150 in integer math, so the x offset is -450; y is 1 dp below.
        popupWindow.showAsDropDown(baojiaFrame, -popWidth + baojiaFrame.getWidth() / 4 * 3, DensityUtil.dip2px(App.mContext, 1));
    }

    /**
     * 处理右侧按钮动画
     */
    private void handleGetCoinAnimation() {
        // 按钮的动画效果
        int width = rlGetCoin.getWidth() / 2 + ALDisplayMetricsManager.dip2px(App.mContext, 5);
        // Slides by half the panel width plus 5 dp. Example: a 160 px panel where 5 dp is 15 px
        // moves 95 px. translationXBy is relative, so alternating calls return it to where it
        // started.
        ViewPropertyAnimator animator = rlGetCoin.animate();
        if (!isOverHide) {
            animator.translationXBy(width).setDuration(200).start();
        } else {
            animator.translationXBy(-width).setDuration(200).start();
        }
        isOverHide = !isOverHide;
    }

    /**
     * 处理音乐
     */
    private void handleMusic() {
        // Persists the new flag per user; turning music off stops and releases mediaPlayer if it
        // is playing.
        iv_music_icon.setSelected(musicOpen);

        SPUtils.put(App.mContext, App.myAccount.data.user_id + "wwj_music", musicOpen);
        if (musicOpen) {
            playSong();
        } else {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }


    /**
     * Sends one machine command for the current flow. Without a flow nothing is sent and only a
     * log line is written.
     */
    public void control(String req) {
        if (flowInfo == null || TextUtils.isEmpty(flowInfo.getFlow())) {
            LogService.writeLog(App.mContext, "游戏指令flowInfo 为空");
            return;
        }
        // The iq carries a random 8-character id, the user as from, the machine as to, the room
        // and the flow; only a write that succeeds arms the MsgQuery timeout, which a Query echo
        // clears.
        if (IMUtils.writeString("<iq id=\"" + APPUtils.getRandomCharAndNumr(8) + "\" " + "type=\"set\" from=\"" + App
                .myAccount.data.user_id + "@mk" + "\" to=\"" + infos.machineId + "@doll" +
                "\" roomid=\"" + infos.getRoomId() + "\">\t" + "<query xmlns=\"jabber:iq:doll:operatDoll\">\t\t<req>" + req + "</req>\t\t" +
                "<flow>" + flowInfo.getFlow() + "</flow>\t</query></iq>")) {
            sendIqTimeUp();
        }

        // Logged whether or not the write succeeded.
        reportControlChineseLog(req);
    }

    /**
     * 自己上传游戏指令中文log到服务器
     *
     * @param req
     */
    private void reportControlChineseLog(String req) {
        // Only the four moves and Catch get a readable log line; ButtonRelease and others are
        // skipped.
        String chineseLog = "";
        switch (req) {
            case "MoveLeft":
                chineseLog = "左移";
                break;
            case "MoveUp":
                chineseLog = "上移";
                break;
            case "MoveRight":
                chineseLog = "右移";
                break;
            case "MoveDown":
                chineseLog = "下移";
                break;
            case "Catch":
                chineseLog = "下爪";
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(chineseLog)) {
            LogService.writeLog(App.mContext, "游戏指令:" + chineseLog);
        }
    }

    /**
     * 开始游戏或预约
     */
    private void doCatchDoll() {
        // The user's own game is running: paging is unlocked and a toast shown instead of a new
        // start.
        if (isMyGame) {
            WaWaLiveRoomActivity.canScroll = true;
            setPageCanScroll(true);
            if (isAdded()) {
                ToastUtil.showToast(getActivity(), App.mContext.getString(R.string.playing_game));
            }
            return;
        }
        // After the user ended a game from the result dialog, clicks are ignored until
        // handleComeAgain, a reconnect or hiding the page clears this.
        if (isLosdGiveUp) {
            return;
        }
        // The click proceeds only when isFastClick(600) returns false.
        if (!NoFastClickUtils.isFastClick(600)) {
            if (mState.isIdle()) {
                // From IDLE the game starts only after the entry animation; otherwise the click
                // does nothing.
                if (isEnterRoomAnimation) {
                    ((BaseActivity) getActivity()).showLoadingProgress();
                    startGame();
                }
            } else if (!mState.isPlaying()) {

                //判断是否有预约
                if(room==null||room.isReservation!=0) {
                    //预约模式
                    ((BaseActivity) getActivity()).showLoadingProgress();
                    // Reservation toggle for WATCH or CATCHING when room is unknown or allows
                    // queuing: ordered flips at once and its new value is sent; showReserveResult
                    // stores the server's answer.
                    llBottom1.setVisibility(View.VISIBLE);
                    System.out.println("---llBottom1---000-");
                    rlBottom2.setVisibility(View.GONE);
                    ordered = !ordered;
                    mPresenter.getReserveData(App.myAccount.data.sid, infos.getRoomId(), String.valueOf(ordered));
                }
            }
        }
    }


    /**
     * Applies a room reply. Steps: fill missing ids and streams and start them, show price,
     * balance, guarantee progress and player info, decide GameState and the main button, resume
     * the user's own unfinished game, then run the entry animation or unlock paging. A reply may
     * arrive at any time (visibility, reconnect, refresh events), so each step must leave a
     * running local game intact.
     */
    @Override
    public void showEnterRoom(BaseEntity<EnterRoomBaseInfo> enterRoomBaseInfoBaseEntity, int checkBoxValue) {
        if (getActivity() != null) {
            ((WaWaLiveRoomActivity) getActivity()).dismissLoadingProgress();
        }
        // Preloads hold-machine items 10 s later, only while none are loaded.
        if (mBajiItem == null) {
            handler.sendEmptyMessageDelayed(MsgBajiItem, 10 * 1000);
        }


        if (infos != null) {
            // Fills a missing room id from the reply before it is used for the title and audience
            // list.
            if (TextUtils.isEmpty(infos.getRoomId()) && enterRoomBaseInfoBaseEntity != null && enterRoomBaseInfoBaseEntity.data != null) {
                infos.setRoomId(enterRoomBaseInfoBaseEntity.data.getRoom().getId());
            }
            if (tvRoomNum != null) {
                tvRoomNum.setText(App.mContext.getResources().getString(R.string.fragment_room, infos.getRoomId()));
            }
            mPresenter.getAudienceList("" + infos.getRoomId());

        }
        // Copies the doll id to the activity's info so the activity sees the same room.
        if (isAdded() && enterRoomBaseInfoBaseEntity != null && enterRoomBaseInfoBaseEntity.data != null) {
            ((WaWaLiveRoomActivity) getActivity()).info.setDollId(enterRoomBaseInfoBaseEntity.data.getRoom().doll_id);
        }

        if (enterRoomBaseInfoBaseEntity != null) {
            // A failed reply unlocks paging and shows the server message; the rest of the state
            // stays as it was.
            if (enterRoomBaseInfoBaseEntity.code != 200) {
                setPageCanScroll(true);
                if (isAdded()) {
                    ToastUtil.showToast(getActivity(), enterRoomBaseInfoBaseEntity.msg);
                }
            } else {
                final EnterRoomBaseInfo enterRoomBaseInfo = enterRoomBaseInfoBaseEntity.data;


                if (enterRoomBaseInfo != null) {
                    EnterRoomBaseInfo.EnterRoom enterRoom = enterRoomBaseInfo.getRoom();
                    final EnterRoomBaseInfo.EnterSelf enterSelf = enterRoomBaseInfo.getSelf();

                    if (enterRoom != null) {
                        room = enterRoom;
                        // 房间名
                        wawa_name.setText(enterRoom.getDoll_name());

                        if (enterRoom.isDoubleReward == 1) {
                            iv_first_charge_icon.setVisibility(View.VISIBLE);
                        } else {
                            iv_first_charge_icon.setVisibility(View.GONE);
                        }


                        mRedpacket_num = enterRoom.redpacket_num;
                        mAct_id = enterRoom.act_id;

                        // With a guarantee total, the current user sees the real ratio (3 of 10
                        // gives 30) and others see "?" with the bar at 50. baojiaGuide comes from
                        // the "is_show_baojia_guide" pref, default false; without a guarantee it
                        // is true. The entry animation at the end runs only when it is true.
                        if (enterRoom.totalTradingValue > 0) {
                            baojiaGuide = (boolean) SPUtils.get(App.mContext, "is_show_baojia_guide", false);
                            show(baojiaFrame);
                            if (room != null && TextUtils.equals(room.getUsername(), App.myAccount.data.user_id)) {
                                baojiaText.setText(room.currentTradingValue + "/" + room.totalTradingValue);
                                if (baojiaProgress != null) {
                                    baojiaProgress.setProgress(((float) room.currentTradingValue / (float) room.totalTradingValue) * 100);
                                }
                            } else {
                                baojiaText.setText("?/" + enterRoom.totalTradingValue);
                                if (baojiaProgress != null) {
                                    baojiaProgress.setProgress(50.0);
                                }
                            }
                        } else {
                            baojiaGuide = true;
                            hide(baojiaFrame);
                        }

                        // Stream ids already known are kept; a stream missing before is filled and
                        // started, so playTopVideo and playVideo run here only for ids that were
                        // empty.
                        if (!TextUtils.isEmpty(enterRoom.getMachineId())) {
                            infos.setMachineId(enterRoom.getMachineId());
                        }
                        if (TextUtils.isEmpty(infos.getSid2())) {
                            infos.setSid2(enterRoom.getSid2());
                            //加载顶部视频流
                            playTopVideo();
                        }

                        if (TextUtils.isEmpty(infos.getGame_sid())) {
                            infos.setGame_sid(enterRoom.getGame_sid());
                        }
                        if (TextUtils.isEmpty(infos.getSid1())) {
                            infos.setSid1(enterRoom.getSid1());
                            playVideo();
                        }
                        // Name, icon and cover are always refreshed; the cover decides whether the
                        // entry animation can run.
                        infos.setDollImage(enterRoom.getIcon());
                        infos.setDollName(enterRoom.getDoll_name());
                        infos.setDoll_cover(enterRoom.getDoll_cover());

                        try {
                            // History is loaded only into an empty chat, so repeat replies do not
                            // duplicate lines; the list is reversed before display and scrolled to
                            // the end after 200 ms, once the adapter has laid it out.
                            if (msgList.size() == 0 && !enterRoom.message.isEmpty()) {
                                for (String s2 : enterRoom.message) {
                                    Message message = IMUtils.parseXml(s2, Message.class);
                                    msgList.add(message);
                                }
                                Collections.reverse(msgList);
                                messageAdapter.notifyDataSetChanged();
                                rvChat.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (msgList != null && msgList.size() > 0 && rvChat != null) {
                                            rvChat.smoothScrollToPosition(msgList.size() - 1);
                                        }
                                    }
                                }, 200);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // status "1" with a flow other than "0" is treated below as an occupied
                        // machine.
                        status = enterRoom.getStatus();
                        price = enterRoom.getPrice();


                        // False only when status is "0", this device is PLAY and a timer exists,
                        // so a reply that lags behind a just-started local game cannot reset it.
                        if (!"0".equals(status) || !mState.isPlaying() || timer == null) {
                            if (TextUtils.equals(status, "1") && !enterRoom.flow.equals("0")) {
                                // A hold-machine state shows the player row with its label; the
                                // next check then hides the row again if both avatar and nick are
                                // empty.
                                if (enterRoom.isHoldMachineStatus()) {
                                    visiblePlayerInfo();
                                    tvPeopleStatus.setText(App.mContext.getString(R.string.bajing));
                                }
                                if (TextUtils.isEmpty(enterRoom.getAvatar()) && TextUtils.isEmpty(enterRoom.getNick())) {
                                    gonePlayerInfo();
                                } else {
                                    visiblePlayerInfo();
                                }
                            } else {
                                gonePlayerInfo();
                            }

                            // A non-numeric flow stays 0 and so never counts as the user's own
                            // game.
                            long flowInt = 0;
                            try {
                                flowInt = Long.parseLong(enterRoom.flow);
                            } catch (Exception e) {

                            }

                            boolean myGame = false;
                            // 游戏控制状态显示
                            System.out.println("---llBottom1---ccc-");

                            // Shows the player's avatar and headwear and a nick cut to 9
                            // characters plus "...".
                            if (rl_play_people.getVisibility() == View.VISIBLE) {

                                handleAvatarAndHeadwear(cvAvatar, viewAvatarSpace, ivHeadwearPlayer, enterRoom.getAvatar(), enterRoom.headWearImage);

                                String nick = enterRoom.getNick();
                                String displayNickStr = nick;
                                if (!TextUtils.isEmpty(nick) && nick.length() > 9) {
                                    displayNickStr = nick.substring(0, 9) + "...";
                                }
                                tvPeopleName.setText(displayNickStr);
                                System.out.println("---llBottom1---aaa-" + enterRoomBaseInfoBaseEntity.data.getRoom().getUsername() + "-flowInt--" + flowInt);
                                // Own running game: the control panel replaces the idle bar,
                                // paging is locked, and a result poll is armed for 10 s later.
                                if (TextUtils.equals(App.myAccount.data.user_id, enterRoomBaseInfoBaseEntity.data.getRoom().getUsername()) && flowInt > 0) {
                                    myGame = true;
                                    // Before the entry animation ends, mState.flow is reset to "0"
                                    // so the check below treats the flow as new and rebuilds the
                                    // start.
                                    if (!isEnterRoomAnimation) {
                                        mState.flow = "0";
                                    }
                                    llBottom1.setVisibility(View.GONE);
                                    handler.sendEmptyMessageDelayed(MsgReqResult, 10 * 1000);
                                    rlBottom2.setVisibility(View.VISIBLE);
                                    setPageCanScroll(false);
                                    WaWaLiveRoomActivity.canScroll = false;
                                    if (!mState.isPlaying()) {
                                        // A flow not seen yet is resumed by passing a synthetic
                                        // "result" start iq to this fragment's own handler, as if
                                        // the server had just accepted it.
                                        if (!mState.flow.equals(enterRoom.flow)) {

                                            GameStartSendIq gameStartSendIq = new GameStartSendIq();
                                            gameStartSendIq.roomid = infos.getRoomId();
                                            gameStartSendIq.query = new GameStartQuery();
                                            gameStartSendIq.query.flow = enterRoom.flow;
                                            gameStartSendIq.query.guaranteeCatch = new GameStartSendIq.GuaranteeCatch();
                                            gameStartSendIq.type = "result";
                                            gameStartSendIq.query.callMachineLeftTime = enterRoom.callLeftTime;
                                            //left_time == 0 时直接显示“等待抓取结果···”
                                            if (enterRoom.left_time == 0) {
                                                // left_time 0: leftTime becomes 0, and a
                                                // CountDownTimer of 0 ms calls onFinish at start, so
                                                // Catch is sent right away while the waiting text
                                                // shows.
                                                leftTime = enterRoom.left_time;
                                                tvBeginText.setTextSize(18);
                                                tvBeginText.setVisibility(View.VISIBLE);
                                                tvBeginText.setText("等待抓取结果···");
                                            } else {
                                                // Subtracts the time since requestEnterRoom and
                                                // clamps to [1000, left_time * 1000]. Example:
                                                // left_time 20 and 800 ms since the request give
                                                // 20000 - 800 = 19200 ms; a gap beyond 20 s still
                                                // leaves 1000.
                                                leftTime = enterRoom.left_time * 1000 - SystemClock.elapsedRealtime() + enterRoomTime;
                                                leftTime = Math.max(Math.min(leftTime, enterRoom.left_time * 1000), 1000);
                                            }
                                            onEventMainThread(gameStartSendIq);
                                        } else {
                                            // Same flow already running locally: only the waiting
                                            // text is shown.
                                            tvBeginText.setTextSize(18);
                                            tvBeginText.setVisibility(View.VISIBLE);
                                            tvBeginText.setText("等待抓取结果···");
                                        }

                                    }


                                }
                            }
                            // The reply no longer shows this user as the player but the control
                            // panel is up: it is reset to the idle bar and paging unlocked, unless
                            // the game came from the reservation list.
                            if (!myGame && rlBottom2.getVisibility() == View.VISIBLE && !isFromYuyueStarGame) {
                                if (mState.isPlaying()) {
                                    mState.setStatus(GameState.GameStatus.IDLE);
                                }

                                llBottom1.setVisibility(View.VISIBLE);
                                System.out.println("---llBottom1---111-");
                                rlBottom2.setVisibility(View.GONE);
                                tvBeginText.setVisibility(View.INVISIBLE);//游戏结束隐藏文字

                                WaWaLiveRoomActivity.canScroll = true;
                                setPageCanScroll(true);
                                getBottomVisible(true);

                            }

                            // 本次付费
                            tvThisPay.setText(price + "乐币/次");
                            String priceVip = enterRoom.getPriceVip();

                            // The VIP price line shows only for a VIP user whose VIP price differs
                            // from the normal price.
                            if (enterSelf == null || enterSelf.isVip == 0) { //非vip
                                llPrice.setVisibility(View.VISIBLE);
                                llVipPrice.setVisibility(View.GONE);
                            } else {
                                if (TextUtils.equals(priceVip, price)) { //非vip价格等于vip价格
                                    llPrice.setVisibility(View.VISIBLE);
                                    llVipPrice.setVisibility(View.GONE);
                                } else { //vip特价
                                    llPrice.setVisibility(View.GONE);
                                    llVipPrice.setVisibility(View.VISIBLE);
                                    tvVipPrice.setText(App.mContext.getString(R.string.wawa_lebi, priceVip));
                                }
                            }


                            // 用户余额显示
                            if (enterSelf != null) {
                                // Balance is formatted by FormatUtils; the revive card row shows
                                // only for a non-zero count.
                                tvYue.setText(App.mContext.getString(R.string.wawa_lebi, FormatUtils.transformToLeBi(enterSelf.getAmount())));
                                if (ll_changwan_ka != null) {
                                    if (enterSelf.getRevive_amount() == 0) {
                                        ll_changwan_ka.setVisibility(View.GONE);
                                    } else {
                                        ll_changwan_ka.setVisibility(View.VISIBLE);
                                        tv_cw_count.setText(App.mContext.getString(R.string.ww_revive, String.valueOf(enterSelf.getRevive_amount())));
                                    }
                                }

                                // The server marks this user as next in the queue while no
                                // auto-start is pending: under 3 s left the turn is given up at
                                // once, otherwise the turn dialog gets the rest in ms (8 gives
                                // 8000).
                                if (enterSelf.isNextUser() && !infos.isStart()) {
                                    //该用户已经被通知到期。
                                    LogUtil.e("---vvvv---000-" + infos.getRoomId());

                                    long nextUserTime = enterSelf.getNextUserTime();

                                    if (nextUserTime < 3) {
                                        System.out.println("---llBottom1---bbb-" + infos.getRoomId());
                                        mPresenter.giveUpGame(App.myAccount.data.getSid(), infos.getRoomId());
                                    } else {
                                        rlCatchDoll.setBackgroundResource(R.drawable.selector_ww_anniu_kaishi);
                                        showNextUserDialog(nextUserTime * 1000);
                                    }
                                } else {
                                    // State from the reply: already played gives IDLE; the room's
                                    // user with status "1" and a positive flow gives PLAY,
                                    // otherwise IDLE; anyone else is WATCH.
                                    boolean played = enterSelf.isPlayed();
                                    if (played) {
                                        mState.setStatus(GameState.GameStatus.IDLE);
                                    } else if (TextUtils.equals(App.myAccount.data.user_id, enterRoom.getUsername())) {
                                        if (TextUtils.equals(status, "1") && flowInt > 0) {
                                            mState.setStatus(GameState.GameStatus.PLAY);
                                        } else {
                                            mState.setStatus(GameState.GameStatus.IDLE);
                                        }
                                    } else {
                                        mState.setStatus(GameState.GameStatus.WATCH);
                                    }
                                    ordered = enterSelf.isOrdered();

                                    // The queue size shows the count badge only when positive.
                                    int count = Integer.parseInt(enterRoom.getReserve());
                                    if (count <= 0) {
                                        tvCatchCount.setVisibility(View.GONE);
                                    } else {
                                        tvCatchCount.setVisibility(View.VISIBLE);
                                    }
                                    // Main button: played gives the start button; otherwise,
                                    // outside a game, a room without queuing gets the plain game
                                    // button, an existing own slot asks the server again, ordered
                                    // shows cancel with this user's rank, and else the reserve
                                    // button with the queue size.
                                    if (played) {
                                        rlCatchDoll.setBackgroundResource(R.drawable.selector_ww_anniu_kaishi);
                                        tvCatchCount.setVisibility(View.GONE);
                                    } else if (!mState.isPlaying()) {
                                        if (enterRoom.isReservation == 0) {//该体验馆禁止预约排队
                                            rlCatchDoll.setBackgroundResource(R.drawable.zhibo_btn_youxi);
                                        } else {
                                            if (isMyYuYue) {
                                                mPresenter.getReserveData(App.myAccount.data.sid, infos.getRoomId(), "true");
                                            } else if (ordered) {
                                                isMyYuYue = true;
                                                rlCatchDoll.setBackgroundResource(R.drawable.selector_ww_anniu_canlcel_kaishi);
                                                int paidui = Integer.parseInt(enterSelf.getRank());
                                                if (paidui <= 0) {
                                                    tvCatchCount.setVisibility(View.GONE);
                                                } else {
                                                    tvCatchCount.setVisibility(View.VISIBLE);
                                                }
                                                tvCatchCount.setText(App.mContext.getString(R.string.ww_paidui_now_2, enterSelf.getRank()));
                                            } else {
                                                rlCatchDoll.setBackgroundResource(R.drawable.selector_ww_anniu_yuyue);
                                                tvCatchCount.setText(App.mContext.getString(R.string.ww_paidui_now, enterRoom.getReserve()));
                                            }
                                        }

                                    }
                                }

                            }

                            // 判断是否正在游戏中
                            if (enterRoom != null && rl_play_people.getVisibility() == View.VISIBLE && TextUtils.equals(enterRoom
                                    .getUsername(), App.myAccount.data.user_id)) {
                                // isMyGame is set true only here, while the player row is visible
                                // and names this user.
                                isMyGame = true;
                            }
                            // Own rooms update flowInfo with any real flow so commands and appeals
                            // use it.
                            if (enterRoom != null && TextUtils.equals(enterRoom.getUsername(), App.myAccount.data.user_id)) {
                                if (flowInfo == null) {
                                    flowInfo = new FlowInfo();
                                }
                                if (!TextUtils.isEmpty(enterRoom.flow) && !enterRoom.flow.equals("0")) {
                                    flowInfo.setFlow(enterRoom.flow);
                                }
                            }
                            // The restock clock shows only for this user's game in rooms that
                            // allow it.
                            showClock(isMyGame);
                        }
                    }
                }

                // An auto-start requested by the list entry runs once: isStart is cleared before
                // startGame so later replies do not start again.
                if (infos.isStart()) {
                    if (TextUtils.isEmpty(infos.getMachineId())) {
                        infos.setMachineId(room.getMachineId());
                    }

                    infos.setStart(false);
                    LogUtil.e("---vvvv---111-" + infos.getRoomId());
                    startGame();
                }
            }
        }

        // The entry animation runs once per fragment and only when baojiaGuide is true; otherwise
        // paging unlocks here.
        if (!isEnterRoomAnimation && baojiaGuide) {
            handleEnterRoomAnimation();
        } else {
            setPageCanScroll(true);
        }

        if (room != null) {
            dealGameRestore(room);
        }

    }

    /**
     * Like the tail of playVideo, but returns while either player is null, so it does nothing
     * after setViewNull.
     */
    private void playTopVideo() {
        if (video == null || video1 == null) {
            return;
        }
        if (infos != null && !TextUtils.isEmpty(infos.getSid2())) {
            LogUtil.i("--mRunner-s22---" + toString());
            video.setTranslationX(0);
            video1.setTopStream(infos.getSid2());
            video1.setTranslationX(10000);
            video1.setVideoURI(Uri.parse(infos.getSid2()));
            video1.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        if (video1 != null) {
                            video1.stopPlayback();
                            video1.setOnInfoListener(null);
                            video1.mUri = null;
                        }


                    }
                    return false;
                }
            });
        }
        video1.start();
    }

    private void visiblePlayerInfo() {
        rl_play_people.setVisibility(View.VISIBLE);
        cvAvatar.setVisibility(View.VISIBLE);
        ivHeadwearPlayer.setVisibility(View.VISIBLE);
    }

    private void gonePlayerInfo() {
        rl_play_people.setVisibility(View.GONE);
        cvAvatar.setVisibility(View.GONE);
        ivHeadwearPlayer.setVisibility(View.GONE);
    }

    /**
     * Echo of a sent command: it disarms the MsgQuery reconnect timer; a Catch echo also passes
     * its flow to saveGameInfo.
     */
    public void onEventMainThread(Query query) {
        handler.removeMessages(MsgQuery);
        if ("Catch".equals(query.req)) {
            saveGameInfo("", query.flow, true);
        }
    }

    /**
     * Works out whether the room counts as a restore: a running game counts only when it belongs
     * to this user; otherwise the activity's "restore" extra decides.
     */
    private void dealGameRestore(EnterRoomBaseInfo.EnterRoom room) {
        boolean isRestore = false;
        if (!"0".equals(room.flow) && "1".equals(room.getStatus())) {
            if (!App.myAccount.data.user_id.equals(room.getUsername())) {
                return;
            }
            isRestore = true;
        }
        if (getActivity() != null && !isRestore) {
            boolean isRestore1 = getActivity().getIntent().getBooleanExtra("restore", false);
            if (!isRestore1) {
                return;
            }
        }
    }

    /**
     * Entry show for the doll: without a cover it is skipped and paging unlocks. With a cover,
     * after 500 ms the doll panel drops from above the screen while the cloud rises from half a
     * screen below (650 ms); then the doll wiggles by 5 degrees for 1000 ms as the heart fades in
     * over 300 ms; 500 ms later handleEnterAnimatorToDetail flies it away.
     */
    private void handleEnterRoomAnimation() {
        String dollCoverUrl = infos.getDoll_cover();
        if (!TextUtils.isEmpty(infos.getDoll_cover())) {

            rl_enter_layout.setVisibility(View.VISIBLE);
            // An empty listener makes the overlay take all taps so nothing below reacts during the
            // show.
            rl_enter_layout.setOnClickListener(v -> {

            });
            ImageUtil.loadImg(rivDoll, dollCoverUrl);
            rlWawaOpen.setTranslationY(-App.screen_height);
            rlYunduo.setTranslationY(App.screen_height / 2);
            rlWawaOpen.setVisibility(View.VISIBLE);
            rlYunduo.setVisibility(View.VISIBLE);
            tvWawaOpen.setText(infos.getDollName());
            ObjectAnimator objectAnimatorWawa = ObjectAnimator.ofFloat(rlWawaOpen, "translationY", -App.screen_height, 0);
            ObjectAnimator objectAnimatorYunduo = ObjectAnimator.ofFloat(rlYunduo, "translationY", App.screen_height / 2, 0);
            LogUtil.i("-position-true-0000");
            objectAnimatorWawa.setDuration(650);
            objectAnimatorYunduo.setDuration(650);

            ObjectAnimator objectAnimatorPic = ObjectAnimator.ofFloat(rivDoll, "rotation", 0, 5, -5, 5, -5, 0);//旋转
            objectAnimatorPic.setInterpolator(null);
            objectAnimatorPic.setDuration(1000);
            ObjectAnimator objectAnimatorAiWo = ObjectAnimator.ofFloat(ivAiWo, "alpha", 0, 1);//渐变
            objectAnimatorAiWo.setDuration(300);
            ObjectAnimator objectAnimatorPicAlpha = ObjectAnimator.ofFloat(rl_enter_layout, "alpha", 1f, 0f);//渐变
            objectAnimatorPicAlpha.setDuration(300);


            AnimatorSet animatorSetPic = new AnimatorSet();
            AnimatorSet animatorTatal = new AnimatorSet();
            animatorSetPic.play(objectAnimatorPic).with(objectAnimatorAiWo);
            animatorTatal.play(objectAnimatorWawa).with(objectAnimatorYunduo);
            animatorTatal.setStartDelay(500);

            animatorTatal.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    //娃娃进入后
                    animatorSetPic.start();
                    // Added after start is called, but the set ends later, so the listener still
                    // fires.
                    animatorSetPic.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    handleEnterAnimatorToDetail();
                                }
                            }, 500);

                        }
                    });
                }
            });


            animatorTatal.start();
        } else {
            isEnterRoomAnimation = true;
            setPageCanScroll(true);
        }
    }

    /**
     * Shrinks and fades the doll panel toward ll_detail over 500 ms, then hides the overlay, marks
     * the show done and unlocks paging. Returns early when views were cleared.
     */
    private void handleEnterAnimatorToDetail() {
        if (ll_detail == null) {
            return;
        }
        int[] pos = new int[2];
        ll_detail.getLocationInWindow(pos);
        // The panel sits at screen centre, so the target offset is the detail view's window
        // position minus half the screen. Example: width 1080 and detail at x 900 give
        // translationX 900 - 540 = 360.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(rlWawaEnter, "translationX", rlWawaEnter.getTranslationX(), pos[0] - App.screen_width / 2);
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(rlWawaEnter, "translationY", rlWawaEnter.getTranslationY(), pos[1] - App.screen_height / 2);
        ObjectAnimator scaleXAnimatorY = ObjectAnimator.ofFloat(rlWawaEnter, "scaleX", 1, 0);
        ObjectAnimator scaleYAnimatorY = ObjectAnimator.ofFloat(rlWawaEnter, "scaleY", 1, 0);
        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(rlWawaEnter, "alpha", 1, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY,
                scaleXAnimatorY, scaleYAnimatorY, objectAnimatorAlpha);

        animatorSet.setDuration(500);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rl_enter_layout.setVisibility(View.GONE);
                isEnterRoomAnimation = true;
                setPageCanScroll(true);
            }
        });
    }

    /**
     * 设置抓取页面是否可以滑动
     *
     * @param isCanScroll
     */

    private void setPageCanScroll(final boolean isCanScroll) {
        // Unlocking is deferred 100 ms while locking is immediate, so a lock issued less than 100
        // ms after an unlock is overridden when the delayed unlock runs.
        if (getActivity() != null) {
            if (isCanScroll) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("-position-true延迟100号秒-");
                        ((WaWaLiveRoomActivity) getActivity()).mBidirectionalViewPager.setScanScroll(isCanScroll);
                    }
                }, 100);
            } else {
                ((WaWaLiveRoomActivity) getActivity()).mBidirectionalViewPager.setScanScroll(isCanScroll);
            }
        }
    }


    /**
     * Shows the audience count and keeps up to the first three users; an empty user list leaves
     * the previous avatars in place.
     */
    @Override
    public void showAudienceList(BaseEntity<AudienceBaseInfo> audienceBaseInfoBaseEntity, int checkBoxValue) {
        if (audienceBaseInfoBaseEntity == null) {
            return;
        }
        if (audienceBaseInfoBaseEntity.code != 200) {
            if (isAdded()) {
                ToastUtil.showToast(getActivity(), audienceBaseInfoBaseEntity.msg);
            }
        } else {
            rl_room_in.setVisibility(View.VISIBLE);
            AudienceBaseInfo audienceBaseInfo = audienceBaseInfoBaseEntity.data;
            int audience_num = audienceBaseInfo.getAudience();
            if (tvCount != null) {
                tvCount.setText(App.mContext.getString(R.string.ww_room_people, "" + audience_num));
            }
            List<AudienceBaseInfo.AudienceUser> user = audienceBaseInfo.getUser();
            if (user != null && !user.isEmpty()) {
                userList.clear();
                if (user.size() >= 3) {
                    List<AudienceBaseInfo.AudienceUser> subList = user.subList(0, 3);
                    userList.addAll(subList);
                } else {
                    userList.addAll(user);
                }
                showAudiences();


            }
        }
    }

    //显示观影人员
    private void showAudiences() {
        // Every slot is hidden first, then slot i is shown when at least i + 1 users exist;
        // headwear shows only with an image URL.
        cv_avatar_1.setVisibility(View.GONE);
        cv_avatar_2.setVisibility(View.GONE);
        cv_avatar_3.setVisibility(View.GONE);

        viewSpace1.setVisibility(View.GONE);
        viewSpace2.setVisibility(View.GONE);
        viewSpace3.setVisibility(View.GONE);

        ivHeadwear1.setVisibility(View.GONE);
        ivHeadwear2.setVisibility(View.GONE);
        ivHeadwear3.setVisibility(View.GONE);

        if (userList.size() > 0) {
            cv_avatar_1.setVisibility(View.VISIBLE);

            loadAvatar(userList.get(0).getAvatar(), cv_avatar_1);

            viewSpace1.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(userList.get(0).getHeadWearImage())) {
                ivHeadwear1.setVisibility(View.VISIBLE);
                ImageUtil.loadImg(ivHeadwear1, userList.get(0).getHeadWearImage());
            }
        }
        if (userList.size() > 1) {
            cv_avatar_2.setVisibility(View.VISIBLE);
            loadAvatar(userList.get(1).getAvatar(), cv_avatar_2);

            viewSpace2.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(userList.get(1).getHeadWearImage())) {
                ivHeadwear2.setVisibility(View.VISIBLE);
                ImageUtil.loadImg(ivHeadwear2, userList.get(1).getHeadWearImage());
            }
        }
        if (userList.size() > 2) {
            cv_avatar_3.setVisibility(View.VISIBLE);
            loadAvatar(userList.get(2).getAvatar(), cv_avatar_3);

            viewSpace3.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(userList.get(2).getHeadWearImage())) {
                ImageUtil.loadImg(ivHeadwear3, userList.get(2).getHeadWearImage());
                ivHeadwear3.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * An empty URL falls back to the default avatar drawable.
     */
    private void loadAvatar(String avatar, ImageView cvAvatar1) {
        if (TextUtils.isEmpty(avatar)) {
            cvAvatar1.setImageResource(R.drawable.ic_kefu_avatar);
        } else {
            ImageUtil.loadImg(cvAvatar1, avatar);
        }
    }

    /**
     * Result of a reserve toggle. Code 2101 resets to IDLE with the start button and clears the
     * shared reservation fields, returning before the spinner is closed; other errors show the
     * message.
     */
    @Override
    public void showReserveResult(ReserveBaseInfo reserveBaseInfoBaseEntity, int checkBoxValue) {
        if (reserveBaseInfoBaseEntity != null) {
            if (reserveBaseInfoBaseEntity.code != 200) {
                if (reserveBaseInfoBaseEntity.code == 2101) {
                    mState.setStatus(GameState.GameStatus.IDLE);
                    if (tvCatchCount != null) {
                        tvCatchCount.setVisibility(View.VISIBLE);
                        tvCatchCount.setText(App.mContext.getResources().getString(R.string.ww_room_lebi, price));
                    }
                    if (rlCatchDoll != null) {
                        rlCatchDoll.setBackgroundResource(R.drawable.selector_ww_anniu_kaishi);

                    }
                    tvCatchCount.setVisibility(View.GONE);

                    MyConstants.MY_YUYUE_ROOMID_SID = null;
                    MyConstants.MY_YUYUE_MACHINE_SID = null;
                    MyConstants.MY_YUYUE_DOLL_ID = null;
                    MyConstants.MY_YUYUE_ROOMID_SID2 = null;
                    return;
                } else {
                    if (isAdded()) {
                        ToastUtil.showToast(getActivity(), reserveBaseInfoBaseEntity.msg);
                    }
                }
            } else {
                ReserveBaseInfo.ReserveInfo data = reserveBaseInfoBaseEntity.getData();
                if (data != null) {
                    // Boolean.valueOf gives true only for "true" in any letter case, so any other
                    // string counts as not reserved.
                    ordered = Boolean.valueOf(data.getIsReserve());
                    // Reserved: the room's stream ids, machine and doll are saved in MyConstants
                    // for the reservation flow, and the rank is fetched.
                    if (ordered) {
                        //保存我的预约信息
                        MyConstants.MY_YUYUE_ROOMID_SID = infos.getSid1();
                        MyConstants.MY_YUYUE_ROOMID_SID2 = infos.getSid2();
                        MyConstants.MY_YUYUE_ROOMID_SID_GAME = infos.getGame_sid();
                        MyConstants.MY_YUYUE_MACHINE_SID = infos.getMachineId();
                        MyConstants.MY_YUYUE_DOLL_ID = "" + infos.getDollId();
                        if (rlCatchDoll != null) {
                            rlCatchDoll.setBackgroundResource(R.drawable.selector_ww_anniu_canlcel_kaishi);
                        }
                        mPresenter.getRankPeople(App.myAccount.data.sid, infos.getRoomId());
                        isMyYuYue = true;
                    } else {
                        MyConstants.MY_YUYUE_ROOMID_SID = null;
                        MyConstants.MY_YUYUE_ROOMID_SID2 = null;
                        MyConstants.MY_YUYUE_MACHINE_SID = null;
                        MyConstants.MY_YUYUE_DOLL_ID = null;
                        isMyYuYue = false;
                        if (rlCatchDoll != null) {
                            rlCatchDoll.setBackgroundResource(R.drawable.selector_ww_anniu_yuyue);
                        }
                        if (tvCatchCount != null) {
                            tvCatchCount.setText(App.mContext.getString(R.string.ww_paidui_now, data.getCount()));
                            // Not reserved: the reserve button shows the queue count, with the
                            // badge only when positive.
                            int pNum = Integer.parseInt(data.getCount());
                            if (pNum > 0) {
                                tvCatchCount.setVisibility(View.VISIBLE);
                            } else {
                                tvCatchCount.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissLoadingProgress();
        }
    }

    /**
     * Only errors are surfaced; a successful rank reply changes nothing here.
     */
    @Override
    public void showRankInfo(BaseEntity<YuyueInfo> yuyueBaseInfoBaseEntity, int checkBoxValue) {
        if (yuyueBaseInfoBaseEntity == null) {
            return;
        }
        if (yuyueBaseInfoBaseEntity.code != 200) {
            if (isAdded()) {
                ToastUtil.showToast(getActivity(), yuyueBaseInfoBaseEntity.msg);
            }
        } else {
            YuyueInfo yuyueInfo = yuyueBaseInfoBaseEntity.data;
        }
    }

    /**
     * A 506 reply resets the bar to idle and other errors show the message; success does nothing
     * here, since the game starts on the GameStartSendIq event.
     */
    @Override
    public void showStartGame(BaseEntity<FlowInfo> baseEntity, int checkBoxValue) {


        if (baseEntity == null) {
            return;
        }
        if (baseEntity.code != 200) {
            if (baseEntity.code == 506) {
                llBottom1.setVisibility(View.VISIBLE);
                System.out.println("---llBottom1---222-");
                getBottomVisible(true);

                rlBottom2.setVisibility(View.GONE);

            } else {
                if (isAdded()) {
                    ToastUtil.showToast(getActivity(), baseEntity.msg);
                }
            }
        }
    }

    /**
     * 发送开始游戏iq
     */
    private void sendStartIq(Dialog dialog) {
        // Sends StartNew for this machine: any older start timeout is replaced, MsgQuery is armed
        // only if the write succeeded, and MsgTimeOutStartIq fires in 10 s unless the reply
        // arrives first.
        handler.removeMessages(MsgTimeOutStartIq);

        GameStartSendIq gameStartSendIq = new GameStartSendIq();
        GameStartQuery query = new GameStartQuery();

        query.xmlns = "jabber:iq:doll:gameStart";
        query.req = "StartNew";
        gameStartSendIq.id = APPUtils.getRandomCharAndNumr(8);
        gameStartSendIq.from = App.myAccount.data.user_id + "@mk";
        gameStartSendIq.to = infos.getMachineId() + "@doll";
        gameStartSendIq.type = "set";
        gameStartSendIq.roomid = "" + infos.getRoomId();
        gameStartSendIq.query = query;

        if (IMUtils.writeString(IMUtils.toXml(gameStartSendIq))) {
            sendIqTimeUp();
        }
        handler.sendEmptyMessageDelayed(MsgTimeOutStartIq, 10000);
        // Lets the first hold-machine event after this start be handled.
        hasReciveBajiIq = false;
    }

    private void sendIqTimeUp() {
        handler.sendEmptyMessageDelayed(MsgQuery, IqOutTime);
    }

    /**
     * After giving up or keeping; ignored while PLAY. ordered is cleared. A positive queue count
     * shows the reserve button and WATCH; otherwise a watcher keeps the reserve button with no
     * badge and anyone else returns to IDLE with the start button. Then the idle bar returns, the
     * give-up lock clears and the clock hides.
     */
    @Override
    public void handleComeAgain(BaseEntity<GiveUpKeepEntity> entity, int checkBoxValue) {
        hasReciveBajiIq = false;
        if (mState.status == GameState.GameStatus.PLAY) return;

        ordered = false;
        if (entity != null) {
            GiveUpKeepEntity data = entity.data;
            if (data != null) {
                String reserve = data.count;
                if (TextUtils.isEmpty(reserve)) reserve = "0";
                // An empty count is treated as "0".
                int reserveCount = Integer.parseInt(reserve);
                if (reserveCount > 0) {
                    if (rlCatchDoll != null) {
                        rlCatchDoll.setBackgroundResource(R.drawable.selector_ww_anniu_yuyue);
                    }
                    if (tvCatchCount != null) {
                        tvCatchCount.setVisibility(View.VISIBLE);
                        tvCatchCount.setText(App.mContext.getString(R.string.ww_paidui_now, reserve));
                    }

                    mState.setStatus(GameState.GameStatus.WATCH);
                } else {
                    if (mState.isWatching()) {
                        rlCatchDoll.setBackgroundResource(R.drawable.selector_ww_anniu_yuyue);
                        tvCatchCount.setVisibility(View.GONE);
                    } else {
                        if (rlCatchDoll != null) {
                            rlCatchDoll.setBackgroundResource(R.drawable.selector_ww_anniu_kaishi);
                        }
                        if (tvCatchCount != null) {
                            tvCatchCount.setVisibility(View.GONE);
                        }
                        mState.setStatus(GameState.GameStatus.IDLE);
                    }
                }

                if (data.purchaseItem != null) {

                    // The flash-sale offer is skipped once right after a 506 start error, which
                    // clears the error instead.
                    if (mState.error != 506) {

                        if (getActivity()!=null){
                            ((WaWaLiveRoomActivity)getActivity()).showShanGouCountDown(data.purchaseItem);//显示闪购倒计时
                            ((WaWaLiveRoomActivity) getActivity()).currentPurchaseItem = data.purchaseItem;
                            ((WaWaLiveRoomActivity)getActivity()).showShanGouDialog(data.purchaseItem);
                        }
                    } else {
                        mState.error = 0;
                    }
                }
            }
        }

        isLosdGiveUp = false;
        if (llBottom1 != null) {
            llBottom1.setVisibility(View.VISIBLE);
        }
        System.out.println("---llBottom1---333-");

        if (rlBottom2 != null) {
            rlBottom2.setVisibility(View.GONE);
        }
        if (hasFloatButton) {
            dav.setVisibility(View.VISIBLE);
        } else {
            rlGetCoin.setVisibility(View.GONE);
        }
        gonePlayerInfo();
        showClock(false);
        getBottomVisible(true);


    }

    @Override
    public void showRecordTitle(BaseEntity<RecordTitleInfo> recordTitleInfoBaseEntity, int checkboxValue) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissLoadingProgress();
        }
        if (recordTitleInfoBaseEntity == null || recordTitleInfoBaseEntity.data == null) {
            ToastUtil.showToast(getActivity(), "获取分享战绩信息失败!请重新获取");
            return;
        }
        // Value 16 is the one-catch share; any other value builds the record card in mShareView.
        if (checkboxValue == 16) {
            //one catch
            handOneCatchShare(recordTitleInfoBaseEntity.data);
            return;
        }


        RecordTitleInfo recordTitleInfo = recordTitleInfoBaseEntity.data;
        View mContentView = mShareView;
        ImageView iv_big_bg = (ImageView) mContentView.findViewById(R.id.iv_big_bg);
        ImageView iv_bg = (ImageView) mContentView.findViewById(R.id.iv_bg);
        ImageView iv_star_bg = (ImageView) mContentView.findViewById(R.id.iv_star_bg);
        ImageView v_bottom = (ImageView) mContentView.findViewById(R.id.v_bottom);
        // Decoded for every share and kept in fields until handleBitmapRecycle frees them.
        big_bg_bitmap = ImageUtil.readBitMap(App.mContext, R.drawable.chenghao_bg1);
        big_bitmap = ImageUtil.readBitMap(App.mContext, R.drawable.chenghao_bg_wawa);
        star_bg_bitmap = ImageUtil.readBitMap(App.mContext, R.drawable.chenghao_bg_dianzhui);
        v_bottom_bitmap = ImageUtil.readBitMap(App.mContext, R.drawable.chenghao_bg_erweima);
        iv_big_bg.setImageBitmap(big_bg_bitmap);
        iv_bg.setImageBitmap(big_bitmap);
        iv_star_bg.setImageBitmap(star_bg_bitmap);
        v_bottom.setImageBitmap(v_bottom_bitmap);


        TextView tv_share_nick = (TextView) mContentView.findViewById(R.id.tv_share_nick);
        SpannableStringBuilder spanText = new SpannableStringBuilder();


        if (!TextUtils.isEmpty(App.myAccount.data.nick)) {
            spanText.append(App.myAccount.data.nick + " 在乐萌抓娃娃");
            //昵称长度
            int charLength = App.myAccount.data.nick.length();
            // Styles only the nick: 18 sp and colour over [0, nick length). Example: a 3-letter
            // nick styles chars 0 to 2, and the appended suffix keeps the default style.
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(18, true);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFFC51"));
            spanText.setSpan(span, 0, charLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText.setSpan(colorSpan, 0, charLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            tv_share_nick.setText(spanText);
        }
        // Set again outside the if, so an empty nick leaves the text empty.
        tv_share_nick.setText(spanText);

        TextView tv_catch_data = (TextView) mContentView.findViewById(R.id.tv_catch_data);
        ImageView iv_wawa = (ImageView) mContentView.findViewById(R.id.share_iv_wawa);
        TextView tv_chenghao = (TextView) mContentView.findViewById(R.id.tv_chenghao);

        String info = App.mContext.getString(R.string.share_game_tip, infos.getDollName(),
                recordTitleInfo.getDollNumber());
        tv_catch_data.setText(info);
        tv_chenghao.setText(recordTitleInfo.getRecordTitle());


        // The dialog opens from the image callback, only after the doll image has loaded.
        ImageLoader.getInstance().loadImage(App.LOADIMAGE_URL + infos.getDollImage(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                iv_wawa.setImageBitmap(loadedImage);


                final WebShareParam webShareParam = new WebShareParam();
                webShareParam.setTitle(App.mContext.getString(R.string.shape_title));
                webShareParam.setContent(App.mContext.getString(R.string.share_catch_success, App.myAccount.data.nick));
                webShareParam.setLinkurl(AppConfig.SHARE_DOWNLOAD);
                webShareParam.setIsPic("weixin,weixin_friend");
                webShareParam.setCloseWeb(true);
                String InviteRewardAmount = (String) SPUtils.get(App.mContext, "InviteReward_" + App.myAccount.data.user_id, "");

                if (isAdded()) {
                    webShareParam.setText(getString(R.string.vip_share_text, InviteRewardAmount));
                }


                List<String> list = new ArrayList<>();
                list.addAll(Arrays.asList("weixin", "weixin_friend", "sina", "qq"));
                shareDialog = QuickShare.newInstance().showDialog(getActivity(), list,
                        mShareView, webShareParam, "others");
            }
        });

    }

    private ShareDialog shareDialog;

    private void handOneCatchShare(RecordTitleInfo recordTitleInfo) {


        iv_onecatch_share_bg = (ImageView) oneCatchShareView.findViewById(R.id.iv_bg);


        TextView tv_share_nick = (TextView) oneCatchShareView.findViewById(R.id.tv_share_nick);
        ImageView iv_onecatch_share_wawa = (ImageView) oneCatchShareView.findViewById(R.id.share_iv_wawa);
        // Doll name shortened by substringText with limit 10.
        String substringText = APPUtils.substringText(infos.getDollName(), 10);
        tv_share_nick.setText(substringText);
        ImageLoader.getInstance().loadImage(App.LOADIMAGE_URL + infos.getDollImage(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                iv_onecatch_share_wawa.setImageBitmap(loadedImage);


                final WebShareParam webShareParam = new WebShareParam();
                webShareParam.setTitle(App.mContext.getString(R.string.shape_title));
                webShareParam.setContent(App.mContext.getString(R.string.share_catch_success, App.myAccount.data.nick));
                webShareParam.setLinkurl(AppConfig.SHARE_DOWNLOAD);
                webShareParam.setIsPic("weixin_friend,weixin,qq,sina");
                webShareParam.setCloseWeb(true);

                String InviteRewardAmount = (String) SPUtils.get(App.mContext, "InviteReward_" + App.myAccount.data.user_id, "");

                if (isAdded()) {
                    webShareParam.setText(getString(R.string.vip_share_text, InviteRewardAmount));
                }


                final List<String> list = new ArrayList<>();
                list.addAll(Arrays.asList("weixin", "weixin_friend", "sina", "qq"));
                // Opens the dialog 500 ms after the image is set.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        shareDialog = QuickShare.newInstance().showDialog(getActivity(), list,
                                oneCatchShareView, webShareParam, "others");

                    }
                }, 500);
            }
        });

    }

    @Override
    public void showRedEnvelopeData(BaseEntity<String> baseEntity) {
        if (baseEntity != null) {
            final WebShareParam webShareParam = new WebShareParam();
            webShareParam.setTitle(App.mContext.getString(R.string.red_envelope_shape_title, baseEntity.data));
            webShareParam.setContent(getString(R.string.red_envelope_shape_content));
            // The link carries the user id and current flow as query parameters; the picture is
            // the room icon.
            webShareParam.setLinkurl(AppConfig.Red_Envelope_Share + "username=" + App.myAccount.data.getUser_id()
                    + "&game_id=" + flowInfo.getFlow());
            webShareParam.setPicurl(APPUtils.getImgUrl(room.getIcon()));


            List<String> list1 = new ArrayList<>();
            list1.add("weixin_friend");
            list1.add("weixin");
            QuickShare.newInstance().showDialog(getActivity(), list1,
                    mShareView, webShareParam, "others");


        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.e("--111--onDestroy----" + toString());
        // Runs the same teardown as hiding the page.
        handleFinish();
        if (iv_onecatch_share_bg != null) {
            iv_onecatch_share_bg.setBackgroundResource(0);
        }
    }

    /**
     * Teardown for hide and destroy. A running countdown is finished rather than cancelled, so
     * leaving mid-game still sends Catch. The share bitmap is recycled, sound players released and
     * all three video players stopped, each group in its own try. Last, every pending handler
     * message and runnable is removed, including the audience refresh and result polling.
     */
    private void handleFinish() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().unregister(mRunner);
        if (dav != null) {
            dav.stop();
        }
        try {
            if (shareDialog != null) {
                Bitmap shareBmp = shareDialog.getShareBmp();
                if (shareBmp != null && !shareBmp.isRecycled()) {
                    shareBmp.recycle();
                }
            }
            if (timer != null) {
                timer.onFinish();
                cancelTimer();
            }

            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (pressMediaPlayer != null) {
                pressMediaPlayer.stop();
                pressMediaPlayer.release();
                pressMediaPlayer = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (video != null) {
                video.stopPlayback();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (video1 != null) {
                video1.stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (videoPlaying != null) {
                videoPlaying.stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Result polls after a failed reply; reset when Catch is sent, so a game gets at most 20
     * retries.
     */
    private int resultReqCount = 0;

    /**
     * Skips the reload in the first onStart.
     */
    boolean isFirst = true;

    private Object mRunner = new Object() {

        public void onEventMainThread(EventTypes.WaWaJiGuide info) {
        }
    };

    private void showAudienceResult(boolean result, String nick) {
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.follow_anim_from_right_hidden_to_left_hiden);
        //随机显示一条提示
        int index = new Random().nextInt(3) + 1;

        if (result) {
            //抓中
            switch (index) {
                case 1:
                    catchSuccess = App.mContext.getString(R.string.catch_success_msg01);
                    break;
                case 2:
                    if (TextUtils.isEmpty(nick)) {
                        catchSuccess = App.mContext.getString(R.string.catch_success_msg01);
                    } else {
                        catchSuccess = App.mContext.getString(R.string.catch_success_msg02, nick);
                    }
                    break;
                case 3:
                    if (TextUtils.isEmpty(nick)) {
                        catchSuccess = App.mContext.getString(R.string.catch_success_msg01);
                    } else {
                        catchSuccess = App.mContext.getString(R.string.catch_success_msg03, nick);
                    }
                    break;
                default:
                    break;
            }
            tvAnimation.setText(catchSuccess);

        } else {
            //没抓中
            switch (index) {
                case 1:
                    catchFail = App.mContext.getString(R.string.catch_fail_msg_01);
                    break;
                case 2:
                    catchFail = App.mContext.getString(R.string.catch_fail_msg_02);
                    break;
                case 3:
                    catchFail = App.mContext.getString(R.string.catch_fail_msg_03);
                    break;
                default:
                    break;
            }
            tvAnimation.setText(catchFail);

        }
        tvAnimation.startAnimation(anim);
    }


    /**
     * Switches this page to another room's info (isRestore marks a start from the reservation
     * list), resets state to IDLE, shows the loading overlay and starts its video.
     */
    void tryStartGame(WaWaListInfo mWaWaInfo, boolean isRestore) {
        if (mWaWaInfo == null) {
            return;
        }
        this.isFromYuyueStarGame = isRestore;

        mState.setStatus(GameState.GameStatus.IDLE);
        this.infos = mWaWaInfo;
        rl_loading.setVisibility(View.VISIBLE);

        playVideo();


        // Re-posts the chat-closed state so the input matches the new room.
        if (((WaWaLiveRoomActivity) getActivity()).isChatClose) {
            EventBus.getDefault().post(new SoftBean(((WaWaLiveRoomActivity) getActivity()).isChatClose));
        }
    }

    private String catchSuccess;
    private String catchFail;

    /**
     * Shows the own result. A guarantee catch (tradingCatch 1) counts as a win. Win dialogs: room
     * first catch is type 15, a red packet without guarantee is 13 with its own layout, else 0.
     * Dialogs are built once and reused until a button callback clears them, so a later win shows
     * the type built first.
     */
    private void showHandlerResult(boolean result, GameResultIq gameResultIq) {
        boolean catchSuccess = result;
        boolean hide = gameResultIq != null && gameResultIq.guaranteeCatch != null && gameResultIq.guaranteeCatch.tradingCatch == 1;
        //保价抓中同样视为成功
        if (hide) {
            catchSuccess = true;
        }

        if (catchSuccess) {
            try {
                // Resets the guarantee text to 0 of the total; the try covers a missing start iq.
                setBaoJiaProgress("0" + "/" + gameStartSendIq.query.guaranteeCatch.totalTradingValue, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null == successDialog && fragmentActivity != null) {
                if (TextUtils.equals(gameResultIq.hit.roomFirstCaught, "1")) {
                    successDialog = new SuccessFailDialog(fragmentActivity, 15, this, 0);
                    successDialog.setDollImage(infos.getDollImage());
                } else {
                    if (mRedpacket_num != 0 && (gameResultIq.guaranteeCatch == null || gameResultIq.guaranteeCatch.tradingCatch == 0)) {
                        successDialog = new SuccessFailDialog(fragmentActivity, 13, this, R.layout.dialog_success_red_envelope);
                        successDialog.setRedpacket_num(mRedpacket_num);
                    } else {
                        successDialog = new SuccessFailDialog(fragmentActivity, 0, this, 0);
                    }

                    successDialog.setDollImage(infos.getDollImage());
                    successDialog.setBaojia(gameResultIq.guaranteeCatch != null && gameResultIq.guaranteeCatch.tradingCatch == 1);
                }

            }

            if (successDialog != null && !fragmentActivity.isFinishing()) {
                successDialog.show();
            }
            playBg(4);
            // True when the per-user "apppraisedialog" flag is still unset.
            isShowCatchSuccess = !(boolean) SPUtils.get(App.mContext, "apppraisedialog" + App.myAccount.data.user_id, false);
        } else {
            if (failDialog == null && fragmentActivity != null) {
                failDialog = new SuccessFailDialog(fragmentActivity, 1, this, 0);
                failDialog.setDollImage(infos.getDollImage());
            }

            if (failDialog != null && !fragmentActivity.isFinishing()) {
                failDialog.show();
            }
            playBg(3);
        }
    }

    public void onEventMainThread(Message message) {
        LogService.writeLog(App.mContext, message);
        // Only text messages are shown; msgList is null after onDestroyView.
        if (message == null || msgList == null || !TextUtils.equals(message.newstype, "text")) {
            return;
        }

        // Keeps ten lines: the oldest is dropped before adding.
        if (msgList.size() >= 10) {
            msgList.remove(0);
        }

        // A new line copies the fade state of the first one so the list stays uniform.
        if (!msgList.isEmpty() && msgList.get(0).colorAlpha) {
            message.colorAlpha = true;
        }
        msgList.add(message);
        messageAdapter.notifyDataSetChanged();
        if (rvChat != null) {
            rvChat.smoothScrollToPosition(msgList.size() - 1);
        }
    }

    public void onEventMainThread(RoomReserveIq iq) {
        // A room without queuing just keeps the plain game button.
        if (room != null && room.isReservation == 0) {//不可以预约不处理
            rlCatchDoll.setBackgroundResource(R.drawable.zhibo_btn_youxi);
            return;
        }

        if (!TextUtils.equals(iq.roomid, infos.getRoomId())) {
            return;
        }
        LogService.writeLog(App.mContext, iq);
        // Queue changes do not touch the panel during the user's own game.
        if (mState.isPlaying()) return;
        if (iq != null) {
            // Not reserved: the reserve button shows the new queue size. Reserved while someone
            // else changed the queue: the rank is fetched again.
            if (!ordered) {
                rlCatchDoll.setBackgroundResource(R.drawable.selector_ww_anniu_yuyue);
                int reserveCount = iq.query.reserveCount;
                if (reserveCount <= 0) {
                    tvCatchCount.setVisibility(View.GONE);
                } else {
                    tvCatchCount.setVisibility(View.VISIBLE);
                    tvCatchCount.setText(App.mContext.getString(R.string.ww_paidui_now, "" + reserveCount));
                }

                llBottom1.setVisibility(View.VISIBLE);
                System.out.println("---llBottom1---444-");
                rlBottom2.setVisibility(View.GONE);
            } else {
                if (!TextUtils.equals(iq.query.userid, App.myAccount.data.user_id)) {
                    llBottom1.setVisibility(View.VISIBLE);
                    System.out.println("---llBottom1---555-");
                    rlBottom2.setVisibility(View.GONE);
                    //取预约者序列号
                    mPresenter.getRankPeople(App.myAccount.data.sid, infos.getRoomId());
                }
            }
        }

    }

    public void onEventMainThread(NextUserRecvIq iq) {
        LogUtil.i("-接受到-NextUserRecvIq--wawa--" + iq.toString() + "----" + infos.getRoomId());
        //清除预约任务
        if (iq != null && TextUtils.equals(iq.query.req, infos.getRoomId()) && llBottom1.getVisibility() == View.VISIBLE) {
            // Applies only when query.req equals this room id and the idle bar shows: the
            // reservation is cleared and, when the activity is current, a 10 s turn dialog opens.
            LogUtil.i("-接受到-NextUserRecvIq--wawa-111--" + iq.toString() + "----" + infos.getRoomId());
            isMyYuYue = false;
            isMyGame = false;
            MyConstants.MY_YUYUE_ROOMID_SID = null;
            MyConstants.MY_YUYUE_ROOMID_SID2 = null;
            MyConstants.MY_YUYUE_MACHINE_SID = null;
            MyConstants.MY_YUYUE_DOLL_ID = null;
            if (getActivity()!=null&&MyContext.isCurrentAct(getActivity())) {
                showNextUserDialog(10000);
            }
        }

        LogService.writeLog(App.mContext, iq);
    }

    private void startGame() {
        // The game stream is requested first so it can render while the StartNew iq is on its way.
        switchPlayStream(true);

        sendStartIq(null);
    }

    private void switchPlayStream(boolean isGame) {
        try {
            // Game: videoPlaying loads game_sid (or sid1) and, at its first frame, comes forward,
            // hides video and video1, sets mPlayingStream and stops video via code 0.
            if (isGame) {
                WaWaLiveRoomActivity.timeMonitor.recodingTimeTag("switchPlayStream");
                String gameUrl = infos.getGame_sid();
                if (TextUtils.isEmpty(gameUrl)) {
                    gameUrl = infos.getSid1();
                }
                videoPlaying.setVideoURI(Uri.parse(gameUrl));
                // Captured as a local so the lambda reads the fields when it runs; they may have
                // been nulled by then, hence the checks.
                WaWaFragment mWaWaFragment = this;
                videoPlaying.setOnInfoListener((mp, what, extra) -> {
                    WaWaLiveRoomActivity.timeMonitor.recodingTimeTag("videoPlaying.setOnInfoListener:" + what);
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        if (mWaWaFragment.rl_loading != null) {
                            mWaWaFragment.rl_loading.setVisibility(View.GONE);
                        }
                        if (mWaWaFragment.videoPlaying != null) {
                            mWaWaFragment.videoPlaying.setTranslationX(0);
                            mWaWaFragment.videoPlaying.setOnInfoListener(null);
                        }
                        if (mWaWaFragment.video != null) {
                            mWaWaFragment.video.setTranslationX(10000);
                        }
                        if (mWaWaFragment.video1 != null) {
                            mWaWaFragment.video1.setTranslationX(10000);
                        }
                        mWaWaFragment.mPlayingStream = true;
                        mWaWaFragment.handler.sendEmptyMessage(0);

                        LogUtil.d("游戏流播放成功");
                    } else {
                        LogUtil.d("游戏流播放状态 " + what);
                    }
                    return false;
                });
                videoPlaying.start();
            } else {
                // Back to base only when the top camera is not in front: video reloads sid1 and,
                // at its first frame, comes forward and stops videoPlaying via code 3. With the
                // top camera in front only mPlayingStream is cleared.
                if (!ivCamera.isActivated()) {
                    video.setVideoURI(Uri.parse(infos.getSid1()));
                    WaWaFragment mWaWaFragment = this;
                    video.setOnInfoListener((mp, what, extra) -> {
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            if (mWaWaFragment.video != null) {
                                mWaWaFragment.video.setTranslationX(0);
                                mWaWaFragment.video.setOnInfoListener(null);
                            }
                            if (mWaWaFragment.videoPlaying != null) {
                                mWaWaFragment.videoPlaying.setTranslationX(10000);
                            }
                            if (mWaWaFragment.video1 != null) {
                                mWaWaFragment.video1.setTranslationX(10000);
                            }
                            mWaWaFragment.handler.sendEmptyMessage(3);
                            mWaWaFragment.mPlayingStream = false;
                        }
                        return false;
                    });
                    video.start();
                } else {
                    mPlayingStream = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Brings show forward and hides hide. If show still holds a URI whose path is in url it is
     * swapped at once; otherwise the URL is loaded and the swap waits for the first frame. hide is
     * stopped 1.5 s later; the camera button cancels these stops first.
     */
    private void switchStream(IjkVideoView show, IjkVideoView hide, String url) {
        if (show.mUri != null && url.contains(show.mUri.getPath())) {
            show.setTranslationX(0);
            hide.setTranslationX(10000);
        } else {
            show.setVideoURI(Uri.parse(url));
            show.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    show.setTranslationX(0);
                    show.setOnInfoListener(null);
                    hide.setTranslationX(10000);
                }
                return false;
            });
            show.start();
        }

        // 延时停止被隐藏的播放器
        int what = (hide == video) ? 0 : ((hide == video1) ? 1 : 3);
        // Stop code: video 0, video1 1, anything else (videoPlaying) 3.
        handler.sendEmptyMessageDelayed(what, 1500);
    }

    /**
     * Applies isOutChatClick to every message and redraws.
     */
    private void handleMsgColorAlpha() {
        if (msgList == null || msgList.isEmpty()) {
            return;
        }
        for (Message message : msgList) {
            message.colorAlpha = isOutChatClick;
        }

        messageAdapter.notifyDataSetChanged();
    }


    /**
     * Whether this user holds a queue slot; flipped by doCatchDoll and set from server replies and
     * events.
     */
    private boolean ordered; //预约

    /**
     * A game started in this room: the player row shows with the gaming status. If the player is
     * someone else, an idle user gets the reserve button and the state becomes WATCH.
     */
    public void onEventMainThread(StartNoticeIq iq) {
        if (!TextUtils.equals(iq.roomid, infos.getRoomId())) {
            return;
        }
        if (iq != null) {
            //显示游戏中用户信息

            isMyGame = false;
            visiblePlayerInfo();
            tvPeopleStatus.setText(App.mContext.getString(R.string.gaming));
            StartNoticeIq.GamingUser gamingUser = iq.query.gamingUser;
            if (gamingUser != null) {
                //当前游戏用户信息
                room.setUsername(gamingUser.userid);
                // The player is copied into room so the people-info click and later checks see the
                // new player.
                room.setAvatar(gamingUser.avatar);
                room.setNick(gamingUser.nick);
                if (!TextUtils.equals(gamingUser.userid, App.myAccount.data.user_id)) {
                    if (mState.isIdle()) {
                        llBottom1.setVisibility(View.VISIBLE);
                        System.out.println("---llBottom1---666-");
                        rlBottom2.setVisibility(View.GONE);

                        rlCatchDoll.setBackgroundResource(R.drawable.selector_ww_anniu_yuyue);
                        tvCatchCount.setVisibility(View.GONE);
                    }
                    mState.setStatus(GameState.GameStatus.WATCH);

                }
                cvAvatar.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(gamingUser.headWearImage)) {
                    room.headWearImage = gamingUser.headWearImage;
                }

                handleAvatarAndHeadwear(cvAvatar, viewAvatarSpace, ivHeadwearPlayer, gamingUser.avatar, gamingUser.headWearImage);

                if (TextUtils.isEmpty(gamingUser.avatar)) {
                    cvAvatar.setImageResource(R.drawable.ic_kefu_avatar);
                } else {
                    ImageUtil.loadImg(cvAvatar, gamingUser.avatar);
                }
                // Nick cut to 9 characters plus "...": a 12-character nick shows its first 9.
                String displayNickStr = gamingUser.nick;
                if (!TextUtils.isEmpty(gamingUser.nick) && gamingUser.nick.length() > 9) {
                    displayNickStr = gamingUser.nick.substring(0, 9) + "...";
                }
                tvPeopleName.setText(displayNickStr);

            }
        }
        LogService.writeLog(App.mContext, iq);
    }

    /**
     * Avatar and headwear are decided separately: no avatar hides avatar, spacer and headwear, but
     * a headwear URL then shows the headwear again; no headwear clears its image.
     */
    private void handleAvatarAndHeadwear(ImageView avatarImageView, View viewAvatarSpace, ImageView ivHeadwear, String avatarUrl,
                                         String headWearImage) {
        if (!TextUtils.isEmpty(avatarUrl)) {
            avatarImageView.setVisibility(View.VISIBLE);
            ImageUtil.loadImg(avatarImageView, avatarUrl);
            viewAvatarSpace.setVisibility(View.VISIBLE);
        } else {
            viewAvatarSpace.setVisibility(View.GONE);
            avatarImageView.setVisibility(View.GONE);
            ivHeadwear.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(headWearImage)) {
            ivHeadwear.setVisibility(View.VISIBLE);
            ImageUtil.loadImg(ivHeadwear, headWearImage);

        } else {
            ivHeadwear.setVisibility(View.GONE);
            ivHeadwear.setImageResource(0);
        }
    }

    /**
     * Set when the user ends via the result dialog; blocks doCatchDoll until cleared.
     */
    private boolean isLosdGiveUp;


    /**
     * Result of a game in this room. Appeal and restock dialogs close first. Own results are
     * handled once per flow; others show the banner.
     */
    public void onEventMainThread(GameResultIq iq) {
        if (appealDialog != null && appealDialog.isVisible()) {
            appealDialog.dismissAllowingStateLoss();
        }
        if (messageDialogBaiwawa != null && messageDialogBaiwawa.isVisible()) {
            messageDialogBaiwawa.dismissAllowingStateLoss();
        }
        LogUtil.e("---bbb---GameResultIq--00--" + toString() + "---" + iq.hit.roomid + "---" + infos.getRoomId());
        if (iq == null || !TextUtils.equals(iq.hit.roomid, infos.getRoomId())) {
            LogUtil.e("---bbb---GameResultIq--" + toString() + "---" + iq.hit.roomid + "---" + infos.getRoomId());
            return;
        }
        // Makes the control view visible for every result in this room.
        ctrl.setVisibility(View.VISIBLE);

        if (iq != null) {
            String userid = iq.hit.userid;//中奖用户id
            boolean result = iq.hit.ret;
            String nick = iq.hit.nick;//中奖用户昵称
            String roomid = iq.hit.roomid;//房间id

            if (App.myAccount.data.user_id.equals(userid)) {
                //自己的逻辑处理
                if (!(TextUtils.equals(resultCache.flow, iq.flow))) {
                    // First result for this flow: polling stops, state returns to IDLE, paging
                    // unlocks, the countdown text resets and hides, then the dialog shows.
                    handler.removeMessages(MsgReqResult);
                    if (mState.isPlaying()) {
                        mState.setStatus(GameState.GameStatus.IDLE);
                    }

                    resultCache.flow = iq.flow;
                    resultCache.hit = iq.hit.ret;

                    isMyGame = false;
                    WaWaLiveRoomActivity.canScroll = true;
                    setPageCanScroll(true);
                    tvBeginText.setTextSize(24);
                    tvBeginText.setText("30S");
                    tvBeginText.setVisibility(View.GONE);//游戏结束隐藏文字

                    showHandlerResult(result, iq);
                    deleteGameInfo();
                }
            } else {
                // 围观结果提示
                showAudienceResult(result, nick);
            }
        }

        LogService.writeLog(App.mContext, iq);

    }

    private void setBaoJiaProgress(String text, double progress) {
        baojiaText.setText(text);
        baojiaProgress.setProgress(progress);
    }

    /**
     * Countdown length in ms for the next start; the resume path overrides it and each start
     * resets it to 30000.
     */
    private long leftTime = 30000L;

    /**
     * Reply to StartNew, or a synthetic one from showEnterRoom. Only this room's iq counts; it
     * closes the spinner and clears the start and command timeouts. A flow already in mState or a
     * PLAY state stops here. Type "result" starts the game; anything else is an error whose code
     * picks the reaction.
     */
    public void onEventMainThread(GameStartSendIq gameStartSendIq) {
        try {
            // The cancel listener is removed first so dismissing the old result dialog does not
            // run its cancel handling.
            if (clickRightBtnDialog != null) {
                clickRightBtnDialog.setOnCancelListener(null);//清除结果dialog的取消监听
                clickRightBtnDialog.dismiss();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.e("---bbb---gameStartSendIq--" + toString());
        if (!TextUtils.equals(gameStartSendIq.roomid, infos.getRoomId())) {
            return;
        }
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissLoadingProgress();
        }

        handler.removeMessages(MsgQuery);

        // Cancels the static timer of the result dialog so it cannot act after the new start.
        try {
            if (SuccessFailDialog.mTimer != null) {
                SuccessFailDialog.mTimer.cancel();//取消抓中计时器
                SuccessFailDialog.mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler.removeMessages(MsgTimeOutStartIq);

        if (!TextUtils.isEmpty(gameStartSendIq.query.flow)) {
            //防止重复拉取
            if (TextUtils.equals(mState.flow, gameStartSendIq.query.flow)) {
                // Same flow as the current game: a duplicate start is ignored.
                return;
            }
        }
        if (mState.isPlaying()) {
            return;
        }

        LogUtil.i("retro LOG:收到开始游戏Iq:" + TransitionTime.formartMillSecondTime(System.currentTimeMillis()));
        this.gameStartSendIq = gameStartSendIq;
        if (gameStartSendIq != null) {

            //result显示按钮 ，其余显示错误提示
            if (TextUtils.equals(gameStartSendIq.type, "result")) {
                LogUtil.i("retro LOG:显示按钮" + TransitionTime.formartMillSecondTime(System.currentTimeMillis()));
                // The iq's machine call time feeds the restock clock shown next.
                room.callLeftTime = gameStartSendIq.query.callMachineLeftTime;
                showClock(true);
                setPageCanScroll(false);
                WaWaLiveRoomActivity activity = (WaWaLiveRoomActivity) getActivity();
                if (isAdded() && activity != null) {
                    activity.obScrollView.smoothScrollTo(0, 0);
                }

                mState.setStatus(GameState.GameStatus.PLAY);

                if (gameStartSendIq.query.flow != null) {
                    mState.flow = gameStartSendIq.query.flow;
                }

                if (flowInfo == null) {
                    flowInfo = new FlowInfo();
                }
                flowInfo.setFlow(gameStartSendIq.query.flow);
                // The flow is also kept in MyConstants so reqGameResult can poll without flowInfo.
                MyConstants.MY_START_FLOW = flowInfo.getFlow();

                //控制模块
                tvYue.setText(App.mContext.getString(R.string.wawa_lebi, FormatUtils.transformToLeBi(gameStartSendIq.query
                        .amount)));
                if (gameStartSendIq.query.revive_amount == null || "0".equals(gameStartSendIq.query.revive_amount)) {
                    ll_changwan_ka.setVisibility(View.GONE);
                } else {
                    ll_changwan_ka.setVisibility(View.VISIBLE);
                    tv_cw_count.setText(App.mContext.getString(R.string.ww_revive, gameStartSendIq.query.revive_amount));
                }

                if (!TextUtils.isEmpty(gameStartSendIq.query.revive_title)) {
                    ToastUtils.showLongToast(fragmentActivity, gameStartSendIq.query.revive_title);
                }

                // The balance in the iq becomes the account balance; the Account post below
                // refreshes other views.
                App.myAccount.data.amount = gameStartSendIq.query.amount;
                getBottomVisible(false);
                llBottom1.setVisibility(View.GONE);
                rlBottom2.setVisibility(View.VISIBLE);
                rlGetCoin.setVisibility(View.GONE);
                dav.setVisibility(View.GONE);
                WaWaLiveRoomActivity.canScroll = false;
                tvBeginText.setVisibility(View.VISIBLE);
                isOutChatClick = true;
                handleMsgColorAlpha();

                // The ready-go animation and sound play only when the activity's restore flag is
                // false; the flag is cleared right after.
                if (!((WaWaLiveRoomActivity) getActivity()).isFromGameRestore) {
                    ivReadyGo.setVisibility(View.VISIBLE);
                    ViewPropertyAnimator animate = ivReadyGo.animate();
                    animate.scaleX(3).scaleY(3).setDuration(1500).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (ivReadyGo != null) ivReadyGo.setVisibility(View.GONE);
                            animate.scaleX(1).scaleY(1);
                        }
                    }).start();
                    playBg(2);
                }
                ((WaWaLiveRoomActivity) getActivity()).isFromGameRestore = false;

                // Counts down leftTime in 1 s ticks; the text shows whole seconds, e.g. 29400 ms
                // left reads 29S.
                timer = new CountDownTimer(leftTime, 1000) {

                    // Time up (or the go button): Catch is sent, state becomes CATCHING,
                    // resultReqCount resets and a result poll is armed in 10 s in case no result
                    // iq arrives.
                    public void onFinish() {
                        try {
                            control("Catch");
                            playBg(1);
                            tvBeginText.setTextSize(18);
                            tvBeginText.setText("等待抓取结果···");
                            resultReqCount = 0;
                            mState.setStatus(GameState.GameStatus.CATCHING);
                            handler.sendEmptyMessageDelayed(MsgReqResult, 10 * 1000);//10秒不能回调就主动查询
                            cancelTimer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        tvBeginText.setText((millisUntilFinished / 1000 + "S"));
                    }
                };
                timer.start();
                // Reset after start so the next game runs 30 s unless a resume sets it.
                leftTime = 30000;

                saveGameInfo(gameStartSendIq.roomid, gameStartSendIq.query.flow, false);
                //显示保价信息
                showBaoJiaProgress(gameStartSendIq);

                // 刷新余额
                try {
                    EventBus.getDefault().post(App.myAccount);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // 错误提示
                getBottomVisible(true);
                GameStartError error = gameStartSendIq.error;
                llBottom1.setVisibility(View.VISIBLE);
                System.out.println("---llBottom1---777-");
                rlBottom2.setVisibility(View.GONE);

                setPageCanScroll(true);
                if (hasFloatButton) {
                    dav.setVisibility(View.VISIBLE);
                } else {
                    rlGetCoin.setVisibility(View.GONE);
                }
                WaWaLiveRoomActivity.canScroll = true;
                if (error != null) {
                    String code = error.code;
                    // Code 506: mState.error marks it so handleComeAgain skips the flash sale
                    // once; the keep is given up and the balance dialog shows, and dismissing it
                    // also clears the error.
                    if (TextUtils.equals(code, "506")) {
                        mState.error = 506;
                        // 余额不足
                        mPresenter.giveUpKeep(App.myAccount.data.getSid(), infos.getMachineId());//需要发放弃挽留iq
                        BalanceInsufficientDialog dialog = new BalanceInsufficientDialog(getActivity());
                        dialog.show();
                        WaWaFragment fragment = this;
                        dialog.setOnDismissListener(dialog1 -> fragment.mState.error=0);

                    } else if (TextUtils.equals(code, "536")) {
                        //霸机提示
                        MyContext.bajiRecord.clear();
                        // Code 536: the hold record restarts with 1, and startTime opens the 60 s
                        // window used by handleBajiDialog.
                        MyContext.bajiRecord.add(1);
                        startTime = System.currentTimeMillis();
                        // Dialog value 12 gives up and stops the dialog timer; 11 adds 2 to the
                        // record, opens the purchase dialog with the preloaded items and closes
                        // this one.
                        failDialogByBaJi = new SuccessFailDialog(getActivity(), 2, new ITwoBtnClickListener() {
                            @Override
                            public void onCLickRightBtn(int checkBoxValue, Dialog clickRightBtnDialog) {
                                if (checkBoxValue == 12) {
                                    //放弃
                                    mPresenter.giveUpKeep(App.myAccount.data.getSid(), infos.getMachineId());
                                    try {
                                        if (SuccessFailDialog.mTimer != null) {
                                            SuccessFailDialog.mTimer.cancel();//终止倒计时
                                            SuccessFailDialog.mTimer = null;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else if (checkBoxValue == 11) {
                                    //霸机购买道具
                                    MyContext.bajiRecord.add(2);
                                    bajiCoinDialog = BajiCoinDialog.newInstance(infos.getMachineId(), mBajiItem);
                                    bajiCoinDialog.show(getChildFragmentManager(), "baji");
                                    failDialogByBaJi.cancel();
                                }
                            }

                            @Override
                            public void onClickLeftBtn(int checkBoxValue, Dialog clickLeftBtnDialog) {

                            }

                        }, 0);
                        // Not cancelable, so the user must pick a button or wait for its timer.
                        failDialogByBaJi.setCancelable(false);
                        failDialogByBaJi.show();


                    } else {
                        if (isAdded()) {
                            ToastUtil.showToast(getActivity(), error.msg);
                        }
                    }

                }
            }
        }
        LogService.writeLog(App.mContext, gameStartSendIq);
    }


    /**
     * Loads hold-machine items into mBajiItem; skipped once the fragment has no context.
     */
    private void reqBajiItem() {
        if (getContext() == null) {
            return;
        }
        App.economicRetrofit.create(IBuyCoinMVP.Model.class)
                .requestHoldMachineItem(App.myAccount.data.sid, App.platForm, getString(R.string.my_app_name), App.curVersion)
                .enqueue(new Tcallback<BaseEntity<HoldMachineInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<HoldMachineInfo> entity, int id) {


                        if (entity != null && entity.data != null) {
                            mBajiItem = entity.data.occupyItem;
                            LogUtil.d("WaWaFragment:成功预加载霸机购买项：数量：" + mBajiItem.size() + ",  内容：" + mBajiItem.toString());

                        }
                    }
                });
    }

    /**
     * 显示保价信息
     *
     * @param gameStartSendIq
     */
    private void showBaoJiaProgress(GameStartSendIq gameStartSendIq) {
        // Example: current 3, total 10 gives 3 / 10 * 100 = 30.0 and the text "3/10". A zero total
        // skips the update, avoiding a division by zero.
        if (gameStartSendIq.query.guaranteeCatch != null && gameStartSendIq.query.guaranteeCatch.totalTradingValue > 0) {
            double baojiaProg = ((float) (gameStartSendIq.query.guaranteeCatch.currentTradingValue)) / ((float) (gameStartSendIq.query.guaranteeCatch.totalTradingValue)) * 100;
            setBaoJiaProgress(gameStartSendIq.query.guaranteeCatch.currentTradingValue + "/" + gameStartSendIq.query.guaranteeCatch.totalTradingValue, baojiaProg);
        }
    }

    /**
     * Cancels and drops the countdown; does nothing when none exists.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Room returned to idle. Ignored for other rooms and while the control panel is up, so the
     * user's own game is not reset; otherwise reservation state, shared reservation fields,
     * button, player row and clock are cleared.
     */
    public void onEventMainThread(GameStatusIq iq) {
        if (!TextUtils.equals(iq.roomid, infos.getRoomId())) {
            return;
        }
        if (rlBottom2.getVisibility() == View.VISIBLE) {
            return;
        }
        mState.setStatus(GameState.GameStatus.IDLE);
        ordered = false;
        isMyGame = false;
        isMyYuYue = false;
        MyConstants.MY_YUYUE_ROOMID_SID = null;
        MyConstants.MY_YUYUE_ROOMID_SID2 = null;
        MyConstants.MY_YUYUE_MACHINE_SID = null;
        MyConstants.MY_YUYUE_DOLL_ID = null;
        MyConstants.MY_YUYUE_ROOMID_SID_GAME = null;
        rlCatchDoll.setBackgroundResource(R.drawable.selector_ww_anniu_kaishi);
        tvCatchCount.setVisibility(View.GONE);

        gonePlayerInfo();

        if (rlBottom2.getVisibility() == View.VISIBLE) {
            llBottom1.setVisibility(View.VISIBLE);
            System.out.println("---llBottom1---888-");
            rlBottom2.setVisibility(View.GONE);

            getBottomVisible(true);
        }
        showClock(false);
        LogService.writeLog(App.mContext, iq);
    }

    /**
     * 点击抓取结果弹框左按钮(也就是结束按钮)
     *
     * @param checkBoxValue
     * @param clickLeftBtnDialog
     */
    @Override
    public void onClickLeftBtn(int checkBoxValue, Dialog clickLeftBtnDialog) {
        // Ends after a result: the dialog is closed and its cached instance dropped by type (15, 0
        // and 13 are success dialogs) so the next result builds a new one.
        if (clickLeftBtnDialog != null) {
            try {
                clickLeftBtnDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (checkBoxValue == 15 || checkBoxValue == 0 || checkBoxValue == 13) {
            successDialog = null;
        } else {
            failDialog = null;
        }

        // Back to the base stream, then the machine keep is released on the server.
        switchPlayStream(false);
        mPresenter.giveUpKeep(App.myAccount.data.getSid(), infos.getMachineId());//需要发放弃挽留iq
        try {
            // Progress shows "?" and 50 like any watcher; the try covers a null room.
            setBaoJiaProgress("?" + "/" + room.totalTradingValue, 50);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Blocks the start button until handleComeAgain runs.
        isLosdGiveUp = true;
        llBottom1.setVisibility(View.VISIBLE);
        System.out.println("---llBottom1---999-");
        rlBottom2.setVisibility(View.GONE);
        tvBeginText.setVisibility(View.GONE);//游戏结束隐藏文字
        getBottomVisible(true);

    }

    /**
     * 抓取结果弹框右按钮（分享、红包或再来一局）
     *
     * @param checkBoxValue
     * @param clickRightBtnDialog
     */
    @Override
    public void onCLickRightBtn(int checkBoxValue, Dialog clickRightBtnDialog) {
        // Right button: 16 and 10 fetch share data (16 is the one-catch card); 13 fetches
        // red-envelope data; any other value plays again.
        if (checkBoxValue == 16 || checkBoxValue == 10) {
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).showLoadingProgress();
            }
            mPresenter.getRecordTitle(App.myAccount.data.sid, checkBoxValue);
        } else if (checkBoxValue == 13) {
            mPresenter.getRedEnvelopeData(App.myAccount.data.sid, String.valueOf(mAct_id), flowInfo.getFlow());
        } else {
            // Continue: drops the cached dialog, stamps clickGameNextLong, switches to the game
            // stream, keeps the dialog so the next start iq dismisses it, and sends StartNew.
            if (checkBoxValue == 15 || checkBoxValue == 0 || checkBoxValue == 14) {
                successDialog = null;
            } else {
                failDialog = null;
            }
            clickGameNextLong = System.currentTimeMillis();
            LogService.writeLog(App.mContext, "继续游戏下一局");
            switchPlayStream(true);
            this.clickRightBtnDialog = clickRightBtnDialog;
            if (getActivity() != null) {
                ((BaseActivity) getActivity()).showLoadingProgress();
            }
            sendStartIq(clickRightBtnDialog);
        }
    }

    public void onEventMainThread(Account account) {
        // Account posts refresh the balance from App.myAccount, not from the event itself.
        tvYue.setText(App.mContext.getString(R.string.wawa_lebi, FormatUtils.transformToLeBi(App.myAccount.data.amount)));
    }

    public void onEventMainThread(EventTypes.UpdateWifiState state) {

        wifi_desc.setText(state.desc);
        // Three quality labels map to icon and colour; any other label keeps the old icon and
        // colour.
        switch (state.desc) {
            case "较差":
                wifi_icon.setImageResource(R.drawable.zhibo_wi_fi_cha);
                wifi_desc.setTextColor(Color.parseColor("#F04141"));
                break;
            case "较好":
                wifi_icon.setImageResource(R.drawable.zhibo_wi_fi_hao);
                wifi_desc.setTextColor(Color.parseColor("#40D83B"));
                break;
            case "一般":
                wifi_icon.setImageResource(R.drawable.zhibo_wi_fi_yiban);
                wifi_desc.setTextColor(Color.parseColor("#E9B82E"));
                break;
        }
    }

    public void onEventMainThread(Integer info) {
        // 1004 re-requests room data for the visible page; 2006 closes a shown success dialog
        // through the left-button path; 2014 re-requests room data.
        if (info == 1004) {
            if (isFragmentVisible) {
                LogService.writeLog(getActivity(), "重连开流成功后刷新可见房间信息--》");
                if (infos != null) {
                    isReEnterRoom = true;
                    requestEnterRoom();
                }
            }
        } else if (info == 2006) {
            if (successDialog != null) {
                onClickLeftBtn(0, successDialog);
            }
        } else if (info == 2014) {
            requestEnterRoom();
        }
    }

    private void requestEnterRoom() {
        // Resets the "is_show_guide" pref on each request.
        SPUtils.put(App.mContext, "is_show_guide", false);
        if (infos != null) {
            // Stamped before the request so showEnterRoom can subtract the round trip from
            // left_time.
            enterRoomTime = SystemClock.elapsedRealtime();
            mPresenter.enterRoom(App.myAccount.data.sid, infos.getRoomId());
            // Only the visible page records its room id app-wide.
            if (isFragmentVisible) {
                LogService.writeLog(getActivity(), "MyConstants.MY_ENTER_ROOMID--->" + infos.getRoomId());
                MyConstants.MY_ENTER_ROOMID = infos.getRoomId();
            }
        }
    }

    /**
     * A press sends a move command and shows the button pressed, unless isFastClick(50) is true; a
     * release sends ButtonRelease and clears all four pressed states 50 ms later. Returning true
     * consumes the events.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (NoFastClickUtils.isFastClick(50)) {
                return false;
            }
            switch (v.getId()) {
                case R.id.iv_bottom:
                    ivBottom.setPressed(true);
                    playBg(0);
                    control("MoveDown");
                    break;
                case R.id.iv_up:
                    ivUp.setPressed(true);
                    playBg(0);
                    control("MoveUp");
                    break;
                case R.id.iv_left:
                    ivLeft.setPressed(true);
                    playBg(0);
                    control("MoveLeft");
                    break;
                case R.id.iv_right:
                    ivRight.setPressed(true);
                    playBg(0);
                    control("MoveRight");
                    break;
                default:
                    break;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Sent on any release, even if the press was skipped.
            control("ButtonRelease");
            ivLeft.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivLeft.setPressed(false);
                    ivRight.setPressed(false);
                    ivUp.setPressed(false);
                    ivBottom.setPressed(false);
                }
            }, 50);
        }
        return true;
    }

    /**
     * Passes returned data to SmsUtils.contacts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SmsUtils.newInstance().contacts(data);
    }


    /**
     * Start of the 60 s hold-machine window, set on a 536 start error.
     */
    private long startTime;
    /**
     * Prevents a second over-time dialog until one of its buttons resets it.
     */
    public boolean isShowOverBaji;

    @Override
    public void onResume() {
        super.onResume();
        // Runs the pending hold-machine dialog if isOverBajiTime was set while the page was away.
        handleBajiDialog();

        // Only the visible page stays registered for events.
        if (isFragmentVisible) {
            LogUtil.i("----onFinish--onResume00-" + toString());
            if (!EventBus.getDefault().isRegistered(this)) {
                LogUtil.i("----onFinish--onResume---register-" + toString());

                EventBus.getDefault().register(this);
            }

        } else {

            LogUtil.i("----onFinish--onResume11-" + toString());
            if (EventBus.getDefault().isRegistered(this)) {
                LogUtil.i("----onFinish--onResume---un--register-" + toString());
                EventBus.getDefault().unregister(this);
            }
        }


    }

    /**
     * Runs once per setting of isOverBajiTime. After 60 s since startTime an over-time dialog
     * opens (once until a button resets it); before that the hold dialog opens with the remaining
     * seconds. Example: 25 000 ms elapsed gives 60 - 25 = 35.
     */
    private void handleBajiDialog() {

        if (isOverBajiTime) {
            isOverBajiTime = false;

            int countdownTime = 60;
            if (System.currentTimeMillis() - startTime >= countdownTime * 1000) {
                if (isShowOverBaji) return;

                isShowOverBaji = true;

                LogService.writeLog(App.mContext, "弹出霸机超时提示弹窗");


                WaWaFragment fragment = this;
                MessageDialog.newInstance().setTitle("超过霸机时间").setImageSrc(R.drawable.baji_tanchuang_overtime).setMsg("充足乐币，快人一步").setButton("邀请好友,赚取乐币", "购买乐币").setOnCancelListener(v -> {
                    LogService.writeLog(App.mContext,"霸机超时提示弹窗：点击邀请好友");
                    fragment.isShowOverBaji = false;
                }).setOnClickListener(v -> {
                    LogService.writeLog(App.mContext,"霸机超时提示弹窗：点击购买乐币");
                    fragment.isShowOverBaji = false;
                    fragment.startActivity(new Intent(fragment.getActivity(), BuyActivity.class));
                }).setOnCloseListener(v -> {
                    LogService.writeLog(App.mContext,"霸机超时提示弹窗：点击关闭");
                    fragment.isShowOverBaji = false;
                }).showAllowingLoss(getChildFragmentManager(), "");

            } else {
                failDialog = new SuccessFailDialog(getActivity(), 1, this, 0);
                // Integer division rounds elapsed seconds down, so 25 900 ms still leaves 35.
                failDialog.setLeftTime(60 - Integer.parseInt(String.valueOf((System.currentTimeMillis() - startTime))) / 1000);
                failDialog.show();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    public void onEventMainThread(final HoldMachineContent holdContent) {

        // Every other hold-machine event is skipped, as the flag alternates.
        if (hasReciveBajiIq) {
            hasReciveBajiIq = false;
            return;
        }

        // Posts arg 1 to close the recharging dialog.
        MsgEvent event = new MsgEvent();
        event.arg = 1;
        event.what = 2018;
        EventBus.getDefault().post(event);

        hasReciveBajiIq = true;

        // Clears the purchase dialog's pending handler work unless the content came from the HTTP
        // path.
        if (!holdContent.holdMachine.isHttpSend) {
            bajiCoinDialog.mHandler.removeCallbacksAndMessages(null);
        }

        // Already over time: nothing more to show.
        if (isOverBajiTime) return;

        //关闭弹窗倒计时
        try {
            if (SuccessFailDialog.mTimer != null) {
                SuccessFailDialog.mTimer.cancel();
                SuccessFailDialog.mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            failDialogByBaJi.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            bajiCoinDialog.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The balance from the event replaces the account balance.
        App.myAccount.data.amount = holdContent.holdMachine.amount;
        tvYue.setText(App.mContext.getString(R.string.ww_yue, App.myAccount.data.amount));

        // effect "false" or no time left goes to the over-time path; otherwise the hold dialog
        // restarts with leftTime seconds.
        if (holdContent.holdMachine.effect.equals("false") || (Integer.parseInt(holdContent.holdMachine.leftTime) <= 0)) {
            isOverBajiTime = true;
            handleBajiDialog();
        } else {
            failDialog = new SuccessFailDialog(getActivity(), 1, this, 0);
            failDialog.setLeftTime(Integer.parseInt(holdContent.holdMachine.leftTime));
            failDialog.show();
            if (mDialog != null && mDialog.isShowing()) {
                event.arg = 1;
                event.what = 2018;
                EventBus.getDefault().post(event);
            }
        }
    }

    public void onEventMainThread(MsgEvent msg) {
        // 2018 drives the recharging dialog: arg 0 shows it if absent, arg 1 closes and drops it.
        if (msg.what == 2018) {
            Log.i("TAG", "msg.arg = " + msg.arg);
            LogService.writeLog(App.mContext, "霸机弹窗正在充值...msg.arg = " + msg.arg);
            if (mDialog == null && msg.arg == 0) {
                mDialog = DialogUtils.showRecharging(getActivity());

                LogService.writeLog(App.mContext, "霸机弹窗正在充值... 显示");
            } else if (mDialog != null && msg.arg == 1) {
                mDialog.toggleDialog();
                mDialog = null;
                LogService.writeLog(App.mContext, "霸机弹窗正在充值... 关闭");
            }
        } else if (msg.what == 2021) {
            // 2021 carries a Boolean: true reloads the three players and clears the give-up lock;
            // shouldReload is set to its negation.
            Boolean isDiconnec = (Boolean) msg.obj;
            if (isDiconnec) {
                isLosdGiveUp = false;
                try {
                    video.reLoad();
                    video.setOnInfoListener(onInfoListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    video1.reLoad();
                    video1.setOnInfoListener(onInfoListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    videoPlaying.reLoad();
                    videoPlaying.setOnInfoListener(onInfoListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            shouldReload= !isDiconnec;
        }
    }

    private boolean shouldReload=false;

    public void onEventMainThread(EventTypes.CancelBaji keep) {
        // Marks the hold time as over and shows the matching dialog.
        isOverBajiTime = true;
        LogUtil.i("----onFinish--CancelBaji-" + toString());

        handleBajiDialog();
    }

    public void onEventMainThread(EventTypes.GiveUpKeep keep) {
        // Record: -3 when 3 is present and neither -4 nor -5; without 3, -2 with a timeout log
        // line. Then the keep is given up, the record uploaded and the dialog timer stopped.
        if (MyContext.bajiRecord.contains(3)) {
            if (!MyContext.bajiRecord.contains(-4) && !MyContext.bajiRecord.contains(-5)) {
                MyContext.bajiRecord.add(-3);
            }
        } else {
            LogService.writeLog(App.mContext, "霸机提示弹窗：超时自动放弃");
            MyContext.bajiRecord.add(-2);
        }
        mPresenter.giveUpKeep(App.myAccount.data.getSid(), infos.getMachineId());
        LogUtil.i("----onFinish--1111-" + toString());
        sendBaJiLog();
        try {
            if (SuccessFailDialog.mTimer != null) {
                SuccessFailDialog.mTimer.cancel();
                SuccessFailDialog.mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(BajiStartNoticeIq iq) {
        // Shows the player row, labelled as holding when bajiStatus is "true".
        if (iq != null) {
            isMyGame = false;
            visiblePlayerInfo();
            BajiStartNoticeIq.GamingUser gamingUser = iq.gamingUser;
            if (gamingUser != null && TextUtils.equals(gamingUser.bajiStatus, "true")) {
                tvPeopleStatus.setText(App.mContext.getString(R.string.bajing));
            }
        }
        LogService.writeLog(App.mContext, iq);
    }

    public void onEventMainThread(EventTypes.TopCamera camera) {
        canSwitch = true;
    }

    /**
     * 主动查询本局游戏结果
     */
    private void reqGameResult() {
        // Uses flowInfo's flow, else the last start flow from MyConstants; with no flow nothing is
        // polled.
        String flow;
        if (flowInfo != null) {
            flow = flowInfo.getFlow();
        } else {
            flow = MyConstants.MY_START_FLOW;
        }
        if (TextUtils.isEmpty(flow)) {
            LogService.writeLog(getContext(), "当前局号为空");
            return;
        }
        final String finalFlow = flow;
        App.retrofit.create(DollService.class).reqGameResult(flow, "1")
                .enqueue(new Tcallback<BaseEntity<ResultInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<ResultInfo> entity, int id) {
                        // A positive id with result >= 0 is final, and result > 0 is a hit.
                        // Otherwise the poll retries every 3 s; with the first poll 10 s after
                        // Catch and 20 retries, polling lasts up to about 70 s.
                        if (id > 0 && entity.data.result >= 0) {
                            // Built only for the polled flow and only if no result for it was
                            // handled, so it cannot duplicate an IM result.
                            if (finalFlow.equals(getExtra()) && !TextUtils.equals(resultCache.flow, finalFlow)) {
                                GameResultIq iq = new GameResultIq();
                                iq.flow = finalFlow;
                                iq.hit = new GameResultIq.Hit();
                                iq.hit.dollname = infos.getDollName();
                                iq.hit.nick = App.myAccount.data.nick;
                                iq.hit.avatar = App.myAccount.data.avatar;
                                iq.hit.userid = App.myAccount.data.user_id;
                                iq.hit.ret = entity.data.result > 0;
                                iq.hit.roomid = infos.getRoomId();
                                iq.hit.roomFirstCaught = entity.data.roomFirstCatch;
                                // Polled results carry no guarantee data, so zeros mark a plain
                                // catch.
                                iq.guaranteeCatch = new GuaranteeCatch();
                                iq.guaranteeCatch.currentTradingValue = 0;
                                iq.guaranteeCatch.totalTradingValue = 0;
                                iq.guaranteeCatch.tradingCatch = 0;
                                WaWaFragment.this.onEventMainThread(iq);
                            }
                        } else if (resultReqCount++ < 20) {
                            handler.sendEmptyMessageDelayed(MsgReqResult, 3000);
                        }
                    }
                }.showToast(false).setExtra(flow));
    }

    private void showClock(boolean show) {
        // Shows the restock clock only when the room allows it (is_put_doll > 0) and show is true;
        // max is the call limit, and a visible clock restarts at callLeftTime.
        if (room != null && clockFrame != null) {
            clockFrame.setVisibility(room.is_put_doll > 0 && show ? View.VISIBLE : View.GONE);
            settleClock.setMax(room.callLimitTime);
            if (clockFrame.getVisibility() == View.VISIBLE) {
                settleClock.setLeftSecs(room.callLeftTime);
                settleClock.start();
            } else {
                settleClock.cancel();
            }
        }
    }

    private void sendBaJiLog() {
        // Uploads the hold-machine record joined by commas, e.g. [1, 2, -3] gives "1,2,-3", with
        // the machine and last result flow; nothing is sent for an empty record.
        if (MyContext.bajiRecord == null || MyContext.bajiRecord.isEmpty()) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < MyContext.bajiRecord.size(); i++) {
            buffer.append(String.valueOf(MyContext.bajiRecord.get(i)));
            if (i != MyContext.bajiRecord.size() - 1) {
                buffer.append(",");
            }
        }
        String logs = buffer.toString();
        LogService.writeLog(getActivity(), "霸机日志上传的loglist-->>" + logs);
        App.gamehallRetrofit.create(DollService.class)
                .sendHoldMachineLog(App.myAccount.data.user_id, infos.machineId, resultCache.flow, logs)
                .enqueue(new Tcallback<BaseEntity<Data>>() {
                    @Override
                    public void onCallback(BaseEntity<Data> entity, int id) {
                    }
                }.acceptNullData(true));
    }

    public void onEventMainThread(EventTypes.SendBajiLog log) {
        sendBaJiLog();
    }

    public void onEventMainThread(RefreshLiveRoomInfoBean bean) {
        // Server asked for a refresh: re-requests room data.
        LogService.writeLog(getActivity(), "收到服务器下发RefreshLiveRoomInfoBean");
        requestEnterRoom();
    }

    private void deleteGameInfo() {
    }

    private void getBottomVisible(boolean visible) {
    }

    private void saveGameInfo(String roomId, String flow, boolean state) {
    }

    /**
     * time is in ms: callers pass nextUserTime * 1000 or 10000, and the current queue text goes
     * into the dialog.
     */
    private void showNextUserDialog(long time) {
        // Start now plays the reserved turn; give up, close or the timeout hand it to the next in line.
        DialogUtils.showMyTrunDialog(getActivity(), time, tvCatchCount.getText().toString(), new DialogUtils.IDialogSelect() {
            @Override
            public void onSelected(EasyDialog dialog, int btnIndex) {
                if (btnIndex == 1) {
                    startGame();
                } else {
                    mPresenter.giveUpGame(App.myAccount.data.sid, infos.getRoomId());
                }
            }
        });
    }

    /**
     * Decides whether the entry animation may run; set by each room reply.
     */
    private boolean baojiaGuide = false;
    /**
     * Set by CancelBaji and over-time hold events; handleBajiDialog consumes it.
     */
    public boolean isOverBajiTime = false;//是否是超过霸机时间
    /**
     * Appeal dialog kept so a game result can close it.
     */
    private AppealDialog appealDialog;

}
