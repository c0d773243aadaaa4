// Stand-in for the Easemob helpdesk (kefu) SDK, in-memory only (no server): only the members this app calls.
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** Reads and writes the helpdesk extensions carried in a message's "weichat" and "msgtype" attributes. */
public class MessageHelper {
    public enum ExtMsgType {
        GeneralMsg, RobotMenuMsg, OrderMsg, TrackMsg, EvaluationMsg, TransferToKefuMsg
    }

    public static JSONObject getContainerObject(Message message, String key) {
        return message == null ? null : message.getJSONObjectAttribute(key);
    }

    public static ExtMsgType getMessageExtType(Message message) {
        JSONObject msgtype = getContainerObject(message, "msgtype");
        if (msgtype != null) {
            if (msgtype.has("choice")) {
                return ExtMsgType.RobotMenuMsg;
            }
            if (msgtype.has("order")) {
                return ExtMsgType.OrderMsg;
            }
            if (msgtype.has("track")) {
                return ExtMsgType.TrackMsg;
            }
        }
        JSONObject weichat = getContainerObject(message, "weichat");
        if (weichat != null) {
            String ctrlType = weichat.optString("ctrlType", "");
            if ("inviteEnquiry".equals(ctrlType)) {
                return ExtMsgType.EvaluationMsg;
            }
            if ("TransferToKfHint".equals(ctrlType)) {
                return ExtMsgType.TransferToKefuMsg;
            }
        }
        return ExtMsgType.GeneralMsg;
    }

    public static AgentInfo getAgentInfo(Message message) {
        JSONObject weichat = getContainerObject(message, "weichat");
        JSONObject agent = weichat == null ? null : weichat.optJSONObject("agent");
        if (agent == null) {
            return null;
        }
        return new AgentInfo(agent.optString("userNickname", null), agent.optString("avatar", null));
    }

    public static OrderInfo getOrderInfo(Message message) {
        JSONObject msgtype = getContainerObject(message, "msgtype");
        JSONObject order = msgtype == null ? null : msgtype.optJSONObject("order");
        return order == null ? null : OrderInfo.fromJson(order);
    }

    public static EvaluationInfo getEvalRequest(Message message) {
        if (getMessageExtType(message) != ExtMsgType.EvaluationMsg) {
            return null;
        }
        JSONObject weichat = getContainerObject(message, "weichat");
        JSONObject ctrlArgs = weichat.optJSONObject("ctrlArgs");
        return EvaluationInfo.fromJson(ctrlArgs == null ? new JSONObject() : ctrlArgs);
    }

    /** Sends the visitor's rating as an "enquiry" message answering the evaluation request. */
    public static void sendEvalMessage(Message request, String summary, EvaluationInfo.Degree degree,
                                       List<EvaluationInfo.TagInfo> tags, Callback callback) {
        EvaluationInfo info = getEvalRequest(request);
        try {
            JSONObject ctrlArgs = new JSONObject();
            ctrlArgs.put("inviteId", info == null ? null : info.inviteId);
            ctrlArgs.put("serviceSessionId", info == null ? null : info.serviceSessionId);
            ctrlArgs.put("detail", summary);
            ctrlArgs.put("summary", degree.getScore());
            ctrlArgs.put("evaluationDegreeId", degree.getId());
            JSONArray tagArray = new JSONArray();
            if (tags != null) {
                for (EvaluationInfo.TagInfo tag : tags) {
                    tagArray.put(new JSONObject().put("id", tag.getId()).put("name", tag.getName()));
                }
            }
            ctrlArgs.put("appraiseTags", tagArray);
            JSONObject weichat = new JSONObject();
            weichat.put("ctrlType", "enquiry");
            weichat.put("ctrlArgs", ctrlArgs);

            String to = request.direct() == Message.Direct.RECEIVE ? request.from() : request.to();
            Message message = Message.createTxtSendMessage(degree.getName(), to);
            message.setAttribute("weichat", weichat);
            message.setMessageStatusCallback(callback);
            ChatClient.getInstance().chatManager().sendMessage(message);

            JSONObject requestWeichat = getContainerObject(request, "weichat");
            if (requestWeichat != null) {
                requestWeichat.put("enable", false);
            }
        } catch (JSONException e) {
            if (callback != null) {
                callback.onError(-1, e.getMessage());
            }
        }
    }
}
