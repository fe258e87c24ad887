package com.veltevia.toptenz.net;

import com.veltevia.toptenz.net.basic.Response;

/**
 * Told of a request's progress and of its result, on the main thread.
 */
public interface HttpDataListener {
	void onStateChange(int seqId, int resultCode, int state, long currentSize, long totalSize);

	void onResult(int seqId, int cmdId, Response response);
}
