/*
 * Holds a weight-loss plan as a serializable bean: start and end day, start and end weight, a
 * status, a number and a plan_url string, each set and returned unchanged.
 */
package com.caldenex.device.bean;

import java.io.Serializable;

/**
 * 减肥计划
 *
 */
public class LoseWeightPlanData implements Serializable {
    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class shape and
     * any field change alters it.
     */
    private int status;
	private int start_day;
    private int end_day;
    private float start_weigth;
    private float end_weigth;
    /**
     * Kept as a long here, whereas the blood-pressure and blood-sugar plan beans keep their
     * matching field as a String.
     */
    private long use_num;
    private String plan_url;

    
    
    public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStart_day() {
        return start_day;
    }

    public void setStart_day(int start_day) {
        this.start_day = start_day;
    }

    public int getEnd_day() {
        return end_day;
    }

    public void setEnd_day(int end_day) {
        this.end_day = end_day;
    }

    public float getStart_weigth() {
        return start_weigth;
    }

    public void setStart_weigth(float start_weigth) {
        this.start_weigth = start_weigth;
    }

    public float getEnd_weigth() {
        return end_weigth;
    }

    public void setEnd_weigth(float end_weigth) {
        this.end_weigth = end_weigth;
    }

    public long getUse_num() {
        return use_num;
    }

    public void setUse_num(long use_num) {
        this.use_num = use_num;
    }

    public String getPlan_url() {
        return plan_url;
    }

    public void setPlan_url(String plan_url) {
        this.plan_url = plan_url;
    }
}
