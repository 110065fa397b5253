/*
 * Holds one row of drink_info_data as nullable fields. DrinkInfoDataDao fills id from SQLite's row
 * id after an insert. cup_number, datetime and add_time are stored as integers, and null means an
 * empty column.
 */
package com.caldenex.dataBase.greendao;

/**
 * Entity mapped to table "drink_info_data".
 */
public class DrinkInfoData {

    /**
     * Null until the entity is inserted. Once set, it is the key used for updates and deletes.
     */
    private Long id;
    private String userid;
    private Integer cup_number;
    private Long datetime;
    private Long add_time;

    public DrinkInfoData() {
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

    public Integer getCup_number() {
        return cup_number;
    }

    public void setCup_number(Integer cup_number) {
        this.cup_number = cup_number;
    }

    public Long getDatetime() {
        return datetime;
    }

    public void setDatetime(Long datetime) {
        this.datetime = datetime;
    }

    public Long getAdd_time() {
        return add_time;
    }

    public void setAdd_time(Long add_time) {
        this.add_time = add_time;
    }

}
