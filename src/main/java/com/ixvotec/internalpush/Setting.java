package com.ixvotec.internalpush;

import android.content.Context;

import com.ixvotec.internalpush.data.InfoForShowSetting;
import com.ixvotec.internalpush.data.ParseCloudDataSetting;

/**
 * The recommended app on the game's setting page, with its red dot.
 */
public class Setting {
	public static final int SCENE_SETTING = 1;
	private static Setting sInst;

	public static synchronized Setting getInst() {
		if (sInst == null) {
			sInst = new Setting();
		}
		return sInst;
	}

	void init(Context context) {
		ParseCloudDataSetting.getInstance(context);
	}

	public int getScence() {
		return SCENE_SETTING;
	}

	public boolean canShowRedDot(Context context) {
		return ParseCloudDataSetting.getInstance(context).canShowRedDot();
	}

	/** The entry as JSON, or null. */
	public String getInfoForShow(Context context) {
		return ParseCloudDataSetting.getInstance(context).getInfoForShow();
	}

	public void onClickAd(Context context, InfoForShowSetting info) {
		ReportInfocHelper.getInst().reportNeituiApp(3, 2, info.pkgName, info.proId, "", SCENE_SETTING);
		InternalPushManager.jump(context, info);
	}
}
