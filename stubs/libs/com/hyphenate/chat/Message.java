// Stand-in for the Easemob helpdesk (kefu) SDK, in-memory only (no server): only the members this app calls.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.model.OrderInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Message {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private final Type type;
    private Direct direct;
    private Status status = Status.CREATE;
    private String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private EMMessageBody body;
    private final Map<String, Object> attributes = new HashMap<>();
    private Callback messageStatusCallback;

    private Message(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static Message createReceiveMessage(Type type) {
        return new Message(type, Direct.RECEIVE);
    }

    public static Message createSendMessage(Type type) {
        Message message = new Message(type, Direct.SEND);
        message.from = ChatClient.getInstance().currentUserName();
        return message;
    }

    public static Message createTxtSendMessage(String content, String to) {
        Message message = createSendMessage(Type.TXT);
        message.setBody(new EMTextMessageBody(content));
        message.setTo(to);
        return message;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String from() {
        return from;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String to() {
        return to;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMessageTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public EMMessageBody body() {
        return body;
    }

    public void setBody(EMMessageBody body) {
        this.body = body;
    }

    /** The other side of the conversation this message belongs to. */
    public String conversationId() {
        return direct == Direct.RECEIVE ? from : to;
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public JSONObject getJSONObjectAttribute(String key) {
        Object value = attributes.get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            try {
                return new JSONObject((String) value);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value != null ? String.valueOf(value) : defaultValue;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /** Visitor info travels in weichat.visitor, as the helpdesk expects. */
    public void addContent(VisitorInfo info) {
        if (info == null) {
            return;
        }
        try {
            containerObject("weichat").put("visitor", info.toJson());
        } catch (JSONException ignored) {
        }
    }

    /** Order info travels in msgtype.order. */
    public void addContent(OrderInfo info) {
        if (info == null) {
            return;
        }
        try {
            containerObject("msgtype").put("order", info.toJson());
        } catch (JSONException ignored) {
        }
    }

    private JSONObject containerObject(String key) {
        JSONObject object = getJSONObjectAttribute(key);
        if (object == null) {
            object = new JSONObject();
            attributes.put(key, object);
        }
        return object;
    }

    public void setMessageStatusCallback(Callback callback) {
        this.messageStatusCallback = callback;
    }

    public Callback getMessageStatusCallback() {
        return messageStatusCallback;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
