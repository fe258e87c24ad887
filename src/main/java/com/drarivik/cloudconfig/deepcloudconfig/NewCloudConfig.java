package com.drarivik.cloudconfig.deepcloudconfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The pulled cloud config in memory. The server's answer carries a "data" array of sections,
 * each {"func_type": n, "section": name, "data": {key: value, ...}}; lookups go by function type,
 * section and key.
 */
public class NewCloudConfig {
	private static NewCloudConfig sInstance;

	private final Map<String, JSONObject> mSections = new HashMap<String, JSONObject>();
	private volatile boolean mIsNewCloud = true;

	public static synchronized NewCloudConfig getInstance() {
		if (sInstance == null) {
			sInstance = new NewCloudConfig();
		}
		return sInstance;
	}

	private static String sectionKey(int funcType, String section) {
		return funcType + "/" + section;
	}

	/** Replaces the held config with the given answer; null (nothing stored) keeps it. */
	public synchronized void updataLocalConfig(JSONObject content) {
		if (content == null) {
			return;
		}
		JSONArray data = content.optJSONArray("data");
		if (data == null) {
			return;
		}
		mSections.clear();
		for (int i = 0; i < data.length(); i++) {
			JSONObject item = data.optJSONObject(i);
			if (item != null && item.optJSONObject("data") != null) {
				mSections.put(sectionKey(item.optInt("func_type"), item.optString("section")), item.optJSONObject("data"));
			}
		}
	}

	/** Takes the given (stored) config only while none is held. */
	public synchronized void startFrom(JSONObject content) {
		if (mSections.isEmpty()) {
			updataLocalConfig(content);
		}
	}

	/** The section's data, or null. */
	public synchronized JSONObject getSection(int funcType, String section) {
		return mSections.get(sectionKey(funcType, section));
	}

	public boolean isNewCloud() {
		return mIsNewCloud;
	}

	public void setNewCloud(boolean isNewCloud) {
		mIsNewCloud = isNewCloud;
	}
}
