/*
 * Holds one blood-pressure plan record as a serializable bean of getter/setter pairs. Each setter
 * stores its argument as given, with no validation, so null strings and any status value pass
 * through unchanged.
 */
package com.caldenex.device.bean;

import java.io.Serializable;

public class BloodPresurePlanData implements Serializable {
    /**
     * Java serialization checks this id on read, so a stream written under a different value is
     * rejected.
     */
    private static final long serialVersionUID = 1L;
    private int status;
    private String task_content;
    private String phone;
    private String plan_url;
    private String user_num;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTask_content() {
        return task_content;
    }

    public void setTask_content(String task_content) {
        this.task_content = task_content;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlan_url() {
        return plan_url;
    }

    public void setPlan_url(String plan_url) {
        this.plan_url = plan_url;
    }

    public String getUser_num() {
        return user_num;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }
}
