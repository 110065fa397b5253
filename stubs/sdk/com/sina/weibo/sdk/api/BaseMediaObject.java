/*
 * Stand-in for the Weibo SDK's BaseMediaObject (com.sina.weibo.sdk, not served): what every shared
 * object has (id, title, description, thumbnail, link).
 */
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {

    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;
    public String actionUrl;
}
