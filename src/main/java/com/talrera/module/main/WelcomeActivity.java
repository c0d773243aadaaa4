/*
 * Runs the launch screen: it restores the cached account, asks for the phone-state permission to
 * read the device id, may send an activation request, then either plays an advert (video, GIF or
 * still image) or waits three seconds before moving on to the home or login screen. Navigation
 * runs through a main-thread Handler whose message codes 0 to 4 form the chain, while the flags
 * permisisonDone and jumpSetting decide whether a step may start the next screen. A countdown
 * Timer, the GIF's length or the video's end decides when the advert hands over to
 * startIntentActivity. A tap on the advert opens its link in WebViewActivity, whose result then
 * continues the same path.
 */
package com.talrera.module.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ecigarette.lentil.R;
import com.talrera.bean.BaseBean;
import com.talrera.bean.Data;
import com.talrera.constant.MyConstants;
import com.talrera.flavor.FlavorHelper;
import com.talrera.lib.utils.Md5;
import com.talrera.module.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.main.welcome.ScalableVideoView;
import com.talrera.module.newlogin.LoginActivityNew;
import com.talrera.net.NetCallback;
import com.talrera.util.ACache;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.Preferences;
import com.talrera.util.SystemUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.dialog.EasyDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {
    private static final String TAG = "WelcomeActivity";
    @BindView(R.id.view_bg)
    ImageView viewBg;
    @BindView(R.id.tv_jump)
    TextView tvJump;
    @BindView(R.id.tv_system_maintain)
    TextView tvMaintain;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R.id.video)
    ScalableVideoView video;
    @BindView(R.id.v_jump)
    View vJump;
    /**
     * Advert description read by checkIsShowAd, showAD, the tap handlers and countDown; showAD
     * dereferences it without a null check because it runs only after checkIsShowAd returned true.
     */
    private ADWelcomeBean body;
    /**
     * Request code for the advert link page; onActivityResult matches it to continue navigation
     * once the user comes back from that page.
     */
    private int REQUESTCODE = 2001;
    /**
     * Set only in the video branch of showAD, so onPause, onStop and onDestroy touch the video
     * view only when it was given a source.
     */
    private boolean hasVideo = false;
    /**
     * Set in the GIF branch; the advert tap then clears the handler so the delayed message 4 timed
     * to the GIF's length cannot also navigate.
     */
    private boolean hasGif = false;

    public static void start(Context context, boolean back) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.putExtra("back", back);
        // NEW_TASK lets callers start this screen from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * When true, the end or failure of an advert video just closes this screen instead of opening
     * home or login.
     */
    private boolean back;

    @Override
    protected void initData() {
        if(getIntent() != null) {
            back = getIntent().getBooleanExtra("back", false);
        }

        setStatusBarWordColor(false);
        handlerLogo();

        App.hasActivity = true;
        // Restores the saved account JSON into App.myAccount; checkAccount later treats a missing
        // account, data or token as logged out.
        String myAccountString = ACache.get(this).getAsString(
                "save_my_account_data");
        LogUtil.i("--myAccountString-->" + myAccountString);
        App.myAccount = JSON.parseObject(myAccountString, Account.class);

        Preferences.init(App.mContext);
        // When this flag is false, the device id step also calls activateUser.
        isActive = Preferences.enableActive();

        isShowGuide = false;
        // The skip label and tap targets start hidden or disabled; showAD and countDown enable
        // them once an advert is on screen.
        tvJump.setVisibility(View.GONE);
        vJump.setEnabled(false);
        viewBg.setEnabled(false);
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startIntentActivity();
            }
        });
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap acts only when the advert has a link; it stops every pending timed
                // hand-over first, so the link page is not covered by home or login a moment
                // later.
                if (body != null && body.getData() != null && !TextUtils.isEmpty(body.getData().getLink())) {
                    if (hasGif) {
                        // Clears all handler messages, including the delayed message 4 that would
                        // end a GIF advert.
                        handler.removeCallbacksAndMessages(null);
                    }
                    if (timer != null) {
                        timer.cancel();
                        timer.purge();
                        timer = null;
                    }

                    if (task != null) {
                        task.cancel();
                        task = null;
                    }
                    if (body != null && body.getData() != null && !TextUtils.isEmpty(body.getData().getLink())) {
                        Intent intent = new Intent(WelcomeActivity.this, WebViewActivity.class);
                        intent.putExtra("url", body.getData().getLink());
                        startActivityForResult(intent, REQUESTCODE);
                    }
                }
                // Disabled even when no link was present, so later taps on the background do
                // nothing.
                viewBg.setEnabled(false);
            }
        });
        // Starts the permission step, which is what eventually sends message 2 and begins
        // navigation.
        acquireImei();
    }

    /**
     * Only for builds where FlavorHelper.FirstIssue is set, picks the bottom badge by matching
     * host names inside App.downLoadUrl; a URL matching none of them falls back to the first
     * badge.
     */
    private void handlerLogo() {
        int logo = 0;
        String downLoadUrl = App.downLoadUrl;
        if (FlavorHelper.FirstIssue) {
            if (downLoadUrl.contains("apk.360.cn")) {
                logo = R.drawable.lm_welcome_360;
            } else if (downLoadUrl.contains("open.qq.com")) {
                logo = R.drawable.lm_welcome_yingyongbao;
            } else if (downLoadUrl.contains("baidu.com")) {
                logo = R.drawable.lm_welcome_baidu;
            } else if (downLoadUrl.contains("samsungapps.com")) {
                logo = R.drawable.lm_welcome_sansung;
            } else if (downLoadUrl.contains("huaweidevice.com")) {
                logo = R.drawable.lm_welcome_huawei;
            } else {
                logo = R.drawable.lm_welcome_360;
            }

            if (logo == 0) return;

            ivBottom.setBackgroundResource(logo);
            ivBottom.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Guarded by hasVideo so an unconfigured video view is never paused or stopped.
        if (video != null && hasVideo) {
            video.pause();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (video != null && hasVideo) {
            video.stop();
        }
    }

    /**
     * Created with the main looper of the thread building the activity, so every message and
     * posted Runnable runs on the UI thread and can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // While App.isMaintain is set, every navigation message is swallowed with a toast,
            // which keeps the user on this screen.
            if (App.isMaintain) {
                ToastUtil.showToast(WelcomeActivity.this, getString(R.string.system_error));
                return;
            }
            switch (msg.what) {
                // Code 0 means a logged-in account: show the advert if one exists, otherwise open
                // HomeActivity once the permission step is done and the user is not away in the
                // settings screen.
                case 0:
                    if (checkIsShowAd()) {
                        showAD();
                    } else {
                        if (isShowGuide) {
                            // goto guide
                            goToGuide();
                        } else {
                            if (permisisonDone && !jumpSetting) {
                                Intent intent = new Intent(WelcomeActivity.this, HomeActivity.class);
                                intent.putExtra("from_welcome_activity", true);
                                startActivity(intent);
                                out();
                            }
                        }
                    }
                    break;

                // Code 1 mirrors code 0 for a logged-out account and opens LoginActivityNew
                // instead.
                case 1:
                    if (checkIsShowAd()) {
                        showAD();
                    } else {
                        if (isShowGuide) {
                            // goto guide
                            goToGuide();
                        } else {
                            if (permisisonDone && !jumpSetting) {
                                Intent intent = new Intent(WelcomeActivity.this, LoginActivityNew.class);
                                startActivity(intent);
                                out();
                            }
                        }
                    }
                    break;

                // Code 2 comes from goHome once the permission step ends; without an advert it
                // falls through to requestAD, which waits three seconds.
                case 2:
                    if (permisisonDone) {
                        if (checkIsShowAd()) {
                            showAD();
                        } else {
                            if (isShowGuide) {
                                goToGuide();
                            } else {
                                requestAD();
                            }
                        }
                    }
                    break;

                case 3:
                    // Code 3 arrives three seconds after requestAD and picks home or login with no
                    // further delay.
                    showGotoNext(0);
                    break;

                case 4:
                    // Code 4 is sent when a GIF advert has played through once.
                    startIntentActivity();
                    break;
            }
        }
    };

    private boolean isShowGuide;
    /**
     * Loaded from Preferences in initData before acquireImei can call activateUser.
     */
    boolean isActive;
    /**
     * Set by every outcome of the permission step (granted, skipped or sent to settings);
     * startIntentActivity and codes 0 to 2 refuse to navigate until it is true.
     */
    private boolean permisisonDone = false;
    /**
     * True while the user is in the system settings screen; onResume clears it and resumes
     * navigation, and codes 0 and 1 will not navigate while it is set.
     */
    private boolean jumpSetting = false;
    private static final int REQUEST_PERMISSION = 0;

    /**
     * 请求广告数据
     */
    private void requestAD() {
        // Schedules message 3 after 3000 ms; that message calls showGotoNext(0), which chooses
        // home or login through checkAccount.
        ALDisplayMetricsManager.getScreenWidth(this);
        ALDisplayMetricsManager.getScreenHeight(this);
        String name = getString(R.string.my_app_name);
        if (AppConfig.isPlugin) {
            String appname = AppConfig.appname;
        }

        // 3000毫秒之后跳转到下一页
        handler.sendEmptyMessageDelayed(3, 3000);
    }

    /**
     * Routes to message 0 or 1 after time ms; during maintenance nothing is sent, so the screen
     * stays put.
     */
    private void showGotoNext(int time) {
        if (checkAccount()) {
            if (!App.isMaintain) {
                handler.sendEmptyMessageDelayed(0, time);
            }
        } else {
            // A missing or incomplete account is replaced by an empty Account holding an empty
            // Data, so later readers of App.myAccount.getData() get an object rather than null.
            App.myAccount = new Account();
            Data myData = new Data();
            App.myAccount.setData(myData);
            if (!App.isMaintain) {
                handler.sendEmptyMessageDelayed(1, time);
            }
        }
    }

    /**
     * Logged in means a non-empty token and is_first_login not "Y"; for example token "abc" with
     * "N" gives true, while the same token with "Y" gives false and the login screen.
     */
    private boolean checkAccount() {
        if (App.myAccount != null
                && App.myAccount.getData() != null
                && !TextUtils.isEmpty(App.myAccount.getData().token)
                && !TextUtils.equals("Y", App.myAccount.getData().is_first_login)) {
            return true;
        }
        return false;
    }

    private void activateUser() {
        // Sends the device id, app version and download URL with a fresh 6-character nonce and an
        // auth value built from both, and stores the active flag only on a reply with code 1 and
        // msg "success"; any other reply leaves the flag unset.
        String randString = getStringRandom(6);
        String imei = SystemUtil.getIMEI(App.mContext);
        // auth is MD5 of (MD5 of IMEI plus a fixed suffix) followed by the nonce, so the same
        // device gives a different auth on each call.
        String auth = Md5.encode(Md5.encode(imei + "ACTIVATION_SALT_PLACEHOLDER") + randString);
        App.activateRetrofit.create(IWelcomeModel.class)
                .activateUser(imei, App.curVersion, App.downLoadUrl, randString, auth).enqueue(new NetCallback<>(new BaseCallBack<BaseBean>() {
            @Override
            public void onResult(BaseBean body, int code) {
                if (body != null && body.code == 1 && TextUtils.equals(body.msg, "success")) {
                    Preferences.saveActive(true);
                }
            }
        }));
    }

    /**
     * 判断是否显示广告
     *
     * @return true = 显示广告，false = 不显示广告
     */
    private boolean checkIsShowAd() {
        // Only a missing body or data makes this false; the photo check below does not change the
        // result.
        if (body == null || body.getData() == null) {
            return false;
        }
        if (body.getData().getPhotos() == null || body.getData().getPhotos().size() <= 0) {
            TextUtils.isEmpty(body.getData().getVideo());
        }
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_welcome;
    }

    @Override
    protected int getStatusColor() {
        return 0;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    private void acquireImei() {
        // An IMEI already known from an earlier run skips the permission request entirely.
        if (!TextUtils.isEmpty(MyConstants.IMEI)) {
            permisisonDone = true;
            if (!isActive) {
                activateUser();
            }
            goHome();

        } else AndPermission.with(this).runtime().permission(Manifest.permission.READ_PHONE_STATE)
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        String leftStr = "跳过";
                        String rightStr = "去设置";

                        DialogUtils.showTwoBtnSimpleDialog(WelcomeActivity.this, null,
                                getString(R.string.refuse_ime), leftStr, rightStr, new DialogUtils.IDialogSelect() {
                                    @Override
                                    public void onSelected(EasyDialog dialog, int type) {
                                        // Type 0 is the skip button: navigation continues at once
                                        // through message 2.
                                        if (type == 0) {
                                            permisisonDone = true;
                                            goHome();
                                        } else if (type == 1) {
                                            // Type 1 opens settings; permisisonDone is set so that
                                            // onResume, seeing jumpSetting, can resume with
                                            // showGotoNext(0) when the user returns.
                                            permisisonDone = true;
                                            jumpSetting = true;
                                            AndPermission.with(WelcomeActivity.this).runtime().setting().start();
                                        }
                                    }
                                });
                    }
                }).onGranted(new Action<List<String>>() {
            @SuppressLint("MissingPermission")
            @Override
            public void onAction(List<String> data) {
                // On grant the device id is cached in MyConstants.IMEI; a null TelephonyManager
                // leaves it unset but navigation still continues.
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    MyConstants.IMEI = tm.getDeviceId();
                }

                permisisonDone = true;
                if (!isActive) {
                    activateUser();
                }
                goHome();
            }
        }).start();
    }

    /**
     * Sends message 2 right away, so the advert or delay check runs on the next main loop turn.
     */
    private void goHome() {
        handler.sendEmptyMessage(2);
    }

    /**
     * Set when the user leaves with the back key; onDestroy uses it to kill the process during
     * maintenance.
     */
    private boolean manuallyFinish = false;

    /**
     * Chooses the advert form: a video when the photo list is empty, otherwise one random photo
     * shown as a GIF or a still image. Only the still image starts countDown; the video ends
     * through its own listeners and the GIF through message 4.
     */
    private void showAD() {
        List<String> photos = body.getData().getPhotos();
        final String video = body.getData().getVideo();
        final int hide = body.getData().getHide();
        boolean isNotGif = false;
        if (photos == null || photos.isEmpty()) {
            if (!TextUtils.isEmpty(video)) {
                hasVideo = true;
                this.video.setVisibility(View.VISIBLE);
                ivBottom.setVisibility(View.GONE);
                try {
                    // The video path is relative and is appended to App.LOADIMAGE_URL; a failing
                    // setDataSource or prepare is only logged, and playback starts from the
                    // prepared callback.
                    this.video.setDataSource(this, Uri.parse(App.LOADIMAGE_URL + video));
                    this.video.prepare(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            WelcomeActivity.this.video.start();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.video.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        // The skip label and jump view switch on only when the first frame
                        // renders, and 100 ms later, so the still background does not vanish
                        // before the video is visible.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // hide == 0 means the advert may be skipped; any other value
                                    // keeps the label hidden and vJump disabled.
                                    tvJump.setVisibility(hide == 0 ? View.VISIBLE : View.GONE);
                                    vJump.setEnabled(hide == 0);
                                    viewBg.setVisibility(View.GONE);
                                }
                            }, 100);
                            return true;
                        }
                        return false;
                    }
                });

                this.video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // With back set the screen just closes; otherwise the normal home or login
                        // choice runs.
                        if (back) {
                            out();
                        } else {
                            startIntentActivity();
                        }
                    }
                });

                // A playback error is handled like completion and returns true so MediaPlayer does
                // not also report it as unhandled.
                this.video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (back) {
                            out();
                            return true;
                        }
                        startIntentActivity();
                        return true;
                    }
                });
                // Any touch on the video, not only a tap, opens the link page; returning false
                // leaves the event to the view.
                this.video.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (body != null && !TextUtils.isEmpty(body.getData().getLink())) {
                            Intent intent = new Intent(WelcomeActivity.this, WebViewActivity.class);
                            intent.putExtra("url", body.getData().getLink());
                            startActivityForResult(intent, REQUESTCODE);
                        }
                        return false;
                    }
                });
            }
        } else {
            Random random = new Random();
            // nextInt(size) gives an index from 0 to size - 1; with three photos, each is shown
            // about a third of the time.
            int index = random.nextInt(photos.size());
            tvJump.setVisibility(hide == 0 ? View.VISIBLE : View.GONE);
            vJump.setEnabled(hide == 0);
            String s = photos.get(index);

            // Only a GIF in a skippable advert (hide == 0) takes the timed GIF path; a GIF with
            // hide set is loaded like a still image and gets the countdown.
            if (!TextUtils.isEmpty(s) && s.endsWith(".gif") && hide == 0) {
                isNotGif = false;
            } else {
                isNotGif = true;
            }

            if (isNotGif)
                ImageUtil.loadIntoWithPlace(this, s, viewBg);
            else
            {
                hasGif = true;
                // The background becomes tappable here because the GIF path never calls countDown,
                // which is where the other image path enables it.
                viewBg.setEnabled(true);
                ImageUtil.loadGifInto(this, s, viewBg, new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(final GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {

                        // Reads Glide's internal GifDecoder through private fields to ask for each
                        // frame's delay, which the public GifDrawable does not expose; if any
                        // field or method lookup fails the exception is only logged and no message
                        // 4 is sent.
                        try {
                            /**
                             * 通过反射获取每一帧的延时时间
                             */
                            Field state = GifDrawable.class.getDeclaredField("state");
                            state.setAccessible(true);
                            Field frameLoader = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                            frameLoader.setAccessible(true);
                            Field getDelay = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                            getDelay.setAccessible(true);
                            Class<?> clazz = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                            Object object = getDelay.get(frameLoader.get(state.get(resource)));
                            Method getDelayMethod = clazz.getDeclaredMethod("getDelay", int.class);
                            getDelayMethod.setAccessible(true);
                            // Playing the GIF once makes the summed frame delays equal the time it
                            // stays on screen.
                            resource.setLoopCount(1);
                            int frame = resource.getFrameCount();
                            int totalTime = 0;
                            // Example: three frames of 100, 200 and 300 ms add up to 600, so
                            // message 4 fires 600 ms after the GIF is ready.
                            for (int i = 0; i < frame; i++) {
                                totalTime += (int) getDelayMethod.invoke(object, i);
                            }
                            // 播放完毕后延时跳转到下个页面
                            handler.sendEmptyMessageDelayed(4, totalTime);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning false lets Glide still place the drawable into viewBg.
                        return false;
                    }
                });

            }
            viewBg.setVisibility(View.VISIBLE);
            this.video.setVisibility(View.GONE);
        }

        // Only the still-image path counts down; in the video and GIF paths isNotGif stays false.
        if (isNotGif)
            countDown();
    }

    // 生成随机数
    public static String getStringRandom(int length) {

        // Each of the length positions is, with even odds, either a digit or a letter, and a
        // letter is upper or lower case with even odds; for example length 6 could give "a3K9zQ".
        String val = "";
        Random random = new SecureRandom();

        // 参数length，表示生成几位随机数
        for (int i = 0; i < length; i++) {

            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            // 输出字母还是数字
            if ("char".equalsIgnoreCase(charOrNum)) {
                // 输出是大写字母还是小写字母
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                // 65 and 97 are the ASCII codes of 'A' and 'a', so adding 0 to 25 yields one
                // letter of that case.
                val += (char) (random.nextInt(26) + temp);
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    //计时器
    Timer timer = null;
    /**
     * Seconds shown on the skip label; 6 unless the advert's left_time replaces it in countDown.
     */
    int time = 6;
    TimerTask task = null;

    /**
     * 计时器显示广告终止时间
     */
    private void countDown() {
        // The background is made tappable only when it is on screen, so a tap cannot open a link
        // for an advert the user cannot see.
        if (viewBg.getVisibility() == View.VISIBLE) viewBg.setEnabled(true);
        // left_time, when present, must be a decimal integer because it is parsed with
        // Integer.parseInt.
        if (body != null && body.getData().getLeft_time() != null)
            time = Integer.parseInt(body.getData().getLeft_time());
        if (timer == null)
            timer = new Timer();
        // The task itself only posts to the UI thread, so time and the label change only on the
        // main thread.
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        time--;
                        tvJump.setText("跳转" + time + "s");
                        // Example with time 6: the label reads 6s at once, then 5s to 1s at
                        // one-second steps; at 1 the timer stops and navigation starts, about 5
                        // seconds after the ad appeared.
                        if (time <= 1) {
                            // The null check means a timer already cancelled by a tap or by
                            // maintenance does not navigate a second time.
                            if (timer != null) {
                                timer.cancel();
                                timer.purge();
                                timer = null;
                                tvJump.setText("跳转" + time + "s");
                                //timer结束，跳转下个页面
                                startIntentActivity();
                            }
                        }
                    }
                });
            }
        };
        // First tick after 1000 ms, then every 1000 ms.
        timer.schedule(task, 1000, 1000);
        tvJump.setText("跳转" + time + "s");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity, and the flag is then read in onDestroy.
        manuallyFinish = true;
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer and task before teardown keeps a tick from calling
        // startIntentActivity on a destroyed activity.
        try {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        } catch (Exception e) {

        }
        if (video != null && hasVideo) {
            video.release();
        }
        super.onDestroy();
        // Drops every pending navigation message and delayed Runnable so none runs after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        jumpSetting = false;

        // Leaving the maintenance screen with the back key ends the whole process rather than just
        // this activity.
        if (App.isMaintain && manuallyFinish) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the advert link page, with any result, continues straight to home or
        // login.
        if (requestCode == REQUESTCODE) {
            startIntentActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // During maintenance all pending navigation and the countdown are cancelled and the
        // maintenance notice is shown, so the user stays on this screen.
        if (App.isMaintain) {
            handler.removeCallbacksAndMessages(null);
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }

            if (task != null) {
                task.cancel();
                task = null;
            }
            if(tvMaintain.getVisibility() != View.VISIBLE) tvMaintain.setVisibility(View.VISIBLE);
        }

        // Coming back from the settings screen resumes navigation immediately, without an advert
        // delay.
        if (jumpSetting) {
            jumpSetting = false;
            showGotoNext(0);
        }
    }

    private void startIntentActivity() {
        if (isShowGuide) {
            goToGuide();
        } else {
            // Nothing happens until the permission step has finished, so an early skip tap or
            // timer end cannot leave this screen before that.
            if (permisisonDone) {
                Intent intent = null;
                if (checkAccount()) {
                    intent = new Intent(WelcomeActivity.this, HomeActivity.class);
                    intent.putExtra("from_welcome_activity", true);
                } else {
                    intent = new Intent(WelcomeActivity.this, LoginActivityNew.class);
                }
                startActivity(intent);
                out();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the @BindView fields from the activity window through
        // WelcomeActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    private void goToGuide() {
    }

    /**
     * Finishes this screen and replaces the default exit animation with the app's own pair.
     */
    private void out() {
        finish();
        overridePendingTransition(R.anim.anim_in_act, R.anim.anim_out_act);
    }
}
