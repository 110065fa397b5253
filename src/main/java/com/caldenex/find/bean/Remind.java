/*
 * Serializable, cloneable reminder record. It holds an on/off flag, a type, a time string, a
 * repeat array, hint and detail texts, two int codes and a Long used as its unique mark.
 */
package com.caldenex.find.bean;

import java.io.Serializable;
import java.util.Arrays;

/**
* 复健提醒实体
 *
 */
public class Remind implements Serializable, Cloneable{

    /**记录项目开关
     *
     */
    private boolean togglet;
    /**
    * 提醒类型
    */
    private int type;

    /**
     * 时间
     */
    private String hourmin;

    /**
     * 重复
     */
    private int[] looparray;

    /**
     * 提示文案
     */
    private String hint;

    /**
     * 详细说明
     */
    private String detail;

    /**
     * 服药类型
     */
    private int contentid;

    /**
     * 提醒归属
     */
    private int belongs;


    /**唯一标记
     *
     */
    private Long time;

    /**
     * Leaves togglet false, the int fields 0 and the object fields null, including time.
     */
    public Remind() {
    }

    /**
     * There is no togglet argument, so a reminder built here starts switched off until
     * setTogglet(true) is called.
     */
    public Remind(int type, String hourmin, int[] looparray, String hint, String detail, int contentid, int belongs,
                  Long time) {
        super();
        this.type = type;
        this.hourmin = hourmin;
        this.looparray = looparray;
        this.hint = hint;
        this.detail = detail;
        this.contentid = contentid;
        this.belongs = belongs;
        this.time = time;
    }

    public boolean isTogglet() {
        return togglet;
    }

    public void setTogglet(boolean togglet) {
        this.togglet = togglet;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHourmin() {
        return hourmin;
    }

    public void setHourmin(String hourmin) {
        this.hourmin = hourmin;
    }

    /**
     * Returns the stored array itself, so a caller that edits it changes this reminder directly.
     */
    public int[] getLooparray() {
        return looparray;
    }

    /**
     * Stores the given array without copying it, so later edits made by the caller show up here.
     */
    public void setLooparray(int[] looparray) {
        this.looparray = looparray;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getContentid() {
        return contentid;
    }

    public void setContentid(int contentid) {
        this.contentid = contentid;
    }

    public int getBelongs() {
        return belongs;
    }

    public void setBelongs(int belongs) {
        this.belongs = belongs;
    }

    /**
     * time is a boxed Long and may be null, so unboxing it into a long would throw.
     */
    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * The copy is shallow: the clone and the original share one looparray, so setting looparray[0]
     * on the clone also changes the original's first entry. The other fields are primitives or
     * immutable. The catch branch returns null.
     */
    public Remind clone() {
        Remind remind = null;
        try {
            remind = (Remind) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return remind;
    }

    /**
     * togglet is left out, so two reminders that differ only in being on or off print the same
     * text.
     */
    @Override
    public String toString() {
        return "Remind{" +
                "type=" + type +
                ", hourmin='" + hourmin + '\'' +
                ", looparray=" + Arrays.toString(looparray) +
                ", time=" + time +
                ", hint='" + hint + '\'' +
                ", detail='" + detail + '\'' +
                ", contentid=" + contentid +
                ", belongs=" + belongs +
                '}';
    }
}
