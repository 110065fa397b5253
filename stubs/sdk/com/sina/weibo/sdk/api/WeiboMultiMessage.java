/*
 * Stand-in for the Weibo SDK's WeiboMultiMessage (com.sina.weibo.sdk, not served): a post made of
 * a text and a media object.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public BaseMediaObject mediaObject;
}
