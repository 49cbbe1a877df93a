// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXMediaMessage): the message shared, with its web page, text or image.
package com.tencent.mm.sdk.openapi;

public final class WXMediaMessage {

    public interface IMediaObject {
    }

    public IMediaObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;
}
