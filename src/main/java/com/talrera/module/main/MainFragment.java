/*
 * Runs the home screen. A header holds a looping, self-advancing banner, four icon slots, a topic
 * grid and a marquee of catch results. Below it sits a category ViewPager whose pages are
 * MainWawaFragment instances. initData restores cached lists when the network is down, builds the
 * views, then either logs in again or goes straight to the post-login requests. Presenter
 * callbacks such as showBanner, showWaWaType and showThematicData fill the views and write fresh
 * JSON back to ACache. After login, requestWindowActData starts a popup sequence in which closing
 * one dialog leads to the next: red packet or free invitation, then the sign-in award, then the
 * queued activity dialogs driven by actRunnable, then share and coupon. EventBus delivers game
 * results, unread counts, re-login requests and update notices through the onEventMainThread
 * methods and the separate mUpdateRunner subscriber.
 */
package com.talrera.module.main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.percent.PercentFrameLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ecigarette.lentil.R;
import com.google.gson.Gson;
import com.lijiankun24.shadowlayout.ShadowLayout;
import com.lljjcoder.bean.City;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.talrera.bean.ActInfo;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.CatchHistory;
import com.talrera.bean.Data;
import com.talrera.bean.DollTypeInfo;
import com.talrera.bean.DollTypeItemInfo;
import com.talrera.bean.ErrorCode;
import com.talrera.bean.EventTypes;
import com.talrera.bean.HomeIcon;
import com.talrera.bean.SensitiveWorldBean;
import com.talrera.bean.im.ChanelIq;
import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.xml.Version;
import com.talrera.module.ShoppingCartActivity1;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.coin.buycoin.PurchaseEntity;
import com.talrera.module.common.BanDialog;
import com.talrera.module.common.BuyPurchaseDialog;
import com.talrera.module.common.CouponDialog;
import com.talrera.module.common.HomeActivityPagerDialog;
import com.talrera.module.common.IDialogClickListener;
import com.talrera.module.common.UpdateDialog;
import com.talrera.module.inviteqrcode.IInviteQRCodeMVP;
import com.talrera.module.inviteqrcode.QRCodeBaseInfo;
import com.talrera.module.myinfo.act.ExpireCoupon;
import com.talrera.module.myinfo.act.FreeInvitation;
import com.talrera.module.myinfo.act.IActCenterModel;
import com.talrera.module.myinfo.act.MainActBaseInfo;
import com.talrera.module.thematic.ThematicActivity;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;
import com.talrera.net.im.IMClient;
import com.talrera.receiver.AlarmReceiver;
import com.talrera.service.LogService;
import com.talrera.util.ACache;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.Base64;
import com.talrera.util.DialogUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.PermissionUtils;
import com.talrera.util.QuickLogin;
import com.talrera.util.SPUtils;
import com.talrera.util.SystemUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.CommonLoadmoreView;
import com.talrera.view.ImageToast;
import com.talrera.view.RelativeLayoutDoubleClick;
import com.talrera.view.UPMarqueeView;
import com.talrera.view.dialog.EasyDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import me.leolin.shortcutbadger.ShortcutBadger;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * View half of IMainMVP. The mPresenter inherited from BaseFragment issues the network requests,
 * and the results come back through the show* methods below, which run with the fields this class
 * keeps between calls.
 */
public class MainFragment extends BaseFragment<IMainMVP.Model, MainPresenter> implements IMainMVP.View {

    private static final String TAG = "MainFragment";

    /**
     * Preference key. signNotify writes "yes" under it, and cancelNotify keeps scheduled alarms
     * only while it holds "yes" and notifications are enabled.
     */
    public static final String TURN_SIGN_FIRST = "ifOpenSign";

    /**
     * Read from the "from_welcome_activity" argument in initData. When true, initData calls
     * login() even if a session id is already present.
     */
    private boolean isAvoidLogin = false;

    /**
     * Banner data in display order. When there are two or more banners, the last one is copied to
     * the front and the first to the end, so A,B,C becomes C,A,B,C,A. views and bannerEntity are
     * built index for index from this padded list.
     */
    private List<BannerInfo> bannerList = new ArrayList<>();
    private GuidePageAdapter adapter;
    private List<View> views = new ArrayList<>();
    private LinearLayout llGuideGroup;
    private ViewPager bannerViewPager;

    /**
     * Message code that mHandler handles by moving bannerViewPager to msg.arg1.
     */
    private final int UPTATE_VIEWPAGER = 0;

    /**
     * 记录以前引导点的数量，方便清零
     */
    private int oldBannerSize;

    private Handler catchHandler = new Handler();

    /**
     * Static, so it is shared by every instance. refresh sets it before sending its requests.
     * showWaWaType, loadMore, the 1000 event and onDestroy clear it. While it is set, further
     * refresh calls do nothing.
     */
    public static boolean isRefresh = false;

    @BindView(R.id.vp)
    ViewPager vp;

    @BindView(R.id.indicator)
    MagicIndicator cateIndicator;

    /**
     * Category list shared by the navigator adapter, MyWaWaPagerAdapter and gotoIndexPager.
     * setData replaces its contents in place, so those adapters keep reading the same list object.
     */
    List<DollTypeItemInfo> dollTypeItemInfos = new ArrayList<>();
    private ShadowLayout shadowLayout;
    private PercentFrameLayout pflBanner;
    /**
     * Created in initStatusBar, which runs before initDollsUI attaches it to vp and before
     * getCacheData may call setData on it.
     */
    MyWaWaPagerAdapter waPagerAdapter;
    private TopicAdapter topicAdapter;
    private RecyclerView rvTopic;
    private IndicatorViewPager indicatorViewPager;
    private List<ActInfo> showList = new ArrayList<>();
    public List<ActInfo> myInfoList = new ArrayList<>();
    HomeIcon body;
    private ConstraintLayout consIcon;
    List<ImageView> icons = new ArrayList<>();
    private ImageView ivIcon1, ivIcon2, ivIcon3, ivIcon4;
    int scrollY;
    /**
     * Holds the return value of getCacheData, which is the network-availability flag. initBanner
     * builds the banner pages itself only when this is false, that is, when banners were restored
     * from the offline cache.
     */
    private boolean cacheData;

    /**
     * Index of the last entry in showList, set by showActivityDialog. For three queued activities
     * it is 2.
     */
    private int total = 0;
    /**
     * Index of the showList entry actRunnable shows next. It advances after each purchase dialog
     * is dismissed.
     */
    private int sum = 0;
    /**
     * Set once showActivityDialog has processed a non-empty activity list. Later calls return at
     * once, so the queue is built only one time.
     */
    private boolean activityFlag = false;
    private View emptyView;
    private ConstraintLayout clDollListTitle;
    private ImageView ivDollListTitle;
    private HomeActivity mAct;

    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that
     * constructs the fragment. Besides moving the banner, it runs runnable, actRunnable,
     * mHideAwardRunner and the delayed activity request. removeCallbacksAndMessages(null) on hide
     * or pause therefore cancels all of these together.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPTATE_VIEWPAGER:
                    // arg1 is the target index computed by runnable as the current item plus one.
                    int curIndex = msg.arg1;
                    bannerViewPager.setCurrentItem(curIndex);
                    break;
                default:
                    break;
            }
        }
    };

    private CommonNavigator commonNavigator;
    private String duimianId;
    private String duimianNick;
    private String duimianAvatar;
    /**
     * Format templates loaded in initData. addPlazaView fills their two %s slots with the
     * bracketed nick and the colored doll name.
     */
    String[] captureInformationArray;
    private List<View> plazaView = new ArrayList<>();
    Random random;
    /**
     * Gains one entry for each successful GameResultIq, in arrival order.
     */
    private List<CatchHistory.Data> catchDataList = new ArrayList<>();

    private ImageView ivBannerBg;

    private List<ActInfo> activityList = new ArrayList<>();
    private List<ExpireCoupon> mExpireCoupon;
    private FreeInvitation freeInvitation;
    private List<PurchaseEntity> purchaseItems = new ArrayList<>();
    private EasyDialog showRedPacketDialog;

    private boolean isChangeStatusBarColor = true; //是否切换背景色
    private String DEFAULT_BG_COLOR_STRING = "DADADA";
    /**
     * Parsed from "#" plus DEFAULT_BG_COLOR_STRING. The string form is also the fallback that
     * buildBannerColorEntity uses for banners without a color.
     */
    private int DEFAULT_BG_COLOR = Color.parseColor("#" + DEFAULT_BG_COLOR_STRING); //默认不切换时的背景色
    private int curBgColor = DEFAULT_BG_COLOR; //当前背景色
    @BindView(R.id.iv_rightwawa_alpha)
    RelativeLayout ivRightwawaAlpha;
    /**
     * Two hex alpha digits that buildBannerColorEntity inserts after the '#'. "#FF6600" becomes
     * "#80FF6600", roughly 50% opacity since 0x80 is 128 of 255.
     */
    private String ALPHA_VALUE = "80";
    @BindView(R.id.iv_wawa)
    ImageView ivWawa;
    @BindView(R.id.iv_wawa_alpha)
    ImageView ivWawaAlpha;
    @BindView(R.id.ic_coin_alpha)
    ImageView icCoinAlpha;
    @BindView(R.id.swipeRefreshLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.coordinatorLayout_home)
    CoordinatorLayout coordinatorLayoutHome;
    @BindView(R.id.rv_home)
    RecyclerView rvHome;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.rl_head)
    RelativeLayoutDoubleClick rlHead;
    @BindView(R.id.rl_head_alpha)
    RelativeLayoutDoubleClick rlHeadAlpha;
    @BindView(R.id.tv_my_coin_alpha)
    TextView tvMyCoinAlpha;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name_alpha)
    TextView tvNameAlpha;
    /**
     * Reset to 1 by refresh and increased by one in loadMore.
     */
    private int mNextRequestPage = 1;
    private int PAGE_SIZE = 20;
    private EasyDialog easyDialog;
    private MainAdapter mainAdapter;
    /**
     * Set just before the login request is queued and cleared in both of its callbacks. While set,
     * login() returns without sending a second request.
     */
    boolean loginLock;

    /**
     * Backing list of mainAdapter. The adapter holds this same reference, so the list must be
     * changed in place, never reassigned.
     */
    private List<MainDolls> mData = new ArrayList<>();
    /**
     * Zero until the first scroll event measures it: the marquee's on-screen Y minus the header
     * height. For a marquee at y=600 under a 150px header it becomes 450. A result of zero is
     * measured again on the next scroll.
     */
    int alphaShowValue = 0;
    private UPMarqueeView upMarqueeView;
    private boolean clickSign;
    /**
     * Passed to signNewReward when the sign button is pressed in the new sign-in flow.
     */
    public String signId;
    private List<ActInfo> share;
    /**
     * Home button entries. They are restored from the "main_button" cache in getCacheData, or
     * filled with the defaults by initButtonData when empty.
     */
    private List<HomeIcon.Data> buttonData = new ArrayList<>();
    private HomeButtonAdapter homeButtonAdapter;
    private List<ThematicItemEntity> topicItemEntities = new ArrayList<>();
    private String[] defButtonTitles = {"充值中心","我的娃娃","收藏夹","首冲翻倍","排行榜"};
    private int[] defButtonIcon = {R.drawable.ww_shouye_icon_czzx,R.drawable.ww_shouye_icon_wawa_activity,R.drawable.home_icon_shoucang,R.drawable.ww_shouye_icon_scsb,R.drawable.ww_shouye_icon_rank};
    private String[] defButtonClick = {"app://myWallet","app://mydolls","app://jump_collection","app://myWallet","app://lookRank"};
    private List<View> shadows = new ArrayList<>();


    public static void getSignType() {
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_main;
    }


    /**
     * The order here matters. initStatusBar creates waPagerAdapter and the navigator, which
     * setData (possibly reached from getCacheData) notifies. getCacheData fills topicItemEntities
     * before getHeaderView builds topicAdapter on that list. initUI inflates the header and
     * assigns bannerViewPager before initBanner reads it.
     */
    @Override
    protected void initData() {
        mAct = (HomeActivity) getActivity();
        initStatusBar();
        random = new Random();
        captureInformationArray = getResources().getStringArray(R.array.capture_information);
        // Reads the arguments Bundle without a null check, so the fragment must be created with
        // arguments.
        isAvoidLogin = getArguments().getBoolean("from_welcome_activity", false);
        duimianId = getArguments().getString("Username");
        duimianNick = getArguments().getString("nick");
        duimianAvatar = getArguments().getString("avatar");

        // Must run before initUI, because it fills the lists that the header adapters are built
        // on.
        cacheData = getCacheData();

        if (App.myAccount != null && App.myAccount.data != null) {
            AppConfig.initDataBase(App.myAccount.data.user_id);
        }
        initMarketIcon();

        initUI();
        initBanner();
        initListener();

        // If the screen was opened from the welcome screen or no session id exists, login() does
        // the work, and on success it calls refresh and requestAfterLogin itself. Otherwise the
        // existing session is used directly.
        if (isAvoidLogin || TextUtils.isEmpty(App.myAccount.data.sid)) {  //没有 sid
            login();
        } else {
            requestAfterLogin();
            refresh();
            // registerSticky delivers an update MsgEvent that was posted before this registration.
            // Registration is skipped while an account switch is in progress.
            if (!App.isSwicthAccount && !EventBus.getDefault().isRegistered(mUpdateRunner)) {
                EventBus.getDefault().registerSticky(mUpdateRunner);
            }

            // Connects the IM socket on a separate thread, since connecting does network I/O,
            // which Android does not allow on the main thread. Failures are only printed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        IMClient.connectSSL();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            // The red dot flag is stored per user under "message_red_dot" plus user_id. The event
            // handler for 1001 sets it.
            boolean isRedDot = (boolean) SPUtils.get(App.mContext, "message_red_dot"
                    + App.myAccount.data.user_id, false);
            if (isRedDot && tvDot != null) {
                tvDot.setVisibility(View.VISIBLE);//小红点
                tvDotAlpha.setVisibility(View.VISIBLE);//小红点
                showUnreadMessage();
            }
        }

        // These run on both branches above, so App.myAccount.data must already hold the user id
        // used in their preference keys.
        requestSensitiveWorld();

        requestChatHotWord();

        getCatchHistory();

    }

    /**
     * Collapses the app bar, then looks up the category whose groupId string matches. The last
     * match wins, and no match leaves index 0. For groupId 12 and categories "5","12", the target
     * is 1.
     */
    public void gotoIndexPager(int groupId) {
        appBarLayout.setExpanded(false, true);
        int index = 0;
        if (dollTypeItemInfos != null && dollTypeItemInfos.size() > 0) {
            for (int i = 0; i < dollTypeItemInfos.size(); i++) {
                if (TextUtils.equals(String.valueOf(groupId), dollTypeItemInfos.get(i).getGroupId())) {
                    index = i;
                }
            }
        }
        final int target = index;
        // Posted to vp's message queue, so the page change runs after the current call returns
        // instead of inside it.
        vp.post(() -> vp.setCurrentItem(target));
    }

    /**
     * Posts the initial status-bar color through EventBus, then builds the pager adapter and the
     * category navigator. These must exist before setData or initDollsUI use them.
     */
    private void initStatusBar() {
        EventTypes.ChangeStatusBarColor event = new EventTypes.ChangeStatusBarColor(ContextCompat.getColor(App.mContext, R.color.c_DADADA));
        EventBus.getDefault().post(event);
        waPagerAdapter = new MainFragment.MyWaWaPagerAdapter(getChildFragmentManager());
        setupCateIndicator();
    }

    /**
     * A pull-to-refresh calls refresh, which does nothing while isRefresh is still set from an
     * earlier run.
     */
    private void initListener() {
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });

        doubleClickTitleEvent();
    }

    /**
     * A double tap on the header resets the AppBarLayout behavior offset to 0, fully expanding the
     * bar, then restores the title color. It acts only when the bar uses an AppBarLayout.Behavior.
     */
    private void doubleClickTitleEvent() {
        /* 双击标题，恢复初始状态*/
        rlHead.setOnDoubleClickListener(new RelativeLayoutDoubleClick.OnDoubleClickListener() {
            @Override
            public void onDoubleClick(View view) {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                    int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                    if (topAndBottomOffset != 0) {
                        appBarLayoutBehavior.setTopAndBottomOffset(0);
                    }
                    recoverTitleColor();
                }
            }
        });
    }

    /**
     * Builds the two-column staggered list of dolls with the home header as its first adapter
     * item, a custom load-more footer, scroll tracking and the category pager.
     */
    private void initUI() {
        //StaggeredGridLayoutManager层叠式视图网格管理器，可以用来实现瀑布流
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        rvHome.setLayoutManager(staggeredGridLayoutManager);
        mainAdapter = new MainAdapter(getActivity(), R.layout.fr_mainwawa_item, mData);
        mainAdapter.addHeaderView(getHeaderView());
        mainAdapter.setLoadMoreView(new CommonLoadmoreView());
        rvHome.setAdapter(mainAdapter);

        rvHome.addItemDecoration(new HomeDollsDecoration());
        rvHome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollY accumulates every vertical delta. Scrolling down gives a positive dy and
                // scrolling up a negative one, so it tracks the net offset.
                scrollY += dy;
                if (alphaShowValue == 0) {
                    int[] location = new int[2];
                    upMarqueeView.getLocationOnScreen(location);
                    int h = location[1] - rlHead.getMeasuredHeight();
                    alphaShowValue = h;
                }

            }
        });

        // The listener is bound to rvHome, so the adapter asks for more data when that list nears
        // its end.
        mainAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvHome);

        initDollsUI();
    }

    @NonNull
    private View getHeaderView() {
        // Inflated without a parent and added to mainAdapter as its header. The fields assigned
        // below are the views the banner, icon, marquee and topic code operate on.
        View headerView = LayoutInflater.from(App.mContext).inflate(R.layout.layout_home_head, null);
        ivBannerBg = headerView.findViewById(R.id.iv_banner_bg);
        bannerViewPager = headerView.findViewById(R.id.vp_banner);
        pflBanner = headerView.findViewById(R.id.pfl_banner);
        llGuideGroup = headerView.findViewById(R.id.ll_guide_group);
        consIcon = headerView.findViewById(R.id.cons_icon);
        ivIcon1 = headerView.findViewById(R.id.iv_icon1);
        ivIcon2 = headerView.findViewById(R.id.iv_icon2);
        ivIcon3 = headerView.findViewById(R.id.iv_icon3);
        ivIcon4 = headerView.findViewById(R.id.iv_icon4);
        upMarqueeView = headerView.findViewById(R.id.up_marquee);
        rvTopic = headerView.findViewById(R.id.rv_topic);

        // The order of icons matters: showMidBanner and getMidCacheData draw list item i into
        // icons.get(i).
        icons.add(ivIcon1);
        icons.add(ivIcon2);
        icons.add(ivIcon3);
        icons.add(ivIcon4);

        // Needs icons and consIcon to be assigned first, because it fills them from the offline
        // cache.
        getMidCacheData();

        // Six-column grid. Each ThematicItemEntity's spanSize sets its width: 6 fills a row, 3
        // takes half and 2 takes a third.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 6);
        rvTopic.setLayoutManager(gridLayoutManager);
        rvTopic.addItemDecoration(new SpacesItemDecoration(ALDisplayMetricsManager.dip2px(getActivity(), 8)));

        topicAdapter = new TopicAdapter(topicItemEntities);
        rvTopic.setAdapter(topicAdapter);
        // Stays hidden until showThematicData receives a non-empty list.
        rvTopic.setVisibility(View.GONE);
        topicAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return ((ThematicItemEntity) topicAdapter.getData().get(position)).spanSize;
            }
        });
        topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ThematicItemEntity itemEntity = (ThematicItemEntity) adapter.getData().get(position);
                int thematicTypes = itemEntity.thematicTypes;
                // Items of view type 6 ignore taps.
                if (adapter.getItemViewType(position) == 6) {
                    return;
                }
                // thematicTypes 0 opens ThematicActivity for the entry's id and title. Any other
                // type follows jumpUrl through BaseActivity.jump, and an empty URL is ignored.
                if (thematicTypes == 0) {
                    ThematicActivity.start(getActivity(), itemEntity.thematicTypeId, itemEntity.title);
                } else {
                    String jumpUrl = itemEntity.jumpUrl;
                    if (TextUtils.isEmpty(jumpUrl)) {
                        return;
                    }
                    ((BaseActivity) getActivity()).jump(jumpUrl);
                }
            }
        });
        return headerView;
    }

    /**
     * Up to three pages on each side of the current one stay alive. The listener below enables
     * pull-to-refresh only when the app bar is fully expanded (offset 0), so a downward drag on a
     * collapsed bar scrolls it instead of refreshing.
     */
    private void initDollsUI() {
        new DrawableBar(getActivity(), R.drawable.shape_doll_rank_scroll_bar).setGravity(ScrollBar.Gravity.BOTTOM);
        vp.setOffscreenPageLimit(3);
        vp.setAdapter(waPagerAdapter);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (swipeRefreshLayout == null) {
                    return;
                }
                if (verticalOffset >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
                int verticalOffsetAbs = Math.abs(verticalOffset);
            }
        });
    }

    /**
     * 分类导航
     */
    private void setupCateIndicator() {
        // With adjust mode off, titles keep their own width and the strip scrolls instead of
        // dividing the width evenly.
        commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read live from dollTypeItemInfos, so notifyDataSetChanged on the
                // navigator after setData rebuilds the titles.
                return dollTypeItemInfos == null ? 0 : dollTypeItemInfos.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                CollectionPagerTitle collectionPagerTitle = new CollectionPagerTitle(context);
                collectionPagerTitle.setContent(dollTypeItemInfos.get(index).getGroupName());
                // Unselected titles start at half opacity. onSelected and onEnter raise them to
                // full, and onDeselected and onLeave lower them again.
                collectionPagerTitle.setTextAlpha(0.5f);
                commonPagerTitleView.setContentView(collectionPagerTitle);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        collectionPagerTitle.setTextAlpha(1f);
                        collectionPagerTitle.setTextBackground(true);
                        // Selecting a title also moves vp, on top of the scroll syncing set up by
                        // ViewPagerHelper.bind below.
                        vp.setCurrentItem(index);

                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        collectionPagerTitle.setTextAlpha(0.5f);
                        collectionPagerTitle.setTextBackground(false);
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                        collectionPagerTitle.setTextAlpha(0.5f);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                        collectionPagerTitle.setTextAlpha(1f);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_MATCH_EDGE makes the line as wide as the title. Offset, radius and height
                // are given in dp and converted to pixels.
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                indicator.setColors(context.getResources().getColor(R.color.c_FFE109));
                indicator.setYOffset(ALDisplayMetricsManager.dip2px(App.mContext, 2.5f));
                indicator.setRoundRadius(ALDisplayMetricsManager.dip2px(App.mContext, 10));
                indicator.setLineHeight(ALDisplayMetricsManager.dip2px(App.mContext, 4));
                return indicator;
            }
        });
        cateIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(cateIndicator, vp);
    }

    /**
     * Acts only when isChangeStatusBarColor is false. It hides the translucent header, falls back
     * to DEFAULT_BG_COLOR when no banner colors exist, posts the color and sets the flag back to
     * true.
     */
    private void recoverTitleColor() {
        if (!isChangeStatusBarColor) {
            rlHeadAlpha.setVisibility(View.GONE);
            if (bannerEntity.isEmpty()) {
                curBgColor = DEFAULT_BG_COLOR;
            }
            EventTypes.ChangeStatusBarColor event = new EventTypes.ChangeStatusBarColor(curBgColor);
            EventBus.getDefault().post(event);
            isChangeStatusBarColor = true;

        }
    }

    /**
     * Fills the five default buttons only when the list exists and is empty, so entries restored
     * from cache are kept.
     */
    private void initButtonData() {
        if (buttonData == null || !buttonData.isEmpty()) {
            return;
        }
        HomeIcon.Data data;
        for (int i = 0; i < defButtonIcon.length; i++) {
            data = new HomeIcon.Data();
            data.defIcon = defButtonIcon[i];
            data.desci = defButtonTitles[i];
            data.url = defButtonClick[i];
            buttonData.add(data);
        }
    }

    /**
     * Uses the cached city data only when a cached region_version exists and equals the account's
     * region_version. Otherwise it downloads the region list, stores its version (an empty string
     * when the server sends none) and stores the JSON for next time.
     */
    public void handleAddress() {
        if (!TextUtils.isEmpty(ACache.get(App.mContext).getAsString("region_version"))
                && App.myAccount.data.region_version.equals(ACache.get(App.mContext).getAsString("region_version"))) {
            //缓存版本一致，取缓存
            CityPicker.citys = new Gson().fromJson(ACache.get(App.mContext).getAsString("citys"), City.class);
        } else {
            //版本不一致，重新请求
            App.retrofit.create(DollService.class).region(App.myAccount.data.sid)
                    .enqueue(new Callback<City>() {
                        @Override
                        public void onResponse(Call<City> call, Response<City> response) {
                            // A null response, or a code other than 200, leaves the cache
                            // untouched, so the next call downloads again.
                            if (response == null || response.body() == null) return;

                            if (response.body().code == 200) {
                                CityPicker.citys = response.body();
                                ACache.get(App.mContext).put("region_version",
                                        CityPicker.citys.data.version == null ? "" : CityPicker.citys.data.version);
                                ACache.get(App.mContext).put("citys", new Gson().toJson(CityPicker.citys));
                            }
                        }

                        @Override
                        public void onFailure(Call<City> call, Throwable t) {
                            System.out.println("throw:" + t.getMessage());
                        }
                    });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers in onCreate and unregisters in onDestroy. EventBus calls the onEventMainThread
        // methods on the main thread.
        EventBus.getDefault().register(this);
    }

    /**
     * Sets the banner width to the screen width minus 50dp once layout has run. When restoring
     * from cache (cacheData false) it builds the padded list, pages, colors and dots here. When
     * online, showBanner does that later. The adapter is attached in both cases and reads
     * bannerList and views live.
     */
    private void initBanner() {
        // bannerViewPager is assigned in getHeaderView. The posted block checks it again because
        // it runs later.
        if (bannerViewPager == null) return;
        bannerViewPager.post(() -> {
            if (bannerViewPager == null) return;
            ViewGroup.LayoutParams layoutParams = bannerViewPager.getLayoutParams();
            layoutParams.width = App.screen_width - App.dip2px(50);
            bannerViewPager.setLayoutParams(layoutParams);

        });
        bannerViewPager.setOffscreenPageLimit(5);

        HeadViewPagerListener headViewPagerListener = new HeadViewPagerListener(llGuideGroup);

        if (!cacheData) {
            // Records the real banner count before padding, which initDots uses as the number of
            // dots.
            oldBannerSize = bannerList.size(); //记录point的size以便清空

            //设置图无限轮播的list集合，先向list集合头部添加最后一张图，再向尾部添加第一张图
            if (bannerList.size() >= 2) {
                // For A,B,C: inserting the last item at 0 gives C,A,B,C, and appending get(1),
                // which is now A, gives C,A,B,C,A. The padded size is the real count plus two.
                bannerList.add(0, bannerList.get(bannerList.size() - 1));//向头部添加一张图
                bannerList.add(bannerList.get(1));//向尾部添加一张图
            }

            bannerEntity.clear();
            for (int i = 0; i < bannerList.size(); i++) {
                View imageView = getActivity().getLayoutInflater().inflate(R.layout.ac_main_item_iv, null);
                buildBannerColorEntity(bannerList.get(i).getBgColor(), DEFAULT_BG_COLOR_STRING,
                        ALPHA_VALUE, i);
                views.add(imageView);
            }
            initDots();

            startTimer();
        }
        adapter = new GuidePageAdapter();

        bannerViewPager.setAdapter(adapter);
        bannerViewPager.addOnPageChangeListener(headViewPagerListener);
    }

    /**
     * 初始化point点
     */
    private void initDots() {
        if (bannerViewPager != null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = 10;

            int size = oldBannerSize;//point点的数量

            if (size > 0) {
                //先清空，再添加point点
                llGuideGroup.removeAllViews(); //清空

                for (int i = 0; i < size; i++) {
                    ImageView imageView = new ImageView(llGuideGroup.getContext());
                    imageView.setLayoutParams(layoutParams);
                    imageView.setBackgroundResource(i == 0 ? R.drawable.shape_banner_tab1
                            : R.drawable.shape_banner_tab2);
                    llGuideGroup.addView(imageView);
                }
            }
        }
    }

    /**
     * While hidden, every pending mHandler task is dropped, which stops the banner timer and any
     * queued popup step, and the marquee stops. When shown again, the timer restarts, the coin
     * text is refreshed from the account amount and the marquee resumes.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mHandler.removeCallbacksAndMessages(null);
            try {
                upMarqueeView.stopFlipping();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startTimer();
            if (AppConfig.ENABLE_DATA_DOT) {
                MobclickAgent.onPageStart(getActivity().getLocalClassName());
            }
            String content = FormatUtils.transformToLeBi(App.myAccount.data.amount);
            tvMyCoinAlpha.setText(content);
            try {
                upMarqueeView.startFlipping();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife binds the @BindView fields here, so none of them can be used before
        // onCreateView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops queued banner moves so none of them reach the pager after the view is gone.
        mHandler.removeMessages(UPTATE_VIEWPAGER);
    }

    /**
     * Sets the flag first, so repeated pulls send only one batch. Load-more is disabled, the page
     * counter goes back to 1, and the top banner, icon banner, categories and home data are
     * requested. showWaWaType clears the flag when the category response arrives.
     */
    private void refresh() {
        try {
            if (!isRefresh) {
                isRefresh = true;
                mainAdapter.setEnableLoadMore(false);
                mPresenter.getBanner("homeTop");
                mPresenter.getBanner("homeMid");
                mNextRequestPage = 1;
                mPresenter.getWaWaType();
                mPresenter.getHomePageData(App.myAccount.data.sid, App.platForm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Advances the page counter and clears isRefresh so that a later refresh is not blocked.
     */
    private void loadMore() {
        isRefresh = false;
        mNextRequestPage++;
    }

    /** The sign dialog's buttons: close goes on with the activity queue, sign sends the sign request. */
    private DialogUtils.IDialogSelect mSignSelect = new DialogUtils.IDialogSelect() {
        @Override
        public void onSelected(EasyDialog dialog, int btnIndex) {
            // Button 0 closes the dialog and continues to the activity dialogs.
            if (btnIndex == 0) {
                showActivityDialog();
            } else if (App.myAccount.data.hasNewSign == 0) {
                dialog.getView(R.id.tv_sign).setEnabled(false);
                mPresenter.signReward(App.myAccount.data.sid, SystemUtil.getIMEI(App.mContext));
            } else {
                mPresenter.signNewReward(App.myAccount.data.sid, SystemUtil.getIMEI(App.mContext), signId);
            }
        }
    };

    /**
     * Posted two seconds after a sign result so the reward animation can play. It then closes the
     * award dialog and continues to the activity dialogs.
     */
    private Runnable mHideAwardRunner = new Runnable() {
        @Override
        public void run() {
            if (easyDialog != null) {
                easyDialog.dismissDialog();
            }
            showActivityDialog();
        }
    };

    /**
     * Asks for sign-in info at most once per day. The key is "activity_dialog" plus user id plus
     * today's formatted date, and it is set by showSignReward and showNewSignReward. If it is
     * already set, it skips straight to the activity dialogs. hasNewSign 0 selects the old request
     * and anything else selects the new one.
     */
    private void showLoginAward() {

        String today = TransitionTime.formartTime(System.currentTimeMillis());

        boolean isAlertToday = (boolean) SPUtils.get(App.mContext, "activity_dialog"
                + App.myAccount.data.user_id + today, false);

        if (!isAlertToday) {
            LogService.writeLog(getContext(), "请求登录奖励getLoginSignInfo");
            if (App.myAccount.data.hasNewSign == 0) {
                mPresenter.getLoginSignInfo(App.myAccount.data.sid, SystemUtil.getIMEI(App.mContext));
            } else {
                mPresenter.getNewLoginSignInfo(App.myAccount.data.sid, SystemUtil.getIMEI(App.mContext));
            }
        } else {
            showActivityDialog();
        }
    }

    /**
     * Returns early when it has already run, or for an account whose last_login_time is 0. With no
     * activities it moves on to share, coupon and the sign-notify flag. Otherwise it sorts each
     * activity by TransitionTime.needShowAct against its stored time under user id plus activity
     * id.
     */
    public void showActivityDialog() {
        if (activityFlag) {
            return;
        }
        if (App.myAccount != null && App.myAccount.data != null && App.myAccount.data.last_login_time == 0L) {
            return;
        }
        if (activityList == null || activityList.isEmpty()) {
            showShareDialog(share);
            signNotify();

            return;
        }
        activityFlag = true;

        for (ActInfo actInfo : activityList) {
            String lastTime = (String) SPUtils.get(App.mContext, App.myAccount.data.user_id + actInfo.getId(), "");
            String frequency = actInfo.getFrequency();
            // The candidate time is the current time in seconds, stored as a string.
            actInfo.setLastTime(System.currentTimeMillis() / 1000 + "");
            boolean flag = TransitionTime.needShowAct(lastTime, frequency, 0);
            if (flag) {
                // Due "first" activities are queued for popups and stamped with the current time.
                // Due "home" activities go to myInfoList without a stamp. Activities that are not
                // due are also stamped with the current time.
                if (TextUtils.equals(actInfo.getPosition(), "first")) {
                    showList.add(actInfo);
                    SPUtils.put(App.mContext, App.myAccount.data.user_id + actInfo.getId(), actInfo.getLastTime());
                } else if (TextUtils.equals(actInfo.getPosition(), "home")) {
                    myInfoList.add(actInfo);
                }
            } else {
                SPUtils.put(App.mContext, App.myAccount.data.user_id + actInfo.getId(), actInfo.getLastTime());
            }
        }
        if (showList != null && showList.size() > 0) {
            // total is the last index. With three queued entries it is 2, and sum walks 0, 1, 2.
            total = showList.size() - 1;
            mHandler.post(actRunnable);
        } else {
            showShareDialog(share);
            signNotify();
        }
    }

    /**
     * Shows showList[sum]. It first finds the purchase item whose product id equals the activity's
     * amount_price_id and fills an empty goodsType from that item's charge type. A matched
     * pop_type 2 opens a purchase dialog. Anything else opens one pager dialog. Example: [X (pop
     * 2, matched), Y, Z] shows a purchase dialog for X, and when it is dismissed sum becomes 1 and
     * a pager with Y and Z follows.
     */
    private Runnable actRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null) {
                return;
            }
            if (showList == null) {
                return;
            }
            // Guards against sum running past the list, for example after showList is cleared by a
            // new activity response.
            if (showList.size() <= sum) {
                return;
            }
            ActInfo actInfo = showList.get(sum);
            boolean isSuccessQueryItemType = false;
            //通过商品id查询购买项类型
            for (PurchaseEntity purchaseItem : purchaseItems) {
                if (TextUtils.equals(purchaseItem.getProductId(), actInfo.amount_price_id)) {
                    isSuccessQueryItemType = true;
                    int chargeType = purchaseItem.getChargeType();
                    if (TextUtils.isEmpty(actInfo.goodsType)) {
                        actInfo.goodsType = FormatUtils.getPurchaseItemType(chargeType);
                    }
                    break;
                }
            }

            if (isSuccessQueryItemType && actInfo.pop_type == 2) {
                //类型2弹出购买弹窗
                BuyPurchaseDialog buyPurchaseDialog = BuyPurchaseDialog.newInstance(actInfo);
                buyPurchaseDialog.setOnDismissListening(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The last entry ends the sequence with share, coupon and the notify flag.
                        // Earlier entries advance sum and show the next one after 500ms.
                        if (sum >= total) {
                            mHandler.removeCallbacks(actRunnable);
                            showShareDialog(share);
                            signNotify();
                        } else {
                            sum++;
                            mHandler.postDelayed(actRunnable, 500);
                        }
                    }
                });
                buyPurchaseDialog.showAllowingLoss(getChildFragmentManager(), "buyPurchaseDialog");
            } else {
                // The pager dialog holds every non-type-2 activity in showList, not only the one
                // at sum.
                List<ActInfo> selectItems = new ArrayList<>();
                if (showList != null && showList.size() > 0) {
                    for (int i = 0; i < showList.size(); i++) {
                        if (showList.get(i).pop_type != 2) { //pop_type不为2的用轮播图弹窗弹出
                            selectItems.add(showList.get(i));
                        }
                    }
                }

                HomeActivityPagerDialog homeActivityPagerDialog = HomeActivityPagerDialog
                        .newInstance(selectItems);
                homeActivityPagerDialog.setOnClickListener(new IDialogClickListener() {
                    @Override
                    public void onDialogClick(int which, DialogFragment fragment) {
                        // The positive button ends the sequence. Setting sum to total makes later
                        // checks treat the queue as finished.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            fragment.dismiss();
                            mHandler.removeCallbacks(actRunnable);
                            showShareDialog(share);
                            signNotify();
                            sum = total;
                        }
                    }
                });
                homeActivityPagerDialog.showAllowingLoss(getChildFragmentManager(), "activity_dialog");
            }
        }

    };

    /**
     * Does nothing while a login is in flight or when no token is stored. It disconnects IM first,
     * and after a successful login the connection is opened again with the new account.
     */
    private void login() {
        if (loginLock) {
            return;
        }
        if (TextUtils.isEmpty(App.myAccount.data.token))
            return;
        try {
            IMClient.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String messageId = (String) SPUtils.get(App.mContext, "message_red_dot", "");
        TelephonyManager telephonyManager = (TelephonyManager) App.mContext.getSystemService(Context.TELEPHONY_SERVICE);
        loginLock = true;
        try {
            App.retrofit.create(LoginModel.class).login("", SystemUtil.getIMEI(App.mContext), SystemUtil.getSystemModel(),
                    messageId, App.myAccount.data.token, App.downLoadUrl, "",
                    "", App.myAccount.data.nick, "", App.myAccount.data.avatar,
                    getString(R.string.my_app_name), App.curVersion,
                    SystemUtil.getLocalMacAddressFromWifiInfo(App.mContext), "", "", "", "",
                    null, null)
                    .enqueue(new Callback<Account>() {
                        @Override
                        public void onResponse(Call<Account> call, Response<Account> response) {
                            // The lock is released before the response is examined, so any outcome
                            // allows a new attempt.
                            loginLock = false;
                            LogUtil.i(response.toString());
                            // A missing body is reported by posting the Integer 302 on EventBus.
                            if (response == null || response.body() == null) {
                                EventBus.getDefault().post(302);
                                return;
                            }

                            // Code 200 replaces App.myAccount and refreshes. If QuickLogin.goNext
                            // handles the activity, it returns before the account is cached and
                            // before the post-login requests. Otherwise it registers the update
                            // subscriber, caches the account JSON, posts 2023, uploads logs, sends
                            // the post-login requests, reconnects IM and restores the red dot.
                            if (response.body().getCode() == 200) {// 登录成功
                                App.myAccount = response.body();
                                refresh();

                                if (getActivity() != null && QuickLogin.newInstance().goNext(getActivity())) {
                                    return;
                                }

                                if (!EventBus.getDefault().isRegistered(mUpdateRunner)) {
                                    EventBus.getDefault().registerSticky(mUpdateRunner);
                                }
                                ACache.get(App.mContext).put("save_my_account_data", JSON.toJSONString(App.myAccount));  //重新登录
                                EventBus.getDefault().post(2023);
                                //登录成功，上传log日志
                                LogService.uploadLog(getContext());
                                //登录成功后的请求
                                requestAfterLogin();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            IMClient.connectSSL();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();

                                boolean isRedDot = (boolean) SPUtils.get(App.mContext, "message_red_dot"
                                        + App.myAccount.data.user_id, false);
                                if (isRedDot && tvDot != null) {
                                    tvDot.setVisibility(View.VISIBLE);//小红点
                                    tvDotAlpha.setVisibility(View.VISIBLE);//小红点
                                    showUnreadMessage();
                                }
                            } else if (response.body()
                                    .getCode() == 1400 || response.body().getCode() == 1401) {
                                App.myAccount = response.body();
                                BanDialog.newInstance().showAllowingLoss(getChildFragmentManager(), null);
                            } else if (response.body().getCode()
                                    == 302 || response.body().getCode() == 304) {
                                EventBus.getDefault().post(new ErrorCode(response.body().getCode()));
                            } else {
                                // Any other code shows the HTTP response message as a toast.
                                ToastUtil.showToast(App.mContext, response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<Account> call, Throwable t) {
                            loginLock = false;
                            ToastUtil.showToast(App.mContext, "登录失败");
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void dealGameRestore() {

        requestWindowActData();

    }

    /**
     * Order: the personal-center banner (which shows the loading indicator until
     * showSelfCenterBanner), region data, the QR code, then the delayed activity request that
     * starts the popup sequence. Exceptions from the last step are printed so the rest of login
     * still completes.
     */
    private void requestAfterLogin() {//登录刷新后发送请求

        reqMyCenterAd();
        handleAddress();
        requestSwitch();
        requestQRCode(null);

        try {
            dealGameRestore();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the invite code under "ivt_cd_" plus user id. The invite picture URL gets
     * "&from_type=android" appended and is stored per user, and the world-cup URL gets the same
     * suffix under a fixed key. Because the suffix starts with "&", the server URLs must already
     * carry a query string: "x?a=1" becomes "x?a=1&from_type=android".
     */
    private void requestQRCode(String actId) {
        App.retrofit.create(IInviteQRCodeMVP.Model.class).getQRCode(App.myAccount.data.sid,
                getString(R.string.my_app_name), "1")
                .enqueue(new NetCallback<>(new BaseCallBack<QRCodeBaseInfo>() {
                    @Override
                    public void onResult(QRCodeBaseInfo qrCodeBaseInfo, int errorType) {
                        if (qrCodeBaseInfo == null || qrCodeBaseInfo.getData() == null) {
                            return;
                        }

                        SPUtils.put(App.app, "ivt_cd_" + App.myAccount.data.user_id
                                , qrCodeBaseInfo.getData().getInviteCode());

                        if (!TextUtils.isEmpty(qrCodeBaseInfo.getData().getInvitePicture())) {
                            String qrCodeUrl = qrCodeBaseInfo.getData().getInvitePicture() + "&from_type=android";
                            SPUtils.put(App.app, "invite_qrCode_local_" + App.myAccount.data.user_id, qrCodeUrl);
                            if (!TextUtils.isEmpty(actId)) {
                                String url = qrCodeUrl + "&act_id=" + actId;
                            }
                        }

                        if (!TextUtils.isEmpty(qrCodeBaseInfo.getData().getWorldCupUrl())) {
                            SPUtils.put(App.app, "inviteqrcode_noid", qrCodeBaseInfo.getData().getWorldCupUrl()
                                    + "&from_type=android");
                        }
                    }
                }));
    }

    /**
     * Disconnects IM, drops all handler work, clears the static isRefresh so a new instance can
     * refresh, and unregisters both EventBus subscribers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        IMClient.disconnect();
        mHandler.removeCallbacksAndMessages(null);
        catchHandler.removeCallbacksAndMessages(null);
        isRefresh = false;
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(mUpdateRunner);

    }

    @Override
    public void showLoginSignInfo(LoginSignBaseInfo baseInfo, int errType) {
        if (baseInfo == null) return;
        // 24001 skips straight to the activity dialogs, 302 and 304 are posted as ErrorCode, and
        // any other error code ends the popup sequence here.
        if (baseInfo.code != 200) {
            if (baseInfo.code == 24001) {
                showActivityDialog();
            } else if (baseInfo.code == 302 || baseInfo.code == 304) {
                EventBus.getDefault().post(new ErrorCode(baseInfo.code));
            }
            return;
        }
        LoginSignInfo loginSignInfo = baseInfo.getData();
        if (loginSignInfo == null) return;

        loginSignInfo.getDays();
        loginSignInfo.getSignDesc();
        if (getActivity() == null) return;

        // hasSign "0" skips the award dialog. Any other value shows the dialog, whose buttons go
        // through mSignSelect.
        if (TextUtils.equals("0", loginSignInfo.hasSign)) {
            showActivityDialog();
        } else {
            easyDialog = DialogUtils.showLoginAwardDialog(getActivity(), loginSignInfo.getSignDesc(), loginSignInfo.getDays(), mSignSelect);
            easyDialog.toggleDialog();
        }
    }

    /**
     * Same error handling as showLoginSignInfo. An empty sign list or hasSign "0" goes on to the
     * activity dialogs, and otherwise the new-style award dialog is shown.
     */
    @Override
    public void showNewLoginSignInfo(BaseEntity<NewLoginSignBean> loginSignInfoBaseEntity) {
        if (loginSignInfoBaseEntity == null) return;
        if (loginSignInfoBaseEntity.code != 200) {
            if (loginSignInfoBaseEntity.code == 24001) {
                showActivityDialog();
            } else if (loginSignInfoBaseEntity.code == 302 || loginSignInfoBaseEntity.code == 304) {
                EventBus.getDefault().post(new ErrorCode(loginSignInfoBaseEntity.code));
            }
            return;
        }
        if (loginSignInfoBaseEntity.data == null) return;
        List<NewLoginSignInfo> newLoginSignInfos = loginSignInfoBaseEntity.data.getSignList();

        if (newLoginSignInfos == null || newLoginSignInfos.isEmpty()) {
            showActivityDialog();
            return;
        }

        if (TextUtils.equals("0", loginSignInfoBaseEntity.data.hasSign)) {
            showActivityDialog();
        } else {
            if (getActivity() == null) return;

            easyDialog = DialogUtils.showNewLoginAwardDialog(getActivity(), loginSignInfoBaseEntity.data, mSignSelect);
        }


    }

    /**
     * Marks today as done before looking at the result, so showLoginAward will not ask again today
     * even after a failure.
     */
    @Override
    public void showSignReward(BaseEntity<LoginSignInfo> data) {
        String today = TransitionTime.formartTime(System.currentTimeMillis());
        SPUtils.put(App.mContext, "activity_dialog" + App.myAccount.data.user_id + today, true);
        if (data != null) {
            if (data.code != 200) {
                if (data.code == 302 || data.code == 304) {
                    EventBus.getDefault().post(new ErrorCode(data.code));
                }
                // On an error code the sign button is enabled again so the user can retry.
                if (easyDialog != null) {
                    easyDialog.getView(R.id.tv_sign).setEnabled(true);
                }
            } else {
                LoginSignInfo sign = data.data;
                if (sign == null) return;
                String lebi = sign.getLebei();
                String vipLebi = sign.getVipLebei();
                // The animations and the balance update run only while the dialog is still
                // showing. The tag set on the sign view records that signing succeeded.
                if (easyDialog != null && easyDialog.isShowing()) {
                    TextView tv_sign = (TextView) easyDialog.getView(R.id.tv_sign);

                    ImageView iv_anim_guang = (ImageView) easyDialog.getView(R.id.iv_anim_guang);
                    ImageView iv_catch = (ImageView) easyDialog.getView(R.id.iv_catch);
                    iv_catch.setImageResource(R.drawable.catch_success);
                    AnimationDrawable ani = (AnimationDrawable) iv_catch.getDrawable();
                    ani.start();
                    iv_anim_guang.setImageResource(R.drawable.pb_shanguang);
                    AnimationDrawable shanguang = (AnimationDrawable) iv_anim_guang.getDrawable();
                    shanguang.start();

                    ((TextView) easyDialog.getView(R.id.iv_qiandao_title)).setText("签到成功");
                    tv_sign.setTag(true);
                    //已签到
                    App.myAccount.data.amount = sign.getTotalLebei();
                }
                // A VIP amount that is empty or 0 or less gives the single-amount toast. A
                // positive one shows both amounts.
                if (TextUtils.isEmpty(sign.getVipLebei()) || Integer.parseInt(sign.getVipLebei()) <= 0) {
                    ImageToast.makeText(App.mContext, lebi, 3000);
                } else {
                    ImageToast.makeText(App.mContext, lebi, vipLebi, 3000);
                }
            }
        }
        // Reached on every path except a success without data. Two seconds later the dialog closes
        // and the activity dialogs follow.
        mHandler.postDelayed(mHideAwardRunner, 2000);
    }

    /**
     * Also marks today as done. An error code closes the award dialog after two seconds and
     * continues. Success closes it at once and shows the completion dialog.
     */
    @Override
    public void showNewSignReward(BaseEntity<SignCompleteInfo> signCompleteInfoBaseEntity) {
        String today = TransitionTime.formartTime(System.currentTimeMillis());
        SPUtils.put(App.mContext, "activity_dialog" + App.myAccount.data.user_id + today, true);
        if (signCompleteInfoBaseEntity != null) {
            if (signCompleteInfoBaseEntity.code != 200) {
                if (signCompleteInfoBaseEntity.code == 302 || signCompleteInfoBaseEntity.code == 304) {
                    EventBus.getDefault().post(new ErrorCode(signCompleteInfoBaseEntity.code));
                }
                mHandler.postDelayed(mHideAwardRunner, 2000);
                return;
            }

            if (easyDialog != null) {
                easyDialog.dismissDialog();
            }
            if (signCompleteInfoBaseEntity.data == null) {
                return;
            }

            DialogUtils.showNewSignDialog(getActivity(), signCompleteInfoBaseEntity.data);
        }
    }

    @Override
    public void showBanner(BaseEntity<BannerBaseInfo> info, int kind) {
        // A null response or a non-200 code keeps the banners already shown.
        if (info == null || info.code != 200) {
            return;
        }
        ArrayList<BannerInfo> data = info.data.getList();
        if (data == null || data.isEmpty()) {
            bannerViewPager.setVisibility(View.GONE);
            pflBanner.setVisibility(View.GONE);
            return;
        }
        pflBanner.setVisibility(View.VISIBLE);
        bannerViewPager.setVisibility(View.VISIBLE);

        // Replaces the list, records the real count for the dots and stops the timer before
        // padding, so the timer never runs against a half-built list.
        bannerList.clear();
        bannerList.addAll(data);
        views.clear(); // 清空view
        oldBannerSize = bannerList.size(); //记录point的size以便清空
        mHandler.removeCallbacks(runnable);

        if (bannerList.size() == 1) {
            llGuideGroup.setVisibility(View.GONE);
        } else {
            llGuideGroup.setVisibility(View.GONE);
        }
        //设置图无限轮播的list集合，先向list集合头部添加最后一张图，再向尾部添加第一张图
        if (bannerList.size() >= 2) {
            bannerList.add(0, bannerList.get(bannerList.size() - 1));//向头部添加一张图
            bannerList.add(bannerList.get(1));//向尾部添加一张图
        }

        // Colors are rebuilt with the pages, one entry per padded position, so
        // bannerEntity.get(position) in onPageSelected matches the page.
        bannerEntity.clear();
        for (int i = 0; i < bannerList.size(); i++) {
            View imageView = LayoutInflater.from(App.mContext).inflate(R.layout.ac_main_item_iv, null);
            buildBannerColorEntity(bannerList.get(i).getBgColor(), DEFAULT_BG_COLOR_STRING, ALPHA_VALUE, i);
            views.add(imageView);
        }
        initDots();
        startTimer();
        // GuidePageAdapter returns POSITION_NONE, so this call re-creates every page from the new
        // views.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Caches the raw, unpadded list that getCacheData restores when offline.
                ACache.get(App.mContext).put("main_banner", JSON.toJSONString(data));
            }
        }).start();
    }

    @Override
    public void showMidBanner(BaseEntity<BannerBaseInfo> info, int kind) {
        if (info == null) {
            return;
        }
        if (info.code != 200 || info.data == null) {
            consIcon.setVisibility(View.GONE);
            return;
        }

        // Trims the list to four by removing index 4 once for each extra item. With six items, i
        // runs 4 and 5, two removals, leaving four.
        int itemSize = info.data.getList().size();
        if (info.data.getList().size() > icons.size()) {
            for (int i = 4; i < itemSize; i++) {
                info.data.getList().remove(4);
            }
        }

        // Shown only when there are exactly as many items as icon slots. A shorter list hides the
        // whole row.
        if (info.data.getList().size() == icons.size()) {
            consIcon.setVisibility(View.VISIBLE);
            for (int i = 0; i < icons.size(); i++) {
                BannerInfo data = info.data.getList().get(i);
                Glide.with(fragmentActivity).load(APPUtils.getImgUrl(data.getFileid()))
                        .apply(ImageUtil.glideOption3).into(icons.get(i));
                icons.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        APPUtils.dealUrl(getContext(), data.getUrl());
                    }
                });
            }

            new Thread(new Runnable() {
                @Override
                public void run() {
                    ACache.get(App.mContext).put("mid_banner", JSON.toJSONString(info.data.getList()));
                }
            }).start();
        } else {
            consIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses the loading indicator from reqMyCenterAd whatever the result. A non-empty list
     * replaces App.myCenterAdInfos, and a sticky 1015 is posted 500ms later for subscribers that
     * read that list.
     */
    @Override
    public void showSelfCenterBanner(BaseEntity<BannerBaseInfo> info, int kind) {
        HomeActivity mAct = (HomeActivity) getActivity();
        if (mAct != null) {
            mAct.dismissLoadingProgress();
        }

        if (info == null || info.code != 200) return;

        if (!info.data.getList().isEmpty()) {
            App.myCenterAdInfos.clear();
            App.myCenterAdInfos.addAll(info.data.getList());

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().postSticky(1015);
                }
            }, 500);

        }
    }

    private void reqMyCenterAd() {
        ((HomeActivity) getActivity()).showLoadingProgress();
        mPresenter.getBanner("selfCenter");
    }

    /**
     * 构造Banner背景色
     */
    private void buildBannerColorEntity(String bgColor, String defBgColor, String alphaValue, int position) {
        if (TextUtils.isEmpty(bgColor)) {
            bgColor = "#" + defBgColor;
        }
        StringBuilder sb = new StringBuilder(bgColor);
        String linearColor = sb.toString();

        String borderColor = bgColor;
        if (!TextUtils.isEmpty(linearColor)) {
            sb.insert(1, alphaValue);
            borderColor = sb.toString();
        } else {
            linearColor = "#" + defBgColor;
            borderColor = "#" + alphaValue + defBgColor;
        }
        BannerEntity bannerEntity = new BannerEntity();
        bannerEntity.bannerBgColor = linearColor;
        bannerEntity.bannerBorderColor = borderColor;
        this.bannerEntity.add(bannerEntity);
    }

    @Override
    public void showWaWaType(BaseEntity<DollTypeInfo> allTypeInfoBaseEntity, int type) {
        // The pull-to-refresh spinner is stopped whatever the result.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.finishRefresh();
        }

        if (allTypeInfoBaseEntity == null || allTypeInfoBaseEntity.code != 200) {
            isRefresh = false;
            return;
        }

        final DollTypeInfo allTypeInfo = allTypeInfoBaseEntity.data;
        if (allTypeInfo != null) {
            List<DollTypeItemInfo> list = allTypeInfo.getDollTypes();
            setData(list);

            // 刷新而且已经显示出来
            if (isRefresh && getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int current = vp.getCurrentItem();
                        if (fragments != null && current < fragments.length && fragments[current] != null) {
                            fragments[current].refresh(true);
                        }
                    }
                });
            }
            // 数据缓存
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Cached for the offline path of getCacheData.
                    ACache.get(App.mContext).put("main_wawa_type", JSON.toJSONString(list));
                }
            }).start();
        }
        // Cleared only after the page refresh above has checked it.
        isRefresh = false;

    }

    /**
     * Replaces the categories in place. The fragment array is reallocated only when the count
     * changes, which drops the cached page fragments. The same count keeps the old instances.
     */
    private void setData(List<DollTypeItemInfo> list) {
        dollTypeItemInfos.clear();
        dollTypeItemInfos.addAll(list);
        if (fragments == null || fragments.length != dollTypeItemInfos.size()) {
            fragments = new MainWawaFragment[dollTypeItemInfos.size()];
        }
        waPagerAdapter.notifyDataSetChanged();
        cateIndicator.getNavigator().notifyDataSetChanged();
        if (list.size() <= 1) {
            cateIndicator.setVisibility(View.GONE);
        } else {
            cateIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Success swaps the unopened layout for the opened one and shows the amount. Failure closes
     * the dialog and moves on to the sign-in award.
     */
    @Override
    public void showOpenRedPacket(BaseEntity<String> openRedPacketBaseEntity) {
        if (openRedPacketBaseEntity.code == 200) {
            showRedPacketDialog.getView(R.id.rl_unOpen).setVisibility(View.INVISIBLE);
            showRedPacketDialog.getView(R.id.rl_open).setVisibility(View.VISIBLE);
            ((TextView) showRedPacketDialog.getView(R.id.tv_money)).setText(openRedPacketBaseEntity.data);
        } else {
            if (showRedPacketDialog != null) {
                showRedPacketDialog.dismissDialog();
            }
            showLoginAward();
        }
    }

    @Override
    public void showThematicData(List<ThematicItemEntity> list) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.finishRefresh();
        }
        // The adapter update runs through mHandler, which also means it waits behind any task
        // already queued there.
        mHandler.post(() -> {
            topicAdapter.setNewData(list);
            rvTopic.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        });
        new Thread(() -> ACache.get(App.mContext).put("main_thematic", JSON.toJSONString(list))).start();
    }

    /**
     * Returns whether the network is available. When it is not, it restores banners and categories
     * from ACache. Buttons and topics are restored on every call. setData here needs initStatusBar
     * to have run first.
     */
    private boolean getCacheData() {
        boolean cacheData = APPUtils.isNetworkAvailable(App.mContext);

        if (!cacheData) { // 网络不可用
            //首页bannber
            List<BannerInfo> bannerInfos = JSON.parseArray(ACache.get(App.mContext).getAsString("main_banner"), BannerInfo.class);
            if (bannerInfos != null && !bannerInfos.isEmpty()) {
                bannerList.clear();
                bannerList.addAll(bannerInfos);
                // The cached list is unpadded, so this is the real count and also the number of
                // dots.
                oldBannerSize = bannerList.size();
            }
            //首页上方tab
            List<DollTypeItemInfo> wawaTypeInfo = JSON.parseArray(ACache.get(App.mContext).getAsString("main_wawa_type"), DollTypeItemInfo.class);
            if (wawaTypeInfo != null && !wawaTypeInfo.isEmpty()) {
                setData(wawaTypeInfo);
            }
        }

        //首页按钮
        List<HomeIcon.Data> homeButtonDatas = JSON.parseArray(ACache.get(App.mContext).getAsString("main_button"), HomeIcon.Data.class);
        if (homeButtonDatas != null && !homeButtonDatas.isEmpty()) {
            buttonData.clear();
            buttonData.addAll(homeButtonDatas);
        }

        //首页栏目
        List<ThematicItemEntity> topicItemEntityList = JSON.parseArray(ACache.get(App.mContext).getAsString("main_thematic"), ThematicItemEntity.class);
        if (topicItemEntityList != null && !topicItemEntityList.isEmpty()) {
            topicItemEntities.clear();
            topicItemEntities.addAll(topicItemEntityList);
        }

        //首页娃娃列表
        List<MainDolls> mainDolls = JSON.parseArray(ACache.get(App.mContext).getAsString("main_dolls"), MainDolls.class);
        if (mainDolls != null && !mainDolls.isEmpty()) {
            mData.clear();
        }

        return cacheData;
    }

    /**
     * Offline only. A cached list of exactly four items fills the icon slots, with analytics on
     * tap, and any other size hides the row. When online, showMidBanner fills the row instead.
     */
    private void getMidCacheData() {
        boolean cacheData = APPUtils.isNetworkAvailable(App.mContext);

        if (!cacheData) { // 网络不可用
            List<BannerInfo> bannerInfos = JSON.parseArray(ACache.get(App.mContext).getAsString("mid_banner"), BannerInfo.class);
            if (bannerInfos != null && !bannerInfos.isEmpty()) {
                if (bannerInfos.size() == icons.size()) {
                    consIcon.setVisibility(View.VISIBLE);
                    for (int i = 0; i < icons.size(); i++) {
                        BannerInfo bannerMidInfo = bannerInfos.get(i);
                        Glide.with(fragmentActivity).load(APPUtils.getImgUrl(bannerMidInfo.getFileid()))
                                .apply(ImageUtil.glideOption3).into(icons.get(i));
                        icons.get(i).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MobclickAgent.onEvent(getContext(), "home_ad");
                                APPUtils.dealUrl(getContext(), bannerMidInfo.getUrl());
                            }
                        });
                    }
                } else {
                    consIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * ButterKnife routes these three view ids here after binding. The two doll icons lead to the
     * same screen.
     */
    @OnClick({R.id.iv_rightwawa_alpha, R.id.iv_wawa, R.id.iv_wawa_alpha})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_rightwawa_alpha:
                startActivity(new Intent(getActivity(), BuyActivity.class));
                break;
            case R.id.iv_wawa:
            case R.id.iv_wawa_alpha:
                ShoppingCartActivity1.start(getActivity());
                break;
        }
    }

    /**
     * 轮播的Viewpager监听器
     */
    private class HeadViewPagerListener implements ViewPager.OnPageChangeListener {
        LinearLayout llGuideGroup;

        public HeadViewPagerListener(LinearLayout llGuideGroup) {
            this.llGuideGroup = llGuideGroup;
        }

        /**
         * state滑动状态改变
         */
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * position：当前页面，及你点击滑动的页面
         * offset：当前页面偏移的百分比
         * offsetPixels：当前页面偏移的像素位置
         */
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {

        }

        /**
         * position：当前的页面
         */
        @Override
        public void onPageSelected(int position) {
            // Colors the header from this position's entry. Exceptions, such as an index beyond
            // bannerEntity, are printed so that the loop handling below still runs.
            try {
                if (bannerEntity != null && !bannerEntity.isEmpty()) {
                    String bgColor = bannerEntity.get(position).bannerBgColor;
                    String alpha = bannerEntity.get(position).bannerBorderColor;

                    curBgColor = parseColor(bgColor);
                    setHeadBgColor(curBgColor);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bannerList == null || bannerList.size() < 2) {
                return;
            }
            // Jumps without animation from a padded copy to the real page. With five padded pages
            // (three real), position 0 jumps to 3 and position 4 jumps to 1.
            if (position == 0) {//设置图第一张时，跳转到真实的最后一张,viewpager也会跟着走到真实的最后一张
                int curItem = bannerList.size() - 2;
                bannerViewPager.setCurrentItem(curItem, false);
            } else if (position == bannerList.size() - 1) {//设置图最后一张时，跳转到真实的第一张,viewpager也会跟着走到真实的第一张
                bannerViewPager.setCurrentItem(1, false);
            } else {//设置point，position要减一，因为第一个界面是设置图的最后一张
                // Dot i is selected when i equals position minus one, because padded position 1 is
                // the first real banner.
                for (int i = 0; i < oldBannerSize; i++) { // 遍历几个引导点
                    if (i == position - 1) {//point下标+1和position一致，设置为选中的引导点
                        llGuideGroup.getChildAt(i).setBackgroundResource(R.drawable.shape_banner_tab1);
                    } else {
                        llGuideGroup.getChildAt(i).setBackgroundResource(R.drawable.shape_banner_tab2);
                    }
                }
            }

        }
    }

    /**
     * Every three seconds it asks mHandler to move to the next page, then reposts itself. On
     * reaching the last padded page, onPageSelected jumps back to 1, so the loop continues. It
     * stops only through removeCallbacks or removeCallbacksAndMessages.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (bannerViewPager != null) {
                Message message = Message.obtain();
                message.what = UPTATE_VIEWPAGER;
                message.arg1 = bannerViewPager.getCurrentItem() + 1;
                mHandler.sendMessage(message);
                mHandler.postDelayed(this, 3000);
            }
        }
    };

    /**
     * Serves the padded banner pages. instantiateItem uses the prebuilt view at the same index, so
     * views must be at least as long as bannerList.
     */
    class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return bannerList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            //通过ImageUtil加载网络图片
            ImageView iv = view.findViewById(R.id.iv);
            // The image is loaded each time the page is instantiated, which after
            // notifyDataSetChanged means every rebuild.
            ImageUtil.loadImg(iv, bannerList.get(position).getFileid());
            //事件监听
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the index again at tap time because bannerList may have been replaced
                    // since the page was built.
                    if (position < bannerList.size()) {
                        String targetUrl = bannerList.get(position).getUrl();
                        if (!TextUtils.isEmpty(targetUrl)) {
                            MobclickAgent.onEvent(getContext(), "home_banner");
                            APPUtils.dealUrl(getContext(), targetUrl);
                        }
                    }
                }
            });

            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so notifyDataSetChanged removes and re-creates all
            // pages after new banners arrive.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Color pairs indexed by padded banner position, rebuilt together with views.
     */
    private List<BannerEntity> bannerEntity = new ArrayList<>();

    /**
     * Returns DEFAULT_BG_COLOR for any string Color.parseColor rejects, such as "#80FF" or an
     * empty string.
     */
    public int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
            return DEFAULT_BG_COLOR;
        }
    }

    /**
     * 设置头部背景色
     */
    private void setHeadBgColor(int bgColor) {
        if (getActivity() != null) {
            // A white background switches the status-bar text color through BaseActivity.
            if (bgColor == Color.WHITE) {
                ((BaseActivity) getActivity()).setStatusBarWordColor(false);
            }
        }

        int[] colors = new int[]{bgColor, parseColor("#ffffff")};//开始颜色，结束颜色
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
    }

    /**
     * Runs only with two or more entries, which after padding means at least two real banners. Any
     * pending run is removed before posting, so the loop is never scheduled twice.
     */
    private void startTimer() {
        if (bannerList != null && bannerList.size() >= 2) {
            mHandler.removeCallbacks(runnable);
            mHandler.post(runnable);
        }
    }


    /**
     * Only successful hits are added. Each one becomes a new marquee view, and flushView makes the
     * marquee pick it up.
     */
    public void onEventMainThread(GameResultIq gameResultIq) {
        if (gameResultIq == null || gameResultIq.hit == null || !gameResultIq.hit.ret) {
            return;
        }
        CatchHistory.Data data = new CatchHistory.Data();
        data.avatar = gameResultIq.hit.avatar;
        data.doll_name = gameResultIq.hit.dollname;
        data.icon = gameResultIq.hit.dollicon;
        data.nick = gameResultIq.hit.nick;
        data.roomId = gameResultIq.hit.roomid;
        catchDataList.add(data);
        upMarqueeView.addView(addPlazaView(data));
        upMarqueeView.flushView();
    }

    private void getCatchHistory() {
    }

    /**
     * Static, so the latest ChanelIq channel is visible to every user of this class.
     */
    public static String channelId;

    public void onEventMainThread(ChanelIq iq) {
        channelId = iq.channelId;
    }

    /**
     * Goes through login(), so a login already in flight blocks this one.
     */
    public void onEventMainThread(AutoReLogin login) {
        login();
    }

    public void onEventMainThread(Integer type) {
        // 1000 clears the refresh flag before calling refresh, so this refresh runs even if an
        // earlier one never finished.
        if (type == 1000) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    isRefresh = false;
                    refresh();
                }
            });
        } else if (type == 1001) {
            tvDot.setVisibility(View.VISIBLE);//小红点
            tvDotAlpha.setVisibility(View.VISIBLE);//小红点
            SPUtils.put(App.mContext, "message_red_dot"
                    + App.myAccount.data.user_id, true);

            int unreadCount = (int) SPUtils.get(App.mContext, "message_red_dot_count"
                    + App.myAccount.data.user_id, 0);
            SPUtils.put(App.mContext, "message_red_dot_count"
                    + App.myAccount.data.user_id, unreadCount + 1);
            showUnreadMessage();
        } else if (type == 2027) {
            showUnreadMessage();
        }
    }

    @BindView(R.id.tv_dot)
    TextView tvDot;
    @BindView(R.id.tv_dot_alpha)
    TextView tvDotAlpha;

    /**
     * A positive stored count shows both dots and sets the launcher badge to that count. Zero or
     * less hides the dots.
     */
    private void showUnreadMessage() {
        int unreadCount = (int) SPUtils.get(App.mContext, "message_red_dot_count"
                + App.myAccount.data.user_id, 0);
        if (unreadCount > 0) {
            tvDot.setVisibility(View.VISIBLE);
            tvDotAlpha.setVisibility(View.VISIBLE);
            ShortcutBadger.applyCount(fragmentActivity, unreadCount);
        } else {
            tvDot.setVisibility(View.GONE);
            tvDotAlpha.setVisibility(View.GONE);
        }
    }

    /**
     * Skips the download when the stored word-file version equals the account's. Otherwise it
     * shows the loading indicator, downloads the words, Base64-decodes them into ACache and only
     * then saves the version, so a failed save leads to another attempt next time.
     */
    private void requestSensitiveWorld() {
        String wordFileVersion = (String) SPUtils.get(getActivity(),
                "sensitive_words_version_" + App.myAccount.data.getUser_id(), "");

        if (TextUtils.equals(wordFileVersion, App.myAccount.data.st_word_version)) {
            //敏感词文件版本号一致 -> 不更新
            return;
        }
        ((HomeActivity) getActivity()).showLoadingProgress();
        App.retrofit.create(IMainMVP.Model.class).getSensitiveWorld().enqueue(new NetCallback<>(new BaseCallBack<SensitiveWorldBean>() {
            @Override
            public void onResult(SensitiveWorldBean sensitiveWorldBean, int i) {
                ((HomeActivity) getActivity()).dismissLoadingProgress();
                if (sensitiveWorldBean == null) {
                    return;
                }
                if (sensitiveWorldBean.getCode() == 200) {

                    try {
                        //Base64解码后保存到本地缓存
                        ACache.get(App.mContext).put("save_sensitive_world",
                                Base64.decode(sensitiveWorldBean.getData()));
                        SPUtils.put(App.mContext, "sensitive_words_version_" + App.myAccount.data.getUser_id(),
                                App.myAccount.data.st_word_version);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }));
    }

    /**
     * Starts analytics page tracking when enabled, resumes the topic countdown, and restarts the
     * banner and marquee if the home tab is current.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppConfig.ENABLE_DATA_DOT) {
            MobclickAgent.onPageStart(getActivity().getLocalClassName());
        }
        if (topicAdapter != null) {
            topicAdapter.startCountDown();
        }
        isPageVisible(true);
    }

    /**
     * Mirrors onResume. The page end is recorded, the countdown stops and all handler work is
     * dropped.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (AppConfig.ENABLE_DATA_DOT) {
            MobclickAgent.onPageEnd(getActivity().getLocalClassName());
        }
        if (topicAdapter != null) {
            topicAdapter.stopCountDown();
        }
        isPageVisible(false);


    }

    /**
     * 页面状态改变 （暂停和重新显示）
     *
     * @param isVisible true 页面可见
     */
    private void isPageVisible(boolean isVisible) {
        if (isVisible) {
            if (((HomeActivity) getActivity()).position == "home") {
                startTimer();
                try {
                    upMarqueeView.startFlipping();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            mHandler.removeCallbacksAndMessages(null);

            try {
                upMarqueeView.stopFlipping();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void requestSwitch() {
    }

    /**
     * A separate subscriber object, so it can be registered sticky and unregistered independently
     * of the fragment.
     */
    private Object mUpdateRunner = new Object() {
        public void onEventMainThread(MsgEvent event) {
            if (event.what == 1008) {
                // Removes the sticky copy so the same notice is not handled again on a later
                // registration.
                EventBus.getDefault().removeStickyEvent(MsgEvent.obtain(1008));
                final Version version = (Version) event.obj;
                if (TextUtils.isEmpty(version.ver)) {
                    return;
                }
                String prevVer = (String) SPUtils.get(App.mContext, "latest_ver", "");
                String apkUrl = version.url;
                Boolean passUpdate = (Boolean) SPUtils.get(App.mContext, "pass_update", false);
                // Offers the update only when APPUtils.needUpdate accepts the version and the user
                // has not set pass_update. The dialog is shown and the download starts together.
                if (APPUtils.needUpdate(version.ver) && !passUpdate) {
                    UpdateDialog updateDialog = UpdateDialog.newInstance(version);
                    updateDialog.showAllowingLoss(getFragmentManager(), null);
                    UpdateConfiguration configuration = new UpdateConfiguration()
                            .setJumpInstallPage(true)
                            .setDialogImage(com.azhon.appupdate.R.drawable.ic_dialog_default)
                            .setDialogButtonColor(Color.parseColor("#3C7AFF"))
                            .setDialogButtonTextColor(Color.WHITE)
                            .setShowNotification(true);
                    // "N" makes the upgrade optional and "Y" makes it forced. Any other value
                    // keeps the configuration's default.
                    if ("N".equals(version.upgrade_type)) {
                        configuration.setForcedUpgrade(false);
                    } else if ("Y".equals(version.upgrade_type)) {
                        configuration.setForcedUpgrade(true);
                    }

                    DownloadManager manager = DownloadManager.getInstance(fragmentActivity);
                    manager.setApkName("appupdate.apk")
                            .setApkUrl(apkUrl)
                            .setConfiguration(configuration)
                            .setApkVersionName(version.ver)
                            .setApkDescription(version.content)
                            .setSmallIcon(R.drawable.app_launcher)
                            .download();
                }
                // A newly seen version is recorded with its URL and notes, and the version dot
                // flag is set.
                if (!version.ver.equals(prevVer)) {
                    SPUtils.put(App.mContext, "latest_ver", version.ver);
                    SPUtils.put(App.mContext, "apk_url", version.url);
                    SPUtils.put(App.mContext, "alwefjinfo", version.content);
                    SPUtils.put(App.mContext, "versionDot", true);
                }
            }
        }
    };

    /**
     * Waits 500ms, then sends the last request time in seconds ("0" the first time). On success it
     * stores the new time, posts a sticky 1010 when the server reports new items, and replaces the
     * activity, coupon and purchase data. It then starts the popup sequence: red packet first,
     * else free invitation, else the sign-in award.
     */
    private void requestWindowActData() {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String key = "main_wwj_act_request_time" + App.myAccount.data.user_id;
                String current = "0";
                String lastRequestTime = (String) SPUtils.get(App.mContext, key, current);
                App.retrofit.create(IActCenterModel.class).getMainActData(App.myAccount.data.sid,
                        App.curVersion, App.platForm, App.downLoadUrl, lastRequestTime)
                        .enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<MainActBaseInfo>>() {
                            @Override
                            public void onResult(BaseEntity<MainActBaseInfo> mainActBaseInfoBaseEntity, int errorType) {
                                if (mainActBaseInfoBaseEntity != null) {
                                    if (mainActBaseInfoBaseEntity.code == 200) {
                                        if (mainActBaseInfoBaseEntity.data == null) {
                                            return;
                                        }

                                        MainActBaseInfo actBaseInfo = mainActBaseInfoBaseEntity.data;

                                        SPUtils.put(App.mContext, key, System.currentTimeMillis() / 1000 + "");
                                        // Integer.parseInt needs hasnew to be a numeric string.
                                        if (Integer.parseInt(actBaseInfo.getHasnew()) > 0) {
                                            EventBus.getDefault().postSticky(1010);
                                        }
                                        activityList.clear();
                                        if (!actBaseInfo.getActivity().isEmpty()) {
                                            activityList.addAll(actBaseInfo.getActivity());
                                        }
                                        //活动过期优惠券
                                        mExpireCoupon = actBaseInfo.getCoupon();
                                        purchaseItems = actBaseInfo.getPurchaseItems();
                                        // Both queues are emptied so a repeated response does not
                                        // add duplicate popups.
                                        showList.clear();
                                        myInfoList.clear();
                                        //首页抢红包
                                        List<ActInfo> redPacket = actBaseInfo.getRedPacket();
                                        if (redPacket != null && !redPacket.isEmpty()) {
                                            showRedPacket(redPacket);
                                        } else {
                                            freeInvitation = actBaseInfo.getFreeInvitation();
                                            if (freeInvitation != null) {
                                                showActivity_0();
                                            } else {
                                                showLoginAward();
                                            }
                                        }
                                    } else {
                                        if (getActivity() != null) {
                                            ToastUtil.showToast(getActivity(), mainActBaseInfoBaseEntity.msg);
                                        }
                                    }
                                }
                            }
                        }));
            }
        }, 500);
    }

    /**
     * Looks only at the first red-packet activity, keyed per user and activity with a "redPacket"
     * suffix, and stamps it with the current time whether or not it was shown. Button 0 closes and
     * continues, 1 sends the open request whose reply reaches showOpenRedPacket, and 2 opens
     * HomeActivity's invitation URL and continues.
     */
    private void showRedPacket(List<ActInfo> redPacket) {
        ActInfo actInfo = redPacket.get(0);
        String key = App.myAccount.data.user_id + actInfo.getId() + "redPacket";
        String lastTime = (String) SPUtils.get(App.mContext, key, "");
        String frequency = actInfo.getFrequency();
        actInfo.setLastTime(System.currentTimeMillis() / 1000 + "");
        boolean flag = TransitionTime.needShowAct(lastTime, frequency, 1);
        if (flag) {
            showRedPacketDialog = DialogUtils.showRedPacketDialog(getActivity(), actInfo.getImage(),
                    new DialogUtils.IDialogSelect() {
                        @Override
                        public void onSelected(EasyDialog dialog, int key) {
                            switch (key) {
                                case 0:
                                    dialog.dismissDialog();
                                    showLoginAward();
                                    break;
                                case 1:
                                    mPresenter.openRedPacket(App.myAccount.data.sid);
                                    break;
                                case 2:
                                    dialog.dismissDialog();
                                    WebViewActivity.toWebView(getActivity(), ((HomeActivity) getActivity()).
                                            invitationSwitch.data.url);
                                    showLoginAward();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        } else {
            showLoginAward();
        }
        SPUtils.put(App.mContext, key, actInfo.getLastTime());
    }


    /**
     * First cancels the alarm with request code 0. For an account whose last_login_time is 0, it
     * sets noon alarms 1, 2 and 6 days after register_time (seconds turned into ms). Registering
     * at 09:30 on day D gives D+1, D+2 and D+6 at 12:00. Accounts registered over 15 days ago get
     * alarms 3 and 7 days from now. Every product stays below Integer.MAX_VALUE, for example
     * 7*24*60*60*1000 = 604,800,000, so the int arithmetic does not overflow.
     */
    public void showNotification() {
        Data data = App.myAccount.data;
        AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getActivity(), AlarmReceiver.class);
        am.cancel(PendingIntent.getBroadcast(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        long time = data.register_time;
        time *= 1000;
        if (data.last_login_time == 0) {
            Calendar calendar = Calendar.getInstance();
            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            // Distinct request codes (0, 1, 2 here and 10, 11 below) keep each PendingIntent
            // separate, so setting one alarm does not replace another.
            PendingIntent sender1 = PendingIntent.getBroadcast(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent sender2 = PendingIntent.getBroadcast(getActivity(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent sender3 = PendingIntent.getBroadcast(getActivity(), 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            calendar.setTimeInMillis(time + 24 * 60 * 60 * 1000);
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            calendar.set(Calendar.MINUTE, 0);
            calendar1.setTimeInMillis(time + 48 * 60 * 60 * 1000);
            calendar1.set(Calendar.HOUR_OF_DAY, 12);
            calendar1.set(Calendar.MINUTE, 0);
            calendar2.setTimeInMillis(time + 6 * 24 * 60 * 60 * 1000);
            calendar2.set(Calendar.HOUR_OF_DAY, 12);
            calendar2.set(Calendar.MINUTE, 0);
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender1);
            am.set(AlarmManager.RTC_WAKEUP, calendar1.getTimeInMillis(), sender2);
            am.set(AlarmManager.RTC_WAKEUP, calendar2.getTimeInMillis(), sender3);
            cancelNotify(am, sender1);
            cancelNotify(am, sender2);
            cancelNotify(am, sender3);
        } else if (data.now_time - data.register_time > 15 * 24 * 60 * 60) {
            PendingIntent sender1 = PendingIntent.getBroadcast(getActivity(), 10, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent sender2 = PendingIntent.getBroadcast(getActivity(), 11, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            am.set(AlarmManager.RTC, System.currentTimeMillis() + 3 * 24 * 60 * 60 * 1000, sender1);
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000, sender2);
            cancelNotify(am, sender1);
            cancelNotify(am, sender2);
        }
    }

    /**
     * Cancels the alarm unless notifications are enabled and the sign flag equals "yes". It does
     * nothing when the fragment is detached.
     */
    private void cancelNotify(AlarmManager am, PendingIntent sender) {
        String apretrofit = (String) SPUtils.get(App.app, TURN_SIGN_FIRST, "");
        if (getActivity() != null &&
                (!PermissionUtils.isNotificationEnabled(getActivity()) || !apretrofit.equals("yes"))) {
            am.cancel(sender);
        }
    }

    /**
     * Writes "yes" under the sign flag whatever it held before.
     */
    private void signNotify() {
        String apretrofit = (String) SPUtils.get(App.app, TURN_SIGN_FIRST, "");
        TextUtils.isEmpty(apretrofit);
        SPUtils.put(App.app, TURN_SIGN_FIRST, "yes");
    }

    /**
     * With no share activity it goes on to the coupon dialog. Otherwise only the share activity's
     * stamp, keyed per user and activity with a "share" suffix, is updated to now.
     */
    private void showShareDialog(List<ActInfo> share) {
        if (share == null || share.isEmpty()) {
            showCoupon();
            return;
        } else {
            ActInfo actInfo = share.get(0);
            String key = App.myAccount.data.user_id + actInfo.getId() + "share";
            String lastTime = (String) SPUtils.get(App.mContext, key, "");
            String frequency = actInfo.getFrequency();
            actInfo.setLastTime(System.currentTimeMillis() / 1000 + "");
            TransitionTime.needShowAct(lastTime, frequency, 1);
            SPUtils.put(App.mContext, App.myAccount.data.user_id + actInfo.getId() + "share", actInfo.getLastTime());
        }
    }

    /**
     * Shows only the first expired coupon from the latest activity response.
     */
    private void showCoupon() {
        if (mExpireCoupon == null || mExpireCoupon.isEmpty()) {
            return;
        }
        CouponDialog couponDialog = CouponDialog.newInstance(mExpireCoupon.get(0));
        couponDialog.showAllowingLoss(getFragmentManager(), "");
    }

    private void requestChatHotWord() {
    }

    /**
     * Stores the market icon data on success. A non-200 code or an empty body shows a failure
     * toast, and a transport failure is silent.
     */
    private void initMarketIcon() {
        App.retrofit.create(IMainMVP.Model.class).getMarketIcon(App.curVersion, App.platForm)
                .enqueue(new Callback<BaseEntity<MarketInfo>>() {
                    @Override
                    public void onResponse(Call<BaseEntity<MarketInfo>> call, Response<BaseEntity<MarketInfo>> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().code == 200) {
                                marketInfo = response.body().data;
                            } else {
                                ToastUtil.showToast(getContext(), "请求失败");
                            }
                        } else {
                            ToastUtil.showToast(getContext(), "请求失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseEntity<MarketInfo>> call, Throwable t) {

                    }
                });
    }

    private MarketInfo marketInfo;

    public static class MyOnTransitionTextListener extends OnTransitionTextListener {

        @Override
        public TextView getTextView(View parent, int index) {
            // Gives the indicator the text view it recolors during tab transitions, looked up by
            // id inside each tab view.
            return (TextView) parent.findViewById(org.litepal.R.id.text);
        }
    }

    /**
     * One slot per category, sized by setData and filled lazily by MyWaWaPagerAdapter.getItem.
     */
    private MainWawaFragment[] fragments;

    class MyWaWaPagerAdapter extends FragmentPagerAdapter {

        public MyWaWaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return dollTypeItemInfos.get(position).getGroupName();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a position only when it has no fragment stored for it,
            // and the array also keeps the instance so showWaWaType can call refresh on it. The
            // array must be non-null and at least getCount long, which setData ensures.
            if (fragments[position] == null) {
                fragments[position] = MainWawaFragment.newInstance(position, dollTypeItemInfos.get(position));
            }
            return fragments[position];
        }

        @Override
        public int getCount() {
            return dollTypeItemInfos.size();
        }
    }

    @Override
    public void showWaWaData(BaseEntity<MainBaseDolls> baseInfo, int type) {
    }

    /**
     * req 0 and req 1 show the same dialog over different backgrounds. Button 0 opens
     * AppConfig.ACTIVITY_0 plus the flow value, then continues to the sign-in award. Button 1 only
     * closes and continues.
     */
    public void showActivity_0() {
        if (freeInvitation.getReq() == 0) {
            DialogUtils.showBgImageOneBtnDialog(getContext(), R.drawable.ww_shibai_bg, freeInvitation.getMicVoice(),
                    getString(R.string.activity_0_btn), new DialogUtils.IDialogSelect() {
                        @Override
                        public void onSelected(EasyDialog dialog, int key) {
                            if (key == 0) {
                                APPUtils.dealUrl(getActivity(), AppConfig.ACTIVITY_0 + freeInvitation.getFlow());
                                dialog.dismissDialog();
                                showLoginAward();
                            } else if (key == 1) {
                                dialog.dismissDialog();
                                showLoginAward();
                            }
                        }
                    });
        } else if (freeInvitation.getReq() == 1) {
            DialogUtils.showBgImageOneBtnDialog(getContext(), R.drawable.fenxiang_tanc_cg, freeInvitation.
                            getMicVoice(), getString(R.string.activity_0_btn),
                    new DialogUtils.IDialogSelect() {
                        @Override
                        public void onSelected(EasyDialog dialog, int key) {
                            if (key == 0) {
                                APPUtils.dealUrl(getActivity(), AppConfig.ACTIVITY_0 + freeInvitation.getFlow());
                                dialog.dismissDialog();
                                showLoginAward();
                            } else if (key == 1) {
                                dialog.dismissDialog();
                                showLoginAward();
                            }
                        }
                    });
        }
    }

    private class HomeDollsDecoration extends RecyclerView.ItemDecoration {
        public HomeDollsDecoration() {

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            StaggeredGridLayoutManager linearLayoutManager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int spanIndex = lp.getSpanIndex();
            int spanCount = linearLayoutManager.getSpanCount();
            int childCount = linearLayoutManager.getChildCount();
            int position = parent.getChildAdapterPosition(view);

            // Position 0 is the header, which gets no spacing.
            if (position == 0) return;
            // The left column gets 9dp on the left and 3.5dp on the right, and the right column
            // the mirror of that. Two 3.5dp insets make a 7dp gap between the columns, matching
            // the 7dp bottom gap.
            if (spanIndex == 0) {
                outRect.left = ALDisplayMetricsManager.dip2px(App.mContext, 9);
            } else {
                outRect.left = ALDisplayMetricsManager.dip2px(App.mContext, 3.5f);
            }

            if (spanIndex == 1) {
                outRect.right = ALDisplayMetricsManager.dip2px(App.mContext, 9);
            } else {
                outRect.right = ALDisplayMetricsManager.dip2px(App.mContext, 3.5f);
            }

            outRect.bottom = ALDisplayMetricsManager.dip2px(App.mContext, 7);
            LogUtil.d("MainFragment" + "position : " + position + ", spanIndex : " + spanIndex);
        }

    }

    /**
     * 添加广场item
     */
    private View addPlazaView(CatchHistory.Data data) {

        // One marquee row. The view is also kept in plazaView.
        View mBannerIv = View.inflate(getActivity(), R.layout.marquee_duimian, null);
        ImageView avatar = mBannerIv.findViewById(R.id.avatar);
        TextView nick = mBannerIv.findViewById(org.litepal.R.id.info);
        ImageView dollAvatar = mBannerIv.findViewById(R.id.doll_avatar);

        if (data == null) {
            nick.setText("fasdfasdfs");
        } else {
            //通过ImageUtil加载网络图片
            ImageUtil.loadRoundImg(avatar, data.avatar);
            ImageUtil.loadRoundImg(dollAvatar, data.icon);
            try {
                // Fills a random template with the nick in brackets and the doll name in a colored
                // font, then renders it as HTML. A template without enough format slots throws,
                // and the exception is printed so the row is still added.
                nick.setText(Html.fromHtml(
                        String.format(captureInformationArray[random.nextInt(captureInformationArray.length)],
                                "[" + data.nick + "]",
                                "<font color = '#FF5D7B'>" + data.doll_name + "</font>")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        plazaView.add(mBannerIv);

        return mBannerIv;
    }

    /**
     * Gives each topic cell the given space on its left and bottom only. It is used with 8dp in
     * getHeaderView.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = 0;
            outRect.bottom = space;
            outRect.top = 0;
        }
    }

}
