/*
 * Serializable, read-only question summary. QuestionListAdapter maps status to a label and shows
 * createtime exactly as received, without parsing it.
 */
package com.caldenex.window.bean;

import java.io.Serializable;

/**
 * One question of the user's question list: its id, text, creation time ("yyyy-MM-dd HH:mm:ss")
 * and status (0 waiting for a reply, 1 replied, 3 closed).
 */
public class QuestionBaseBean implements Serializable {
    private String qid;
    private String detail;
    private String createtime;
    private String status;

    public String getQid() {
        return qid;
    }

    public String getDetail() {
        return detail;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getStatus() {
        return status;
    }
}
