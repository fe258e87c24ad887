/*
 * Stand-in for Umeng's game analytics agent. No analytics server is reached, so an event is only
 * logged; see README (stubs/).
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
    public static void onEvent(Context context, String eventId, String label) {
        Log.d("UMGameAgent", eventId + ":" + label);
    }
}
