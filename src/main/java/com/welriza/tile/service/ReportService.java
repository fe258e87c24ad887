package com.welriza.tile.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.drarivik.common.myinfoc.KinfocHelper;
import com.welriza.bean.AppCard;

/**
 * Carries out reports handed to it by intent. "command_start_gameproblem_exit" reports that the
 * game-problem card (in "command_start_gameproblem_adname") was due when the game was left.
 */
public class ReportService extends Service {
	public static final String EXTRA_COMMAND = "command_start_report";
	public static final String EXTRA_CARD = "command_start_gameproblem_adname";
	public static final String COMMAND_GAMEPROBLEM_EXIT = "command_start_gameproblem_exit";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && COMMAND_GAMEPROBLEM_EXIT.equals(intent.getStringExtra(EXTRA_COMMAND))) {
			String json = intent.getStringExtra(EXTRA_CARD);
			if (!TextUtils.isEmpty(json)) {
				AppCard card = new AppCard(json);
				KinfocHelper.reportNeiTuiApp("scene=exit&pro_id=" + card.id + "&pkg=" + card.pkg_name);
			}
		}
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
