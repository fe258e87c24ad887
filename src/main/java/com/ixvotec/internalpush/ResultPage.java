package com.ixvotec.internalpush;

import android.content.Context;

import com.ixvotec.internalpush.data.InfoForShowResultPg;
import com.ixvotec.internalpush.data.ParseCloudDataSimple;

/**
 * The recommended app on the game's result page, from section "section_result_page".
 */
public class ResultPage {
	public static final String SECTION = "section_result_page";
	private static ResultPage sInst;

	private ParseCloudDataSimple mData;

	public static synchronized ResultPage getInst() {
		if (sInst == null) {
			sInst = new ResultPage();
		}
		return sInst;
	}

	synchronized ParseCloudDataSimple data(Context context) {
		if (mData == null) {
			mData = new ParseCloudDataSimple(context, SECTION);
		}
		return mData;
	}

	synchronized void init(Context context) {
		mData = new ParseCloudDataSimple(context, SECTION);
	}

	public boolean canShow(Context context, int scene) {
		return data(context).canShow(false);
	}

	public String getInfoForShow(Context context) {
		String json = data(context).getInfoForShow();
		return json == null ? "" : json;
	}

	public void onClickAd(Context context, InfoForShowResultPg info) {
		data(context).onClicked(info.proId);
		ReportInfocHelper.getInst().reportNeituiApp(1, 2, info.pkgName, info.proId, "", 0);
		InternalPushManager.jump(context, info);
	}
}
