package com.talrera.module.kefu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.Notifier;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.model.AgentInfo;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.MyContext;
import com.talrera.util.APPUtils;
import com.talrera.util.SPUtils;
import com.talrera.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KefuContext {
    public final static String IMNumber = "kefuchannelimid_424197";
    final static String TenantId = "50849";
    private final String AppKey = "YOUR_EASEMOB_APPKEY";
    private UIProvider _uiProvider;
    public static boolean isShowWelcome = true;

    public static KefuContext instance = new KefuContext();
    public KefuContext() {

    }

    public static synchronized KefuContext getInstance() {
        return instance;
    }

    //当前坐席添加或关闭会话，用于控制问候语新会话开启时才显示
    public static boolean StaffClosed = true;
    public void init(Context context){
        if (!APPUtils.supportKefu()){
            return;
        }

        try {
            ChatClient.Options options = new ChatClient.Options();
            options.setAppkey(AppKey);
            options.setTenantId(TenantId);
            options.showAgentInputState().showVisitorWaitCount();
            options.setMipushConfig("YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");

            // 打开日志会有sdk运行的日志信息输出。
            boolean consoleLog = false;

            options.setConsoleLog(consoleLog);
            if(ChatClient.getInstance().init(context, options)) {
                _uiProvider = UIProvider.getInstance();
                _uiProvider.init(context);
                setEaseUIProvider(context);
                setGlobalListeners();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置头像和昵称
     */
    private void setEaseUIProvider(Context context) {
        UIProvider.getInstance().setUserProfileProvider(new UIProvider.UserProfileProvider() {

            @Override
            public void setNickAndAvatar(Context context, Message message, ImageView userAvatarView, TextView usernickView) {
                if (message.direct() == Message.Direct.RECEIVE) {
                    AgentInfo info = MessageHelper.getAgentInfo(message);

                    //设置昵称
                    boolean isNick = false;
                    if ((usernickView != null)) {
                        usernickView.setText(message.from());
                        if(info!=null && !TextUtils.isEmpty(info.getNickname())) {
                            usernickView.setVisibility(View.VISIBLE);
                            usernickView.setText(context.getString(R.string.kefu_nick));
                            isNick = true;
                        }
                        if(!isNick) {
                            usernickView.setVisibility(View.VISIBLE);
                            usernickView.setText(context.getString(R.string.kefu_nick));
                        }
                    }
                    //设置头像
                    if (userAvatarView != null) {
                        userAvatarView.setImageResource(R.drawable.ic_kefu_avatar);
                    }
                } else {
                    if (userAvatarView != null) {

                        ImageUtil.loadRoundImg(userAvatarView, App.myAccount.data.getAvatar());

                    }
                }
            }

        });
    }

    private void setGlobalListeners(){
        registerEventListener();
    }

    /**
     * set global listener
     */
    private void registerEventListener() {
        ChatManager.MessageListener msgListener = new ChatManager.MessageListener() {

            @Override
            public void onMessage(List<Message> msgs) {
                for(Message m : msgs) {
                    MessageHelper.ExtMsgType type = MessageHelper.getMessageExtType(m);
                    if(MessageHelper.ExtMsgType.GeneralMsg.equals(type)) {
                        StaffClosed = KefuContext.isSessionClosed(m);
                    }
                }
                if (!MyContext.inKefuConversation){

                    int i = SPUtils.get(App.mContext).getInt("kefu_m_c30",0);
                    i+=msgs.size();
                    EventBus.getDefault().post(MsgEvent.obtainInt(2003,i));
                    SPUtils.put(App.mContext,"kefu_m_c30",i);
                }
            }

            @Override
            public void onCmdMessage(List<Message> msgs) {
            }

            @Override
            public void onMessageStatusUpdate() {
            }

            @Override
            public void onMessageSent() {
            }
        };

        /**
         * 注册消息接收监听
         */
        ChatClient.getInstance().chatManager().addMessageListener(msgListener);

    }
    static boolean isSessionClosed(Message message) {

        JSONObject jsonObject = MessageHelper.getContainerObject(message, "weichat");
        if (jsonObject != null) {
            if (jsonObject.isNull("event")) {
                return false;
            }
            try {
                JSONObject event = jsonObject.getJSONObject("event");
                if (event.isNull("eventName")){
                    return false;
                }
                String eventName = event.getString("eventName");
                return eventName.equals("ServiceSessionClosedEvent");
            }catch (JSONException e) {
                return false;
            }
            }
        return false;
    }

    public String getEventNameByNotification(Message receiveMessage) {
        try {
            JSONObject weichat = receiveMessage.getJSONObjectAttribute("weichat");

            if (weichat != null && weichat.has("event")) {
                JSONObject event = weichat.getJSONObject("event");

                if (event != null && event.has("eventName")) {
                    return event.getString("eventName");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public void pushActivity(Activity activity){
        _uiProvider.pushActivity(activity);
    }

    public void popActivity(Activity activity){
        _uiProvider.popActivity(activity);
    }

    public Notifier getNotifier(){
        return _uiProvider.getNotifier();
    }
}
