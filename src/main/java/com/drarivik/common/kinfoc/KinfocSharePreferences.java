/*
 * Keeps, per sdk type, the app version last reported and the day of the last active report in one
 * private preferences file. init must run before any other call, because each of them reads the
 * static prefs.
 */
package com.drarivik.common.kinfoc;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Per sdk type: the app version last reported and the day of the last active report.
 */
public class KinfocSharePreferences {
	private static final String NAME = "kinfoc_pref";
	private static SharedPreferences sPrefs;

	public static void init(Context context) {
		sPrefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static boolean isDifferentVersion(int version, String sdkType) {
		// No stored value reads as 0, so a first check with version 0 counts as the same version.
		return sPrefs.getInt("main_version_" + sdkType, 0) != version;
	}

	public static void setMainVersion(int version, String sdkType) {
		sPrefs.edit().putInt("main_version_" + sdkType, version).commit();
	}

	private static String today() {
		// The local calendar day as year, month and day digits, so "today" changes at local
		// midnight.
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}

	public static boolean isReportAcToday(String sdkType) {
		return today().equals(sPrefs.getString("report_ac_day_" + sdkType, ""));
	}

	public static void setReportAcToday(String sdkType) {
		sPrefs.edit().putString("report_ac_day_" + sdkType, today()).commit();
	}
}
