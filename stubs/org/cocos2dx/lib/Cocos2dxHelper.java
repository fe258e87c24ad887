/*
 * Stand-in for the Cocos2d-x engine's helper. The engine's sound player is not rebuilt here:
 * preloading an effect checks that the file is there; see README (stubs/).
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class Cocos2dxHelper {
    private static final String TAG = "Cocos2dxHelper";
    private static Context sContext;

    static void init(Context context) {
        sContext = context;
    }

    public static void preloadEffect(String path) {
        if (!exists(path)) {
            Log.w(TAG, "effect not found: " + path);
        }
    }

    private static boolean exists(String path) {
        if (path.startsWith("/")) {
            return new File(path).exists();
        }
        try {
            sContext.getAssets().open(path).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
