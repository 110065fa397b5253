/*
 * Serializable, cloneable value object for one article entry, holding five strings that are set
 * through the constructor or the setters.
 */
package com.caldenex.find.bean;

import java.io.Serializable;

/**
 *             单个科普文章内容
 */
public class JkgcData implements Serializable, Cloneable {

    private String title;    //标题
    private String contentid;//文章的id
    private String time;    //更新时间
    private String preview; //文章的缩略图
    private String typeid;//类型id

    public JkgcData() {
        super();
    }

    /**
     * Arguments come in the order title, contentid, time, preview, typeid, and positional calls
     * must follow this order.
     */
    public JkgcData(String title, String contentid, String time,
            String preview, String typeid) {
        super();
        this.title = title;
        this.contentid = contentid;
        this.time = time;
        this.preview = preview;
        this.typeid = typeid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The shallow copy from Object.clone is enough here because every field is an immutable
     * String, so changing a field on the clone leaves the original unchanged. Because Cloneable is
     * implemented, the catch branch that yields null is not reached.
     */
    public JkgcData clone() {
        JkgcData data = null;
        try {
            data = (JkgcData) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Quotes each field, so a null field prints as title='null'.
     */
    @Override
    public String toString() {
        return "JkgcData{" +
                "title='" + title + '\'' +
                ", contentid='" + contentid + '\'' +
                ", time='" + time + '\'' +
                ", preview='" + preview + '\'' +
                ", typeid='" + typeid + '\'' +
                '}';
    }
}
