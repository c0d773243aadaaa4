/*
 * Shows a vertically paged list of rooms: each page is a WaWaFragment built from the list that
 * requestWawaRooms fills, first from the launch intent's room id and then from the last loaded
 * room when the user nears the end. Page selection keeps info and previewFileid pointing at the
 * visible room, and the adapter's setPrimaryItem keeps currentFragment, which onNewIntent uses to
 * start a room picked from outside. A chat bar opens and closes on SoftBean events; a global
 * layout listener measures the keyboard to lift the bar and to size the hot-word panel. Sent text
 * is checked against cached sensitive words, then goes out through IMUtils and is also posted on
 * EventBus. A shangou countdown timer drives a banner and a purchase dialog, and handler
 * callbacks, the timer and the layout listener are torn down in onDestroy or leaveRoom.
 */
package com.talrera.module.wawajiLive;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseBean;
import com.talrera.bean.EventTypes;
import com.talrera.bean.RecommendRoomInfoBean;
import com.talrera.bean.SoftBean;
import com.talrera.bean.im.Message;
import com.talrera.constant.MyConstants;
import com.talrera.lib.utils.TimeMonitor;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.LiveRoomBuyPurchaseDialog;
import com.talrera.module.wawaList.WaWaListInfo;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;
import com.talrera.net.im.IMUtils;
import com.talrera.service.LogService;
import com.talrera.util.ACache;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.APPUtils;
import com.talrera.util.DateUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.NetWorkSpeedUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.verticalviewpager.BidirectionalViewPager;
import com.talrera.util.verticalviewpager.MyBidirectionalViewPager;
import com.talrera.view.dialog.EasyDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class WaWaLiveRoomActivity extends BaseActivity {

    /**
     * Paging is locked with setScanScroll(false) while the chat bar is open and unlocked when it
     * closes.
     */
    @BindView(R.id.viewpager)
    MyBidirectionalViewPager mBidirectionalViewPager;
    @BindView(R.id.et_chat)
    EditText etChat;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;
    @BindView(R.id.iv_hotWord)
    ImageView ivHotWord;
    @BindView(R.id.ll_chat_bottom)
    LinearLayout llChatBottom;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.sc_hotWord)
    ScrollView scHotWord;
    @BindView(R.id.tagLayout)
    TagFlowLayout tagLayout;
    @BindView(R.id.ll_hotWord)
    LinearLayout llHotWord;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    /**
     * Scrolled to its bottom whenever the Integer event 1005 arrives.
     */
    @BindView(R.id.obScrollView)
    ScrollView obScrollView;
    /**
     * Hidden when the purchase dialog opens, when the countdown finishes or when a payment event
     * arrives; it is made visible again only from the dialog's dismiss listener, and only while a
     * countdown is still running.
     */
    @BindView(R.id.rl_shangou)
    RelativeLayout rl_shangou;
    @BindView(R.id.tv_shangou_count_down)
    TextView tv_shangou_count_down;


    /**
     * Filled once from the cache by getChatHotWord, which runs before tagAdapter is built over
     * this same list, so the tags show the cached words.
     */
    private List<String> wordList = new ArrayList<String>();
    private TagAdapter<String> tagAdapter;
    /**
     * When true, the hot-word panel takes the keyboard's place under the chat field.
     */
    private boolean hotWordSelect = false;//热词默认非选中状态
    /**
     * Stays null when nothing is cached, and then handleMessageSend filters nothing.
     */
    private String[] sensitiveArrs;
    /**
     * Last keyboard height measured by mLayoutChangeListener, reused as the hot-word panel height
     * so the panel fills the keyboard's space; it stays 0 until the keyboard has been seen once.
     */
    private int keyWordHeight;

    /**
     * Static, so the value is shared by every instance of this activity; leaveRoom sets it back to
     * true.
     */
    public static boolean canScroll = true;
    public boolean isNowEnterThis = true;
    /**
     * Set to the negation of SoftBean.isShow(), so it is true after a request to open the chat
     * bar; sending a message and hideInputMethodInActivity set it back to false.
     */
    public boolean isChatClose;
    public boolean isFromGameRestore = false;

    /**
     * Backing list of the pager: a first load clears and replaces it, and each load-more appends
     * to it.
     */
    private List<WaWaListInfo> wawaList = new ArrayList<>();
    /**
     * Room of the page in view; set by a deep link, restored state, the first load or page
     * selection, and read by handleMessageSend and leaveRoom.
     */
    public WaWaListInfo info;
    public String previewFileid;//图片地址
    private VerticalViewPagerAdapter pagerAdapter;
    /**
     * Room id sent with the first room request; stays "0" unless a deep link or the "info" extra
     * supplies one.
     */
    private String roomId = "0";
    private WaWaFragment currentFragment;

    /**
     * Read from the "start" extra and used up the first time page 0 is built for the matching
     * room.
     */
    private boolean isSubscribeToMe = false;//是否是点击预约按钮跳转进来的活动
    private CountDownTimer timer;
    /**
     * The banner click opens the purchase dialog only while this is non-null; the countdown's end
     * and the payment event clear it.
     */
    public GiveUpKeepEntity.PurchaseItem currentPurchaseItem;


    /**
     * The "info" extra set here is what initData reads the starting room id from.
     */
    public static void start(Context context, WaWaListInfo info) {
        Intent intent = new Intent(context, WaWaLiveRoomActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    public static TimeMonitor timeMonitor = new TimeMonitor(111);

    @Override
    protected void initData() {
        // A deep link sets info and roomId from its query values; an "info" extra sets them too.
        if (this.getIntent().getData() != null) {
            handleDeepLink(this.getIntent());
        }
        // The extra is read after the deep link, so its room id wins when both are present; only
        // roomId is taken from it, and info is left as the deep link set it.
        WaWaListInfo temp = (WaWaListInfo) this.getIntent().getSerializableExtra("info");
        if (temp != null) {
            roomId = temp.getRoomId();
        }
        // Consumed in instantiateItem, which marks the first room to start on its own when its id
        // matches roomId.
        isSubscribeToMe = this.getIntent().getBooleanExtra("start", false); //是预约跳过来的
        isFromGameRestore = this.getIntent().getBooleanExtra("restore", false); //游戏中断重连的
        sm.setStatusBarTintColor(getResources().getColor(R.color.c_121212));
        LogUtil.e("--时间-111---" + System.currentTimeMillis());
        // The adapter has to exist before requestWawaRooms, because the response callback calls
        // pagerAdapter.notifyDataSetChanged.
        initPagerAdapter();
        requestWawaRooms(true, roomId);
        // Both word lists come from the cache, so they are ready before the tag adapter below is
        // built over wordList.
        getSensitiveWord();
        getChatHotWord();

        // Selecting or unselecting a tag only swaps its background drawable; the rest of the
        // selection state lives in the library's adapter.
        tagAdapter = new TagAdapter<String>(wordList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.ww_hot_word_tag,
                        tagLayout, false);
                tv.setText(s);
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                view.setBackgroundResource(R.drawable.shape_hotword_selected);
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                view.setBackgroundResource(R.drawable.shape_hotword_unselected);
            }
        };
        tagLayout.setAdapter(tagAdapter);
        // Tapping a tag sends its text at once by overwriting chatContent, so whatever is typed in
        // the field is not sent.
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                chatContent = wordList.get(position);
                handleMessageSend();
                return true;
            }
        });
        // Touching the field while the hot-word panel is up switches back to the keyboard;
        // returning false lets the EditText still handle the touch and place the cursor.
        etChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (hotWordSelect) {
                    hotWordSelect = false;
                    ivHotWord.setSelected(hotWordSelect);
                    handleChatAndTagSwitch();
                }
                return false;
            }
        });
        // Started here and stopped in onDestroy.
        netWorkSpeedUtils = NetWorkSpeedUtils.newInstance(App.mContext);
        netWorkSpeedUtils.startShowNetSpeed();
    }

    /**
     * Closes the keyboard and chat bar, clears any selected tag and unlocks paging; isChatClose is
     * reset only while the static canScroll is true.
     */
    public void hideInputMethodInActivity() {
        APPUtils.hideInputMethod(this);
        llChat.setVisibility(View.GONE);
        cleanSelectedTag();
        mBidirectionalViewPager.setScanScroll(true);
        if (canScroll) isChatClose = false;
    }

    private void initPagerAdapter() {
        pagerAdapter = new VerticalViewPagerAdapter(getSupportFragmentManager());
        mBidirectionalViewPager.setAdapter(pagerAdapter);
        // With one page kept on each side, pages further away go through destroyItem and their
        // fragments are removed.
        mBidirectionalViewPager.setOffscreenPageLimit(1); //viewpager左右最多缓存一个
        mBidirectionalViewPager.setOnPageChangeListener(new BidirectionalViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //当前移动页的position,position+positionOffset是当前左右矫正
                LogUtil.i("-position-000-" + position);
            }

            @Override
            public void onPageSelected(int position) {
                //当前选中页的编号
                LogUtil.i("-position-111-" + position);
                // The visible page's room becomes info, which sending chat and leaving the room
                // use.
                info = wawaList.get(position);
                previewFileid = wawaList.get(position).getDollImage();

                // Loading more fires when the fifth page from the end is selected: with 20 rooms,
                // reaching position 15 requests rooms after the id of wawaList[19], and once the
                // list has grown to 40 the trigger moves to 35. A list shorter than five never
                // triggers, because size - 5 is then negative.
                if (position == wawaList.size() - 5) { //预加载 定在倒数第五个的时候加载
                    LogUtil.i("-预加载-aaa-" + position);
                    // laodMoreIndex remembers the position that last fired, so swiping back and
                    // forth over it does not repeat the request; it starts at 0, so a trigger at
                    // position 0 is skipped.
                    if (position != laodMoreIndex) { //防止多次加载
                        LogUtil.i("-预加载-bbb-" + position);
                        laodMoreIndex = position;
                        requestWawaRooms(false, wawaList.get(wawaList.size() - 1).getRoomId());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //0表示没有滑动，1表示正在滑动，2表示结束滑动
                LogUtil.i("-position-222-" + state);
            }
        });
    }

    /**
     * Stops the shangou timer, drops pending handler runnables that would touch views, and ends
     * the net-speed check started in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        if (null != netWorkSpeedUtils) {
            netWorkSpeedUtils.stopCheckNetSpeed();
        }
    }

    /**
     * The cache holds a JSON string array; its entries are appended to wordList, and an empty or
     * missing value leaves the list as it is.
     */
    private void getChatHotWord() {
        String key_temp = ACache.get(App.mContext).getAsString("chat_hot_word");
        if (!TextUtils.isEmpty(key_temp)) {
            List<String> list_temp = JSON.parseArray(key_temp, String.class);
            wordList.addAll(list_temp);
        }
    }

    /**
     * The cached value is split on commas, so "a,b" gives two words, each of which is matched as a
     * plain substring in handleMessageSend.
     */
    private void getSensitiveWord() {
        String sensitive = ACache.get(App.mContext).getAsString("save_sensitive_world");
        if (!TextUtils.isEmpty(sensitive)) sensitiveArrs = sensitive.split(",");
    }

    /**
     * The hot-word icon toggles between keyboard and panel; the shangou banner opens the dialog
     * only when it is not a fast repeat click and an item is set.
     */
    @OnClick({R.id.iv_hotWord, R.id.tv_send, R.id.rl_shangou})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_hotWord:
                hotWordSelect = !hotWordSelect;
                ivHotWord.setSelected(hotWordSelect);
                handleChatAndTagSwitch();
                break;
            case R.id.tv_send:
                handleMessageSend();
                break;
            case R.id.rl_shangou:
                if (!APPUtils.isFastClick() && currentPurchaseItem != null) {
                    showShanGouDialog(currentPurchaseItem);
                }
                break;
        }
    }

    /**
     * Turning hot words on hides the keyboard and, 300 ms later, sizes the panel to the measured
     * keyboard height and shows it, so the panel appears once the keyboard has had time to go.
     * Turning them off hides the panel, brings the keyboard back and gives the field focus again.
     */
    private void handleChatAndTagSwitch() {
        if (hotWordSelect) {
            //1.默认状态，显示软键盘，不显示热词，点击热词就显示
            //2.点击热词，收起软键盘和热词
            APPUtils.hideInputMethod(this);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = scHotWord.getLayoutParams();
                    params.height = keyWordHeight;
                    scHotWord.setLayoutParams(params);
                    scHotWord.setVisibility(View.VISIBLE);
                }
            }, 300);
        } else {
            scHotWord.setVisibility(View.GONE);
            APPUtils.showSoftInput(this);
            etChat.setFocusable(true);
            etChat.setFocusableInTouchMode(true);
            etChat.requestFocus();
            cleanSelectedTag();
        }
    }

    /**
     * Acts only while hot words are selected; passing a null set to setSelectedList and then
     * notifyDataChanged redraws every tag as unselected.
     */
    private void cleanSelectedTag() {
        if (hotWordSelect) {
            Set<Integer> selected = tagLayout.getSelectedList();
            if (selected != null && !selected.isEmpty()) {
                tagAdapter.setSelectedList((Set<Integer>) null);
                tagAdapter.notifyDataChanged();
            }
        }
    }

    /**
     * Empty text is refused with a toast, and so is text containing any cached sensitive word.
     * Otherwise a group-chat Message is built from the signed-in account and the current room,
     * sent through IMUtils and posted on EventBus for in-app subscribers. The chat bar then closes
     * after 500 ms when the hot-word panel is in use, or at once otherwise.
     */
    private void handleMessageSend() {
        if (TextUtils.isEmpty(chatContent)) {
            ToastUtil.showToast(WaWaLiveRoomActivity.this, R.string.cannot_send_empty);
        } else {
            if (sensitiveArrs != null && sensitiveArrs.length > 0) {
                for (int i = 0; i < sensitiveArrs.length; i++) {
                    if (chatContent.contains(sensitiveArrs[i])) {
                        ToastUtil.showToast(WaWaLiveRoomActivity.this, "聊天内容包含垃圾信息");
                        return;
                    }
                }
            }
            Message message = new Message();
            message.from = App.myAccount.data.user_id + "@mk";
            message.to = "live_route.mk";
            message.message_id = APPUtils.getRandomCharAndNumr(8);
            message.body = chatContent;
            message.nick = App.myAccount.data.nick;
            message.newstype = "text";
            message.type = "groupchat";
            message.avatar = App.myAccount.data.avatar;
            // info must be non-null here; it is set by the first load or by page selection before
            // chat can be opened.
            message.roomid = info.getRoomId() + "";
            message.exceptUser = App.myAccount.data.user_id;
            IMUtils.sendMessage(message);
            EventBus.getDefault().post(message);

            // setText("") fires the text-changed binding too, which leaves chatContent as the
            // trimmed empty string.
            chatContent = "";
            etChat.setText("");
            isChatClose = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    APPUtils.hideInputMethod(WaWaLiveRoomActivity.this);
                    llChat.setVisibility(View.GONE);
                    cleanSelectedTag();
                }
            }, hotWordSelect ? 500 : 0);
        }
    }


    /**
     * Trimmed text of the chat field, or a tapped hot word: "  hi " becomes "hi", and spaces alone
     * become "", which handleMessageSend refuses as empty.
     */
    private String chatContent;

    /**
     * Bound to the TEXT_CHANGED callback despite its name, so it runs on every change to the
     * field.
     */
    @OnTextChanged(value = R.id.et_chat, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        chatContent = editable.toString().trim();
    }

    /**
     * Registers the layout listener before asking for the keyboard, so the resize caused by the
     * keyboard can be measured; leaveRoom removes the listener.
     */
    private void showInputManager(EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Keyboard height is the screen height minus the bottom of the visible frame, and counts as
     * shown only above a third of the screen. Example: on a 1920 px screen with r.bottom at 1100,
     * the height is 820, which is more than 640, so the chat bar moves up 820 and keyWordHeight
     * becomes 820; with r.bottom at 1800 the height is 120 and the bar goes back to 0.
     */
    ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = ALDisplayMetricsManager.getScreenHeight(App.mContext);
            int keyboardHeight = screenHeight - r.bottom;
            boolean isKeyBoardShow = keyboardHeight > screenHeight / 3;
            if (isKeyBoardShow) {
                keyWordHeight = keyboardHeight;
                llChat.animate().translationY(-keyboardHeight).setDuration(0).start();
            } else {
                // 如果小于 screenHeight / 3 默认为键盘没有弹出
                llChat.animate().translationY(0).start();
            }
        }
    };

    /**
     * show == false opens the chat bar, locks paging and, unless hot words are showing, raises the
     * keyboard; show == true does the reverse.
     */
    public void onEventMainThread(SoftBean s) {
        if (s != null) {
            final boolean show = s.isShow();
            if (!show) {
                mBidirectionalViewPager.setScanScroll(false);
                llChat.setVisibility(View.VISIBLE);
                if (!hotWordSelect) {
                    showInputManager(etChat);
                }
                isChatClose = !show;
            } else {
                mBidirectionalViewPager.setScanScroll(true);
                isChatClose = !show;
                APPUtils.hideInputMethod(this);
                llChat.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posting to the handler delays the scroll until after the pending layout pass, so the newest
     * content is already measured when scrolling to the bottom.
     */
    public void onEventMainThread(Integer lable) {
        if (lable == 1005) {
            //滚动到底部
            handler.post(new Runnable() {
                @Override
                public void run() {
                    obScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Outside a game the room is left at once; during a game a two-button dialog asks first, where
     * index 1 leaves, index 0 cancels and any other index is logged as a close, and the dialog is
     * toggled in every case.
     */
    private void back() {
        if (!MyContext.gameState.isPlaying()) {
            leaveRoom();
            return;
        }

        LogService.writeLog(App.mContext, "弹出游戏中退出房间提示弹窗");
        DialogUtils.showTwoBtnSimpleDialog(this, null, "游戏中退出会直接下爪哦", "取消", "退出", new DialogUtils.IDialogSelect() {
            @Override
            public void onSelected(EasyDialog dialog, int index) {
                if (index == 1) {
                    leaveRoom();
                    LogService.writeLog(App.mContext, "游戏中退出房间提示弹窗：点击退出");
                } else if (index == 0) {
                    LogService.writeLog(App.mContext, "游戏中退出房间提示弹窗：点击取消");
                } else {
                    LogService.writeLog(App.mContext, "游戏中退出房间提示弹窗：点击关闭");
                }
                dialog.toggleDialog();
            }
        });
    }

    /**
     * With no room known, it just finishes without telling the server. Otherwise the leave request
     * is sent with the session id and its result is ignored. Shared state (canScroll,
     * MY_ENTER_ROOMID) is reset and event 1003 is posted. Pending handler runnables and the layout
     * listener are removed before finishing.
     */
    private void leaveRoom() {
        if (info == null) {
            finish();
            return;
        }
        IWawaMVP.Model model = App.retrofit.create(IWawaMVP.Model.class);
        String currentRoomId = info.getRoomId() + "";
        model.outRoom(App.myAccount.data.sid, currentRoomId).enqueue(new NetCallback<BaseBean>(new BaseCallBack<BaseBean>() {
            @Override
            public void onResult(BaseBean bean, int what) {

            }
        }));
        canScroll = true;
        MyConstants.MY_ENTER_ROOMID = "";

        EventBus.getDefault().post(1003);
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        // From Lollipop on, overridePendingTransition(0, 0) right after finish() turns off the
        // exit animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            // Only info is written under "info", and any exception, including one from super, is
            // swallowed.
            outState.putSerializable("info", info);
            super.onSaveInstanceState(outState);
        } catch (Exception e) {

        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Saved info and account are restored before super.onCreate runs, so they are already in
        // place for the code that runs inside it.
        if (savedInstanceState != null && savedInstanceState.getSerializable("info") != null) {
            info = (WaWaListInfo) savedInstanceState.getSerializable("info");
            App.myAccount = (Account) savedInstanceState.getSerializable("Account");
            LogUtil.i("retro onCreate>>>>" + info);
        }

        timeMonitor.startMoniter();
        // Window features must be requested before any content is set, so this has to come ahead
        // of super.onCreate.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        sm.setStatusBarTintColor(getResources().getColor(com.just.agentweb.R.color.white));
        setStatusBarWordColor(false);
    }

    @Override
    protected int getContentView() {
        return R.layout.ac_wwlive_room;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent flagged "start" is acted on, and its "info" extra must then be non-null.
        if (intent.getBooleanExtra("start", false)) {
            WaWaListInfo mInfo = (WaWaListInfo) intent.getSerializableExtra("info");
            int currentItem = 0;
            // The loop has no break, so the last room with a matching id wins; with no match the
            // pager goes to page 0.
            for (int i = 0; i < wawaList.size(); i++) {
                if (TextUtils.equals(mInfo.getRoomId(), wawaList.get(i).getRoomId())) {
                    currentItem = i;
                }
            }
            LogUtil.e("---bbb---onNewIntent--" + this.toString());
            if (wawaList.size() > 0) {
                previewFileid = wawaList.get(currentItem).getDollImage();
            }

            mBidirectionalViewPager.setCurrentItem(currentItem);
            LogUtil.e("---bbb---onNewIntent-1111-" + this.toString());
            // currentFragment is whichever page setPrimaryItem last made primary, and it is the
            // one asked to start the game.
            if (null != currentFragment) {
                LogUtil.e("---bbb---onNewIntent-222-" + this.toString());
                currentFragment.tryStartGame(mInfo, true);
            }
        }
    }

    // 深度链接处理
    private void handleDeepLink(Intent intent) {
        // Builds a minimal room from the link's "roomId" and "dollImage" query values; roomId is
        // also sent with the first room request.
        String deepLink = intent.getData().toString();
        if (!TextUtils.isEmpty(deepLink)) {
            roomId = APPUtils.getValueByName(deepLink, "roomId");
            String dollImage = APPUtils.getValueByName(deepLink, "dollImage");

            WaWaListInfo item = new WaWaListInfo();
            item.setRoomId(roomId);
            item.setDollImage(dollImage);

            info = item;
        }
    }

    /**
     * isNeedShowDialog does double duty: it shows the loading dialog and marks a first load, which
     * replaces the list and resets info to its first room. A load-more passes false and appends
     * instead.
     */
    private void requestWawaRooms(boolean isNeedShowDialog, String roomId) {
        if (isNeedShowDialog) {
            try {
                showLoadingProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        App.retrofit.create(DollService.class)
                .reqNewRecommendRooms(App.myAccount.data.sid, roomId)
                .enqueue(new retrofit2.Callback<RecommendRoomInfoBean>() {
                    @Override
                    public void onResponse(Call<RecommendRoomInfoBean> call, Response<RecommendRoomInfoBean> response) {
                        try {
                            dismissLoadingProgress();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A missing body or a network failure finishes the activity, while a
                        // non-200 code or an empty room list only shows a toast and keeps the
                        // pages already loaded.
                        if (response == null || response.body() == null) {
                            ToastUtil.showToast(App.mContext, "请求失败");
                            finish();
                            return;
                        }

                        if (response.body().getCode() != 200) {
                            // response.message() is the HTTP status message, not text taken from
                            // the body.
                            ToastUtil.showToast(App.mContext, response.message());
                            return;
                        }

                        List<RecommendRoomInfoBean.Data.RecommendRoomInfo> vos = response.body().getData().getRecommendRoomInfo();
                        int count = vos == null ? 0 : vos.size();
                        if (count == 0) {
                            ToastUtil.showToast(WaWaLiveRoomActivity.this, "没有娃娃房间信息");
                            return;
                        }

                        List<WaWaListInfo> list = new ArrayList<>();
                        // Only room id, doll image and sid1 are copied into each page's
                        // WaWaListInfo.
                        for (int i = 0; i < vos.size(); i++) {
                            WaWaListInfo item = new WaWaListInfo();
                            item.setRoomId(vos.get(i).getRoomId());
                            item.setDollImage(vos.get(i).getDollImage());
                            item.setSid1(vos.get(i).getSid1());
                            list.add(item);
                        }

                        if (isNeedShowDialog) { //首次加载
                            info = list.get(0);
                            previewFileid = list.get(0).getDollImage();
                            wawaList.clear();
                        }
                        wawaList.addAll(list);
                        pagerAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(Call<RecommendRoomInfoBean> call, Throwable t) {
                        try {
                            dismissLoadingProgress();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        ToastUtil.showToast(App.mContext, "请求失败");
                        finish();
                    }
                });
    }

    /**
     * Position at which the last load-more fired; see onPageSelected.
     */
    private int laodMoreIndex;
    /**
     * Created when the activity is constructed, so it posts to the main thread; onDestroy and
     * leaveRoom clear its queue.
     */
    private Handler handler = new Handler();
    private NetWorkSpeedUtils netWorkSpeedUtils;

    private void isShowGuide() {
    }


    /**
     * Handles fragments by hand: instantiateItem and destroyItem queue adds and removes on one
     * shared transaction, and finishUpdate commits it. Every instantiateItem creates a new
     * WaWaFragment, and every destroyItem removes its fragment, so none is reused.
     */
    public class VerticalViewPagerAdapter extends PagerAdapter {
        private FragmentTransaction mCurTransaction;
        private Fragment mCurrentPrimaryItem = null;
        private FragmentManager fragmentManager;
        private List<String> urlList;


        public VerticalViewPagerAdapter(FragmentManager fragmentManager) {
            super();
            this.fragmentManager = fragmentManager;
        }

        @Override
        public int getCount() {
            return wawaList != null ? wawaList.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (mCurTransaction == null) {
                mCurTransaction = fragmentManager.beginTransaction();
            }

            //点击预约图片进来，自动预约；=> 排队成功后，自动抓娃娃
            if (isSubscribeToMe && !TextUtils.isEmpty(roomId)
                    && wawaList.size() > 0
                    && TextUtils.equals(roomId, wawaList.get(0).getRoomId())
                    && position == 0
            ) {
                wawaList.get(position).setStart(true);
                isSubscribeToMe = false;
            }

            WaWaFragment fragment = WaWaFragment.newInstance(wawaList.get(position));
            LogUtil.e("---bbb---add--" + fragment.toString());
            // Tags join the view id and index with no separator: container id 123 and position 4
            // give "android:switcher:1234".
            mCurTransaction.add(container.getId(), fragment, makeFragmentName(container.getId(), position));

            // New pages start hidden; only setPrimaryItem marks a page as visible to the user.
            fragment.setUserVisibleHint(false);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (mCurTransaction == null) {
                mCurTransaction = fragmentManager.beginTransaction();
            }

            Fragment fragment = (Fragment) object;
            LogUtil.e("---bbb---destroyItem--" + fragment.toString());
            mCurTransaction.detach(fragment);
            mCurTransaction.remove(fragment);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // getView() is null until the transaction is committed in finishUpdate, so no view
            // matches before then.
            return ((Fragment) o).getView() == view;
        }


        private String makeFragmentName(int viewId, int index) {
            return "android:switcher:" + viewId + index;
        }

        /**
         * Moves menu and user-visible flags from the old primary page to the new one and records
         * it as currentFragment; it does nothing when the same fragment is passed again.
         */
        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            WaWaFragment fragment = (WaWaFragment) object;
            if (fragment != currentFragment) {
                if (currentFragment != null) {
                    currentFragment.setMenuVisibility(false);
                    currentFragment.setUserVisibleHint(false);
                }
                if (fragment != null) {
                    fragment.setMenuVisibility(true);
                    fragment.setUserVisibleHint(true);
                }
                LogUtil.e("---bbb---onNewIntent-444-" + this.toString());
                currentFragment = fragment;
            }
        }

        /**
         * commitNowAllowingStateLoss runs the queued adds and removes at once, so the fragments'
         * views exist before the pager matches views to pages, and the commit still goes through
         * after state has been saved.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                if (mCurTransaction != null) {
                    mCurTransaction.commitNowAllowingStateLoss();
                    mCurTransaction = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public float getPageWidth(int position) {
            return super.getPageWidth(position);
        }

        /**
         * Returns the same value as getPageWidth.
         */
        public float getPageSize(int position) {
            return getPageWidth(position);
        }

    }


    /**
     * Cancels any earlier countdown before starting a new one, so only one timer drives the
     * banner. countdown is in seconds; multiplying by 1000L keeps the product a long, and 90 gives
     * 90000 ms. Each tick shows the whole seconds left (millisUntilFinished / 1000) and posts them
     * on EventBus. The finish hides the banner, posts a close event and clears the item.
     */
    public void showShanGouCountDown(final GiveUpKeepEntity.PurchaseItem purchaseItem) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CountDownTimer(purchaseItem.countdown * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_shangou_count_down.setText(DateUtils.getHMSTime2(millisUntilFinished / 1000));

                EventTypes.UpdateShanGouCountDown event = new EventTypes.UpdateShanGouCountDown();
                event.isClose = false;
                event.countDownText = "闪购倒计时" + DateUtils.getHMSTime2(millisUntilFinished / 1000);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFinish() {
                rl_shangou.setVisibility(View.GONE);
                LogService.writeLog(App.mContext, "onFinish 关闭直播间闪购弹窗");
                EventTypes.UpdateShanGouCountDown event = new EventTypes.UpdateShanGouCountDown();
                event.isClose = true;
                EventBus.getDefault().post(event);
                timer.cancel();
                timer = null;
                currentPurchaseItem = null;
            }
        };
        timer.start();
    }

    /**
     * The banner is hidden while the dialog is open; on dismiss it comes back only if the
     * countdown timer is still non-null.
     */
    public void showShanGouDialog(GiveUpKeepEntity.PurchaseItem purchaseItem) {
        rl_shangou.setVisibility(View.GONE);
        LiveRoomBuyPurchaseDialog oneOnOnePurchaseDialog = LiveRoomBuyPurchaseDialog.newInstance(purchaseItem);
        oneOnOnePurchaseDialog.showAllowingLoss(getSupportFragmentManager(), "LiveRoomBuyPurchaseDialog");
        oneOnOnePurchaseDialog.setOnDismissListening(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != timer) {
                    rl_shangou.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A successful payment hides the banner, drops the item and stops the timer without posting
     * the close event that onFinish would send.
     */
    public void onEventMainThread(EventTypes.PaySuccessRoomShangou event) {
        rl_shangou.setVisibility(View.GONE);
        currentPurchaseItem = null;
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }
}
