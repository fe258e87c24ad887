/*
 * Stand-in for Umeng's registrar. No push server can be reached, so the device never gets a
 * registration id; see README (stubs/).
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        return "";
    }
}
