/*
 * Holds one temperature_data row: an id, the userid it belongs to, the Float readings avargetemp
 * and lasttemp, addtime, a fromtimestamp–totimestamp span and three free text fields.
 * TemperatureDataDao creates instances with the no-arg constructor and setters when reading, and
 * uses the getters when writing. Leaving id null on insert lets SQLite assign a key, which the DAO
 * then writes back through setId.
 */
package com.caldenex.dataBase.greendao;

/**
 * Entity mapped to table "temperature_data".
 */
public class TemperatureData {

    /**
     * Stays null until the row is inserted. It maps to _id, the alias of SQLite's rowid.
     */
    private Long id;
    private String userid;
    private Float avargetemp;
    private Float lasttemp;
    private Long addtime;
    private Long fromtimestamp;
    private Long totimestamp;
    private String app_user_id;
    private String app_data;
    private String shou_data;

    /**
     * Needed by TemperatureDataDao.readEntity, which creates empty instances and fills them column
     * by column.
     */
    public TemperatureData() {
    }

    /**
     * The parameters are in table column order. Pass a null id for a row that has not been stored
     * yet.
     */
    public TemperatureData(Long id, String userid, Float avargetemp, Float lasttemp, Long addtime, Long fromtimestamp, Long totimestamp, String app_user_id, String app_data, String shou_data) {
        this.id = id;
        this.userid = userid;
        this.avargetemp = avargetemp;
        this.lasttemp = lasttemp;
        this.addtime = addtime;
        this.fromtimestamp = fromtimestamp;
        this.totimestamp = totimestamp;
        this.app_user_id = app_user_id;
        this.app_data = app_data;
        this.shou_data = shou_data;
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

    public Float getAvargetemp() {
        return avargetemp;
    }

    public void setAvargetemp(Float avargetemp) {
        this.avargetemp = avargetemp;
    }

    public Float getLasttemp() {
        return lasttemp;
    }

    public void setLasttemp(Float lasttemp) {
        this.lasttemp = lasttemp;
    }

    public Long getAddtime() {
        return addtime;
    }

    public void setAddtime(Long addtime) {
        this.addtime = addtime;
    }

    public Long getFromtimestamp() {
        return fromtimestamp;
    }

    public void setFromtimestamp(Long fromtimestamp) {
        this.fromtimestamp = fromtimestamp;
    }

    public Long getTotimestamp() {
        return totimestamp;
    }

    public void setTotimestamp(Long totimestamp) {
        this.totimestamp = totimestamp;
    }

    public String getApp_user_id() {
        return app_user_id;
    }

    public void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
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
