/*
 * submitData turns a table name, public fields and parameters into one UTF-8 record, saves it as a
 * uniquely named file in the cache folder and, when forced or the network allows, hands it to the
 * poster. The shared result listener deletes the file on success and keeps it on failure.
 * postCached, run from initAutoPoster and on connectivity changes, resends the kept files until
 * they are older than the expiry in days.
 */
package com.drarivik.common.kinfoc;

import android.content.Context;

import com.drarivik.common.data.KCtrl;
import com.drarivik.common.log.CMLog;
import com.drarivik.common.util.KInfocUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Writes each report record to the cache (KFile) and posts it to the collector when it is forced
 * or the network allows; a record the collector took is removed from the cache, the others wait
 * for the next chance, up to the expiry.
 */
public class KInfocClient {
	private static final String TAG = "KInfoc";
	private static final long DAY_MS = 24L * 60 * 60 * 1000;
	private static KInfocClient sInstance;

	private final Context mContext;
	private final KFile mFile;
	private final AtomicLong mSeq = new AtomicLong();
	/**
	 * Shared with the poster; uninitAutoPoster shuts it down and initAutoPoster builds a new
	 * executor and poster.
	 */
	private ExecutorService mExecutor = Executors.newSingleThreadExecutor();
	private IHttpPoster mPoster = new KHttpPoster(mExecutor);
	/**
	 * Days a cached record may wait before postCached drops it; KCtrl supplies the starting value.
	 */
	private long mExpireDay = KCtrl.validity;

	private final OnResultListener mResult = new OnResultListener() {
		@Override
		public void onSuccess(long serverTime, KHttpData data) {
			data.getCacheFile().delete();
		}

		@Override
		public void onFail(KHttpData data) {
			CMLog.debug(TAG, "post failed, kept " + data.getCacheFile().getName());
		}
	};

	public static synchronized KInfocClient getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new KInfocClient(context.getApplicationContext());
		}
		return sInstance;
	}

	private KInfocClient(Context context) {
		mContext = context;
		mFile = new KFile(context);
	}

	public void setExpireDay(long days) {
		mExpireDay = days;
	}

	/** Posts what the cache still holds from earlier runs. */
	public void initAutoPoster() {
		// A shut-down executor takes no new tasks, so the executor and the poster bound to it are
		// both recreated before posting.
		if (mExecutor.isShutdown()) {
			mExecutor = Executors.newSingleThreadExecutor();
			mPoster = new KHttpPoster(mExecutor);
		}
		postCached();
	}

	public void uninitAutoPoster() {
		mExecutor.shutdown();
	}

	public void unInit() {
		synchronized (KInfocClient.class) {
			sInstance = null;
		}
	}

	static String buildRecord(String tableName, String params, String publicValues) {
		// Example: table "t", public fields "uuid=a" and params "x=1" give
		// "product=P&table=t&uuid=a&x=1", with P taken from KCtrl.
		return "product=" + KCtrl.product + "&table=" + tableName + "&" + publicValues + "&" + params;
	}

	public void submitData(String tableName, String params, String publicValues, boolean isForce) {
		byte[] data;
		try {
			data = buildRecord(tableName, params, publicValues).getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return;
		}
		// The per-instance sequence number keeps two records made in the same millisecond from
		// sharing a file name.
		String name = System.currentTimeMillis() + "_" + mSeq.incrementAndGet() + ".ich";
		try {
			mFile.saveCacheFile(KInfocUtil.INFOC_DIR, name, data);
		} catch (IOException e) {
			CMLog.printStackTrace(TAG, e);
		}
		// When not forced and the network is not allowed, the record only waits in the cache for
		// postCached.
		if (isForce || KinfocNetCondition.isNetworkAllowed(mContext)) {
			mPoster.post(new KHttpData(data, new File(KInfocUtil.getInfocDir(mContext), name)), KCtrl.servers[0], mResult);
		}
	}

	/** Posts every cached record that has not expired and drops the expired ones. */
	public void postCached() {
		File[] files = KInfocUtil.getInfocDir(mContext).listFiles();
		if (files == null) {
			return;
		}
		long now = System.currentTimeMillis();
		for (File f : files) {
			// Example: with 7 days the limit is 604,800,000 ms, so a file last modified 8 days ago
			// is deleted without being sent.
			if (now - f.lastModified() > mExpireDay * DAY_MS) {
				f.delete();
				continue;
			}
			try {
				byte[] data = KFile.readBuffer(f);
				if (data != null) {
					mPoster.post(new KHttpData(data, f), KCtrl.servers[0], mResult);
				}
			} catch (IOException e) {
				CMLog.printStackTrace(TAG, e);
			}
		}
	}
}
