/*
 * Holds one row of bra_sleep_data_bean: an id, xywy_userid, and the Long values total_time,
 * d_time, s_time, a_time, rs_time and qc_time. BraSleepDataBeanDao fills an instance through the
 * no-argument constructor and setters and reads it through the getters. The boxed fields let null
 * stand for a NULL column.
 */
package com.caldenex.dataBase.greendao;

/**
 * Entity mapped to table "bra_sleep_data_bean".
 */
public class BraSleepDataBean {

    /**
     * Null for a new row. After insert, the DAO stores here the row id that SQLite assigned.
     */
    private Long id;
    private String xywy_userid;
    private Long total_time;
    private Long d_time;
    private Long s_time;
    private Long a_time;
    private Long rs_time;
    private Long qc_time;

    /**
     * This is the only constructor, so the DAO always creates an empty instance and then sets each
     * field from the cursor.
     */
    public BraSleepDataBean() {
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

    public Long getTotal_time() {
        return total_time;
    }

    public void setTotal_time(Long total_time) {
        this.total_time = total_time;
    }

    public Long getD_time() {
        return d_time;
    }

    public void setD_time(Long d_time) {
        this.d_time = d_time;
    }

    public Long getS_time() {
        return s_time;
    }

    public void setS_time(Long s_time) {
        this.s_time = s_time;
    }

    public Long getA_time() {
        return a_time;
    }

    public void setA_time(Long a_time) {
        this.a_time = a_time;
    }

    public Long getRs_time() {
        return rs_time;
    }

    public void setRs_time(Long rs_time) {
        this.rs_time = rs_time;
    }

    public Long getQc_time() {
        return qc_time;
    }

    public void setQc_time(Long qc_time) {
        this.qc_time = qc_time;
    }

}
