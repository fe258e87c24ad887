/*
 * Sends Google Analytics events through one shared tracker built from the app's global_tracker XML
 * configuration.
 */
package com.welriza.utils;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.welriza.R;

public class TrackerHelper {
    private static Tracker mTracker;
    /**
     * Synchronized so that concurrent first calls create only one tracker, which all later calls
     * reuse.
     */
    static synchronized  Tracker getTracker(Context ctx){
        if(mTracker==null){
            GoogleAnalytics analytics= GoogleAnalytics.getInstance(ctx);
            mTracker=analytics.newTracker(R.xml.global_tracker);
        }
        return  mTracker;
    }
    /**
     * Every event is sent under the category "Default".
     */
    public static void trackEvt(Context ctx,String action,String label,int value){
        getTracker(ctx).send((new HitBuilders.EventBuilder()).setCategory("Default").setAction(action)
                .setLabel(label).setValue(value).build());
    }
}
