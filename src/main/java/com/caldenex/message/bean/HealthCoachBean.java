/*
 * Plain data holder for a health coach service record, with one getter and setter per field and a
 * toString for logging. It implements Serializable, so instances can be written with Java
 * serialization, for example into a Bundle or Intent extra.
 */
package com.caldenex.message.bean;

import java.io.Serializable;

/**
 * 健康管家
 */

public class HealthCoachBean implements Serializable{


    /**
     * xywy_userid : string
     * order_time : string
     * out_time : string
     * status : string
     * type : 0
     * service_userid : string
     */

    private String xywy_userid;
    /**
     * Times and status are kept as raw strings; nothing here parses or validates them.
     */
    private String order_time;
    private String out_time;
    private String status;
    /**
     * The only numeric field; as a primitive int it reads 0 when never set.
     */
    private int type;
    private String service_userid;


    public String getXywy_userid() {
        return xywy_userid;
    }

    public void setXywy_userid(String xywy_userid) {
        this.xywy_userid = xywy_userid;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getOut_time() {
        return out_time;
    }

    public void setOut_time(String out_time) {
        this.out_time = out_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getService_userid() {
        return service_userid;
    }

    public void setService_userid(String service_userid) {
        this.service_userid = service_userid;
    }

    /**
     * Prints every field, strings in single quotes and type bare, e.g. type=0.
     */
    @Override
    public String toString() {
        return "HealthCoachBean{" +
                "xywy_userid='" + xywy_userid + '\'' +
                ", order_time='" + order_time + '\'' +
                ", out_time='" + out_time + '\'' +
                ", status='" + status + '\'' +
                ", type=" + type +
                ", service_userid='" + service_userid + '\'' +
                '}';
    }
}
