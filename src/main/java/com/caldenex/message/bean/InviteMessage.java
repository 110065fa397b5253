/*
 * One row of the new_friends_msgs table. DemoDBManager fills every field when reading and writes
 * every field except id when saving.
 */
package com.caldenex.message.bean;

/**
 * 好友申请/群邀请消息（new_friends_msgs 表的一行）
 */
public class InviteMessage {
    /**
     * The row's key; it is set when the row is read and used with updateMessage.
     */
    private int id;
    private String from;
    private String groupId;
    private String groupName;
    private String reason;
    private int status;
    /**
     * Stored as 1 or 0, and read back as true only for 1.
     */
    private boolean inviteFromMe;
    private long time;

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isInviteFromMe() {
        return inviteFromMe;
    }

    public void setInviteFromMe(boolean inviteFromMe) {
        this.inviteFromMe = inviteFromMe;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
