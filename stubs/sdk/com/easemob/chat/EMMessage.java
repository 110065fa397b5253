/* Stand-in for the chat SDK's (easemob 2.x) EMMessage: one message of a one-to-one conversation. */
package com.easemob.chat;

public class EMMessage {

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public Direct direct;
    /** True once the read ack of a received message was sent. */
    public boolean isAcked;
    private final String msgId;
    private final String from;
    private final long msgTime;
    private final MessageBody body;

    EMMessage(String msgId, String from, long msgTime, MessageBody body, Direct direct, boolean acked) {
        this.msgId = msgId;
        this.from = from;
        this.msgTime = msgTime;
        this.body = body;
        this.direct = direct;
        this.isAcked = acked;
    }

    /** The stand-in server keeps one-to-one chats only. */
    public ChatType getChatType() {
        return ChatType.Chat;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public MessageBody getBody() {
        return body;
    }
}
