/*
 * Debug logging wrappers that send messages to Log.i, under a given tag or a fixed one, only while
 * sIsDebug is true.
 */
package com.welriza.tile.util;

import android.util.Log;

public class TLog {

	/**
	 * Fixed at false with no setter, so every method here logs nothing.
	 */
	private static boolean sIsDebug = false;
	
	public static void log(String tag, String msg) {

		if (sIsDebug) {
			Log.i(tag, msg);
		}

	}
	public static void  i(String msg){
		if(sIsDebug){
			Log.i("LDM", msg);
		}
	}

	public static void  cloud(String msg){
		if(sIsDebug){
			Log.i("CLOUDTEXT", msg);
		}
	}

	public static void  k(String msg){
		if(sIsDebug){
			Log.i("LDMK", msg);
		}
	}


}
