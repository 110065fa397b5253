/*
 * Holds one temputer_value reading for a userid, with its time and an id. Unlike the other
 * entities, it has only the all-fields constructor, so every instance starts with all four values
 * given at once.
 */
package com.caldenex.dataBase.greendao;

/**
 * Entity mapped to table "temperature_temp_data".
 */
public class TemperatureTempData {

    private Long id;
    private String userid;
    private Float temputer_value;
    private Long time;

    /**
     * Every parameter is boxed, so null is accepted for any of them.
     */
    public TemperatureTempData(Long id, String userid, Float temputer_value, Long time) {
        this.id = id;
        this.userid = userid;
        this.temputer_value = temputer_value;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public Float getTemputer_value() {
        return temputer_value;
    }

    public void setTemputer_value(Float temputer_value) {
        this.temputer_value = temputer_value;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

}
