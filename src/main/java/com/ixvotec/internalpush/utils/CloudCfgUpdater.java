/*
 * Starts a cloud-config pull through NewPullCloudConfig after binding CloudConfigEnv to the given
 * context, choosing between a request for the stored version and an unversioned one.
 */
package com.ixvotec.internalpush.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixvotec.internalpush.cloudipc.ServiceConfigManager;
import com.drarivik.cloudconfig.common.CommonConfig;
import com.drarivik.cloudconfig.deepcloudconfig.NewPullCloudConfig;
import com.drarivik.cloudconfig.init.CloudConfigEnv;

public class CloudCfgUpdater {
	public static void loadCloudData(Context ctx) {
 		getCurrentVerCloud(ctx.getApplicationContext());
	}

	public static void pullCloudConfig(Context ctx) {
		CloudConfigEnv.setApplicationContext(ctx);
		String cloudVersion = CommonConfig.getInstanse().getString("local_version_new", "none");
		Lg.d("cloudVersion =" + cloudVersion);
		// A versioned pull needs both a stored local_version other than "none" and a changed app
		// version; e.g. stored "none" always leads to getConfig(true).
		if (!TextUtils.isEmpty(cloudVersion) &&  !TextUtils.equals(cloudVersion, "none") && hasAppUpdated(ctx)) {
			NewPullCloudConfig.getInstance().getConfig(cloudVersion);
			Lg.d("主动拉取 getConfig(cloudVersion)");
		} else {
			Lg.d("主动拉取 getConfig()");
			NewPullCloudConfig.getInstance().getConfig(true);
		}

	}
	public static void getCurrentVerCloud(Context ctx) {
		CloudConfigEnv.setApplicationContext(ctx);
		String cloudVersion = CommonConfig.getInstanse().getString("local_version_new", "none");
		// Unlike pullCloudConfig, this always passes the stored version, even when it is the
		// default "none".
		NewPullCloudConfig.getInstance().getConfig(cloudVersion);
		Lg.d("主动拉取 getConfig(cloudVersion):"+RuntimeCheck.getProcessName());
	}
	public static boolean hasAppUpdated(Context context) {
		String vname = CommonUtil.getAppVersion(context);
		String oldver = ServiceConfigManager.getInstanse(context).getStringValue("local_app_version", "");
		Lg.d("oldver=" + oldver + ", local:" + vname);
		// True whenever the current version name differs from the stored one, including a first
		// run where the stored value is still "".
		return !TextUtils.equals(vname, oldver);
	}
}
