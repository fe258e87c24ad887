package com.welriza.tile.active;

import android.content.Context;
import android.text.TextUtils;

import com.welriza.tile.cloudconfig.MFCloudConfigHelper;
import com.welriza.utils.ActionUtil;
import com.welriza.utils.DecompressZip;
import com.welriza.utils.DownloadFile;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The campaign ("active") and sound configs that the cloud config carries as JSON under
 * "active_config" and "sound_config". A config counts while it parses and its time span holds
 * now; its resource zip is then fetched and unpacked into its resource folder once.
 */
public class KActiveConfigMgr {
	public static final String KEY_ACTIVE = "active_config";
	public static final String KEY_SOUND = "sound_config";

	private static KActiveConfigMgr sInst;
	/** Resource folders that are being filled or were filled in this process. */
	private static final Set<String> sLoading = Collections.synchronizedSet(new HashSet<String>());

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
		if (!u.isActiveRunning(System.currentTimeMillis())) {
			return null;
		}
		loadResource(u);
		return u;
	}

	/**
	 * Downloads the config's resource zip in the background and unpacks it, unless its folder is
	 * being filled or already holds files; a failed try is made again at a later read.
	 */
	private static void loadResource(final ActionUtil u) {
		final String url = u.getResourceUrl();
		final String dir = u.getResourcePath();
		if (TextUtils.isEmpty(url) || dir == null || !sLoading.add(dir)) {
			return;
		}
		String[] files = new File(dir).list();
		if (files != null && files.length > 0) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				File zip = new File(u.getResourceDownloadPath());
				boolean done = false;
				if (DownloadFile.download(url, zip)) {
					try {
						new DecompressZip(zip.getPath(), dir, null).unzip();
						done = true;
					} catch (RuntimeException e) {
						// a half-filled folder would pass for a filled one at the next read
						u.removeLcoalResource();
					}
				}
				zip.delete();
				if (!done) {
					sLoading.remove(dir);
				}
			}
		}).start();
	}
}
