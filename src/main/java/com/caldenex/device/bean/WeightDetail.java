/*
 * Holds one named item of scale check-up data with a value, a state string and a rate string, each
 * set and returned unchanged.
 */
package com.caldenex.device.bean;

import java.io.Serializable;

public class WeightDetail implements Serializable {

    /**
     * 秤体检数据的bean
     */
    private String ItemName;
    /**
     * Boxed, so it may be null, and unboxing the result of getItemValue while it is unset throws
     * NullPointerException.
     */
    private Float ItemValue;
    private String ItemState;
    private String ItemValueRate;

    

    public String getItemValueRate() {
		return ItemValueRate;
	}

	public void setItemValueRate(String itemValueRate) {
		ItemValueRate = itemValueRate;
	}

	public WeightDetail() {
	}

    /**
     * Leaves ItemValueRate null; set it separately when it is needed.
     */
    public WeightDetail(String itemName, Float itemValue, String itemState) {
        ItemName = itemName;
        ItemValue = itemValue;
        ItemState = itemState;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public Float getItemValue() {
        return ItemValue;
    }

    public void setItemValue(Float itemValue) {
        ItemValue = itemValue;
    }

    public String getItemState() {
        return ItemState;
    }

    public void setItemState(String itemState) {
        ItemState = itemState;
    }
}
