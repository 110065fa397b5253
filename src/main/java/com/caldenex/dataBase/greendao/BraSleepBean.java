/*
 * Holds one row of bra_sleep_bean: xywy_userid, sleepdata and datetime, with no id field.
 * BraSleepBeanDao reads and writes the row by column position. The table's unique index allows
 * only one row for each pair of xywy_userid and datetime.
 */
package com.caldenex.dataBase.greendao;

/**
 * Entity mapped to table "bra_sleep_bean".
 */
public class BraSleepBean {

    private String xywy_userid;
    private String sleepdata;
    private Long datetime;

    public BraSleepBean() {
    }

    /**
     * The arguments follow the table's column order.
     */
    public BraSleepBean(String xywy_userid, String sleepdata, Long datetime) {
        this.xywy_userid = xywy_userid;
        this.sleepdata = sleepdata;
        this.datetime = datetime;
    }

    public String getXywy_userid() {
        return xywy_userid;
    }

    public void setXywy_userid(String xywy_userid) {
        this.xywy_userid = xywy_userid;
    }

    public String getSleepdata() {
        return sleepdata;
    }

    public void setSleepdata(String sleepdata) {
        this.sleepdata = sleepdata;
    }

    public Long getDatetime() {
        return datetime;
    }

    public void setDatetime(Long datetime) {
        this.datetime = datetime;
    }

}
