/*
 * Holds one row of blood_sugar_info_data: id, xywy_userid, datetime, the number reading,
 * time_step, note, app_data and shou_data. BloodSugarInfoDataDao fills an instance through the
 * no-argument constructor and setters and reads it through the getters. Every field is boxed, so
 * null maps to a NULL column. Because the class is Serializable, an instance can be written out
 * whole with Java serialization.
 */
package com.caldenex.dataBase.greendao;

import java.io.Serializable;

/**
 * Entity mapped to table "blood_sugar_info_data".
 */
public class BloodSugarInfoData implements Serializable {

    /**
     * Held fixed so that serialized instances stay readable while the fields change compatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null for a new row. After insert, the DAO stores here the row id that SQLite assigned.
     */
    private Long id;
    private String xywy_userid;
    private Long datetime;
    private Float number;
    private Integer time_step;
    private String note;
    private String app_data;
    private String shou_data;

    /**
     * This is the only constructor, so the DAO always creates an empty instance and sets each
     * field.
     */
    public BloodSugarInfoData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getXywy_userid() {
        return xywy_userid;
    }

    public void setXywy_userid(String xywy_userid) {
        this.xywy_userid = xywy_userid;
    }

    public Long getDatetime() {
        return datetime;
    }

    public void setDatetime(Long datetime) {
        this.datetime = datetime;
    }

    public Float getNumber() {
        return number;
    }

    public void setNumber(Float number) {
        this.number = number;
    }

    public Integer getTime_step() {
        return time_step;
    }

    public void setTime_step(Integer time_step) {
        this.time_step = time_step;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getApp_data() {
        return app_data;
    }

    public void setApp_data(String app_data) {
        this.app_data = app_data;
    }

    public String getShou_data() {
        return shou_data;
    }

    public void setShou_data(String shou_data) {
        this.shou_data = shou_data;
    }

}
