/*
 * Hands each download URL from the web view to an ACTION_VIEW intent.
 */
package com.selvavik.hotel.order.view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Downloads from the page are handed to the system, which opens the link in the browser.
 */
final class NiupaiDownloadListener implements DownloadListener {
    final NiupaiWebViewActivity activity;

    /**
     * The byte argument is not stored, so it has no effect here.
     */
    NiupaiDownloadListener(NiupaiWebViewActivity activity, byte type) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        // Only the URL is used; the user agent, disposition, MIME type and length are ignored.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }
}
