/*
 * WebViewClient for the Renren sign-in page that watches each navigation for an access token. When
 * a URL carries both access_token and expires_in, the token and its absolute expiry time are saved
 * in SettingsStore. The activity then returns RESULT_OK and exits. Every other URL is handed to
 * RenrenWebViewActivity.loadUrl. At each page start the progress bar is shown, and
 * RenrenWebChromeClient hides it again at 100 percent.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.widget.ToastUtil;

final class RenrenWebViewClient extends WebViewClient {
    final RenrenWebViewActivity activity;

    private final int stateStarted = 1;
    private final int stateRedirected = 2;
    
    RenrenWebViewClient(RenrenWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // intercept data.
            Uri uri = Uri.parse(url);
            // getQueryParameter returns null when a parameter is absent.
            String token = uri.getQueryParameter("access_token");
            String expiresIn = uri.getQueryParameter("expires_in");
            // expires_in is in seconds and is converted to milliseconds, so 3600 yields now+3600000. A
            // missing or non-numeric value throws, and the URL then loads normally.
            long expireTime = System.currentTimeMillis() + Long.valueOf(expiresIn) * 1000L;
            // Both values must be non-empty before anything is stored. A URL with only one of them
            // falls through to the normal load below.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expiresIn)) {
                ToastUtil.makeToast(activity, "认证成功~").show();
                // The token and expiry are stored under RENREN_TOKEN and RENREN_EXPIRE. The expiry
                // is in epoch milliseconds.
                SettingsStore.putStringSetting(activity, "RENREN_TOKEN", token);
                SettingsStore.putLongSetting(activity, "RENREN_EXPIRE", expireTime);
                activity.setResult(Activity.RESULT_OK);
                activity.exit();
                // Returning true keeps the WebView from loading the callback URL, since the
                // activity is already closing.
                return true;
            }
        } catch (Exception e1) {
        }
        // Whatever the static loadUrl returns becomes the override decision for this navigation.
        return RenrenWebViewActivity.loadUrl(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
    }
}
