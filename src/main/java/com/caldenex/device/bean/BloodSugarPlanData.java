/*
 * Holds one blood-sugar plan record as a serializable bean whose setters store their arguments
 * unchanged, with no validation.
 */
package com.caldenex.device.bean;

import java.io.Serializable;

public class BloodSugarPlanData implements Serializable {
    private static final long serialVersionUID = 1L;

    private int status;
    private String task_content;
    private String phone;
    private String plan_url;
    /**
     * Read and written through getUser_num and setUser_num, so tools that go by accessor names see
     * user_num while tools that go by field names see use_num.
     */
    private String use_num;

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
        return use_num;
    }

    public void setUser_num(String use_num) {
        this.use_num = use_num;
    }
}
