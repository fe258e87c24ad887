/*
 * Launches the game activity once. It checks that the activity is the game bridge's context, that
 * the GL view exists, and that a start time and start count were stored, then prints a summary of
 * what started.
 */
package com.welriza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.welriza.tile.mytimepush.misc.MyTimeSharePref;
import com.welriza.utils.NativeUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @BeforeClass
    public static void server() {
        // Starts the shared local server before the activity exists, so the program's classes read
        // its address.
        TestServer.get();
    }

    @Test
    public void launcherStartsTheGameBridge() {
        TileActivity activity = Robolectric.buildActivity(TileActivity.class).setup().get();
        assertSame(activity, Cocos2dxActivity.getContext());
        assertNotNull(NativeUtils.getContext());
        assertNotNull(Cocos2dxGLSurfaceView.getInstance());
        assertTrue(MyTimeSharePref.getStartTime(activity) > 0);
        assertEquals(2, MyTimeSharePref.getInt(activity, "pref_start_count"));
        // Only printed for the run's output; nothing here is asserted.
        System.out.println("started " + activity.getComponentName().flattenToShortString() + " in "
                + activity.getApplication().getClass().getName() + ", GL view " + Cocos2dxGLSurfaceView.getInstance()
                + ", native library loaded: " + Cocos2dxActivity.isNativeLoaded());
    }
}
