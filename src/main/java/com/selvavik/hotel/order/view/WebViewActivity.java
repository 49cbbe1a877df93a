/*
 * Screen that loads a URL from its intent into a WebView with JavaScript enabled, under a title
 * bar showing the intent's title or a default string. The static open methods put the url, an
 * optional title and an optional ActivityTransition into the intent, then play the matching enter
 * animation. exit reads that same transition back so the closing animation pairs with the opening
 * one, falling back to the right-side transition. Page and progress events go to WebViewPageClient
 * and WebViewChromeClient, each holding this activity.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.selvavik.hotel.utility.ActivityTransition;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.widget.TitleBar;

public class WebViewActivity extends HuoliActivity {

	WebView webView;
	TitleBar titleBar;
	ActivityTransition animation;
	private String url;
	private String title;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);
		this.url = getIntent().getStringExtra("url");
		this.title = getIntent().getStringExtra("title");
		// The transition travels in the intent as a Serializable. It is null when the opener
		// passed none or used any open method other than openAnimated.
		this.animation = (ActivityTransition) getIntent().getSerializableExtra(
				"animate");
		// A missing title and an empty title both fall back to R.string.title.
		if (TextUtils.isEmpty(this.title)) {
			this.title = this.getString(R.string.title);
		}
		this.titleBar = (TitleBar) this.findViewById(R.id.titlebar);
		this.titleBar.showTitle().setTitle(this.title);
		this.titleBar.setLeftListener(new WebViewBackClick(this));
		this.progressBar = (ProgressBar) this.findViewById(R.id.titleProgress);
		this.webView = (WebView) this.findViewById(R.id.webView);
		this.webView.getSettings().setSupportZoom(false);
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(
				true);
		this.webView.loadUrl(this.url);
		this.webView.setWebViewClient(new WebViewPageClient(this));
		this.webView.setWebChromeClient(new WebViewChromeClient(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception from destroying the WebView is ignored, so teardown still completes.
		try {
			this.webView.destroy();
		} catch (Exception e) {
		}
	}

	/**
	 * Loads the url into the given view and always reports true.
	 */
	protected static boolean loadUrlInView(WebView webView, String url) {
		webView.loadUrl(url);
		return true;
	}

	@Override
	protected final void exit() {
		super.exit();
		if (this.animation != null) {
			this.animation.exitAnimation(this);
		} else {
			ActivityTransitions.applyRightTransition(this);
		}
	}

	public final static void open(Activity activity, String url) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
		ActivityTransitions.applyLeftTransition(activity);
	}

	public final static void openWithTitle(Activity activity, String url,
			String title) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		activity.startActivity(intent);
		ActivityTransitions.applyLeftTransition(activity);
	}

	/**
	 * A null animation falls back to the left-side transition here and, through the null intent
	 * extra, to the right-side transition in exit.
	 */
	public final static void openAnimated(Activity activity, String url,
			String title, ActivityTransition animation) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("animate", animation);
		activity.startActivity(intent);
		if (animation != null) {
			animation.enterAnimation(activity);
		} else {
			ActivityTransitions.applyLeftTransition(activity);
		}
	}

	/**
	 * No title is passed, so the default title is shown. The caller's requestCode comes back with
	 * the result.
	 */
	public final static void openForResult(Activity activity, String url,
			int requestCode) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", url);
		activity.startActivityForResult(intent, requestCode);
		ActivityTransitions.applyLeftTransition(activity);
	}
}
