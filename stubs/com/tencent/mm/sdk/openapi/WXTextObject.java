// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXTextObject): a text to share.
package com.tencent.mm.sdk.openapi;

public final class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;
}
