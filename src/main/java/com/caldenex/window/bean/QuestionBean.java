/*
 * Holds one message of a question thread. Every field is read-only except detail, the one value
 * setDetail can replace after the object is built.
 */
package com.caldenex.window.bean;

import java.util.List;

/**
 * One message of a question's conversation: type "user" or "doctor", text, time, picture urls,
 * the doctor's photo, and the reply id (rid) and replying user (ruid) a follow-up answers.
 */
public class QuestionBean {
    private String type;
    private String detail;
    private String createtime;
    /**
     * Picture url list; the field and its getter getPicutres share this spelling, so any rename
     * must change both.
     */
    private List<String> picutres;
    private String photo;
    /**
     * rid and ruid are read-only here and only returned by their getters.
     */
    private String rid;
    private String ruid;

    public String getType() {
        return type;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCreatetime() {
        return createtime;
    }

    public List<String> getPicutres() {
        return picutres;
    }

    public String getPhoto() {
        return photo;
    }

    public String getRid() {
        return rid;
    }

    public String getRuid() {
        return ruid;
    }
}
