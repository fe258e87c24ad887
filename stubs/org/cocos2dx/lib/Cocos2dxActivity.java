/*
 * Stand-in for the Cocos2d-x engine's activity. The engine and its renderer are not rebuilt here:
 * onCreate records the activity as the engine context, tries to load the game's native library
 * (absent here, which is logged and not fatal) and sets up the GL view stand-in whose queue runs
 * the Java side's events; see README (stubs/).
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class Cocos2dxActivity extends Activity {
    private static final String TAG = "Cocos2dxActivity";
    public static final String LIBRARY = "cocos2dcpp";

    private static Context sContext;
    private static boolean sNativeLoaded;

    public static Context getContext() {
        return sContext;
    }

    /** Whether the game's native library was found and loaded. */
    public static boolean isNativeLoaded() {
        return sNativeLoaded;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        try {
            System.loadLibrary(LIBRARY);
            sNativeLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            Log.w(TAG, "native library " + LIBRARY + " not found: " + e.getMessage());
        }
        Cocos2dxHelper.init(this);
        Cocos2dxGLSurfaceView view = new Cocos2dxGLSurfaceView(this);
        setContentView(view);
    }
}
