package com.veltevia.toptenz.share.cpinfo;

import android.text.TextUtils;

/**
 * The app's id with the share service, read from the manifest's CM_APP_ID.
 */
public class CpInfo {
	private String mAppID;

	public String getAppID() {
		return mAppID;
	}

	public void setAppID(String appID) {
		mAppID = appID;
	}

	/** Accepted when an id is set ("null" is what a missing meta-data reads as). */
	public boolean isAccpet() {
		return !TextUtils.isEmpty(mAppID) && !"null".equals(mAppID);
	}
}
