/*
 * Stand-in for the Weibo SDK's SendMultiMessageToWeiboRequest (com.sina.weibo.sdk, not served):
 * the request that posts a message through the Weibo app.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest {

    public String transaction;
    public WeiboMultiMessage multiMessage;
}
