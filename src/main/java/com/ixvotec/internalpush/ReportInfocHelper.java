package com.ixvotec.internalpush;

import com.drarivik.common.kinfoc.KInfocManager;
import com.drarivik.common.myinfoc.KinfocHelper;

/**
 * Reports of the internal-push parts.
 */
public class ReportInfocHelper {
	private static ReportInfocHelper sInst;

	public static synchronized ReportInfocHelper getInst() {
		if (sInst == null) {
			sInst = new ReportInfocHelper();
		}
		return sInst;
	}

	/** page: 0 game, 3 setting page...; action: 1 shown, 2 clicked, 4 nothing to show, 5 asked. */
	public void reportNeituiApp(int page, int action, String pkgName, int proId, String extra, int scene) {
		KinfocHelper.reportNeiTuiApp("page=" + page + "&action=" + action + "&pkg=" + pkgName + "&pro_id=" + proId
				+ "&extra=" + extra + "&scene=" + scene);
	}

	/** hasData: 1 the section has cloud data, 2 it has none. */
	public void reportMagicInfoc(String cloudVersion, int hasData, String section, int magicType) {
		KInfocManager.getInstance().reportAction("theHost", "whitetile_neitui_magic",
				"ver=" + cloudVersion + "&has_data=" + hasData + "&section=" + section + "&type=" + magicType, false);
	}
}
