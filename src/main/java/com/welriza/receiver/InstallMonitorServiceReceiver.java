/*
 * Reacts to a package install: when the new package matches the pkg_name of the card JSON stored
 * under key_kapian_click, is present on the device, and that card has reward_type 2 with
 * reward_num at least 1, it shows a reward toast. Nothing happens when key_gameproblem_isresume is
 * true or the stored JSON is empty or unreadable.
 */
package com.welriza.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.drarivik.common.util.SharePreferenceHelper;
import com.welriza.tile.util.PackageUtils;
import com.welriza.tile.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 监听应用安装，满足条件时提示奖励
 */
public class InstallMonitorServiceReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (null == intent)
			return;
		Uri uri = intent.getData();
		if (null == uri) {
			return;
		}
		// For package broadcasts the data URI has the form package:name, so the scheme-specific
		// part is the package name.
		String pName = uri.getSchemeSpecificPart();
		if (TextUtils.isEmpty(pName))
			return;
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			System.out.println("ACTION_PACKAGE_ADDEDACTION_PACKAGE_ADDED"
					+ SharePreferenceHelper.getString("key_setCardClick"));
			if (SharePreferenceHelper.getBoolean(
					"key_gameproblem_isresume", false))
				return;
			String jsonLaunchData = SharePreferenceHelper.getString("key_kapian_click");
			System.out.println("awardJson" + jsonLaunchData);
			JSONObject appcardjson = null;
			int sceneType = 1;
			int rewardCounts = 1;
			if (!TextUtils.isEmpty(jsonLaunchData)) {
				try {
					appcardjson = new JSONObject(jsonLaunchData);
					// optInt returns 0 for a missing key, replacing the defaults of 1, so a card
					// without these keys gets no toast.
					sceneType = appcardjson.optInt("reward_type");
					rewardCounts = appcardjson.optInt("reward_num");
					String pkgName = appcardjson.optString("pkg_name");
					if (pName.equals(pkgName)
							&& PackageUtils.isHasPackage(context, pName)) {
						if (sceneType == 2
								&& rewardCounts >= 1) {
							ToastUtil.toastSucced(context, sceneType,
									rewardCounts);
						}
					}
				} catch (JSONException e) {
				}
			}
		}
	}
}
