/*
 * Opens the url from its intent in a WebView built in code, with JavaScript on. A JsProcessor
 * bridge carries the page's requests to the registered handlers. The back key walks back through
 * the page history before it leaves the screen.
 */
package com.welriza.tile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welriza.tile.html.core.JsProcessor;
import com.welriza.tile.html.handler.JsContextActionHandler;
import com.welriza.tile.html.handler.JsDeviceInfoActionHandler;

/**
 * Shows a web page of the game (activities, more games, privacy) with the page bridge on.
 */
public class WebViewActivity extends Activity {
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_URL = "url";
	public static final String ACTION_DEVICE_INFO = "action_get_device_info";

	private WebView mWebView;

	/** Opens the page; an empty url opens nothing. */
	public static void startActivity(Context context, String title, String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_URL, url);
		// Started from a context that is not an activity, it needs a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra(EXTRA_TITLE));
		mWebView = new WebView(this);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Setting a plain WebViewClient keeps links loading inside this WebView instead of passing
		// them to another app.
		mWebView.setWebViewClient(new WebViewClient());
		JsProcessor processor = new JsProcessor(mWebView);
		// One context handler instance is registered for both the toast action and the finish
		// action.
		JsContextActionHandler contextHandler = new JsContextActionHandler(this, processor);
		processor.addHandler("action_show_toast", contextHandler);
		processor.addHandler("action_activity_finish", contextHandler);
		processor.addHandler(ACTION_DEVICE_INFO, new JsDeviceInfoActionHandler(this, processor));
		// The bridge is added before loadUrl, so the first page already sees window.JsBridge.
		mWebView.addJavascriptInterface(processor, JsProcessor.BRIDGE_NAME);
		setContentView(mWebView);
		mWebView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}

	@Override
	public void onBackPressed() {
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
