package com.drarivik.common.kinfoc;

/**
 * Posts a report record to the collector.
 */
public interface IHttpPoster {
	void post(KHttpData data, String url, OnResultListener onResult);
}
