/*
 * Holds a second-level reply. RecomendReplayAdapter shows it as "from_name 回复 to_name: content".
 * The reply id is the only field with a setter.
 */
package com.caldenex.circle.bean;

/**
 * 楼层里的回复(二级评论)
 */
public class CircleDetailReplayTwo {

    private String reply_id;
    private String from_name;
    private String from_uid;
    private String to_name;
    private String content;

    public String getReply_id() {
        return reply_id;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getFrom_name() {
        return from_name;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public String getTo_name() {
        return to_name;
    }

    public String getContent() {
        return content;
    }
}
