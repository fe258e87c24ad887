package com.welriza.tile.active;

import android.content.Context;
import android.text.TextUtils;

import com.welriza.tile.cloudconfig.MFCloudConfigHelper;
import com.welriza.utils.ActionUtil;

/**
 * The campaign ("active") and sound configs that the cloud config carries as JSON under
 * "active_config" and "sound_config". A config counts while it parses and its time span holds
 * now.
 */
public class KActiveConfigMgr {
	public static final String KEY_ACTIVE = "active_config";
	public static final String KEY_SOUND = "sound_config";

	private static KActiveConfigMgr sInst;

	public static synchronized KActiveConfigMgr getInst(Context context) {
		if (sInst == null) {
			sInst = new KActiveConfigMgr();
		}
		return sInst;
	}

	public ActionUtil getCurrentActiveCfg() {
		return current(KEY_ACTIVE);
	}

	public ActionUtil getCurrentSoundCfg() {
		return current(KEY_SOUND);
	}

	private static ActionUtil current(String key) {
		String json = MFCloudConfigHelper.getString(key);
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		ActionUtil u = new ActionUtil();
		try {
			if (!u.initData(json)) {
				return null;
			}
		} catch (RuntimeException e) {
			return null;
		}
		return u.isActiveRunning(System.currentTimeMillis()) ? u : null;
	}
}
