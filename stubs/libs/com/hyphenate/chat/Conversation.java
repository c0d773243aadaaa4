// Stand-in for the Easemob helpdesk (kefu) SDK, in-memory only (no server): only the members this app calls.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final String conversationId;
    private final List<Message> messages = new ArrayList<>();

    Conversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }

    /** A snapshot of the messages, oldest first. */
    public synchronized List<Message> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized Message getMessage(String msgId) {
        for (Message m : messages) {
            if (m.getMsgId().equals(msgId)) {
                return m;
            }
        }
        return null;
    }

    public synchronized Message getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized void clearAllMessages() {
        messages.clear();
    }

    synchronized void insert(Message message) {
        if (getMessage(message.getMsgId()) == null) {
            messages.add(message);
        }
    }
}
