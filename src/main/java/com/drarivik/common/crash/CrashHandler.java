package com.drarivik.common.crash;

import com.drarivik.common.kinfoc.KInfocManager;

/**
 * Installed as the process's uncaught-exception handler: reports the crash through KInfocManager
 * (a forced post) and hands it on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler sInstance;

	private Thread.UncaughtExceptionHandler mPrevious;

	public static synchronized CrashHandler getInstance() {
		if (sInstance == null) {
			sInstance = new CrashHandler();
		}
		return sInstance;
	}

	public void initialize() {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current != this) {
			mPrevious = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			KInfocManager.getInstance().reportCrash("theHost", ex, "thread=" + thread.getName() + "\n");
		} catch (RuntimeException e) {
			// reporting must not hide the crash
		}
		if (mPrevious != null) {
			mPrevious.uncaughtException(thread, ex);
		}
	}
}
