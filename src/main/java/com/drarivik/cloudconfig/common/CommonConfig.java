/*
 * Reads and writes string and long values in one private preferences file, opened on every call
 * through the context CloudConfigEnv holds, so CloudConfigEnv.setApplicationContext must run
 * first. Every access goes through the single lazily made instance and its synchronized methods,
 * and each write commits before it returns.
 */
package com.drarivik.cloudconfig.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarivik.cloudconfig.init.CloudConfigEnv;

/**
 * The cloud-config puller's own preferences (versions, request times, parameter digest), in the
 * context that CloudConfigEnv holds.
 */
public class CommonConfig {
	private static final String CONFIG_NAME = "cloud_config_common";
	private static CommonConfig sInstance;

	public static synchronized CommonConfig getInstanse() {
		if (sInstance == null) {
			sInstance = new CommonConfig();
		}
		return sInstance;
	}

	private SharedPreferences prefs() {
		return CloudConfigEnv.getApplicationContext().getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
	}

	public synchronized void putString(String key, String value) {
		// commit writes synchronously, so the value is on disk before the next call reads it.
		prefs().edit().putString(key, value).commit();
	}

	public synchronized String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public synchronized void putLong(String key, long value) {
		prefs().edit().putLong(key, value).commit();
	}

	public synchronized long getLong(String key, long defValue) {
		return prefs().getLong(key, defValue);
	}
}
