/*
 * Base class for the app's screens. onCreate tints the system bars, sets the layout from
 * getContentView and binds views. It then registers the activity with App and EventBus, and, for
 * BaseView subclasses, builds a Retrofit model from the first generic type argument plus a
 * presenter, all before calling initData. The class also supplies two loading dialogs, a queue of
 * runnables run on the next onResume, a cached DollService and main-thread EventBus handlers.
 * Shared static state includes App.myAccount, which is saved to and restored from the instance
 * bundle, and bayWindowList, a popup queue common to all activities. Session conflicts and 401
 * error codes log the user out, but only from the activity at the top of the task.
 */
package com.talrera.module.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ecigarette.lentil.R;
import com.talrera.bean.ConflictInfo;
import com.talrera.bean.ErrorCode;
import com.talrera.bean.im.NoticePlayingUser;
import com.talrera.bean.live.OpenResult;
import com.talrera.constant.MyConstants;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.main.DollGoalNoticeFragment;
import com.talrera.module.main.WelcomeActivity;
import com.talrera.module.wawajiLive.NextUserRecvIq;
import com.talrera.net.DollService;
import com.talrera.net.im.IMClient;
import com.talrera.service.LogService;
import com.talrera.util.ACache;
import com.talrera.util.APPUtils;
import com.talrera.util.InstanceUtil;
import com.talrera.util.LogUtil;
import com.talrera.util.NoFastClickUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.SystemBarTintManager;
import com.talrera.view.dialog.EasyDialog;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import de.greenrobot.event.EventBus;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * M is the Retrofit service interface and P the presenter; both stay null unless the subclass
 * implements BaseView.
 */
public abstract class BaseActivity<M, P extends BasePresenter> extends AppCompatActivity {

    protected M mModel;
    protected P mPresenter;
    /**
     * Runnables queued by addPengingTask; onResume runs them in insertion order and removes each
     * one after it runs.
     */
    private List<Runnable> mPengingTask;
    private View decor;// 获取状态栏i颜色 黑色or白色
    private BaseActivity baseActivity;

    /**
     * 解决数据重置问题
     *
     * @param savedInstanceState
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        try {
            // App.myAccount is static, so it is copied into the bundle to survive the process
            // being recreated.
            savedInstanceState.putSerializable("Account", App.myAccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            // This runs after onStart, so initData, which is called from onCreate, runs before the
            // account is put back.
            App.myAccount = (Account) savedInstanceState.getSerializable("Account");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 防止按钮多次点击，这个受显示动画的影响，所以设置需要谨慎
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When isFastClick(300) reports true, the UP event is delivered as a cancel, so no view
        // receives the click.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (NoFastClickUtils.isFastClick(300)) {
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (AppConfig.ENABLE_DATA_DOT)
            MobclickAgent.onPause(this);
        LogService.writeLog(this,this.getClass().toString()+"-onPause");
        LogUtil.i(this.getClass().toString()+"-onPause");

    }

    @Override
    protected void onResume() {
        super.onResume();
        MyContext.onResume(this);
        if (AppConfig.ENABLE_DATA_DOT)
            MobclickAgent.onResume(this);
        if (mPengingTask != null) {
            ListIterator<Runnable> it = mPengingTask.listIterator();
            while (it.hasNext()) {
                it.next().run();
                it.remove();
            }
        }
        LogService.writeLog(this,this.getClass().toString()+"-onResume");
        LogUtil.i(this.getClass().toString()+"-onResume");

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sm = new SystemBarTintManager(this);
        sm.setStatusBarTintEnabled(true);
        sm.setNavigationBarTintEnabled(true);
        // decor must be assigned before setStatusBarWordColor, which writes flags to it.
        decor = getWindow().getDecorView();
        setStatusBarWordColor(false);
        setContentView(getContentView());
        acquireImei();
        try {
            // setSystemUiVisibility replaces all flags, so this set supersedes the one written by
            // setStatusBarWordColor(false) above.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // The white bar is applied only from API 23, where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // gives dark icons that stay visible on it.
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().setStatusBarColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sm.setStatusBarTintColor(getStatusColor());
        // Views are bound here, before initData, so subclasses can use their @BindView fields
        // there.
        ButterKnife.bind(this);
        App.addActivity(this);
        // Registration is what delivers the onEventMainThread handlers below and any that a
        // subclass adds; onDestroy unregisters.
        EventBus.getDefault().register(this);
        if (this instanceof BaseView) {
            mModel = buildM();
            mPresenter = (P) InstanceUtil.getInstance(this, 1);
            // InstanceUtil may return null, in which case no presenter is wired.
            if (mPresenter != null) {
                mPresenter.setMV(this, mModel, this);
            }
        }
        // The dialogs are built before initData so that it may already call the show methods.
        initProgressDialog();
        initData();
        // The toolbar is optional: only layouts that contain R.id.toolbar get an action bar, and
        // its title is hidden.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);  //隐藏标题
            }
        }
    }

    /**
     * Returns true for every item, so items are reported as handled; only the home button acts, by
     * going back.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * 公共请求方式
     *
     * @return M
     */
    public M buildM() {
        // The concrete class must extend BaseActivity directly with type arguments; for example,
        // class X extends BaseActivity<FooApi, FooPresenter> builds FooApi. A raw or indirect
        // subclass has no ParameterizedType here, and the cast fails.
        return App.retrofit.create((Class<M>)
                ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
    }

    /**
     * 提供一个公共UI和Dialog
     */
    private EasyDialog progressDialog,progressDialog_load_gif;
    private float progressDialogDimAmount;

    /**
     * 初始化progress
     */
    private void initProgressDialog() {
        progressDialog = new EasyDialog(this, R.layout.base_waiting_progress_toast, false);
        // The layout's default dim is kept so that showLoadingProgress can restore it after
        // showLoadingProgressClearBlack sets the same dialog to 0.
        progressDialogDimAmount = progressDialog.getDialog().getWindow().getAttributes().dimAmount;
        progressDialog_load_gif = new EasyDialog(this, R.layout.layout_loading_gif, false);
    }

    /**
     * 显示UI
     */
    public void showLoadingProgress() {
        progressDialog.getDialog().getWindow().setDimAmount(progressDialogDimAmount);
        showProgress();
    }

    /**
     * 显示 半透明遮层的UI
     */
    public void showLoadingProgressClearBlack() {
        Window window = progressDialog.getDialog().getWindow();
        window.setDimAmount(0f);
        showProgress();

    }

    /**
     * 显示 矩形加载框 动画UI
     */
    public void showLoadingClearBlack_gif_minus() {
        RelativeLayout rl_loading = (RelativeLayout) progressDialog_load_gif.getView(R.id.rl_loading);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_loading.getLayoutParams();
        layoutParams.width = App.screen_width;
        // The height is the screen height minus the status bar minus App.dip2px(50); for example,
        // 1920 - 72 - 150 = 1698 when dip2px(50) is 150.
        layoutParams.height = App.screen_height - APPUtils.getStatusBarHeight() - App.dip2px(50);//顶部状态栏与按钮
        rl_loading.setLayoutParams(layoutParams);

        Window window = progressDialog_load_gif.getDialog().getWindow();
        window.setDimAmount(0f);
        progressDialog_load_gif.showDialog();

    }

    /**
     * 显示 矩形加载框 动画UI
     */
    public void showLoadingClearBlack_gif() {
        Window window = progressDialog_load_gif.getDialog().getWindow();
        window.setDimAmount(0f);
        progressDialog_load_gif.showDialog();
    }

    /**
     * dismiss gif 动画加载提示框
     */
    public void dismissProgress_gif() {
        // Exceptions from dismissing are printed and swallowed.
        try {
            if (progressDialog_load_gif != null)
                progressDialog_load_gif.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭UI
     */
    public void dismissLoadingProgress() {
        dismissProgress();
    }

    /**
     * 显示加载UI
     */
    public void showProgress() {

        LogUtil.d("SSSSSStart " + progressDialog.isShowing());
        progressDialog.showDialog();
    }

    /**
     * 关闭加载UI
     */
    public void dismissProgress() {
        try {
            if (progressDialog != null)
                progressDialog.dismissDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * activity关闭时调用的
     */
    @Override
    protected void onDestroy() {
        // The dialogs are dismissed before super.onDestroy so none stays attached to the destroyed
        // window.
        dismissProgress();
        dismissProgress_gif();
        super.onDestroy();
        // After unregistering, the shared popup queue is cleared only if this activity is still
        // the last one App tracks. App.remove runs after that check.
        EventBus.getDefault().unregister(this);
        //弹窗
        if (checkActivityIsOnTop(this) && bayWindowList != null && bayWindowList.size() > 0)
            bayWindowList.clear();

        App.remove(this);
    }

    /**
     * True only when the last element of App.myActivities equals the given activity; an empty list
     * gives false.
     */
    private boolean checkActivityIsOnTop(Activity defaultActivity) {
        if (App.myActivities.size() > 0) {
            for (int i = 0; i < App.myActivities.size(); i++) {
                if (App.myActivities.get(App.myActivities.size() - 1).equals(defaultActivity)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void onEventMainThread(NextUserRecvIq iq) {
        LogUtil.i("-接受到-NextUserRecvIq--base--" + iq.toString());
        if (iq != null && App.myAccount != null && !TextUtils.isEmpty(App.myAccount.data.sid)
                && checkActivityIsOnTop(this)) {
            LogUtil.i("-接受到-NextUserRecvIq--base-MY_ENTER_ROOMID--" + MyConstants.MY_ENTER_ROOMID);
            if (TextUtils.equals(getClass().getSimpleName(), "WaWaLiveRoomActivity")
                    && TextUtils.equals(iq.query.req, MyConstants.MY_ENTER_ROOMID)) {
                return;
            }
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    protected int getStatusColor() {
        return getResources().getColor(R.color.colorPrimary);
    }


    /**
     * activity 子类必须重写此方法 设置界面
     */
    protected abstract int getContentView();

    /**
     * activity 子类做界面初始化
     */
    protected abstract void initData();

    public void handleRespond(int x, String str) {

    }


    /**
     * These empty handlers are hooks: a subclass that overrides one receives that event type on
     * the main thread through the registration made in onCreate.
     */
    public void onEventMainThread(String str) {

    }

    public void onEventMainThread(MsgEvent msg) {
    }


    public void onEventMainThread(android.support.v4.app.ActivityCompat event) {

    }


    public void onEventMainThread(NoticePlayingUser namePlayingUser) {
    }


    /**
     * Static, so it is shared by every activity. It holds OpenResult popups queued by the
     * OpenResult handler and is cleared in onDestroy as described there.
     */
    public static List<OpenResult> bayWindowList = new ArrayList<>();

    private TextView mTextView;

    public void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showView(View... views) {
        for (View v : views) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public void hideView(View... views) {
        for (View v : views) {
            v.setVisibility(View.GONE);
        }
    }


    public SystemBarTintManager sm;

    /**
     * The list is created lazily; a task added while the activity is resumed waits until the next
     * onResume.
     */
    protected void addPengingTask(Runnable run) {
        if (mPengingTask == null) {
            mPengingTask = new ArrayList<Runnable>();
        }
        mPengingTask.add(run);
    }

    /**
     * 平台公用的接口
     */
    private DollService mDollService;

    /**
     * Created on first use and cached for this activity instance.
     */
    public DollService getApi() {
        if (mDollService == null) {
            mDollService = App.retrofit.create(DollService.class);
        }
        return mDollService;
    }

    /**
     * Null or empty links are ignored; any other link goes to APPUtils.dealUrl.
     */
    public void jump(String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        APPUtils.dealUrl(this, link);
    }

    /**
     * 设置顶部状态栏字体颜色
     */
    public void setStatusBarWordColor(boolean isBlack) {
        // true leaves out SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so the system draws light icons; false
        // sets it, giving dark icons from API 23. Both branches replace all earlier flags on the
        // decor view.
        if (isBlack) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        } else {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        }
    }

    /**
     * 获取IMEI（欢迎页除外）
     */
    private void acquireImei() {
        // Skipped once MyConstants.IMEI is filled, or on WelcomeActivity. Otherwise
        // READ_PHONE_STATE is requested at runtime, and when it is granted the device id is stored
        // in MyConstants.IMEI. Nothing happens on denial.
        if (!TextUtils.isEmpty(MyConstants.IMEI) || WelcomeActivity.class.getSimpleName().equals(this.getClass().getSimpleName()))
            return;
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.READ_PHONE_STATE")
                .onGranted(new Action<List<String>>() {
                    @SuppressLint("MissingPermission")
                    @Override
                    public void onAction(List<String> permissions) {
                        TelephonyManager systemService = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

                        if (systemService != null)
                            MyConstants.IMEI = systemService.getDeviceId();

                    }
                }).start();
    }



    private int qShareRequestCode;


    /**
     * Only events that report a conflict log the user out, with the event's message shown as the
     * toast.
     */
    public void onEventMainThread(ConflictInfo event) {
        if (null == event) {
            return;
        }

        if (event.isConflict()) {
            String msg = event.msg;
            handleKickOrInvalid(msg);
        }
    }


    /**
     * Ignored on the welcome and login screens, and unless this activity is the last one App
     * tracks. A normal result is shown only when the queue is empty, and it is queued either way.
     * A result with isFragmentSend is shown without being queued. For example, with two normal
     * results in a row, the first shows and the queue becomes 1, and the second only queues,
     * making 2.
     */
    public void onEventMainThread(OpenResult result) {
        if("WelcomeActivity".equals(getClass().getSimpleName()) || "LoginActivity".equals(getClass().getSimpleName()) || "PhoneLoginActivity".equals(getClass().getSimpleName()))
            return;

        if (result != null) {
            OpenResult.Open open = result.open;
            if (open != null) {
                //需要判断当前页面是否置顶，置顶了才弹出弹窗
                if (checkActivityIsOnTop(this)) {
                    if (bayWindowList.size() == 0||result.isFragmentSend)
                        DollGoalNoticeFragment.newInstance(open, true).show(this);
                    if(!result.isFragmentSend)
                        bayWindowList.add(result);
                }
            }
        }
    }


    public void loadingImmediately() {
    }


    /**
     * Acts only when this activity tops the task. It shows the message, drops the cached account
     * entry, blanks the token, disconnects IM and then calls App.cleanAndKick.
     */
    private void handleKickOrInvalid(String msg) {
        if (isTopActivity(this)) {
            ToastUtil.showToast(BaseActivity.this, msg);

            ACache.get(this).remove("save_my_account_data");
            if (App.myAccount != null && App.myAccount.data != null)
                App.myAccount.data.token = "";
            IMClient.disconnect();

            App.cleanAndKick(this);
        }
    }

    /**
     * Compares by substring against the top activity of the running task; for example, the simple
     * name WelcomeActivity matches the top class com.talrera.module.main.WelcomeActivity.
     */
    public boolean isTopActivity(Activity currentActivity) {
        String cmdName = currentActivity.getClass().getSimpleName();
        ActivityManager manager = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager
                .getRunningTasks(1);
        String cmdName2 = runningTaskInfos.get(0).topActivity.getClassName();
        return cmdName2.contains(cmdName);
    }

    /**
     * Only code 401 is handled, by the same logout as a session conflict; other codes are ignored.
     */
    public void onEventMainThread(ErrorCode code) {
        if (code == null) {
            return;
        }

        switch (code.getCode()) {
            case 401:
                LogUtil.d("登录失效,请重新登录");
                handleKickOrInvalid("登录失效,请重新登录");
                break;
            default:
                break;
        }

    }
}
