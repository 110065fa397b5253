/*
 * Stand-in for the WeChat SDK's WXMediaMessage (com.tencent.mm.sdk, not served): a message with a
 * title, a description, a thumbnail and its media object.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
