// Stand-in for the Easemob helpdesk EaseUI kit (customized copy, not served): only the members this app calls.
package com.hyphenate.helpdesk.easeui.provider;

import android.widget.BaseAdapter;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;

public interface CustomChatRowProvider {
    int getCustomChatRowTypeCount();

    int getCustomChatRowType(Message message);

    ChatRow getCustomChatRow(Message message, int position, BaseAdapter adapter);
}
