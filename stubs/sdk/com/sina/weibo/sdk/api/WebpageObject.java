/*
 * Stand-in for the Weibo SDK's WebpageObject (com.sina.weibo.sdk, not served): a web page in a
 * post, with the text shown when the page can't be.
 */
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {

    public String defaultText;
}
