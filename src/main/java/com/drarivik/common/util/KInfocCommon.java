package com.drarivik.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

/**
 * The device and app facts that reports carry.
 */
public class KInfocCommon {
	private static final String PREF = "kinfoc_common";

	public static class DeviceInfo {
		public String strBrand = Build.BRAND;
		public String strModel = Build.MODEL;
	}

	public static DeviceInfo getDeviceInfo(Context context) {
		return new DeviceInfo();
	}

	public static String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** The app's version code as text, "" when it cannot be read. */
	public static String getVersionCode(Context context) {
		try {
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/** The subscriber id needs a phone permission the game does not ask for, so it is "". */
	public static String getOriginalIMSI(Context context) {
		return "";
	}

	/** A random id made once per install and kept. */
	public static synchronized String getUUID(Context context) {
		android.content.SharedPreferences p = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
		String uuid = p.getString("uuid", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString().replace("-", "");
			p.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}
}
