/*
 * Stand-in for a Google Analytics tracker: sent hits are kept in memory; see README (stubs/).
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final List<Map<String, String>> mHits = new ArrayList<Map<String, String>>();

    public synchronized void send(Map<String, String> hit) {
        mHits.add(hit);
    }

    public synchronized List<Map<String, String>> getHits() {
        return new ArrayList<Map<String, String>>(mHits);
    }
}
