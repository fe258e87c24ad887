package com.ixvotec.internalpush.data;

/**
 * The entry shown on the result page; it travels as the same JSON as a setting-page entry.
 */
public class InfoForShowResultPg extends InfoForShowSetting {
	public InfoForShowResultPg(String json) {
		super(json);
	}

	public InfoForShowResultPg(ParseCloudDataBase.Info i) {
		super(i.getProId(), i.getPkgName(), i.getProName(), i.getLocalPathIconImg(), i.getTitle(), i.getSubtitle(),
				i.getProType(), i.getRewardCounts(), i.getJumpType(), i.getJumpUrl(), !i.isHaveClicked());
	}
}
