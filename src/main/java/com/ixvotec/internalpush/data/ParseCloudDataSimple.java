package com.ixvotec.internalpush.data;

import android.content.Context;

import com.ixvotec.internalpush.InternalPushManager;
import com.ixvotec.internalpush.utils.FilterHelper;
import com.ixvotec.internalpush.utils.SharePreferenceHelper;
import com.ixvotec.internalpush.utils.imgutil.ImagePathUtil;

import java.util.ArrayList;

/**
 * A section whose entry is the first one that passes every filter, such as the result page's and
 * the open screen's.
 */
public class ParseCloudDataSimple extends ParseCloudDataBase {
	private final String mSection;

	public ParseCloudDataSimple(Context context, String section) {
		mContext = context.getApplicationContext();
		mSection = section;
		SharePreferenceHelper.init(context);
		InternalPushManager.mContext = mContext;
		ImagePathUtil.getInstance().addImgPathObject(this);
	}

	@Override
	public String getSectionName() {
		return mSection;
	}

	@Override
	public void startAsynPreLoadImg() {
		parseData(ImagePathUtil.getInstance().getCloudData(2, mSection));
		ArrayList<String> urls = new ArrayList<String>();
		for (Info i : mInfoList) {
			i.setLocalPathIconImg(ImagePathUtil.getImgLocalPath(mContext, mSection, i.getIconImg()));
			urls.add(i.getIconImg());
		}
		ImagePathUtil.getInstance().runLoadImageList(mSection, urls);
	}

	private long lastShowKeyTime() {
		return SharePreferenceHelper.getLong("last_show_time" + mSection, 0);
	}

	@Override
	public boolean canShow(boolean isReport) {
		mAdCansShowList.clear();
		long last = lastShowKeyTime();
		for (Info info : mInfoList) {
			FilterHelper.s_error_code_check = 0;
			if (FilterHelper.checkIsNotInstalled(mContext, info) && FilterHelper.checkTimeValid(info)
					&& FilterHelper.checkInterval(info, last) && FilterHelper.checkShowTimes(info)
					&& FilterHelper.checkIsNotClicked(info) && FilterHelper.checkIconImgDownloaded(info)) {
				mAdCansShowList.add(info);
				return true;
			}
		}
		return false;
	}

	/** The entry to show as JSON, counted as shown; null when none passes. */
	@Override
	public String getInfoForShow() {
		if (!canShow(true)) {
			return null;
		}
		Info info = mAdCansShowList.get(0);
		SharePreferenceHelper.setLong("last_show_time" + mSection, System.currentTimeMillis());
		updateShowedStatus(info.getProId(), 1);
		return new InfoForShowResultPg(info).toJson();
	}

	/** The entry that passes now, or null. */
	public Info getShowable() {
		return canShow(false) ? mAdCansShowList.get(0) : null;
	}

	public void onClicked(int proId) {
		updateClickedStatus(proId);
	}
}
