package com.welriza;

import android.app.Application;

import com.drarivik.cloudconfig.deepcloudconfig.NewPullCloudConfig;
import com.drarivik.cloudconfig.init.CloudConfigEnv;
import com.drarivik.common.kinfoc.KInfocManager;
import com.drarivik.common.myinfoc.TheHostReportCallback;
import com.ixvotec.internalpush.InternalPushManager;
import com.ixvotec.internalpush.utils.RuntimeCheck;
import com.veltevia.toptenz.logic.manager.AppManager;
import com.veltevia.toptenz.share.SettingDispatcher;
import com.veltevia.toptenz.share.platform.CmShareManager;
import com.welriza.recommend.quickconfig.QuickConfigUpdater;
import com.welriza.tile.net.TileMsgFactory;
import com.welriza.utils.NativeUtils;

/**
 * The program's start: sets up what the game's Java side runs on before the first activity:
 * NativeUtils' context, reporting (with crash handling), the cloud config and its pull, internal
 * push, the game's and the share requests, the share settings and the ad scenes' quick config.
 */
public class TileApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		NativeUtils.setContext(this);
		KInfocManager.getInstance().init(this, new TheHostReportCallback(this));
		CloudConfigEnv.setApplicationContext(this);
		NewPullCloudConfig.getInstance().init(false, true);
		InternalPushManager.init(this);
		RuntimeCheck.init(this);
		AppManager.getInstance().addAppMsgFactory(new TileMsgFactory());
		CmShareManager.getInstance().init(this);
		SettingDispatcher.getInstance(this).init();
		NewPullCloudConfig.getInstance().getConfig(false);
		KInfocManager.getInstance().reportActiveAuto();
		QuickConfigUpdater.getInstance(this).update();
	}
}
