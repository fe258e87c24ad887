package com.welriza.tile.net;

/**
 * Addresses of the game's web pages. WEB_VIEW_URL holds the page last opened from the game.
 */
public class HttpConfig {
	public static final String WEB_VIEW_URL_BASE = System.getProperty("tile.web.server", "http://board.company.example")
			+ "/gc/activity/index.html?posid=1";

	public static String WEB_VIEW_URL = WEB_VIEW_URL_BASE;
}
