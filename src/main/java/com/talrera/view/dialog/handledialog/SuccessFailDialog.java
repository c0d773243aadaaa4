/*
 * Shows a claw-game result dialog, anchored to the bottom of the screen (centred for
 * Red_Envelope), whose texts, buttons and timer depend on dialogType. The setters for doll image,
 * leftTime, baojia, redpacket_num and CountTime must be called before the first show(), because
 * onCreate reads them once, in initView, to fill the views, start the success animations and start
 * a countdown held in the static mTimer. Each button click passes an action code to
 * ITwoBtnClickListener and writes a log line. Every cancel reports back through onClickLeftBtn.
 * For DIALOG_BAJI, the timer also broadcasts the remaining time and the give-up events over
 * EventBus.
 */
package com.talrera.view.dialog.handledialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.talrera.bean.EventTypes;
import com.talrera.module.app.App;
import com.talrera.module.base.MyContext;
import com.talrera.module.wawajiLive.WaWaFragment;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.MyAnimationDrawable;
import com.talrera.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

/**
 * 游戏抓取成功or失败弹窗
 */

public class SuccessFailDialog extends Dialog implements View.OnClickListener {

    /**
     * Action codes passed to onCLickRightBtn. Their values (10-14) do not overlap the DIALOG_*
     * types (0-2, 15, 16), which are also passed as action codes, so a listener can tell any of
     * them apart by value alone. Red_Envelope is both a dialog type and the "open envelope" action
     * code.
     */
    public static final int ActionBAJI = 11;
    public static final int ActionBAJICancel = 12;
    public static final int ActionShare = 10;
    public static final int Red_Envelope_nextgame = 14; // 抓中红包弹窗：点击再战一局
    public static final int Red_Envelope = 13; // 抓中红包弹窗 / 拆红包

    /**
     * 弹窗结果回调
     */
    private ITwoBtnClickListener listener;

    /**
     * 弹窗类型
     */
    private int dialogType;

    /**
     * 抓取成功弹窗
     */
    public static final int DIALOG_SUCCESS = 0;

    /**
     * 一抓即中弹窗
     */
    public static final int DIALOG_ONE_CATCH = 15;

    /**
     * 一抓即中弹窗：炫耀战绩
     */
    public static final int DIALOG_ONE_CATCH_share = 16;

    /**
     * 抓取失败弹窗
     */
    public static final int DIALOG_FAIL = 1;

    /**
     * 霸机提示弹窗
     */
    public static final int DIALOG_BAJI = 2;

    /**
     * This field is static, so every instance shares it and a newly created dialog overwrites it.
     * onCancel and onStop stop it and null it only for non-DIALOG_BAJI types, so a DIALOG_BAJI
     * countdown keeps running after its dialog stops.
     */
    public static TimeCount mTimer;
    private static final int CLOSE = 0;
    private static final int SHOW = 1;
    private Context mContext;
    View view;

    private TextView bnResult, iv_result_title;
    private ImageView iv_anim, iv_aixin, iv_result_icon, iv_anim_guang;
    private View bnAction;
    private TextView tvAction;
    private TextView tvTimer;
    private String dollImage;
    private Drawable drawable;
    private AnimationDrawable animationDrawable;
    private AnimationDrawable animationDrawableGuang;
    /**
     * 霸机倒计时时间
     */
    private int leftTime;
    private ImageView iv_close;
    /**
     * Set only after a "play again" or "continue" click while the network is available. Once set,
     * onFinish no longer cancels the dialog and the DIALOG_BAJI give-up events are not sent.
     */
    private boolean isClickPlayAgain = false;
    /**
     * Countdown length in seconds for non-DIALOG_BAJI dialogs when leftTime is 0. The default is
     * 10.
     */
    private int CountTime = 10;
    private int layoutRes = 0;
    private int redpacket_num = 0;

    /**
     * Clamped to at least one second. For example, setCountTime(0) or setCountTime(-5) both store
     * 1, which gives a 1000 ms timer.
     */
    public void setCountTime(int countTime) {
        this.CountTime = Math.max(1, countTime);
    }

    /**
     * Runs either 10 s after the success animation starts, posted on iv_anim, or at once from
     * onStop. It hides the heart and the main animation view and detaches the frames of both
     * animation views. iv_anim_guang is released but not hidden.
     */
    private Runnable mClearAnimation = new Runnable() {
        @Override
        public void run() {
            if (animationDrawable != null) {
                animationDrawable.stop();
            }
            if (animationDrawableGuang != null) {
                animationDrawableGuang.stop();
            }

            iv_anim.setVisibility(View.GONE);
            iv_aixin.setVisibility(View.GONE);

            releaseImageViewResouce(iv_anim);
            releaseImageViewResouce(iv_anim_guang);
        }
    };

    /**
     * A layoutRes of 0 selects the default dialog_success_fail layout. The listener must be
     * non-null for any cancel, because onCancel calls it without a check.
     */
    public SuccessFailDialog(@NonNull Context context, int dialogType, ITwoBtnClickListener listener, int layoutRes) {
        super(context, R.style.DialogActivityStyle);
        this.mContext = context;
        this.listener = listener;
        this.dialogType = dialogType;
        this.layoutRes = layoutRes;
    }

    /**
     * Formatted into the Red_Envelope title in initView, so it must be set before the dialog is
     * first shown.
     */
    public void setRedpacket_num(int redpacket_num) {
        this.redpacket_num = redpacket_num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WaWaFragment.clickGameNextLong = 0;
        view = View.inflate(mContext, layoutRes == 0 ? R.layout.dialog_success_fail : layoutRes, null);
        setContentView(view);
        initView();

        // Every cancel path (close button, "rest" buttons, timer timeout) ends here. The
        // dialogType is reported to onClickLeftBtn even after a right-button callback has already
        // fired. For example, "give up" on DIALOG_BAJI calls onCLickRightBtn(ActionBAJICancel) and
        // then onClickLeftBtn(DIALOG_BAJI).
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onClickLeftBtn(dialogType,SuccessFailDialog.this);
                if(dialogType!= DIALOG_BAJI){
                    if(null!= mTimer){
                        mTimer.cancel();
                        mTimer=null;
                    }
                }
            }
        });

        // The log line carries the runtime class name, so subclasses log under their own name.
        LogService.writeLog(App.mContext, this.getClass().toString() + "-onCreate");
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogService.writeLog(App.mContext, this.getClass().toString() + "-onDetachedFromWindow");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The DIALOG_BAJI timer is left alive here so it keeps posting UpdateCountDown and can
        // still fire the give-up events when it finishes.
        if (dialogType != DIALOG_BAJI) {
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }
        // The pending delayed clear is removed first so it cannot run a second time later. The
        // clear then runs immediately.
        if (iv_anim != null) {
            iv_anim.removeCallbacks(mClearAnimation);
        }
        mClearAnimation.run();

        if (view != null) {
            view = null;
        }
    }

    /**
     * Touch-outside cancel is disabled and the back key is swallowed, so the dialog closes only
     * through its buttons or the timer.
     */
    private void initView() {
        setCanceledOnTouchOutside(false);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        iv_result_title = (TextView) findViewById(R.id.iv_result_title);
        iv_result_icon = (ImageView) findViewById(R.id.iv_result_icon);
        bnResult = (TextView) findViewById(R.id.bn_result);
        iv_anim = (ImageView) findViewById(R.id.iv_anim);
        iv_aixin = (ImageView) findViewById(R.id.iv_aixin);
        iv_anim_guang = (ImageView) findViewById(R.id.iv_anim_guang);
        bnAction = findViewById(R.id.bn_action);
        tvAction = (TextView) findViewById(R.id.tv_action);

        bnResult.setOnClickListener(this);
        bnAction.setOnClickListener(this);

        tvTimer = (TextView) findViewById(R.id.tv_timer);

        ivBaojia = (ImageView) findViewById(R.id.iv_baojia);

        // This check runs before the type switch. That lets DIALOG_SUCCESS keep the baojia title
        // by skipping its own title when baojia is true.
        if(baojia){
            ivBaojia.setVisibility(View.VISIBLE);
            iv_result_title.setText("没抓中？送你一个");
        }else{
            ivBaojia.setVisibility(View.GONE);
        }

        // Types without a case here (for example DIALOG_ONE_CATCH_share) keep the layout's default
        // texts but still get a timer.
        switch (dialogType) {

            case DIALOG_SUCCESS:
                if (!TextUtils.isEmpty(dollImage)) {
                    ImageUtil.loadImg(iv_result_icon, APPUtils.getImgUrl(dollImage));
                }
                if(!baojia){
                    iv_result_title.setText("偶像，你真棒！");
                }
                bnResult.setText("再接再厉，再战一局");
                tvAction.setText("炫耀战绩");

                iv_anim_guang.setVisibility(View.VISIBLE);
                iv_anim.setVisibility(View.VISIBLE);
                iv_aixin.setVisibility(View.VISIBLE);

                // The frame animations start 100 ms after layout. They are then cleared by
                // mClearAnimation 10 s later, unless onStop runs first.
                iv_anim.postDelayed(new Runnable() {
                    public void run() {

                        iv_anim.setImageResource(R.drawable.catch_success);
                        iv_anim_guang.setBackgroundResource(R.drawable.pb_shanguang);

                        MyAnimationDrawable.animateRawManuallyFromXML(R.drawable.catch_success,
                                iv_anim, new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });

                        MyAnimationDrawable.animateRawManuallyFromXML(R.drawable.pb_shanguang,
                                iv_anim_guang, new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });

                        iv_anim.postDelayed(mClearAnimation, 10000);

                    }
                }, 100);

                break;
            // Same animation sequence as DIALOG_SUCCESS, but the title is always the one-catch
            // text, whatever baojia is.
            case DIALOG_ONE_CATCH:
                if (!TextUtils.isEmpty(dollImage)) {
                    ImageUtil.loadImg(iv_result_icon, APPUtils.getImgUrl(dollImage));
                }

                iv_result_title.setText("哇哦，一抓即中");

                bnResult.setText("再接再厉，再战一局");
                tvAction.setText("炫耀战绩");

                iv_anim_guang.setVisibility(View.VISIBLE);
                iv_anim.setVisibility(View.VISIBLE);
                iv_aixin.setVisibility(View.VISIBLE);

                iv_anim.postDelayed(new Runnable() {
                    public void run() {

                        iv_anim.setImageResource(R.drawable.catch_success);
                        iv_anim_guang.setBackgroundResource(R.drawable.pb_shanguang);

                        MyAnimationDrawable.animateRawManuallyFromXML(R.drawable.catch_success,
                                iv_anim, new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });

                        MyAnimationDrawable.animateRawManuallyFromXML(R.drawable.pb_shanguang,
                                iv_anim_guang, new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });

                        iv_anim.postDelayed(mClearAnimation, 10000);

                    }
                }, 100);

                break;
            case DIALOG_FAIL:
                // A non-zero leftTime turns DIALOG_FAIL into the recharge-success variant and
                // hides the close button. isBajiSucessBackDialog later detects this variant by
                // comparing the title with the same string resource.
                if (leftTime != 0) {
                    iv_result_title.setText(mContext.getResources().getString(R.string.string_baji_chongzhi_susccess));
                    iv_result_icon.setImageResource(R.drawable.baji_tanchuang_shibai);
                    bnResult.setText("休息一下，下次再来");
                    tvAction.setText("继续再战");
                    iv_close.setVisibility(View.GONE);
                } else {
                    iv_result_title.setText("加油，就差一点点了");
                    iv_result_icon.setImageResource(R.drawable.ww_shibai_bg);
                    bnResult.setText("休息一下，下次再来");
                    tvAction.setText("再战一局");
                }
                break;
            // Only the action button stays. The result button is hidden, and the spacer and
            // rl_baji views are shown instead.
            case DIALOG_BAJI:
                tvAction.setText("霸机闪充");
                bnResult.setVisibility(View.GONE);
                findViewById(R.id.view_space).setVisibility(View.VISIBLE);
                iv_close.setVisibility(View.VISIBLE);
                iv_result_title.setText("嗯哼，乐币不够哦~");
                iv_result_icon.setImageResource(R.drawable.ww_shibai_bg);
                iv_result_icon.setVisibility(View.GONE);

                findViewById(R.id.rl_baji).setVisibility(View.VISIBLE);
                break;
            case Red_Envelope:
                // redpacket_num is formatted into the string resource. For example, 3 becomes "3"
                // in that text.
                iv_result_title.setText(mContext.getString(R.string.obtain_red_envelope_count, String.valueOf(redpacket_num)));
                if (!TextUtils.isEmpty(dollImage)) {
                    ImageUtil.loadOverShapeImg(iv_result_icon, APPUtils.getImgUrl(dollImage));
                }
                break;
        }

        // For counts below 10 the label is filled in before the timer's first tick. Otherwise it
        // keeps the layout text until onTick writes it.
        if (CountTime < 10)
            tvTimer.setText(CountTime + "s");

        // The duration is chosen as follows: a positive leftTime wins, then 60 s for DIALOG_BAJI,
        // then CountTime. For example, DIALOG_FAIL with leftTime 30 gives 30000 ms, DIALOG_BAJI
        // with leftTime 0 gives 60000 ms, and DIALOG_SUCCESS with defaults gives 10000 ms.
        mTimer = new TimeCount(1000 * (leftTime > 0 ? leftTime : dialogType == DIALOG_BAJI ? 60 : CountTime), 1000);// 构造CountDownTimer对象
        mTimer.start();
    }

    /**
     * When a view has both a background and a foreground drawable, the foreground drawable wins,
     * because it is read second. Only an AnimationDrawable is processed: it is stopped, and the
     * callbacks of each frame and of the animation itself are cleared so they stop referring back
     * to the view.
     */
    public void releaseImageViewResouce(ImageView imageView) {

        if (imageView == null) {
            return;
        }

        if (imageView.getBackground() != null) {
            drawable = imageView.getBackground();
        }

        if (imageView.getDrawable() != null) {
            drawable = imageView.getDrawable();
        }

        if (drawable == null || !(drawable instanceof AnimationDrawable)) {
            return;
        }

        AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
        if (animationDrawable != null) {
            animationDrawable.stop();
            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                Drawable frame = animationDrawable.getFrame(i);
                if (frame instanceof BitmapDrawable) {
                    ((BitmapDrawable) frame).getBitmap().isRecycled();
                }
                frame.setCallback(null);
            }
            animationDrawable.setCallback(null);
        }
    }


    /**
     * An inner class, so it updates this dialog's tvTimer and checks its dialogType and
     * isClickPlayAgain flags.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tvTimer.setText("0s");
            // On DIALOG_BAJI timeout without a play-again click, three events are posted in order:
            // a final UpdateCountDown with time 0, then GiveUpKeep, then CancelBaji.
            if (dialogType == DIALOG_BAJI && !isClickPlayAgain) {
                EventTypes.UpdateCountDown countDown = new EventTypes.UpdateCountDown();
                countDown.time = 0;
                EventBus.getDefault().post(countDown);

                LogUtil.i("----onFinish---");
                EventBus.getDefault().post(new EventTypes.GiveUpKeep());
                EventBus.getDefault().post(new EventTypes.CancelBaji());
            }
            // The recharge-success DIALOG_FAIL variant records status -6 when its countdown runs
            // out.
            if(isBajiSucessBackDialog()){
                sendBajiLog(-6);//倒计时结束关闭弹窗
            }
            if (animationDrawable != null) {
                animationDrawable.stop();
            }

            if (animationDrawableGuang != null) {
                animationDrawableGuang.stop();
            }

            // After a play-again click the dialog stays open. Otherwise cancel() runs the cancel
            // listener, which calls onClickLeftBtn, and the timeout log is written. Any exception
            // here is printed rather than thrown from the timer callback.
            try {
                if (isClickPlayAgain)
                    return;

                SuccessFailDialog.this.cancel();
                WriteTimeOutLog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示

            // Seconds come from integer division, so 9500 ms shows "9s".
            tvTimer.setText(millisUntilFinished / 1000 + "s");
            // Only DIALOG_BAJI broadcasts the raw milliseconds each tick and recolours the label.
            if(dialogType==DIALOG_BAJI){
                EventTypes.UpdateCountDown countDown = new EventTypes.UpdateCountDown();
                countDown.time = millisUntilFinished;
                EventBus.getDefault().post(countDown);
                changeCountDownTextColor(millisUntilFinished);
            }
        }
    }

    /**
     * 显示弹窗
     */
    @Override
    public void show() {
        // The window attributes are adjusted after super.show(), once onCreate has built the
        // content. The dialog spans the full width and wraps its height.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = (dialogType == Red_Envelope) ? Gravity.CENTER : Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        WriteShowDialogLog();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_result:
                // The fast-click check debounces both main buttons. The close button has no such
                // check.
                if (APPUtils.isFastClick()) return;

                if (dialogType == DIALOG_BAJI && listener != null) {
                    listener.onCLickRightBtn(ActionBAJICancel, this);
                    sendBajiLog(-1);//点击放弃
                    LogService.writeLog(getContext(),"霸机提示弹窗：点击放弃霸机，休息一下");
                    cancel();
                } else if ((dialogType == DIALOG_ONE_CATCH||dialogType == DIALOG_SUCCESS)
                        && listener != null) {
                    // Success and one-catch pass their own type (0 or 15) as the action code and
                    // do not close the dialog. When offline, isClickPlayAgain stays false, so the
                    // timer still cancels the dialog at timeout.
                    listener.onCLickRightBtn(dialogType, this);
                    if (dialogType == DIALOG_ONE_CATCH){
                        LogService.writeLog(getContext(),"一抓即中弹窗：点击再战一局");
                    }else{
                        if(baojia){
                            LogService.writeLog(getContext(),"保夹赠送弹窗：点击再战一局");
                        }else{
                            LogService.writeLog(getContext(),"抓取成功弹窗：点击再战一局");
                        }

                    }

                    if (APPUtils.isNetworkAvailable(mContext)) {
                        isClickPlayAgain = true;
                    }

                } else if (dialogType == Red_Envelope && listener != null) {
                    listener.onCLickRightBtn(Red_Envelope_nextgame, this);
                    LogService.writeLog(getContext(),"抓中红包奖励弹窗：点击再战一局");
                } else {
                    // Reached by DIALOG_FAIL (both variants), by any unlisted type, and by a null
                    // listener. This path always cancels the dialog.
                    if(isBajiSucessBackDialog()){
                        sendBajiLog(-7);//点击休息一下
                        LogService.writeLog(getContext(),"霸机充值成功弹框：点击休息一下");
                    }else{
                        LogService.writeLog(getContext(),"抓取失败结果弹窗：点击休息一下，下次再来");
                    }

                    cancel();
                }
                break;

            case R.id.iv_close: // 关闭
                // Only DIALOG_BAJI reports ActionBAJICancel before closing. Every type then
                // cancels, which also calls onClickLeftBtn through the cancel listener.
                if (dialogType == DIALOG_BAJI) {
                    if (listener != null) {
                        listener.onCLickRightBtn(ActionBAJICancel, this);
                        sendBajiLog(-1);//点击放弃
                    }
                }
                WriteClickCloseLog();
                cancel();
                break;

            case R.id.bn_action:
                if (APPUtils.isFastClick()) return;
                // The action codes sent are ActionBAJI for DIALOG_BAJI, 16 for one-catch,
                // ActionShare for success, 13 for red envelope, and DIALOG_FAIL otherwise. None of
                // these branches closes the dialog.
                if (dialogType == DIALOG_BAJI && listener != null) {
                    listener.onCLickRightBtn(ActionBAJI, this);
                    LogService.writeLog(getContext(),"霸机提示弹窗：点击霸机闪充");
                } else if (dialogType == DIALOG_ONE_CATCH && listener != null) {
                    LogService.writeLog(getContext(),"一抓即中弹窗：点击炫耀战绩");
                    listener.onCLickRightBtn(DIALOG_ONE_CATCH_share, this);
                }else if (dialogType == DIALOG_SUCCESS && listener != null) {
                    listener.onCLickRightBtn(ActionShare, this);
                    if(baojia){
                        LogService.writeLog(getContext(),"保夹赠送弹窗：点击炫耀战绩");
                    }else{
                        LogService.writeLog(getContext(),"抓取成功弹窗：点击炫耀战绩");
                    }

                } else if (dialogType == Red_Envelope && listener != null) {
                    listener.onCLickRightBtn(Red_Envelope, this);
                    LogService.writeLog(getContext(),"抓中红包奖励弹框：点击拆红包");
                } else {
                    if (listener != null) {
                        listener.onCLickRightBtn(DIALOG_FAIL, this);
                    }
                    if(isBajiSucessBackDialog()){
                        sendBajiLog(200);//霸机充值成功继续游戏
                        LogService.writeLog(getContext(),"霸机充值成功弹框：点击继续再战");
                    }else{
                        LogService.writeLog(getContext(),"抓取失败弹窗：点击再战一局");
                    }

                    // Like the success "play again", this only stops the timeout close when the
                    // network is available.
                    if (APPUtils.isNetworkAvailable(mContext)) {
                        isClickPlayAgain = true;
                    }
                }
                break;
        }
    }

    /**
     * The recharge-success variant is identified by its title text rather than by a flag. This
     * returns false for any other title, including before initView has set one.
     */
    private boolean isBajiSucessBackDialog() {
        if (iv_result_title != null && TextUtils.equals(iv_result_title.getText().toString(), mContext.getResources().getString(R.string.string_baji_chongzhi_susccess)))
            return true;  //霸机充值成功弹框。
        else
            return  false;
    }

    /**
     * The back key is deliberately ignored.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    /**
     * DIALOG_BAJI and the recharge-success DIALOG_FAIL variant produce an empty string, so nothing
     * is written here for them. That variant's timeout is recorded through sendBajiLog(-6)
     * instead.
     */
    private void WriteTimeOutLog(){
        String string="";
        switch (dialogType){
            case DIALOG_ONE_CATCH:
                string="一抓即中弹窗：超时自动放弃";
                break;
            case DIALOG_SUCCESS:
                if(baojia){
                    string="保夹赠送弹窗：超时自动放弃";
                }else{
                    string="抓取成功弹窗：超时自动放弃";
                }

                break;
            case DIALOG_FAIL:
                if(leftTime==0){
                    string="抓取失败弹窗：超时自动放弃";
                }

                break;
            case Red_Envelope:
                string="抓中红包奖励弹窗：超时自动放弃";
                break;
        }
        if(!TextUtils.isEmpty(string)){
            LogService.writeLog(App.mContext,string);
        }
    }

    /**
     * Unlike the timeout log, this covers all five dialog types, including the recharge-success
     * variant.
     */
    private void WriteClickCloseLog(){
        String string="";
        switch (dialogType){
            case DIALOG_ONE_CATCH:
                string="一抓即中弹窗：点击关闭";
                break;
            case DIALOG_SUCCESS:
                if(baojia){
                    string="保夹赠送弹窗：点击关闭";
                }else{
                    string="抓取成功弹窗：点击关闭";
                }
                break;
            case DIALOG_FAIL:
                if(leftTime==0){
                    string="抓取失败结果弹窗：点击关闭";
                }else {
                    string="霸机充值成功弹框：点击关闭";
                }

                break;
            case Red_Envelope:
                string="抓中红包奖励弹框：点击关闭";
                break;
            case DIALOG_BAJI:
                string="霸机提示弹窗：点击关闭";
                break;
        }
        if(!TextUtils.isEmpty(string)){
            LogService.writeLog(App.mContext,string);
        }
    }

    /**
     * Called from show() after the window attributes are set.
     */
    private void WriteShowDialogLog(){
        String string="";
        switch (dialogType){
            case DIALOG_ONE_CATCH:
                string="弹出一抓即中弹窗";
                break;
            case DIALOG_SUCCESS:
                if(baojia){
                    string="弹出保夹赠送弹窗";
                }else{
                    string="弹出抓取成功弹窗";
                }

                break;
            case DIALOG_FAIL:
                if(leftTime==0){
                    string="弹出抓取失败结果弹窗";
                }else {
                    string="弹出霸机充值成功弹框";
                }

                break;
            case Red_Envelope:
                string="弹出抓中红包奖励弹框";
                break;
            case DIALOG_BAJI:
                string="弹出霸机提示弹窗";
                break;
        }
        if(!TextUtils.isEmpty(string)){
            LogService.writeLog(App.mContext,string);
        }
    }

    /**
     * Used only by the success, one-catch and red-envelope cases. A null or empty value skips
     * image loading.
     */
    public void setDollImage(String dollImage) {
        this.dollImage = dollImage;
    }

    /**
     * One-shot flags, so each colour is applied at most once per dialog. On a 60 s DIALOG_BAJI
     * timer, white is set on the first tick and yellow once the count reaches 10 s. After that, no
     * further colour changes happen.
     */
    private boolean isYellow = false;
    private boolean isWhite = false;

    /**
     * Read in initView. A positive value overrides the timer duration for any type, and a non-zero
     * value selects the recharge-success DIALOG_FAIL texts.
     */
    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    /**
     * When true, shows ivBaojia, replaces the success title and switches the success log labels.
     */
    private boolean baojia;

    public void setBaojia(boolean baojia) {
        this.baojia = baojia;
    }

    private ImageView ivBaojia;


    /**
     * The threshold is measured in whole seconds. For example, 10999 ms gives 10 (yellow) and
     * 11000 ms gives 11 (white).
     */
    private void changeCountDownTextColor(long millisUntilFinished) {
        if (millisUntilFinished / 1000 <= 10 && !isYellow) {
            tvTimer.setTextColor(ContextCompat.getColor(mContext, R.color.c_FFFE00));
            isYellow = true;
        }

        if (millisUntilFinished / 1000 > 10 && !isWhite) {
            tvTimer.setTextColor(ContextCompat.getColor(mContext, R.color.c_ffffff));
            isWhite = true;
        }
    }

    /**
     * Appends the status to the shared MyContext.bajiRecord list, then posts SendBajiLog so a
     * subscriber can send it. The codes used here are -1 for give up, -6 for timeout, -7 for rest
     * and 200 for continue.
     */
    private void sendBajiLog( int status) {
        MyContext.bajiRecord.add(status);
        EventBus.getDefault().post(new EventTypes.SendBajiLog());
    }

}
