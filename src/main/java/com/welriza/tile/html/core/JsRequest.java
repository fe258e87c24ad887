/*
 * Holds one page request parsed from JSON text. JsProcessor parses the text, picks the handler by
 * the action id and hands the request to it, and fireResult sends the answer back under the
 * callback id.
 */
package com.welriza.tile.html.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page's request: {"action_id": ..., "callback_id": ..., "data": ...}.
 */
public class JsRequest {
	private final String mActionId;
	private final String mCallbackId;
	private final String mData;

	public JsRequest(String actionId, String callbackId, String data) {
		mActionId = actionId;
		mCallbackId = callbackId;
		mData = data;
	}

	/** Throws JSONException when the text is not a request. */
	public static JsRequest parse(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		// Only action_id is required, since getString throws when it is absent. A missing callback
		// id becomes "" and missing data becomes "{}"; a nested data object comes back as its JSON
		// text.
		return new JsRequest(o.getString("action_id"), o.optString("callback_id", ""), o.optString("data", "{}"));
	}

	public String getActionId() {
		return mActionId;
	}

	public String getCallbackId() {
		return mCallbackId;
	}

	public String getData() {
		return mData;
	}
}
