/*
 * Stand-in for a Google Analytics tracker: no analytics server is reached, so a hit is only
 * logged; see README (stubs/).
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    public void send(Map<String, String> hit) {
        Log.d("Tracker", String.valueOf(hit));
    }
}
