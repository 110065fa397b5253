/*
 * Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.sdk, not served): WeChat's answer to a
 * request (errCode 0 done, -2 cancelled by the user, -4 refused).
 */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {

    public int errCode;
}
