package com.welriza.tile.ui;

import android.content.Context;
import android.text.TextUtils;

import com.drarivik.common.util.SharePreferenceHelper;
import com.welriza.bean.AppCard;
import com.welriza.tile.cloudconfig.MFCloudConfigHelper;
import com.welriza.tile.util.PackageUtils;

/**
 * Decides whether the game-problem card (an app recommended when the game is left) is due. The
 * card comes from the cloud config's "gameproblem_card"; it is due when its app is not installed
 * and it was not recommended today (NativeUtils.setMessAndRecommend records the day).
 */
public class GameProblemLayout {
	public static final String KEY_CARD = "gameproblem_card";
	public static final String KEY_DAY = "key_gameproblem_mess_recommend";

	/** The card's JSON when it is due at the given scene, else null. */
	public static String isNeedShowGameProblem(Context context, String scene) {
		String json = MFCloudConfigHelper.getString(KEY_CARD);
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		AppCard card = new AppCard(json);
		if (TextUtils.isEmpty(card.pkg_name) || PackageUtils.isHasPackage(context, card.pkg_name)) {
			return null;
		}
		int today = (int) (System.currentTimeMillis() / 86400000L);
		if (SharePreferenceHelper.getInt(KEY_DAY, -1) == today) {
			return null;
		}
		return json;
	}
}
