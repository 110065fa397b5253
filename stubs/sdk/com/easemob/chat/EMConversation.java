/* Stand-in for the chat SDK's (easemob 2.x) EMConversation: the messages with one contact and how many are unread. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final String username;
    private final List<EMMessage> messages = new ArrayList<>();
    private int unreadMsgCount;

    EMConversation(String username) {
        this.username = username;
    }

    void add(EMMessage message) {
        messages.add(message);
        if (message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
            unreadMsgCount++;
        }
    }

    public String getUserName() {
        return username;
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    /** Clears the count here and tells the server the contact's messages were read. */
    public void markAllMessagesAsRead() {
        unreadMsgCount = 0;
        for (EMMessage message : messages) {
            message.isAcked = true;
        }
        EMChatManager.getInstance().sendRead("peer", username);
    }
}
