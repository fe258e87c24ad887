package com.ixvotec.internalpush.cloudipc;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings shared by the internal-push parts: the game's language, the app version the cloud
 * config was last pulled for, whether a section has data.
 */
public class ServiceConfigManager {
	private static final String NAME = "internal_push_service_config";
	private static ServiceConfigManager sInstance;

	private final SharedPreferences mPrefs;

	private ServiceConfigManager(Context context) {
		mPrefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static synchronized ServiceConfigManager getInstanse(Context context) {
		if (sInstance == null) {
			sInstance = new ServiceConfigManager(context);
		}
		return sInstance;
	}

	public String getStringValue(String key, String defValue) {
		return mPrefs.getString(key, defValue);
	}

	public void setStringValue(String key, String value) {
		mPrefs.edit().putString(key, value).commit();
	}

	public boolean getBooleanValue(String key, boolean defValue) {
		return mPrefs.getBoolean(key, defValue);
	}
}
