/*
 * Stand-in for the WeChat SDK's BaseReq (com.tencent.mm.sdk, not served): a request between WeChat
 * and an app, told apart by its command type.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
