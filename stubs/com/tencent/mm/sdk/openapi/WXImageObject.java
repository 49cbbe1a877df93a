// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXImageObject): an image to share.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

public final class WXImageObject implements WXMediaMessage.IMediaObject {

    public Bitmap bitmap;

    public WXImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
