/*
 * Serializable, cloneable value object for one article, holding nine String fields and a long
 * pubtime. JkzhItemAdapter shows title, nameD, type and content as row text and uses docImg for
 * the row image.
 */
package com.caldenex.find.bean;

import java.io.Serializable;

public class JkzhArticle implements Serializable, Cloneable {

    private String artId;
    private String artImg;
    private String nameD;
    private String docImg;
    private String type;
    private String title;
    /**
     * A primitive long, so an article built with the no-argument constructor has pubtime 0 rather
     * than null.
     */
    private long pubtime;
    private String content;
    private String detail;
    private String url;

    /**
     * Leaves every String field null; JkzhItemAdapter then shows "null" for a missing title, name,
     * type or content.
     */
    public JkzhArticle() {
        super();
    }

    /**
     * Takes all ten fields positionally in declaration order, with pubtime seventh. Adjacent
     * String arguments can be swapped by mistake without a compile error.
     */
    public JkzhArticle(String artId, String artImg, String nameD,
            String docImg, String type, String title, long pubtime,
            String content, String detail, String url) {
        super();
        this.artId = artId;
        this.artImg = artImg;
        this.nameD = nameD;
        this.docImg = docImg;
        this.type = type;
        this.title = title;
        this.pubtime = pubtime;
        this.content = content;
        this.detail = detail;
        this.url = url;
    }

    public String getArtId() {
        return artId;
    }

    public void setArtId(String artId) {
        this.artId = artId;
    }

    public String getArtImg() {
        return artImg;
    }

    public void setArtImg(String artImg) {
        this.artImg = artImg;
    }

    public String getNameD() {
        return nameD;
    }

    public void setNameD(String nameD) {
        this.nameD = nameD;
    }

    public String getDocImg() {
        return docImg;
    }

    public void setDocImg(String docImg) {
        this.docImg = docImg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPubtime() {
        return pubtime;
    }

    public void setPubtime(long pubtime) {
        this.pubtime = pubtime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Object.clone copies the fields one by one; since they are Strings and a long, the clone can
     * be changed without affecting the original. Because Cloneable is implemented, the catch
     * branch that yields null is not reached.
     */
    public JkzhArticle clone() {
        JkzhArticle data = null;
        try {
            data = (JkzhArticle) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * pubtime is printed unquoted as a number, while each String field is quoted.
     */
    @Override
    public String toString() {
        return "JkzhArticle{" +
                "artId='" + artId + '\'' +
                ", artImg='" + artImg + '\'' +
                ", nameD='" + nameD + '\'' +
                ", docImg='" + docImg + '\'' +
                ", type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", pubtime=" + pubtime +
                ", content='" + content + '\'' +
                ", detail='" + detail + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
