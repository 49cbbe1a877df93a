/*
 * Shows a web page whose address and title come from intent extras, falling back to a string
 * resource when the title is empty. JavaScript is enabled, the activity itself is exposed to page
 * scripts as client, and custom download, page and chrome clients handle the page's events. The
 * WebView is destroyed with the activity.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.widget.TitleBar;

public class NiupaiWebViewActivity extends HuoliActivity {

	TitleBar titleBar;
	WebView webView;
	ProgressBar progressBar;
	
	private String url;
	private String pageTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);

		url = this.getIntent().getStringExtra("url");
		pageTitle = this.getIntent().getStringExtra("title");
		
		// Both a null and an empty title extra fall back to the string resource.
		if (TextUtils.isEmpty(pageTitle)) {
			pageTitle = getString(R.string.title);
		}
		
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.showTitle().setTitle(pageTitle);
		titleBar.setLeftListener(new BackClickListener(this));
		
		progressBar = (ProgressBar) findViewById(R.id.titleProgress);
		
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setDownloadListener(new NiupaiDownloadListener(this, (byte) 0));
		// Page scripts reach this activity's exposed methods through the global name client.
		webView.addJavascriptInterface(this, "client");
		webView.loadUrl(url);
		webView.setWebViewClient(new NiupaiWebViewClient(this));
		webView.setWebChromeClient(new NiupaiChromeClient(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception from destroy is swallowed so that teardown still completes.
		try {
			webView.destroy();
		}
		catch (Exception ex) {
			
		}
	}

	/**
	 * Loads url in the given view and always returns true.
	 */
	protected static boolean loadUrlInView(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
	
	@Override
    protected final void exit() {
    	super.exit();
    	ActivityTransitions.applyRightTransition(this);
    }
	
    /**
     * Both url and title travel as extras; a null title later falls back to the default.
     */
    public static final void start(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, NiupaiWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
		ActivityTransitions.applyLeftTransition(activity);
    }
	
}
