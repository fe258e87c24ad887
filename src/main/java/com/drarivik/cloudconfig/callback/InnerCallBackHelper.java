package com.drarivik.cloudconfig.callback;

import android.content.Context;
import android.content.pm.PackageManager;

import com.drarivik.cloudconfig.init.CloudConfigEnv;
import com.drarivik.common.kinfoc.KInfocManager;
import com.ixvotec.internalpush.cloudipc.ServiceConfigManager;

/**
 * What the app tells the cloud-config puller: its version, package and the game's language, and
 * where the puller's results are reported. Values the app does not have are "".
 */
public class InnerCallBackHelper {

	private static Context ctx() {
		return CloudConfigEnv.getApplicationContext();
	}

	public static String getApkVersion() {
		try {
			return ctx().getPackageManager().getPackageInfo(ctx().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getPkgName() {
		return ctx().getPackageName();
	}

	/** The language the game set (NativeUtils.doAction3 20 and 21), "" before it did. */
	public static String getLanParams() {
		return ServiceConfigManager.getInstanse(ctx()).getStringValue("cloud_current_language", "");
	}

	public static String getChannelId() {
		return "";
	}

	public static String getGaid() {
		return "";
	}

	public static String getImei() {
		return "";
	}

	public static String getPicksVersion() {
		return "";
	}

	/**
	 * Reports a pull's outcome: 3 done, 4 failed (reason "1" network, "2" version, "3" data), 5
	 * data requested without a version request.
	 */
	public static void reportInfoc(String cloudVersion, int action, String reason, int magicType) {
		KInfocManager.getInstance().reportAction("theHost", "cloud_magic",
				"ver=" + cloudVersion + "&action=" + action + "&reason=" + reason + "&type=" + magicType, false);
	}
}
