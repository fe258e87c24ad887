package com.drarivik.common.kinfoc;

/**
 * Told whether the collector took a posted record.
 */
public interface OnResultListener {
	void onSuccess(long serverTime, KHttpData data);

	void onFail(KHttpData data);
}
