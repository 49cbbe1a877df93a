package com.selvavik.hotel.order.view;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class RenrenCloseWebChromeClient extends WebChromeClient {
    final RenrenWebViewActivity activity;
    
    RenrenCloseWebChromeClient(RenrenWebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * When the page closes its window, the activity closes as well. This client replaces
     * RenrenWebChromeClient, so progress is handed on to one.
     */
    @Override
    public final void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        activity.exit();
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        new RenrenWebChromeClient(activity).onProgressChanged(view, progress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
