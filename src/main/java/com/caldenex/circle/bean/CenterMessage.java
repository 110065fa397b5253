/*
 * Holds one message-center entry parsed from the server. Status is the only mutable field, so
 * marking a message as read changes this object in place.
 */
package com.caldenex.circle.bean;

/**
 * 消息中心的一条消息：status "1" 未读，"0" 已读
 */
public class CenterMessage {

    private String id;
    private String post_id;
    private String title;
    private String content;
    private String time;
    private String status;

    public String getId() {
        return id;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
