package com.veltevia.toptenz.appmsg;

import java.util.HashMap;

/**
 * Base of the app's requests: holds the ids and parameters a factory built it with.
 */
public abstract class AppMsg implements IAppMsg {
	public static final int DEFAULT_TIME_OUT = 10 * 1000;

	private final int mViewId;
	private final int mActionId;
	private final HashMap<String, Object> mSendData;

	public AppMsg(int viewId, int actionId, HashMap<String, Object> sendData) {
		mViewId = viewId;
		mActionId = actionId;
		mSendData = sendData;
	}

	@Override
	public int getViewId() {
		return mViewId;
	}

	@Override
	public int getActionId() {
		return mActionId;
	}

	@Override
	public HashMap<String, Object> getSendData() {
		return mSendData;
	}

	@Override
	public int getTimeOut() {
		return DEFAULT_TIME_OUT;
	}
}
