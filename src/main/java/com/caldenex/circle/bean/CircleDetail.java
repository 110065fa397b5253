/*
 * Holds the detail of one post, serializable so it can travel between screens. opt_data lists the
 * users who praised the post, with only their avatars, and img holds the post's image URLs.
 * share_num is the only field with a setter, so the share count can be updated locally after
 * sharing.
 */
package com.caldenex.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子详情
 */
public class CircleDetail implements Serializable {

    private String elite;
    private String avatar;
    private String sex;
    private List<DianzanInfo> opt_data;
    private String opt_num;
    private String title;
    private String post_content;
    private String time;
    private String author_name;
    private String reply_num;
    private String share_num;
    /**
     * An array rather than a List; callers must check it for null before reading its length.
     */
    private String[] img;

    public String getElite() {
        return elite;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public List<DianzanInfo> getOpt_data() {
        return opt_data;
    }

    public String getOpt_num() {
        return opt_num;
    }

    public String getTitle() {
        return title;
    }

    public String getPost_content() {
        return post_content;
    }

    public String getTime() {
        return time;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getReply_num() {
        return reply_num;
    }

    public String getShare_num() {
        return share_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public String[] getImg() {
        return img;
    }
}
