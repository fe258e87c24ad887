package com.ixvotec.internalpush.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The internal-push entries' state (show times, counts, clicks).
 */
public class SharePreferenceHelper {
	private static final String NAME = "internal_push_pref";
	private static SharedPreferences sPrefs;

	public static void init(Context context) {
		sPrefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static long getLong(String key, long defValue) {
		return sPrefs.getLong(key, defValue);
	}

	public static void setLong(String key, long value) {
		sPrefs.edit().putLong(key, value).commit();
	}

	public static String getString(String key, String defValue) {
		return sPrefs.getString(key, defValue);
	}

	public static void setString(String key, String value) {
		sPrefs.edit().putString(key, value).commit();
	}
}
