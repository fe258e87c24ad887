package com.welriza.tile.mytimepush.misc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the system's close-dialogs broadcast between startWatch and stopWatch and tells the
 * listener when its reason is the Home key ("homekey") or the recent-apps key held
 * ("recentapps").
 */
public class HomeWatcher {
	static final String SYSTEM_DIALOG_REASON_KEY = "reason";
	static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
	static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

	private final Context mContext;
	private final IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
	private OnHomePressedListener mListener;
	private InnerReceiver mReceiver;
	private boolean mWatching;

	public HomeWatcher(Context context) {
		mContext = context;
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		mListener = listener;
		mReceiver = new InnerReceiver();
	}

	/** Each resume starts the watch again; the receiver is registered once. */
	public void startWatch() {
		if (mReceiver != null && !mWatching) {
			mContext.registerReceiver(mReceiver, mFilter);
			mWatching = true;
		}
	}

	public void stopWatch() {
		if (mReceiver != null && mWatching) {
			mContext.unregisterReceiver(mReceiver);
			mWatching = false;
		}
	}

	class InnerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
			if (reason == null || mListener == null) {
				return;
			}
			if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
				mListener.onHomePressed();
			} else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
				mListener.onHomeLongPressed();
			}
		}
	}
}
