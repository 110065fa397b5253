/*
 * The featured article at the top of a category page, read by Gson from the response's "big"
 * object.
 */
package com.caldenex.find.bean;

/**
 * The featured article at the top of a health-square category (Gson fills the fields).
 */
public class NewJkgcBig {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
