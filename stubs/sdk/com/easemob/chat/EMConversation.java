/* Stand-in for the chat SDK's (easemob 2.x) EMConversation: the messages with one contact and how many are unread. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EMConversation {

    private final String username;
    private final List<EMMessage> messages = new ArrayList<>();
    private int unreadMsgCount;

    EMConversation(String username) {
        this.username = username;
    }

    /** Takes the server's messages in place of the held ones; those read here stay read until the server has the ack. */
    synchronized void refill(List<EMMessage> fresh) {
        Set<String> read = new HashSet<>();
        for (EMMessage message : messages) {
            if (message.isAcked) {
                read.add(message.getMsgId());
            }
        }
        messages.clear();
        unreadMsgCount = 0;
        for (EMMessage message : fresh) {
            message.isAcked |= read.contains(message.getMsgId());
            add(message);
        }
    }

    private void add(EMMessage message) {
        messages.add(message);
        if (message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
            unreadMsgCount++;
        }
    }

    public String getUserName() {
        return username;
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    /** Clears the count here and tells the server the contact's messages were read. */
    public synchronized void markAllMessagesAsRead() {
        unreadMsgCount = 0;
        for (EMMessage message : messages) {
            message.isAcked = true;
        }
        EMChatManager.getInstance().sendRead("peer", username);
    }
}
