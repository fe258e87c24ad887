package com.ixvotec.internalpush.utils;

import android.util.Log;

public class Lg {
	private static final String TAG = "internal_push";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}
}
