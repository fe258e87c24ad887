/*
 * Stand-in for Umeng's click tracker: counts the clicks it is told of, as no server is reached;
 * see README (stubs/).
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static UTrack sInstance;
    private int mClicks;

    public static synchronized UTrack getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UTrack();
        }
        return sInstance;
    }

    public synchronized void trackMsgClick(UMessage msg) {
        mClicks++;
    }

    public synchronized int getClickCount() {
        return mClicks;
    }
}
