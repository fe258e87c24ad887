package com.drarivik.common.myinfoc;

import android.content.Context;

import com.drarivik.common.kinfoc.IPublicAndAutoReportCallback;

/**
 * The game's own reporting ("theHost", the sdk type every KinfocHelper report names): its public
 * fields and its daily active report.
 */
public class TheHostReportCallback implements IPublicAndAutoReportCallback {
	public static final String SDK_TYPE = "theHost";

	private final Context mContext;

	public TheHostReportCallback(Context context) {
		mContext = context.getApplicationContext();
	}

	@Override
	public String getSdkType() {
		return SDK_TYPE;
	}

	@Override
	public String getPublicData() {
		return KinfocHelper.getThePublicData(mContext);
	}

	@Override
	public String getAutoReportTableName() {
		return "whitetile_active_auto";
	}

	@Override
	public String getAutoReportActiveData() {
		return "uptime=" + System.currentTimeMillis() / 1000;
	}
}
