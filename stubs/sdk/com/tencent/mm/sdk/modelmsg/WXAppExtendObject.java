/*
 * Stand-in for the WeChat SDK's WXAppExtendObject (com.tencent.mm.sdk, not served): app data
 * WeChat hands back to the app (extra info and a file).
 */
package com.tencent.mm.sdk.modelmsg;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
    public String filePath;
}
