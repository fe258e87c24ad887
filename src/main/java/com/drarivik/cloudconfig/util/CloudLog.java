/*
 * Sends the cloud-config code's debug messages to the Android log under one tag.
 */
package com.drarivik.cloudconfig.util;

import android.util.Log;

public class CloudLog {
	private static final String TAG = "cloudconfig";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
