/*
 * Drives WebViewActivity's progress bar and title bar from page load events.
 */
package com.selvavik.hotel.order.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.selvavik.hotel.order.view.R;

final class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity webViewActivity) {
        activity = webViewActivity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // Below 100 the bar is shown if hidden and set to the new value. At 100 it is filled,
        // plays title_progress and is hidden. For example, updates of 30 then 100 show the bar at
        // 30, then fill and hide it.
        if (newProgress < 100) {
            if (activity.progressBar.getVisibility() == View.GONE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
        } else {
            activity.progressBar.setProgress(100);
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.title_progress);
            activity.progressBar.startAnimation(anim);
            activity.progressBar.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        // The title bar follows the title reported by the loaded page.
        activity.titleBar.setTitle(title);
    }
}
