/*
 * Reads and writes strings, booleans and ints in one private preferences file. The file is opened
 * through NativeUtils' context on every call, so that context must be set first. Each write
 * commits synchronously.
 */
package com.drarivik.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.welriza.utils.NativeUtils;

/**
 * The game's shared settings file, in NativeUtils' context.
 */
public class SharePreferenceHelper {
	private static final String NAME = "common_share_pref";

	private static SharedPreferences prefs() {
		return NativeUtils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(String key) {
		// A missing key reads as "", never null, so an unset key looks the same as an empty one.
		return prefs().getString(key, "");
	}

	public static void setString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return prefs().getBoolean(key, defValue);
	}

	public static void setBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	public static int getInt(String key, int defValue) {
		return prefs().getInt(key, defValue);
	}

	public static void setInt(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}
}
