/*
 * Web view client for the web view screen that shows the progress bar when a page starts and
 * watches URL navigation. A URL containing the callback path ends the screen with RESULT_OK. Every
 * other URL goes to the activity's loadUrlInView, whose return value decides whether the web view
 * handles it itself.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvavik.hotel.widget.ToastUtil;

final class NiupaiWebViewClient extends WebViewClient {
    NiupaiWebViewClient(NiupaiWebViewActivity activity) {
      activityReference = activity;
      mFlag = 1;
      mToastVariable = 2;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
      activityReference.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // contains matches the callback path anywhere in the URL, so any text around it does not
      // matter.
      if(!TextUtils.isEmpty(url) && url.contains("Share?type=sina&method=callback")) {
        ToastUtil.makeToast(activityReference, "认证成功~").show();
        activityReference.setResult(Activity.RESULT_OK);
        activityReference.exit();
        return true;
      } else {
        return NiupaiWebViewActivity.loadUrlInView(view, url);
      }
    }

    private final int mFlag;
    private final int mToastVariable;
    final NiupaiWebViewActivity activityReference;
  }
