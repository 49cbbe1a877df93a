/*
 * WebChromeClient that mirrors page load progress onto RenrenWebViewActivity's progress bar. Title
 * updates are passed straight to the base class.
 */
package com.selvavik.hotel.order.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selvavik.hotel.order.view.R;

final class RenrenWebChromeClient extends WebChromeClient {
    final RenrenWebViewActivity activity;
    
    RenrenWebChromeClient(RenrenWebViewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // Below 100 the bar is shown if it was gone and set to the current value. For example, 40
        // shows 40.
        if (progress < 100) {
            if (activity.progressBar.getVisibility() == View.GONE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(progress);
        } else {
            // At 100 the bar is filled, the title_progress animation starts, and the bar becomes
            // INVISIBLE, keeping its layout space. RenrenWebViewClient.onPageStarted makes it
            // visible again at the next page.
            activity.progressBar.setProgress(100);
            Animation loadAnimation = AnimationUtils.loadAnimation(activity,
                    R.anim.title_progress);
            activity.progressBar.startAnimation(loadAnimation);
            activity.progressBar.setVisibility(View.INVISIBLE);
        }
        super.onProgressChanged(view, progress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

}
