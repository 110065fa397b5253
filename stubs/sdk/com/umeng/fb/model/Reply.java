/*
 * Stand-in for Umeng feedback's Reply (com.umeng.fb, not served): one message of the feedback
 * conversation, from the user (user_reply) or the developer (dev_reply), with its send status.
 */
package com.umeng.fb.model;

public class Reply {

    public String type;
    public String content;
    public String status;
    public long created_at;

    Reply(String type, String content, String status, long createdAt) {
        this.type = type;
        this.content = content;
        this.status = status;
        this.created_at = createdAt;
    }
}
