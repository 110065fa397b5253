/*
 * Stand-in for the Weibo SDK's BaseResponse (com.sina.weibo.sdk, not served): the outcome of a
 * share, errCode 0 done, 1 cancelled, 2 failed (errMsg says why).
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    public int errCode;
    public String errMsg;
}
