// Stand-in for the Easemob helpdesk EaseUI kit (customized copy, not served): only the members this app calls.
package com.hyphenate.helpdesk.easeui.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ecigarette.lentil.R;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.easeui.widget.EaseChatInputMenu;
import com.hyphenate.helpdesk.easeui.widget.MessageList;
import com.hyphenate.helpdesk.model.VisitorInfo;

import java.util.List;

/**
 * Chat screen with the service number from the arguments ("extra_service_im_number"): the
 * conversation's messages in a list, a text field with a send button and a "more" button (whose
 * default action is chooseDoll()).
 */
public class ChatFragment extends Fragment implements ChatManager.MessageListener {
    public static final int ITEM_CHOOSE_DOLL = 1;

    protected MessageList messageList;
    protected EaseChatInputMenu inputMenu;
    /** Drawables of the extend-menu items: [0] the "more" button, [1] the agent tag. */
    protected Drawable[] itemDddds = new Drawable[2];
    /** Greeting shown above the messages when set. */
    protected String CusRobotGreeting;
    protected String toChatUsername;
    protected VisitorInfo visitorInfo;
    protected Bundle fragmentArgs;
    protected EaseChatFragmentListener chatFragmentListener;

    public interface EaseChatFragmentListener {
        void onAvatarClick(String username);

        boolean onMessageBubbleClick(Message message);

        void onMessageBubbleLongClick(Message message);

        boolean onExtendMenuItemClick(int itemId, View view);

        CustomChatRowProvider onSetCustomChatRowProvider();
    }

    public void setChatFragmentListener(EaseChatFragmentListener listener) {
        this.chatFragmentListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentArgs = getArguments() != null ? getArguments() : new Bundle();
        toChatUsername = fragmentArgs.getString(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        visitorInfo = fragmentArgs.getParcelable(IntentBuilder.EXTRA_VISITOR_INFO);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hd_chat_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View root = getView();
        messageList = (MessageList) root.findViewById(R.id.hd_message_list);
        inputMenu = (EaseChatInputMenu) root.findViewById(R.id.hd_input_menu);
        if (!TextUtils.isEmpty(CusRobotGreeting)) {
            TextView header = new TextView(getContext());
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            header.setPadding(pad, pad, pad, pad);
            header.setText(CusRobotGreeting);
            messageList.addHeaderView(header, null, false);
        }
        onMessageListInit();
        setUpInputMenu();
    }

    /** Binds the list to the conversation; subclasses style it after calling super. */
    protected void onMessageListInit() {
        CustomChatRowProvider provider = chatFragmentListener != null ? chatFragmentListener.onSetCustomChatRowProvider() : null;
        messageList.init(toChatUsername, provider);
    }

    private void setUpInputMenu() {
        final EditText editText = inputMenu.getPrimaryMenu().getEditText();
        if (itemDddds.length > 0 && itemDddds[0] != null) {
            inputMenu.getPrimaryMenu().getMoreButton().setImageDrawable(itemDddds[0]);
        }
        inputMenu.getPrimaryMenu().getSendButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                if (TextUtils.isEmpty(text.trim())) {
                    return;
                }
                editText.setText("");
                sendTextMessage(text);
            }
        });
        inputMenu.getPrimaryMenu().getMoreButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentListener == null || !chatFragmentListener.onExtendMenuItemClick(ITEM_CHOOSE_DOLL, v)) {
                    chooseDoll();
                }
            }
        });
    }

    /** Extend-menu action "choose a doll"; the app's subclass opens its picker. */
    protected void chooseDoll() {
    }

    protected void sendTextMessage(String content) {
        Message message = Message.createTxtSendMessage(content, toChatUsername);
        if (visitorInfo != null) {
            message.addContent(visitorInfo);
        }
        ChatClient.getInstance().chatManager().sendMessage(message);
        onMessageSent();
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatClient.getInstance().chatManager().addMessageListener(this);
        if (messageList != null) {
            messageList.refresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ChatClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageList != null) {
            messageList.refresh();
        }
    }

    @Override
    public void onMessage(List<Message> msgs) {
        for (Message m : msgs) {
            if (toChatUsername != null && toChatUsername.equals(m.conversationId())) {
                refreshSelectLast();
                return;
            }
        }
    }

    @Override
    public void onCmdMessage(List<Message> msgs) {
    }

    @Override
    public void onMessageStatusUpdate() {
        if (messageList != null) {
            messageList.refresh();
        }
    }

    @Override
    public void onMessageSent() {
        refreshSelectLast();
    }

    private void refreshSelectLast() {
        final MessageList list = messageList;
        if (list != null) {
            list.post(new Runnable() {
                @Override
                public void run() {
                    list.refreshSelectLast();
                }
            });
        }
    }
}
