package com.veltevia.toptenz.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Hands a view to FakeActivity, which shows it over the game.
 */
public class UiInstance {
	private static UiInstance sInstance;

	private View mPendingView;
	private FakeActivity mActivity;

	public static synchronized UiInstance getInstance() {
		if (sInstance == null) {
			sInstance = new UiInstance();
		}
		return sInstance;
	}

	/** Nothing to set up: each view is shown through the context that asks for it. */
	public void init(Context context) {
	}

	public synchronized void showView(Context context, View view) {
		mPendingView = view;
		Intent intent = new Intent(context, FakeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	synchronized View takePendingView(FakeActivity activity) {
		View v = mPendingView;
		mPendingView = null;
		mActivity = activity;
		return v;
	}

	/** The FakeActivity showing the current view, or null. */
	public synchronized FakeActivity getActivity() {
		return mActivity;
	}

	synchronized void onActivityGone(FakeActivity activity) {
		if (mActivity == activity) {
			mActivity = null;
		}
	}
}
