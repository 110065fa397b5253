/*
 * Serializable name and price of one package, both kept as strings; PhoneRecoDocAdapter prints
 * only the first entry of a doctor's list.
 */
package com.caldenex.window.bean;

import java.io.Serializable;

/**
 * One service package of a phone doctor (the "fee" entries of PhoneDocListBean's sample).
 */
public class PhoneDoctFee implements Serializable {
    private String pname;
    private String price;

    public String getPname() {
        return pname;
    }

    public String getPrice() {
        return price;
    }
}
