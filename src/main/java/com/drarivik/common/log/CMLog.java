/*
 * Android log helpers: debug messages, and exceptions logged as warnings with their stack.
 */
package com.drarivik.common.log;

import android.util.Log;

public class CMLog {
	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void printStackTrace(String tag, Throwable e) {
		Log.w(tag, e);
	}
}
