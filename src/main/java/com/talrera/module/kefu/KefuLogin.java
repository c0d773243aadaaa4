package com.talrera.module.kefu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.ecigarette.lentil.R;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.talrera.bean.Data;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;

public class KefuLogin {
    private BaseActivity activity;
    private Bundle mBundle;

    private KefuLogin(BaseActivity activity) {
        this.activity = activity;
    }

    public static KefuLogin newInstance(BaseActivity activity) {
        return new KefuLogin(activity);
    }

    //退出登陆kefu
    public static void logout() {
        logout(null);
    }

    /** Logs out of the IM and then, when the logout has ended either way, runs {@code then} (if given). */
    private static void logout(final Runnable then) {
        if (!ChatClient.getInstance().isLoggedInBefore()){
            return;
        }
        ChatClient.getInstance().logout(true, new Callback() {

            @Override
            public void onSuccess() {
                KefuContext.StaffClosed = true;
                if (then != null) then.run();
            }

            @Override
            public void onError(int code, String error) {
                ChatClient.getInstance().logout(false, new Callback() {

                    @Override
                    public void onSuccess() {
                        KefuContext.StaffClosed = true;
                        if (then != null) then.run();
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, String message) {
                        if (then != null) then.run();
                    }

                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

        });
    }

    /**
     * 启动在线客服
     */
    public void launchKefu(Bundle bundle) {
        mBundle = bundle;

        if (!APPUtils.supportKefu()){
            return;
        }
        boolean isLogin = ChatClient.getInstance().isLoggedInBefore();

        boolean isVip = App.myAccount.data.isvip > 0;
        //如果不相等,需要重新登录
        if (isLogin) {
            String userName = ChatClient.getInstance().currentUserName();
            isLogin = !(isVipUser(userName) != isVip);//如果用户账号类型切换了重新login
            if (!isLogin) {
                //如果IM已经在线，需要退出账号
                logout(() -> activity.runOnUiThread(() -> createRandomAccountThenLoginChatServer(isVip)));
                return;
            }
        }
        if (isLogin) {
            toKefuActivity();
            return;
        }
        createRandomAccountThenLoginChatServer(isVip);
    }

    private void createRandomAccountThenLoginChatServer(final boolean isVip) {
        //using userid as key.
        final String userid = App.myAccount.data.getUser_id();
        if (TextUtils.isEmpty(userid)) {
            activity.runOnUiThread(() -> Toast.makeText(KefuLogin.this.activity, "系统正忙,请稍后再试", Toast.LENGTH_SHORT).show());
            return;
        }
        final String account = App.mContext.getString(R.string.kefu_prefix) + (isVip ? "_vip_" : "_") + userid;
        final String password = "YOUR_KEFU_ACCOUNT_PASSWORD";
        activity.showLoadingProgress();
        ChatClient.getInstance().register(account, password, new Callback() {
            @Override
            public void onSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        login(account, password);
                    }
                });
            }

            @Override
            public void onError(final int errorCode, final String error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 203: 用户已存在；2: 网络错误
                        if (errorCode == 203) {
                            login(account, password);
                        } else if (errorCode == 2) {
                            activity.dismissLoadingProgress();
                            ToastUtil.showToast(activity, R.string.string_network_error);
                        } else {
                            activity.dismissLoadingProgress();
                            ToastUtil.showToast(activity, "register failed " + errorCode);
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    private boolean isVipUser(String username) {
        if (TextUtils.isEmpty(username)){
            return false;
        }
        String prefix = activity.getString(R.string.kefu_prefix) + "_vip";
        return username.toUpperCase().startsWith(prefix.toUpperCase());
    }

    private void login(final String account, String password) {
        ChatClient.getInstance().login(account, password, new Callback() {
            @Override
            public void onSuccess() {
                toKefuActivity();
            }

            @Override
            public void onError(final int code, final String error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissLoadingProgress();
                        ToastUtil.showToast(activity, "login failed " + code);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    private void toKefuActivity() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoadingProgress();

                String queueId = null;
                switch (2) {
                    case 1:
                        //排队id
                        queueId = "shouqian";
                        break;
                    case 2:
                        //排队id
                        queueId = "shouhou";
                        break;
                    default:
                        break;
                }

                if (mBundle == null) {
                    mBundle = new Bundle();
                }
                mBundle.putInt("img_selected", 0);

                ChatClient.getInstance().chatManager().getConversation(KefuContext.IMNumber);

                Intent intent = new IntentBuilder(activity)
                        .setTargetClass(KefuActivity.class)
                        .setVisitorInfo(createVisitorInfo())
                        .setServiceIMNumber(KefuContext.IMNumber)
                        .setScheduleQueue(createQueueIdentity(queueId))
                        .setTitleName("我的客服")
                        .setShowUserNick(true)//是否显示访客昵称
                        .setBundle(mBundle)
                        .build();
                intent.putExtra("show_title", false);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 创建访客的信息
     */
    public static VisitorInfo createVisitorInfo() {
        Data myInfo = App.myAccount.data;
        VisitorInfo visitor = ContentFactory.createVisitorInfo(null);
        visitor.nickName(myInfo.getNick()).name(myInfo.getNick()).
                phone(TextUtils.isEmpty(myInfo.phone) ? "" : myInfo.phone).
                companyName("示例商店").
                description("示例商店");
        return visitor;
    }

    /**
     * 创建技能组
     */
    public static QueueIdentityInfo createQueueIdentity(String queueName) {

        if (TextUtils.isEmpty(queueName)) {
            return null;
        }

        QueueIdentityInfo queueIdentify = ContentFactory.createQueueIdentityInfo(null);
        queueIdentify.queueName(queueName);

        return queueIdentify;
    }
}
