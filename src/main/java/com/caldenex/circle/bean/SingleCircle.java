/*
 * Holds one post in a list. is_opt is an int, and ReduceWeightAdapter treats 1 as already praised.
 * setIs_opt lets the praise state change in place. The counts are Strings and are shown as is.
 */
package com.caldenex.circle.bean;

import java.io.Serializable;

/**
 * 帖子列表中的一条帖子
 */
public class SingleCircle implements Serializable {

    private String post_id;
    private String title;
    private String post_content;
    private String author_name;
    private String avatar;
    private String time;
    private String reply_num;
    private String opt_num;
    /**
     * Only 1 counts as praised when the row is bound; every other value shows the unpraised icon.
     */
    private int is_opt;
    private String h5;
    private String h5_url;

    public String getPost_id() {
        return post_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPost_content() {
        return post_content;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTime() {
        return time;
    }

    public String getReply_num() {
        return reply_num;
    }

    public String getOpt_num() {
        return opt_num;
    }

    public int getIs_opt() {
        return is_opt;
    }

    public void setIs_opt(int is_opt) {
        this.is_opt = is_opt;
    }

    /**
     * h5 and h5_url carry values beyond the plain post fields, and h5 can be set locally.
     */
    public String getH5() {
        return h5;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }

    public String getH5_url() {
        return h5_url;
    }
}
