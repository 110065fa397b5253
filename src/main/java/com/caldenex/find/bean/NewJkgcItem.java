/*
 * One list row of a category page; HeathyGroundFragment makes these with Gson from the response's
 * "list" array.
 */
package com.caldenex.find.bean;

/**
 * One article row of a health-square category (Gson fills the fields).
 */
public class NewJkgcItem {

    private String title;
    private String body;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getUrl() {
        return url;
    }
}
