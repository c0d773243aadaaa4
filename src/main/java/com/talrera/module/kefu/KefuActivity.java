package com.talrera.module.kefu;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.BindView;

import com.ecigarette.lentil.R;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.ValueCallBack;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.talrera.bean.Data;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.customerService.bean.DollsRecordEntity;
import com.talrera.module.myinfo.userdolls.UserDollsEntity;
import com.talrera.module.order.OrderInfo;
import com.talrera.net.DollService;
import com.talrera.util.APPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 客服会话界面
 */
public class KefuActivity extends BaseActivity {
    private String toChatUsername;
    @BindView(R.id.iv_back)
    ImageButton ivBack;

    private VisitorInfo visitorInfo;
    private CustomChatFragment chatFragment;
    @BindView(R.id.frame)
    FrameLayout frame;

    @Override
    protected void initData() {
        setStatusBarWordColor(false);
        if (!APPUtils.supportKefu()){
            finish();
            return;
        }
        MyContext.inKefuConversation = true;
        Bundle bundle = getIntent().getExtras();

        visitorInfo = createVisitorInfo();
        toChatUsername = bundle.getString("extra_service_im_number");
        //设置访客信息
        bundle.putParcelable("extra_visitor_info", visitorInfo);

        //fragment已创建时不再重复add
        chatFragment  = (CustomChatFragment) getSupportFragmentManager().findFragmentByTag("chatFragment");
        if(chatFragment  == null) {
            chatFragment = new CustomChatFragment();
            chatFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.frame, chatFragment, "chatFragment").commit();

            Bundle mBundle = getIntent().getBundleExtra("extra_bundle");
            DollsRecordEntity.PlayListBean dollInfo = (DollsRecordEntity.PlayListBean) mBundle.getSerializable("doll");
            OrderInfo.OrderlistBean orderInfo = (OrderInfo.OrderlistBean) mBundle.getSerializable("order");
            if (dollInfo != null){
                sendDollMessage(dollInfo);
            }else if (orderInfo != null){
                sendOrderMessage(orderInfo);
            }
            getGreeting();
        }
        ivBack.setOnClickListener((view) -> onBackPressed());

        if(Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        if (KefuContext.isShowWelcome){
            ChatClient.getInstance().chatManager().getEnterpriseWelcome(new ValueCallBack<String>() {
                @Override
                public void onSuccess(String value) {
                    if (!TextUtils.isEmpty(value)){   //value会转义，需要fromHtml一下
                        String text = Html.fromHtml(value).toString();

                        Message message = Message.createReceiveMessage(Message.Type.TXT);
                        message.setFrom(KefuContext.IMNumber);
                        message.setTo(App.myAccount.data.user_id);
                        EMTextMessageBody textMessageBody = new EMTextMessageBody(text);
                        message.setBody(textMessageBody);
                        message.setMessageTime(System.currentTimeMillis());
                        message.setStatus(Message.Status.SUCCESS);
                        message.setMsgId(UUID.randomUUID().toString());

                        ChatClient.getInstance().chatManager().saveMessage(message);
                        chatFragment.onMessageSent();
                        KefuContext.isShowWelcome = false;
                    }
                }

                @Override
                public void onError(int error, String errorMsg) {

                }
            });
        }
    }

    /**
     * 发送商品信息
     */
        void sendDollMessage(DollsRecordEntity.PlayListBean item) {
            if (item == null){
                Bundle mBundle = getIntent().getBundleExtra("extra_bundle");
                item = (DollsRecordEntity.PlayListBean) mBundle.getSerializable("doll");
                if (item == null) return;
            }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

            com.hyphenate.helpdesk.model.OrderInfo orderInfo = ContentFactory.createOrderInfo(null);
            String mImageUrl = item.getIcon();
            if(!mImageUrl.startsWith("http")){
                mImageUrl = App.LOADIMAGE_URL + mImageUrl;
            }
            orderInfo.title(item.getDollname())
                    .orderTitle("机器编号:" + item.getMachine_id())
                    .desc(sdf.format(new Date(Long.parseLong(item.getStart_time())*1000)))
                    .imageUrl(mImageUrl);

            Message createTxtSendMessage = Message.createTxtSendMessage("", toChatUsername);
            createTxtSendMessage.addContent(orderInfo);
            createTxtSendMessage.addContent(visitorInfo);
            ChatClient.getInstance().chatManager().sendMessage(createTxtSendMessage);

    }

    void sendOrderMessage(OrderInfo.OrderlistBean orderInfo) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        String mImageUrl = "";

        if(!mImageUrl.startsWith("http")){
            mImageUrl = App.LOADIMAGE_URL + mImageUrl;
        }
        String[] goodsType = new String[]{"erp发货实物","第三方发货实物","电话卡","乐币","会员","优惠券","包邮券","畅玩券","实物"};
        String msgFormat = (orderInfo.getOriginal() == 0 ? "盲盒" : "兑换") + "订单(%s)";
        String message = "订单号：" + orderInfo.getSubmitId() +
                "\n商品类型：" + String.format(msgFormat,goodsType[Math.min(orderInfo.getGoods_type(),goodsType.length - 1)]) +
                "\n订单状态：" + UserDollsEntity.getStatusString(orderInfo.getStatus()) +
                "\n提交时间：" + sdf.format(new Date(orderInfo.getAddr_time()*1000L));
        Message createTxtSendMessage = Message.createTxtSendMessage(message, toChatUsername);
        createTxtSendMessage.addContent(visitorInfo);
        ChatClient.getInstance().chatManager().sendMessage(createTxtSendMessage);
    }

    @Override
    protected int getContentView() {
        return R.layout.act_kefu;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyContext.inKefuConversation = false;
    }

    /**
     * 创建访客的信息
     */
    public VisitorInfo createVisitorInfo() {
        Data myInfo = App.myAccount.data;
        VisitorInfo visitor = ContentFactory.createVisitorInfo(null);
        visitor.nickName(myInfo.getNick()).name(myInfo.getUser_id()).qq("").
                description(getString(com.qq.mid.R.string.app_name)).
                phone(myInfo.phone);
        if(myInfo.getIsvip()>0) {
            List<String> list = new ArrayList<>();
            list.add("vip");
            visitor.vip(list);
        }
        return visitor;
    }

    /**
     * 拉取后台问候语
     */
    private void getGreeting() {
        String baseUrl = "https://kefu.easemob.com/v1/";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        DollService dollService = retrofit.create(DollService.class);
        Call<GreetingBean> call = dollService.reqGreeting(KefuContext.TenantId);
        call.enqueue(new retrofit2.Callback<GreetingBean>() {
            @Override
            public void onResponse(Call<GreetingBean> call, Response<GreetingBean> response) {
                if(response.body()!=null) {
                    String detail = response.body().getGreetingText();
                    if(!TextUtils.isEmpty(detail)) {
                        String text = Html.fromHtml(detail).toString();
                        Message message = Message.createReceiveMessage(Message.Type.TXT);

                        if(isRobotMenu(text)) {
                            try {
                                //问候语为机器人菜单时，设置msgtype属性
                                JSONObject jsonObject = new JSONObject(text);
                                JSONObject ext = jsonObject.getJSONObject("ext");
                                JSONObject msgtype = ext.getJSONObject("msgtype");
                                message.setAttribute("msgtype", msgtype);
                            }catch (Exception e) {}
                        }

                        message.setFrom(toChatUsername);
                        message.setTo(App.myAccount.data.user_id);
                        EMTextMessageBody textMessageBody = new EMTextMessageBody(text);
                        message.setBody(textMessageBody);
                        message.setMessageTime(System.currentTimeMillis());
                        message.setStatus(Message.Status.SUCCESS);
                        message.setMsgId(UUID.randomUUID().toString());
                        //先获取当前会话
                        Conversation conversation = ChatClient.getInstance().chatManager().getConversation(toChatUsername);
                        //会话存在且上一次会话已结束时，才把问候语保存起来
                        if(conversation!=null ) {
                            List<Message> messages = conversation.getAllMessages();
                            boolean sessionClosed = true;
                            if(!messages.isEmpty()) {
                                Message latestMsg = messages.get(messages.size() - 1);
                                MessageHelper.ExtMsgType extMsgType = MessageHelper.getMessageExtType(latestMsg);
                                sessionClosed = !MessageHelper.ExtMsgType.RobotMenuMsg.equals(extMsgType);

                                if (MessageHelper.ExtMsgType.GeneralMsg.equals(extMsgType)) {
                                    sessionClosed = KefuContext.isSessionClosed(latestMsg);
                                }
                            }

                            if(sessionClosed && KefuContext.StaffClosed) {
                                ChatClient.getInstance().chatManager().saveMessage(message);
                                if(chatFragment !=null && chatFragment.isAdded()) {
                                    chatFragment.onMessageSent();
                                }

                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GreetingBean> call, Throwable t) {

            }
        });
    }

    //机器人菜单消息
    private boolean isRobotMenu(String content) {
        if(!TextUtils.isEmpty(content)) {
            if(content.contains("choice")) {
                return true;
            }
        }

        return false;
    }
}
