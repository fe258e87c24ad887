/*
 * Stand-in for Umeng's game analytics agent. No analytics server is reached: events are kept in
 * memory, newest last, for whoever inspects the run; see README (stubs/).
 */
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UMGameAgent {
    private static final List<String> sEvents = new ArrayList<String>();

    public static synchronized void onEvent(Context context, String eventId, String label) {
        sEvents.add(eventId + ":" + label);
    }

    public static synchronized List<String> getEvents() {
        return new ArrayList<String>(sEvents);
    }
}
