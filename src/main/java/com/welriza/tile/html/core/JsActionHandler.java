package com.welriza.tile.html.core;

/**
 * Carries out one kind of page request and returns its result as JSON text.
 */
public interface JsActionHandler {
	String handleAction(JsRequest jsRequest);
}
