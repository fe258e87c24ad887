package com.drarivik.common.kinfoc;

import java.io.File;

/**
 * One report record to post, with the cache file that holds it until it is delivered.
 */
public class KHttpData {
	private final byte[] mData;
	private final File mCacheFile;

	public KHttpData(byte[] data, File cacheFile) {
		mData = data;
		mCacheFile = cacheFile;
	}

	public byte[] getData() {
		return mData;
	}

	public File getCacheFile() {
		return mCacheFile;
	}
}
