/*
 * Holds one floor of a post's replies: the author's id, name and avatar, the text and time, and
 * the nested second-level replies as CircleDetailReplayTwo. These are the same type that
 * RecomendReplayAdapter lists.
 */
package com.caldenex.circle.bean;

import java.util.List;

/**
 * 帖子的一条回复(一楼)，以及对它的回复
 */
public class CircleDetailReplay {

    private String reply_id;
    private String k;
    private String uid;
    private String name;
    private String avatar;
    private String content;
    private String time;
    /**
     * May be null or empty when nobody has replied to this floor.
     */
    private List<CircleDetailReplayTwo> child;

    public String getReply_id() {
        return reply_id;
    }

    public String getK() {
        return k;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public List<CircleDetailReplayTwo> getChild() {
        return child;
    }
}
