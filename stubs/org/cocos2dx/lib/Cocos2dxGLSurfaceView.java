/*
 * Stand-in for the Cocos2d-x engine's GL view. There is no renderer here: queueEvent runs each
 * event at once on the caller's thread, in order. An event that reaches the game's native
 * methods without the native library fails with UnsatisfiedLinkError; that is logged and kept as
 * the last native call missed, and the Java side goes on; see README (stubs/).
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static final String TAG = "Cocos2dxGLSurfaceView";
    private static Cocos2dxGLSurfaceView sInstance;

    private String mLastMissedNativeCall;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        sInstance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return sInstance;
    }

    @Override
    public synchronized void queueEvent(Runnable r) {
        try {
            r.run();
        } catch (UnsatisfiedLinkError e) {
            mLastMissedNativeCall = e.getMessage();
            Log.w(TAG, "native call without the engine: " + e.getMessage());
        }
    }

    /** The native method the last event could not reach, or null. */
    public synchronized String getLastMissedNativeCall() {
        return mLastMissedNativeCall;
    }
}
