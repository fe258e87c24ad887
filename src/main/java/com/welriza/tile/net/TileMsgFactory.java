package com.welriza.tile.net;

import com.veltevia.toptenz.appmsg.AppMsg;
import com.veltevia.toptenz.appmsg.AppMsgFactory;
import com.veltevia.toptenz.appmsg.IAppMsg;
import com.welriza.tile.net.msg.MsgGetScore;
import com.welriza.tile.net.msg.MsgGetSettingFile;

import java.util.HashMap;

/**
 * Builds the game's requests that NativeUtils sends with view id 0: action 4 the setting file,
 * action 5 the score tables. The game has no request for the other actions.
 */
public class TileMsgFactory implements AppMsgFactory {
	public static final int VIEW_ID = 0;
	public static final int ACTION_SETTING_FILE = 4;
	public static final int ACTION_ALL_SCORE = 5;

	@Override
	public IAppMsg createAppMsg(int viewId, int actionId, HashMap<String, Object> sendData) {
		if (viewId != VIEW_ID) {
			return null;
		}
		if (actionId == ACTION_SETTING_FILE) {
			return new MsgGetSettingFile(viewId, actionId, sendData);
		}
		if (actionId == ACTION_ALL_SCORE) {
			return new MsgGetScore(viewId, actionId, sendData);
		}
		return null;
	}
}
