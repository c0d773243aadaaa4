// Stand-in for the Easemob helpdesk EaseUI kit (customized copy, not served): only the members this app calls.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ListView;

import com.hyphenate.helpdesk.easeui.adapter.MessageAdapter;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;

/** The message list view; keeps the row styles and hands them to its MessageAdapter. */
public class MessageList extends ListView {
    private MessageAdapter messageAdapter;
    private Drawable myBubbleBg;
    private Drawable otherBubbleBg;
    private int listButtonTextColor;
    private Drawable listButtonBg;
    private ColorStateList listMenuTextColor;

    public MessageList(Context context) {
        super(context);
    }

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(String toChatUsername, CustomChatRowProvider provider) {
        messageAdapter = new MessageAdapter(getContext(), toChatUsername, provider);
        applyStyle();
        setAdapter(messageAdapter);
        refreshSelectLast();
    }

    public MessageAdapter getMessageAdapter() {
        return messageAdapter;
    }

    public void refresh() {
        if (messageAdapter != null) {
            messageAdapter.refresh();
        }
    }

    public void refreshSelectLast() {
        refresh();
        post(new Runnable() {
            @Override
            public void run() {
                if (getCount() > 0) {
                    setSelection(getCount() - 1);
                }
            }
        });
    }

    public void setMyBubbleBg(Drawable drawable) {
        myBubbleBg = drawable;
        applyStyle();
    }

    public void setOtherBuddleBg(Drawable drawable) {
        otherBubbleBg = drawable;
        applyStyle();
    }

    public void setListButtonStyle(int textColor, Drawable background) {
        listButtonTextColor = textColor;
        listButtonBg = background;
        applyStyle();
    }

    public void setListMenuTextColor(ColorStateList colors) {
        listMenuTextColor = colors;
        applyStyle();
    }

    private void applyStyle() {
        if (messageAdapter == null) {
            return;
        }
        messageAdapter.myBubbleBg = myBubbleBg;
        messageAdapter.otherBubbleBg = otherBubbleBg;
        messageAdapter.listButtonTextColor = listButtonTextColor;
        messageAdapter.listButtonBg = listButtonBg;
        messageAdapter.listMenuTextColor = listMenuTextColor;
        messageAdapter.notifyDataSetChanged();
    }
}
