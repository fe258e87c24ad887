package com.veltevia.toptenz.share.platform;

/**
 * One entry of the share view: the platform it runs, its name and icon.
 */
public class ShareItem {
	private int mPlatformId;
	private String mTitle;
	private int mDrawableId;

	public int getPlatformId() {
		return mPlatformId;
	}

	public void setPlatformId(int platformId) {
		mPlatformId = platformId;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public int getDrawableId() {
		return mDrawableId;
	}

	public void setDrawableId(int drawableId) {
		mDrawableId = drawableId;
	}
}
