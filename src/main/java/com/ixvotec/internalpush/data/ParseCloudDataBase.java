package com.ixvotec.internalpush.data;

import android.content.Context;
import android.text.TextUtils;

import com.ixvotec.internalpush.utils.Lg;
import com.ixvotec.internalpush.utils.SharePreferenceHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of internal-push entries (apps of the maker's that the game recommends), parsed
 * from its cloud data {"list": [entry, ...]}. How often each entry was shown, rotated and clicked
 * is kept per section and entry id.
 */
public abstract class ParseCloudDataBase {
	protected Context mContext;
	protected ArrayList<Info> mInfoList = new ArrayList<Info>();
	protected ArrayList<Info> mAdCansShowList = new ArrayList<Info>();

	public abstract String getSectionName();

	/** Reloads the section from the cloud data and fetches its icons. */
	public abstract void startAsynPreLoadImg();

	public abstract boolean canShow(boolean isReport);

	public abstract String getInfoForShow();

	public ArrayList<Info> getDataList() {
		return mInfoList;
	}

	/** Replaces the entries with the ones in the data; data that does not parse leaves none. */
	public void parseData(String data) {
		mInfoList.clear();
		if (TextUtils.isEmpty(data)) {
			return;
		}
		try {
			JSONArray list = new JSONObject(data).getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				Info info = new Info(list.getJSONObject(i));
				loadStatus(info);
				mInfoList.add(info);
			}
		} catch (JSONException e) {
			Lg.d(getSectionName() + ": bad data " + e);
			mInfoList.clear();
		}
	}

	private String statusKey(int proId) {
		return "status_" + getSectionName() + "_" + proId;
	}

	private void loadStatus(Info info) {
		String[] s = SharePreferenceHelper.getString(statusKey(info.getProId()), "0,0,0").split(",");
		if (s.length == 3) {
			info.mHaveShowedCount = Integer.parseInt(s[0]);
			info.mHaveRotationTimes = Integer.parseInt(s[1]);
			info.mHaveClicked = "1".equals(s[2]);
		}
	}

	protected void savePromotionStatus(List<Info> list) {
		for (Info info : list) {
			SharePreferenceHelper.setString(statusKey(info.getProId()),
					info.mHaveShowedCount + "," + info.mHaveRotationTimes + "," + (info.mHaveClicked ? 1 : 0));
		}
	}

	/** Counts one more showing (count) of the entry and one more turn of its rotation. */
	protected void updateShowedStatus(int proId, int count) {
		Info info = find(proId);
		if (info != null) {
			info.mHaveShowedCount += count;
			info.mHaveRotationTimes += count;
			savePromotionStatus(mInfoList);
		}
	}

	/** Marks the entry clicked, so it is not shown again. */
	protected void updateClickedStatus(int proId) {
		Info info = find(proId);
		if (info != null) {
			info.mHaveClicked = true;
			savePromotionStatus(mInfoList);
		}
	}

	protected Info find(int proId) {
		for (Info info : mInfoList) {
			if (info.getProId() == proId) {
				return info;
			}
		}
		return null;
	}

	public static class Info {
		private final int mProId;
		private final String mPkgName;
		private final String mProName;
		private final String mIconImg;
		private final String mTitle;
		private final String mSubtitle;
		private final int mProType;
		private final int mRewardCounts;
		private final int mJumpType;
		private final String mJumpUrl;
		private final int mRotationTimes;
		private final int mIntervalHours;
		private final long mStartTime;
		private final long mEndTime;
		private String mLocalPathIconImg;
		int mHaveShowedCount;
		int mHaveRotationTimes;
		boolean mHaveClicked;

		public Info(JSONObject o) {
			mProId = o.optInt("pro_id");
			mPkgName = o.optString("pkg_name");
			mProName = o.optString("pro_name");
			mIconImg = o.optString("icon_img");
			mTitle = o.optString("title");
			mSubtitle = o.optString("subtitle");
			mProType = o.optInt("pro_type");
			mRewardCounts = o.optInt("reward_counts");
			mJumpType = o.optInt("jump_type");
			mJumpUrl = o.optString("jump_url");
			mRotationTimes = o.optInt("rotation_times");
			mIntervalHours = o.optInt("interval");
			mStartTime = o.optLong("start_time");
			mEndTime = o.optLong("end_time");
		}

		public int getProId() {
			return mProId;
		}

		public String getPkgName() {
			return mPkgName;
		}

		public String getProName() {
			return mProName;
		}

		public String getIconImg() {
			return mIconImg;
		}

		public String getTitle() {
			return mTitle;
		}

		public String getSubtitle() {
			return mSubtitle;
		}

		public int getProType() {
			return mProType;
		}

		public int getRewardCounts() {
			return mRewardCounts;
		}

		public int getJumpType() {
			return mJumpType;
		}

		public String getJumpUrl() {
			return mJumpUrl;
		}

		public int getRotationTimes() {
			return mRotationTimes;
		}

		public int getIntervalHours() {
			return mIntervalHours;
		}

		public long getStartTime() {
			return mStartTime;
		}

		public long getEndTime() {
			return mEndTime;
		}

		public String getLocalPathIconImg() {
			return mLocalPathIconImg;
		}

		public void setLocalPathIconImg(String path) {
			mLocalPathIconImg = path;
		}

		public int getHaveShowedCount() {
			return mHaveShowedCount;
		}

		public int getHaveRotationTimes() {
			return mHaveRotationTimes;
		}

		public void setHaveRotationTimes(int times) {
			mHaveRotationTimes = times;
		}

		public boolean isHaveClicked() {
			return mHaveClicked;
		}
	}
}
