/*
 * Reads the screen size and status bar height from an Activity, and saves a PNG capture of a view
 * tree to a file path. The screen size is read from each given Activity and cached in a static
 * field for calls without one. screenShoot reads the size at each capture, so it follows
 * rotations.
 */
package com.drarivik.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class UiUtils {
    /**
     * Last result of getScreenSize; it is returned for calls without an Activity.
     */
    private static Size size;

    public static Size getScreenSize(Activity ctx){
        // Returns null only when nothing is cached yet and no Activity is given.
        if ( ctx == null) return size;

        WindowManager wm = ctx.getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();

        int height = wm.getDefaultDisplay().getHeight();

        size = new Size(width,height);

        return size;
    }

    /**
     * 获取状态栏高度
     *
     * @param activity
     * @return
     */
    public static int getStatusBarHeight(Activity activity) {
        if (activity == null)
            return 0;

        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the visible display frame sits just below the status bar, and this method
        // returns 0 when the activity is null.
        return frame.top;
    }

    public static void screenShoot(Activity activity, String picName) {
        if (activity == null || TextUtils.isEmpty(picName)) {
            return;
        }
        View rootView = activity.getWindow().getDecorView();
        screenShoot(activity, rootView, picName);
    }

    public static void screenShoot(Activity activity, View rootView, String picName) {
        if (activity == null || rootView == null || TextUtils.isEmpty(picName)) {
            return;
        }

        // Not null here, since activity was checked above.
        Size size = getScreenSize(activity);

        int width = size.width;

        int height = size.height;

        // The bitmap always has the screen size, whatever the root view's own size, so parts of a
        // larger view fall outside it.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        rootView.draw(canvas);

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(picName);
            // If the file cannot be opened, the capture is dropped silently and nothing is
            // written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (FileNotFoundException e) {
            // 无法创建文件时放弃截图
        }finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    // 关闭失败时忽略
                }
            }
            // The bitmap is recycled after compress in every case, so it must not be used after
            // this method returns.
            if(bitmap != null)
                bitmap.recycle();
        }
    }

    public static class Size{
        public int width;
        public int height;
        public Size(int w,int h){
            width = w;
            height = h;
        }
    }


}
