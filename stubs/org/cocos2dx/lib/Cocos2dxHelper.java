/*
 * Stand-in for the Cocos2d-x engine's helper. The engine's sound player is not rebuilt here:
 * preloading an effect checks that the file is there and remembers it; see README (stubs/).
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

public class Cocos2dxHelper {
    private static final String TAG = "Cocos2dxHelper";
    private static final Set<String> sPreloadedEffects = new LinkedHashSet<String>();
    private static Context sContext;

    static void init(Context context) {
        sContext = context;
    }

    public static synchronized void preloadEffect(String path) {
        if (exists(path)) {
            sPreloadedEffects.add(path);
        } else {
            Log.w(TAG, "effect not found: " + path);
        }
    }

    public static synchronized Set<String> getPreloadedEffects() {
        return new LinkedHashSet<String>(sPreloadedEffects);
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
