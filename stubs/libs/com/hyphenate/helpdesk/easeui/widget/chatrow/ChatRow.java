// Stand-in for the Easemob helpdesk EaseUI kit (customized copy, not served): only the members this app calls.
package com.hyphenate.helpdesk.easeui.widget.chatrow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.adapter.MessageAdapter;

/** One message row: the subclass inflates its layout into this row, finds its views and fills them. */
public abstract class ChatRow extends LinearLayout {
    protected static final String TAG = "ChatRow";

    protected final LayoutInflater inflater;
    protected final Context context;
    protected final Activity activity;
    protected MessageAdapter adapter;
    protected Message message;
    protected int position;

    public ChatRow(Context context, Message message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.activity = (Activity) context;
        this.message = message;
        this.position = position;
        this.adapter = adapter instanceof MessageAdapter ? (MessageAdapter) adapter : null;
        this.inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        onInflatView();
        onFindViewById();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBubbleClick();
            }
        });
        setUpView(message, position);
    }

    /** Binds (or rebinds, when the row is reused) a message to this row. */
    public void setUpView(Message message, int position) {
        this.message = message;
        this.position = position;
        onSetUpView();
    }

    /** Called when the message's state changed and the row should be redrawn. */
    public void updateView() {
        onUpdateView();
    }

    protected abstract void onInflatView();

    protected abstract void onFindViewById();

    protected abstract void onUpdateView();

    protected abstract void onSetUpView();

    protected abstract void onBubbleClick();
}
