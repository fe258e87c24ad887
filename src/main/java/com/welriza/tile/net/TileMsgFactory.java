/*
 * Maps a view id and action id pair to the AppMsg subclass that sends that request. Only view id 0
 * is known, and each of its six actions gets its own message class, built with the same ids and
 * send data it was asked with.
 */
package com.welriza.tile.net;

import com.veltevia.toptenz.appmsg.AppMsgFactory;
import com.veltevia.toptenz.appmsg.IAppMsg;
import com.welriza.tile.net.msg.MsgAddLotteryChance;
import com.welriza.tile.net.msg.MsgGetActiveSwitch;
import com.welriza.tile.net.msg.MsgGetNewUserNotify;
import com.welriza.tile.net.msg.MsgGetScore;
import com.welriza.tile.net.msg.MsgGetSettingFile;
import com.welriza.tile.net.msg.MsgReportNewUserNotify;

import java.util.HashMap;

/**
 * Builds the game's requests that NativeUtils sends with view id 0: action 0 the active-event
 * switch, 1 a lucky chance, 2 the new user's notification, 3 its report, 4 the setting file,
 * 5 the score tables.
 */
public class TileMsgFactory implements AppMsgFactory {
	public static final int VIEW_ID = 0;
	public static final int ACTION_ACTIVE_SWITCH = 0;
	public static final int ACTION_LOTTERY_CHANCE = 1;
	public static final int ACTION_NEW_USER_NOTIFY = 2;
	public static final int ACTION_NEW_USER_NOTIFY_REPORT = 3;
	public static final int ACTION_SETTING_FILE = 4;
	public static final int ACTION_ALL_SCORE = 5;

	@Override
	public IAppMsg createAppMsg(int viewId, int actionId, HashMap<String, Object> sendData) {
		// Only view id 0 is handled; any other view id gives null.
		if (viewId != VIEW_ID) {
			return null;
		}
		if (actionId == ACTION_ACTIVE_SWITCH) {
			// The sendData map is handed on as received. A message such as MsgAddLotteryChance
			// overrides getSendData and builds its own map instead.
			return new MsgGetActiveSwitch(viewId, actionId, sendData);
		}
		if (actionId == ACTION_LOTTERY_CHANCE) {
			return new MsgAddLotteryChance(viewId, actionId, sendData);
		}
		if (actionId == ACTION_NEW_USER_NOTIFY) {
			return new MsgGetNewUserNotify(viewId, actionId, sendData);
		}
		if (actionId == ACTION_NEW_USER_NOTIFY_REPORT) {
			return new MsgReportNewUserNotify(viewId, actionId, sendData);
		}
		if (actionId == ACTION_SETTING_FILE) {
			return new MsgGetSettingFile(viewId, actionId, sendData);
		}
		if (actionId == ACTION_ALL_SCORE) {
			return new MsgGetScore(viewId, actionId, sendData);
		}
		// An action id outside 0 to 5 also gives null rather than an error, so a caller must check
		// the result.
		return null;
	}
}
