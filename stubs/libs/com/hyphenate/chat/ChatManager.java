// Stand-in for the Easemob helpdesk (kefu) SDK, in-memory only (no server): only the members this app calls.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.callback.ValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Conversations live in memory; a sent message is stored, marked SUCCESS and reported to the listeners. */
public class ChatManager {
    static final String WELCOME = "您好，欢迎咨询在线客服，请问有什么可以帮您？";

    private final Map<String, Conversation> conversations = new HashMap<>();
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    public interface MessageListener {
        void onMessage(List<Message> msgs);

        void onCmdMessage(List<Message> msgs);

        void onMessageStatusUpdate();

        void onMessageSent();
    }

    ChatManager() {
    }

    public synchronized Conversation getConversation(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        Conversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new Conversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized Map<String, Conversation> getAllConversations() {
        return new HashMap<>(conversations);
    }

    /**
     * Unlike the SDK, which delivers the message over the network and reports the outcome later,
     * the stub stores the message and marks it SUCCESS. It then runs the status callback and each
     * listener's onMessageSent on the calling thread before returning.
     */
    public void sendMessage(Message message) {
        if (message.from() == null) {
            message.setFrom(ChatClient.getInstance().currentUserName());
        }
        message.setStatus(Message.Status.INPROGRESS);
        saveMessage(message);
        message.setStatus(Message.Status.SUCCESS);
        Callback callback = message.getMessageStatusCallback();
        if (callback != null) {
            callback.onSuccess();
        }
        for (MessageListener l : listeners) {
            l.onMessageSent();
        }
    }

    public void saveMessage(Message message) {
        Conversation conversation = getConversation(message.conversationId());
        if (conversation != null) {
            conversation.insert(message);
        }
    }

    /** Delivers messages arriving from the other side: stores them and tells the listeners. */
    public void receiveMessages(List<Message> messages) {
        for (Message m : messages) {
            saveMessage(m);
        }
        List<Message> list = Collections.unmodifiableList(new ArrayList<>(messages));
        for (MessageListener l : listeners) {
            l.onMessage(list);
        }
    }

    public synchronized Message getMessage(String msgId) {
        if (msgId == null) {
            return null;
        }
        for (Conversation c : conversations.values()) {
            Message m = c.getMessage(msgId);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    /**
     * The SDK fetches the welcome text configured for the tenant from its server. The stub always
     * answers at once, on the calling thread, with the fixed WELCOME text.
     */
    public void getEnterpriseWelcome(ValueCallBack<String> callback) {
        if (callback != null) {
            callback.onSuccess(WELCOME);
        }
    }

    public void addMessageListener(MessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }
}
