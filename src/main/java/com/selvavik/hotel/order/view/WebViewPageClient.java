/*
 * Web client for WebViewActivity that shows the progress bar when a page starts and intercepts
 * some URLs. A URL containing the sina callback path ends the activity with RESULT_OK, which is
 * how the bind page opened by ShareWeiboResultListener reports back. tel: links open the dialer. A
 * /hotel/heyi/successful URL asks MyInviteActivity to refresh and exits. Any other URL goes to
 * WebViewActivity.loadUrlInView.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import com.selvavik.hotel.widget.ToastUtil;

final class WebViewPageClient extends android.webkit.WebViewClient {
    final WebViewActivity activity;
	private final int codeOne;
	private final int codeTwo;

	WebViewPageClient(WebViewActivity webViewActivity) {
		activity = webViewActivity;
		codeOne = 1;
		codeTwo = 2;
	}

    @Override
    public final void onPageFinished(WebView view, String url) {
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The bar is shown only here; WebViewChromeClient hides it once progress reaches 100.
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean result;
        // Returning true tells the WebView the URL was handled, so the WebView does not load it
        // itself.
        if (!TextUtils.isEmpty(url) && url.contains("Share?type=sina&method=callback")) {
            WebViewActivity activity = this.activity;
            ToastUtil.makeToast(activity, "认证成功~").show();
            this.activity.setResult(Activity.RESULT_OK);
            this.activity.exit();
            result = true;
        } else if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
            this.activity.startActivity(intent);
            result = true;
        } else if (!TextUtils.isEmpty("url") && url.contains("/hotel/heyi/successful")) {
            MyInviteActivity.requestRefresh();
            WebViewActivity activity = this.activity;
            ToastUtil.makeToast(activity, "提现成功~").show();
            this.activity.exit();
            result = true;
        } else {
            result = WebViewActivity.loadUrlInView(view, url);
        }
        return result;
    }
}
