/*
 * Holds one row of blood_pressure_data: id, xywy_userid, app_user_id, addtime, datatime, the high,
 * low and heart readings, and the app_data and shou_data strings. BloodPressureDataDao builds an
 * instance with the no-argument constructor and setters when it reads a cursor. It reads the
 * instance back through the getters when binding statements. Every field is a boxed type, so null
 * stands for a NULL column in both directions.
 */
package com.caldenex.dataBase.greendao;

/**
 * Entity mapped to table "blood_pressure_data".
 */
public class BloodPressureData {

    /**
     * Left null for a new row. SQLite assigns an id on insert, and the DAO writes that id back
     * here.
     */
    private Long id;
    private String xywy_userid;
    private String app_user_id;
    private Long addtime;
    private Long datatime;
    private Float high;
    private Float low;
    private Float heart;
    private String app_data;
    private String shou_data;

    /**
     * The DAO creates rows this way and then sets each field from the cursor.
     */
    public BloodPressureData() {
    }

    /**
     * The arguments follow the table's column order, with id first and shou_data last.
     */
    public BloodPressureData(Long id, String xywy_userid, String app_user_id, Long addtime, Long datatime, Float high, Float low, Float heart, String app_data, String shou_data) {
        this.id = id;
        this.xywy_userid = xywy_userid;
        this.app_user_id = app_user_id;
        this.addtime = addtime;
        this.datatime = datatime;
        this.high = high;
        this.low = low;
        this.heart = heart;
        this.app_data = app_data;
        this.shou_data = shou_data;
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

    public String getApp_user_id() {
        return app_user_id;
    }

    public void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public Long getAddtime() {
        return addtime;
    }

    public void setAddtime(Long addtime) {
        this.addtime = addtime;
    }

    public Long getDatatime() {
        return datatime;
    }

    public void setDatatime(Long datatime) {
        this.datatime = datatime;
    }

    public Float getHigh() {
        return high;
    }

    public void setHigh(Float high) {
        this.high = high;
    }

    public Float getLow() {
        return low;
    }

    public void setLow(Float low) {
        this.low = low;
    }

    public Float getHeart() {
        return heart;
    }

    public void setHeart(Float heart) {
        this.heart = heart;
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
