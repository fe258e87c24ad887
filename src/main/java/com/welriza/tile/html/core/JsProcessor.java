package com.welriza.tile.html.core;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The pages' bridge, added to the WebView as "JsBridge": a page calls
 * JsBridge.request(json); the handler registered for the action answers, and a request with a
 * callback id gets the result back as window.onJsResult(callbackId, result).
 */
public class JsProcessor {
	public static final String BRIDGE_NAME = "JsBridge";

	private final WebView mWebView;
	private final Map<String, JsActionHandler> mHandlers = new HashMap<String, JsActionHandler>();
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	public JsProcessor(WebView webView) {
		mWebView = webView;
	}

	public void addHandler(String actionId, JsActionHandler handler) {
		mHandlers.put(actionId, handler);
	}

	/** The handler's answer, or an error result for unknown actions and text that is no request. */
	@JavascriptInterface
	public String request(String json) {
		JsRequest req;
		try {
			req = JsRequest.parse(json);
		} catch (JSONException e) {
			return getResJson("-1", "bad request").toString();
		}
		JsActionHandler h = mHandlers.get(req.getActionId());
		if (h == null) {
			return getResJson("-2", "unknown action").toString();
		}
		return h.handleAction(req);
	}

	public void fireResult(JsRequest request, JSONObject result) {
		final String js = "javascript:window.onJsResult(" + JSONObject.quote(request.getCallbackId()) + ","
				+ (result == null ? "null" : result.toString()) + ")";
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mWebView.loadUrl(js);
			}
		});
	}

	public static JSONObject getResJson(String code, String msg) {
		JSONObject o = new JSONObject();
		try {
			o.put("code", code);
			o.put("msg", msg);
		} catch (JSONException e) {
			// keys are plain strings
		}
		return o;
	}
}
