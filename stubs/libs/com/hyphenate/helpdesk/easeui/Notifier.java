// Stand-in for the Easemob helpdesk EaseUI kit (customized copy, not served): only the members this app calls.
package com.hyphenate.helpdesk.easeui;

import android.content.Context;

import com.hyphenate.chat.Message;

/** Counts messages that arrived while no chat screen was open (no system notification is posted). */
public class Notifier {
    private final Context context;
    private int unread;

    public Notifier(Context context) {
        this.context = context;
    }

    public synchronized void onNewMsg(Message message) {
        unread++;
    }

    public synchronized int getUnreadCount() {
        return unread;
    }

    public synchronized void reset() {
        unread = 0;
    }
}
