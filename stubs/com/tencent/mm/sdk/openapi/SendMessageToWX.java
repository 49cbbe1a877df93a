// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.SendMessageToWX): the share request.
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

    public static class Req {
        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
