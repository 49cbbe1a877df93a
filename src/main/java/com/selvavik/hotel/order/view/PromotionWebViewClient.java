package com.selvavik.hotel.order.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient for the promotion page. It shows the activity's loading dialog when a page starts
 * and dismisses it when the page finishes. URL loads are routed either to HotelActivity, when the
 * URL contains a fixed marker, or back into the same WebView. The callbacks share loadState:
 * onPageStarted sets it to started and shouldOverrideUrlLoading sets it to redirected.
 * onPageFinished dismisses the dialog only while it is still started, so a page that navigated
 * keeps the dialog up until a later page finishes without navigating.
 */
final class PromotionWebViewClient extends WebViewClient {
    final PromotionActivity activity;

    private final int stateStarted = 1;
    private final int stateRedirected = 2;
    private int loadState;

    PromotionWebViewClient(PromotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        loadState = stateStarted;
        // Any exception from checking or showing the dialog is caught and ignored, so the page
        // load goes on without it.
        try {
            if (!activity.loadingDialog.isShowing()) {
                activity.loadingDialog.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        loadState = stateRedirected;
        // A URL containing the marker leaves the web page: HotelActivity starts with the current
        // promotion as the "promotion" extra, and this activity finishes.
        if (url.contains("04ffaa2a0b3717cb0c8423d8784aea25")) {
            Intent intent = new Intent(activity, HotelActivity.class);
            intent.putExtra("promotion", activity.promotion);
            activity.startActivity(intent);
            activity.finish();
        } else
            activity.webView.loadUrl(url);
        // Returning true stops the WebView from loading the URL itself. The else branch above has
        // already loaded it explicitly.
        return true;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Dismissal is skipped when loadState is redirected, meaning shouldOverrideUrlLoading ran
        // after the last page start.
        if (loadState == stateStarted) {
            // loading ends
            if (activity.loadingDialog != null
                    && activity.loadingDialog.isShowing())
                activity.loadingDialog.dismiss();
        }
    }
}
