/*
 * Stand-in for Umeng's click tracker: no server is reached, so a click is only logged; see
 * README (stubs/).
 */
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

public class UTrack {
    private static UTrack sInstance;

    public static synchronized UTrack getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UTrack();
        }
        return sInstance;
    }

    public void trackMsgClick(UMessage msg) {
        Log.d("UTrack", "click: " + msg.title);
    }
}
