// Stand-in for the Easemob helpdesk EaseUI kit (customized copy, not served): only the members this app calls.
package com.hyphenate.helpdesk.easeui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.hyphenate.helpdesk.model.MessageHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation's messages. Text rows are built here (own messages right, others left, on the
 * bubble drawables set by MessageList; robot menus list their items, a tap sends the item);
 * the custom row provider supplies the other rows.
 */
public class MessageAdapter extends BaseAdapter {
    private static final int TYPE_SENT_TXT = 0;
    private static final int TYPE_RECV_TXT = 1;
    private static final int BUILT_IN_TYPES = 2;

    private final Context context;
    private final String toChatUsername;
    private final CustomChatRowProvider provider;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<Message> messages = new ArrayList<>();

    public Drawable myBubbleBg;
    public Drawable otherBubbleBg;
    public int listButtonTextColor;
    public Drawable listButtonBg;
    public ColorStateList listMenuTextColor;

    public MessageAdapter(Context context, String toChatUsername, CustomChatRowProvider provider) {
        this.context = context;
        this.toChatUsername = toChatUsername;
        this.provider = provider;
        loadMessages();
    }

    private void loadMessages() {
        Conversation conversation = ChatClient.getInstance().chatManager().getConversation(toChatUsername);
        messages = conversation == null ? new ArrayList<Message>() : conversation.getAllMessages();
    }

    /** Reloads the conversation and redraws the list (on the main thread). */
    public void refresh() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loadMessages();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return BUILT_IN_TYPES + (provider != null ? Math.max(0, provider.getCustomChatRowTypeCount()) : 0);
    }

    @Override
    public int getItemViewType(int position) {
        Message message = getItem(position);
        if (provider != null) {
            int type = provider.getCustomChatRowType(message);
            if (type >= 0) {
                return BUILT_IN_TYPES + type;
            }
        }
        return message.direct() == Message.Direct.SEND ? TYPE_SENT_TXT : TYPE_RECV_TXT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Message message = getItem(position);
        if (getItemViewType(position) >= BUILT_IN_TYPES) {
            if (convertView instanceof ChatRow) {
                ((ChatRow) convertView).setUpView(message, position);
                return convertView;
            }
            ChatRow row = provider.getCustomChatRow(message, position, this);
            if (row != null) {
                return row;
            }
        }
        return textRow(message);
    }

    private View textRow(final Message message) {
        boolean send = message.direct() == Message.Direct.SEND;
        int pad = dp(10);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(send ? Gravity.END : Gravity.START);
        row.setPadding(pad, pad / 2, pad, pad / 2);

        TextView bubble = new TextView(context);
        bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        bubble.setPadding(pad, pad, pad, pad);
        bubble.setMaxWidth(dp(260));
        Drawable bg = send ? myBubbleBg : otherBubbleBg;
        if (bg != null && bg.getConstantState() != null) {
            bubble.setBackground(bg.getConstantState().newDrawable());
        }
        String text = message.body() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.body()).getMessage() : "";
        bubble.setText(text);
        row.addView(bubble, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (!send && MessageHelper.getMessageExtType(message) == MessageHelper.ExtMsgType.RobotMenuMsg) {
            JSONObject choice = MessageHelper.getContainerObject(message, "msgtype").optJSONObject("choice");
            bubble.setText(choice.optString("title", text));
            JSONArray items = choice.optJSONArray("items");
            if (items == null) {
                items = choice.optJSONArray("list");
            }
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                final String name = item != null ? item.optString("name") : items.optString(i);
                TextView menu = new TextView(context);
                menu.setText(name);
                menu.setPadding(pad, pad / 2, pad, pad / 2);
                if (listMenuTextColor != null) {
                    menu.setTextColor(listMenuTextColor);
                } else if (listButtonTextColor != 0) {
                    menu.setTextColor(listButtonTextColor);
                }
                if (listButtonBg != null && listButtonBg.getConstantState() != null) {
                    menu.setBackground(listButtonBg.getConstantState().newDrawable());
                }
                menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatClient.getInstance().chatManager().sendMessage(Message.createTxtSendMessage(name, toChatUsername));
                        refresh();
                    }
                });
                row.addView(menu);
            }
        }
        return row;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
