package com.ixvotec.internalpush.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The entry the game shows, as the JSON the game and Java pass to each other.
 */
public class InfoForShowSetting {
	public int proId;
	public String pkgName;
	public String proName;
	public String iconPath;
	public String title;
	public String subtitle;
	public int proType;
	public int rewardCounts;
	public int jumpType;
	public String jumpUrl;
	public boolean isNew;

	public InfoForShowSetting(int proId, String pkgName, String proName, String iconPath, String title,
			String subtitle, int proType, int rewardCounts, int jumpType, String jumpUrl, boolean isNew) {
		this.proId = proId;
		this.pkgName = pkgName;
		this.proName = proName;
		this.iconPath = iconPath;
		this.title = title;
		this.subtitle = subtitle;
		this.proType = proType;
		this.rewardCounts = rewardCounts;
		this.jumpType = jumpType;
		this.jumpUrl = jumpUrl;
		this.isNew = isNew;
	}

	/** Reads the JSON that toJson writes; text that does not parse leaves every field empty. */
	public InfoForShowSetting(String json) {
		JSONObject o;
		try {
			o = new JSONObject(json);
		} catch (JSONException | NullPointerException e) {
			o = new JSONObject();
		}
		proId = o.optInt("pro_id");
		pkgName = o.optString("pkg_name");
		proName = o.optString("pro_name");
		iconPath = o.optString("icon_path");
		title = o.optString("title");
		subtitle = o.optString("subtitle");
		proType = o.optInt("pro_type");
		rewardCounts = o.optInt("reward_counts");
		jumpType = o.optInt("jump_type");
		jumpUrl = o.optString("jump_url");
		isNew = o.optBoolean("is_new");
	}

	public String toJson() {
		try {
			return new JSONObject().put("pro_id", proId).put("pkg_name", pkgName).put("pro_name", proName)
					.put("icon_path", iconPath).put("title", title).put("subtitle", subtitle).put("pro_type", proType)
					.put("reward_counts", rewardCounts).put("jump_type", jumpType).put("jump_url", jumpUrl)
					.put("is_new", isNew).toString();
		} catch (JSONException e) {
			return null;
		}
	}
}
