package com.selvavik.hotel.order.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class RenrenCloseWebChromeClient extends WebChromeClient {
    final RenrenWebViewActivity activity;
    final RenrenWebChromeClient progressClient;
    
    RenrenCloseWebChromeClient(RenrenWebViewActivity activity) {
        this.activity = activity;
        this.progressClient = new RenrenWebChromeClient(activity);
    }

    /**
     * When the page closes its window, the activity closes as well. This client replaces
     * RenrenWebChromeClient, so progress is handed on to one it holds.
     */
    @Override
    public final void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        activity.exit();
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        progressClient.onProgressChanged(view, progress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
