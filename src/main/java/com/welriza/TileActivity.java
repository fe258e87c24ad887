/*
 * The launcher activity: it records whether it was opened from a notification, then starts
 * UNetwork after the base class's setup.
 */
package com.welriza;

import android.os.Bundle;

import com.welriza.utils.UNetwork;
import com.welriza.utils.basegameutils.BaseGameActivity;

/**
 * The game's launcher activity.
 */
public class TileActivity extends BaseGameActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the flag is in place while the base class sets up. A
		// missing extra gives false.
		sIsFromNotification = getIntent().getBooleanExtra("isFromNotification", false);
		super.onCreate(savedInstanceState);
		UNetwork.init(this);
	}

	@Override
	public String getAppName() {
		return getString(R.string.app_name);
	}
}
