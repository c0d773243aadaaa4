/*
 * Queues the home screen's pop-up dialogs and shows them one at a time through a MainFragment's
 * child fragment manager. Items enter through push, either as dialog data or as token
 * placeholders, and run shows the head of the queue. Each shown dialog calls runNext when it is
 * dismissed, which schedules run again 200 ms later. EventBus events can enqueue an update dialog
 * or close the dialog tagged Charge, and stop ends all further processing.
 */
package com.talrera.module.common;

import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.ExposedDialogFragment;
import android.text.TextUtils;

import com.talrera.bean.EventTypes;
import com.talrera.bean.im.NotificationIq;
import com.talrera.bean.xml.Version;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.main.LoginSignInfo;
import com.talrera.module.main.MainFragment;
import com.talrera.module.myinfo.act.ExpireCoupon;
import com.talrera.util.APPUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.Queue;

/**
 * <b>功能描述：</b>首页弹窗管理<br>
 */
public class HomeDialogManager implements Runnable {


    public static final int  Activiy = 0;
    public static final int  Coupon = 1;


    public static final int  Share = 2;
    public static final int  Charge = 3;
    public static final int  CouponSend = 4;
    public static final int  InviteAward = 5;

    private Queue<DialogModel> mQueue = new LinkedList<DialogModel>();

    private boolean mRunning = false;
    private boolean mStop = false;
    private Handler mHand = new Handler();
    private MainFragment parent;


    public HomeDialogManager(MainFragment fragment) {
        parent = fragment;
        // Registering as sticky also delivers an update-version event that was posted before this
        // manager existed.
        EventBus.getDefault().registerSticky(this);


    }

    public void onEventMainThread(MsgEvent event) {
        // Event 1008 carries a Version. The update dialog is queued only when APPUtils.needUpdate
        // says the version is newer and pass_update is not set. The version details are saved
        // whenever they differ from the stored latest_ver.
        if (event.what == 1008) {
            EventBus.getDefault().removeStickyEvent(MsgEvent.obtain(1008));
            Version version = (Version) event.obj;
            if (TextUtils.isEmpty(version.ver)) return;

            String latestVer = (String) SPUtils.get(App.mContext, "latest_ver", "");
            Boolean update = (Boolean) SPUtils.get(App.mContext, "pass_update", false);
            if (APPUtils.needUpdate(version.ver) && !update) {
                push(new DialogModel(version));
                run();
            }

            if (!version.ver.equals(latestVer)) {
                SPUtils.put(App.mContext, "latest_ver", version.ver);
                SPUtils.put(App.mContext, "apk_url", version.url);
                SPUtils.put(App.mContext, "alwefjinfo", version.content);
                SPUtils.put(App.mContext, "versionDot", true);
            }
        }else if(event.what == 2011 || event.what == 2008 || event.what == 2009){
            dismissDialog(Charge);
        }
    }


    public void destroy() {
        EventBus.getDefault().unregister(this);

    }

    /**
     * 将对话框信息存入对列中
     *
     * @param model 对话框基本信息
     */
    public void push(DialogModel model) {
        mQueue.add(model);
    }

    /**
     * Turns the first waiting token whose obj has the same class into a real entry carrying obj,
     * so run shows it instead of skipping it.
     */
    public void fillToken(Object obj) {
        for (DialogModel model : mQueue) {
            if (model.isToken && model.obj.getClass().equals(obj.getClass())) {
                model.obj = obj;
                model.isToken = false;
                break;
            }
        }
    }

    /**
     * Releases the first token of that class without giving it content, so run drops that token
     * and moves on.
     */
    public void clearToken(Class clas) {
        for (DialogModel model : mQueue) {
            if (model.isToken && model.obj.getClass().equals(clas)) {
                model.shouldWait = false;
                break;
            }
        }
    }

    @Override
    public void run() {
        //清理工作不再执行
        if (mStop) return;

        // mRunning keeps a second dialog from opening while one is still showing.
        if (mRunning || mQueue.isEmpty()) return;
        DialogModel nextModel = mQueue.peek();
        mRunning = true;
        // A token at the head blocks the whole queue. While shouldWait holds, run retries every
        // 300 ms; once the token is released, run removes it and moves to the next item.
        if (nextModel.isToken) {
            if (nextModel.shouldWait) {
                mRunning = false;
                mHand.postDelayed(this, 300);
            } else {
                mQueue.poll();
                runNext();
            }
            return;
        }
        nextModel = mQueue.poll();
        Object obj = nextModel.obj;
        ExposedDialogFragment dialogFragment = null;
        if (obj instanceof Version) {
            dialogFragment = UpdateDialog.newInstance((Version) obj).setOnDismissListening(dialog -> {
                runNext();
            });
            dialogFragment.showAllowingLoss(parent.getChildFragmentManager(),null);

        } else if (obj instanceof LoginSignInfo || obj instanceof NotificationIq) {
            // These types are polled without a dialog and mRunning stays true. The queue then
            // resumes only when runNext is called.
            return;
        } else {
            // Only Coupon builds a dialog here; any other winType falls through with no dialog and
            // is skipped by runNext.
            switch (nextModel.winType) {
                //优惠券
                case Coupon:
                    dialogFragment = CouponDialog.newInstance((ExpireCoupon) obj);
                    break;

            }
            if (dialogFragment == null){
                runNext();
                return;
            }

            if(parent.isAdded()){
                dialogFragment.setOnDismissListening(dialog -> {
                    runNext();
                }).showAllowingLoss(parent.getChildFragmentManager(),""+nextModel.winType);
            } else {
                runNext();
            }


        }

    }

    public void runNext() {
        mRunning = false;
        mHand.postDelayed(this, 200);
    }

    public static class DialogModel {
        /**
         * 当前的模型类型
         */
        public Object obj;

        /**
         * 是否在等待
         */
        public boolean shouldWait;

        /**
         * 获得当前的token
         */
        public boolean isToken;

        public int winType;


        public DialogModel(Object obj) {
            // Defaults to winType 0, the Activiy value, with no token and no wait.
            this(obj, false, false, 0);

        }

        public DialogModel(Object obj,int type) {
            this(obj, false, false, type);

        }

        public DialogModel(Object obj, boolean shouldWait, boolean isToken,int type) {

            this.obj = obj;
            this.shouldWait = shouldWait;
            this.isToken = isToken;
            this.winType = type;


        }
    }


    // 微信支付成功后关闭提示弹窗
    public void onEventMainThread(EventTypes.WeiXinPaySuccess success) {
        ToastUtil.showToast(App.mContext,"支付成功");
        dismissDialog(Charge);
    }

    private  void  dismissDialog(int type){
        DialogFragment dialogFragment = (DialogFragment) parent.getChildFragmentManager().findFragmentByTag(type+"");
        if(dialogFragment!=null){
            dialogFragment.dismiss();
        }

    }


    /**
     * 停止整个队列
     */
    public void stop() {
        // mStop is never reset in this class, so run does nothing from here on, including retries
        // already posted.
        mStop = true;
        mQueue.clear();
        mRunning = false;
    }
}
