/*
 * Chrome client for the web view screen that drives its progress bar and title bar from page load
 * events. Below 100 the bar is made visible and set to the progress. At 100 it is filled, animated
 * and hidden. Each received page title is shown in the title bar, and both overrides still call
 * the superclass.
 */
package com.selvavik.hotel.order.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class NiupaiChromeClient extends WebChromeClient {
    NiupaiChromeClient(NiupaiWebViewActivity activity) {
      activityReference = activity;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
      if(progress < 100) {
        if(activityReference.progressBar.getVisibility() == View.GONE) {
          activityReference.progressBar.setVisibility(View.VISIBLE);
        }

        activityReference.progressBar.setProgress(progress);
      } else {
        activityReference.progressBar.setProgress(100);
        Animation animation = AnimationUtils.loadAnimation(activityReference, R.anim.title_progress);
        activityReference.progressBar.startAnimation(animation);
        activityReference.progressBar.setVisibility(View.GONE);
      }

      super.onProgressChanged(webView, progress);
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
      activityReference.titleBar.showTitle().setTitle(title);
      super.onReceivedTitle(webView, title);
    }

    final NiupaiWebViewActivity activityReference;
  }
