/*
 * Serializable holder for a hospital's id, name, level, kind and an extra text, each a String with
 * a plain getter and setter.
 */
package com.caldenex.window.bean;

import java.io.Serializable;

/**
 * id : 9834
 * h_id : 9834
 * hospit_name : 北京市海淀区第二医院
 * hospit_level : 综合性
 * hospit_king : 三甲
 * hospit_plus : 美国唯一一家可以同时治疗甲亢和性功能障碍的医院，享受其它大医院没有的优惠政策。..
 */

public class HospitalInfo implements Serializable {

    /**
     * The id is kept as text, so compare it with equals, not numerically.
     */
    private String hospitId;
    private String hospitName;
    private String hospitLevel;
    private String hospitKind;
    private String hospitPlus;

    /**
     * Each getter returns null for a field that was never set.
     */
    public String getHospitId() {
        return hospitId;
    }

    public void setHospitId(String hospitId) {
        this.hospitId = hospitId;
    }

    public String getHospitName() {
        return hospitName;
    }

    public void setHospitName(String hospitName) {
        this.hospitName = hospitName;
    }

    public String getHospitLevel() {
        return hospitLevel;
    }

    public void setHospitLevel(String hospitLevel) {
        this.hospitLevel = hospitLevel;
    }

    public String getHospitKind() {
        return hospitKind;
    }

    public void setHospitKind(String hospitKind) {
        this.hospitKind = hospitKind;
    }

    public String getHospitPlus() {
        return hospitPlus;
    }

    public void setHospitPlus(String hospitPlus) {
        this.hospitPlus = hospitPlus;
    }
}
