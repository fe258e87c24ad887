/*
 * Holds shared switches and identifiers: a debug flag that gates four tagged log helpers, numeric
 * ids for ad providers, and ids for the point in the game where an ad is shown.
 */
package com.welriza.utils;

import android.util.Log;

public class UmoniConstants {

    //START PARAM CONFIG
    public final static boolean debuglog = false;


    /**
     * Each helper logs at debug level only while debuglog is true, under its own tag so output can
     * be filtered by area; with the flag false, the helpers do nothing.
     */
    public static final void ShareLogD(String info) {
        if (UmoniConstants.debuglog) {
            Log.d("UMonI_Share", info);
        }
    }

    public static final void AdLogD(String info) {
        if (UmoniConstants.debuglog) {
            Log.d("UMonI_Ad", info);
        }
    }

    public static final void GamePlayLogD(String info) {
        if (UmoniConstants.debuglog) {
            Log.d("UMonI_GamePlay", info);
        }
    }

    public static final void IabLogD(String info) {
        if (UmoniConstants.debuglog) {
            Log.d("UMonI_Iab", info);
        }
    }


    //END PARAM CONFIG
    public static final int AD_ADMOB = 1;
    /**
     * Ad provider ids are distinct values from 1 to 8.
     */
    public static final int AD_GDT = 2;
    public static final int AD_INMOBI = 3;
    public static final int AD_GOOGLE = 4;
    public static final int AD_CMPICKS = 5;
    public static final int AD_FACEBOOK = 6;
    public static final int AD_LOOPME = 7;
    public static final int AD_VUNGLE = 8;


    /**
     * Placement ids: one for the ad on leaving the game and one for the ad on starting it.
     */
    public static final int EXIT_GAME_AD = 1;
    public static final int START_GAME_AD = 2;

}
