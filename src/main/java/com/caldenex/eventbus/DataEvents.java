/*
 * Carries a type code, TYPE_CHANGE_CODE or TYPE_CHANGE_USER_DATA, plus an optional check-code
 * string; both are plain mutable fields, and neither setter checks its value.
 */
package com.caldenex.eventbus;

public class DataEvents {

    private int type ;

    private String changeCheckCode;

    public static final int TYPE_CHANGE_CODE = 1;

    public static final int TYPE_CHANGE_USER_DATA = 2;

    public String getChangeCheckCode() {
        return changeCheckCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChangeCheckCode(String changeCheckCode) {
        this.changeCheckCode = changeCheckCode;
    }
}
