/*
 * Holds one row of bra_step_bean as five nullable boxed fields. BraStepBeanDao copies them to and
 * from the table's columns in the order declared here, and a null field becomes a NULL column and
 * comes back as null.
 */
package com.caldenex.dataBase.greendao;

/**
 * Entity mapped to table "bra_step_bean".
 */
public class BraStepBean {

    /**
     * Together with datetime, this value forms the table's unique index, so the table keeps at
     * most one row per non-null pair of these two values.
     */
    private String xywy_userid;
    private Long step_number;
    private Float hot;
    private Float mill;
    private Long datetime;

    public BraStepBean() {
    }

    public String getXywy_userid() {
        return xywy_userid;
    }

    public void setXywy_userid(String xywy_userid) {
        this.xywy_userid = xywy_userid;
    }

    public Long getStep_number() {
        return step_number;
    }

    public void setStep_number(Long step_number) {
        this.step_number = step_number;
    }

    public Float getHot() {
        return hot;
    }

    public void setHot(Float hot) {
        this.hot = hot;
    }

    public Float getMill() {
        return mill;
    }

    public void setMill(Float mill) {
        this.mill = mill;
    }

    public Long getDatetime() {
        return datetime;
    }

    public void setDatetime(Long datetime) {
        this.datetime = datetime;
    }

}
