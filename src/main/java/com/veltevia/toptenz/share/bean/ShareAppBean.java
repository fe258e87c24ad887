package com.veltevia.toptenz.share.bean;

/**
 * One share app of the share configuration: its platform id, name, whether it is on ("0" is
 * off), its place in the order and its keys.
 */
public class ShareAppBean {
	private int mId;
	private String mName;
	private String mEnable;
	private String mSortid;
	private String mAppKey;
	private String mAppSecret;

	public int getId() {
		return mId;
	}

	/** A missing or non-numeric id gives 0. */
	public void setId(String id) {
		try {
			mId = Integer.parseInt(id.trim());
		} catch (NumberFormatException e) {
			mId = 0;
		}
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getEnable() {
		return mEnable;
	}

	public void setEnable(String enable) {
		mEnable = enable;
	}

	public String getSortid() {
		return mSortid;
	}

	public void setSortid(String sortid) {
		mSortid = sortid;
	}

	public String getAppKey() {
		return mAppKey;
	}

	public void setAppKey(String appKey) {
		mAppKey = appKey;
	}

	public String getAppSecret() {
		return mAppSecret;
	}

	public void setAppSecret(String appSecret) {
		mAppSecret = appSecret;
	}
}
