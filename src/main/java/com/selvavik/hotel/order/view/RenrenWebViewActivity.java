/*
 * Loads the URL from the "url" extra in a JavaScript-enabled WebView, under a titled bar with a
 * progress bar. It is started with request code 2. ShareWeiboActivity opens it when no valid token
 * is stored, and shares again when it gets RESULT_OK for that code.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.widget.TitleBar;

public class RenrenWebViewActivity extends HuoliActivity {
  ProgressBar progressBar;
  WebView webView;
  private String url;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.webview_activity);
    url = this.getIntent().getStringExtra("url");

    TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
    titleBar.showTitle().setTitle(getString(R.string.title));
    titleBar.setLeftListener(new RenrenBackClickListener(this));
    progressBar = (ProgressBar) findViewById(R.id.titleProgress);
    webView = (WebView) findViewById(R.id.webView);
    webView.getSettings().setSupportZoom(false);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
    webView.loadUrl(url);

    webView.setWebViewClient(new RenrenWebViewClient(this));
    webView.setWebChromeClient(new RenrenWebChromeClient(this));
    webView.setWebChromeClient(new RenrenCloseWebChromeClient(this));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    try {
      webView.destroy();
    } catch (Exception e) {
      //safe destroy, 不对异常做处理
    }
  }

  /**
   * Loads url into the given WebView and always returns true, whatever the load does.
   */
  protected static boolean loadUrl(WebView webView, String url) {
    webView.loadUrl(url);
    return true;
  }

  @Override
  protected final void exit() {
    super.exit();
    ActivityTransitions.applyRightTransition(this);
  }

  public static final void start(Activity activity, String url) {
    Intent myActivity = new Intent(activity, RenrenWebViewActivity.class);
    myActivity.putExtra("url", url);
    // Request code 2 is the one ShareWeiboActivity.onActivityResult checks before calling
    // shareToRenren again.
    activity.startActivityForResult(myActivity, 2);
    ActivityTransitions.applyLeftTransition(activity);
  }
}
