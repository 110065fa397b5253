/*
 * Serializable working-time slot for a doctor: a weekday label, its number and an end_time flag,
 * all strings. Values come from the single three-argument constructor or the setters, since there
 * is no no-argument constructor.
 */
package com.caldenex.window.bean;

import java.io.Serializable;

/**
 * "week": "周三",
 * "start_week": "3",
 * "end_time": "0"
 * 医生服务时间
 */
public class ServicesTime implements Serializable {
    private String week;  // 周几
    /**
     * A weekday digit as text, for example 4 for 周四 in the sample; parse it before sorting slots.
     */
    private String start_week; // 数字几
    private String end_time;  // 是否有这个时间点  是 不是  0 或 1

    public ServicesTime(String week, String start_week,String end_time) {
        this.week = week;
        this.start_week = start_week;
        this.end_time = end_time;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getStart_week() {
        return start_week;
    }

    public void setStart_week(String start_week) {
        this.start_week = start_week;
    }

    /**
     * Returns "0" or "1" as text; compare with "1".equals(...) so that a null value reads as
     * absent.
     */
    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
