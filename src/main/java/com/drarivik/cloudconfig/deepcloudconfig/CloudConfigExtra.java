package com.drarivik.cloudconfig.deepcloudconfig;

import org.json.JSONObject;

/**
 * Typed lookups in the pulled cloud config.
 */
public class CloudConfigExtra {

	public static String getStringValue(int funcType, String section, String key, String defValue) {
		JSONObject data = NewCloudConfig.getInstance().getSection(funcType, section);
		return data == null || !data.has(key) ? defValue : data.optString(key, defValue);
	}

	/** The value as a whole number; a missing or non-numeric value gives defValue. */
	public static int getIntValue(int funcType, String section, String key, int defValue) {
		String s = getStringValue(funcType, section, key, null);
		if (s == null) {
			return defValue;
		}
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}
}
