/*
 * Read-only holder whose status and msg fields are filled by the JSON parser, since it has no
 * setters.
 */
package com.caldenex.base;

/**
 * The common envelope of the backend's JSON replies: a status code (0 is success) and a message.
 */
public class BaseResponeBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
