/*
 * Shows short HTML-formatted toast messages through one shared Toast built from the
 * result_toast_show layout. The four public entry points differ only in whether the image is kept
 * and whether the toast sits at the top or the bottom. Every call goes through the private
 * showToast, which holds a lock while it either reuses the cached Toast by swapping its text or
 * builds the Toast on first use. Because the Toast is created only once, the offset and Context
 * from the first call stay in force for every later message, while each call sets the image
 * visibility and the edge.
 */
package com.drarivik.common.util;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welriza.R;

/**
 * Toast提示的封装
 */
public class ToastUtils {

    /**
     * Lock object guarding creation and reuse of mToast across threads.
     */
    private static Object mSyncObject = new Object();
    /**
     * Shared Toast, null until the first non-empty message is shown.
     */
    private static Toast mToast;

    private static void showToast(final Context context, final String content, boolean showImg, boolean top) {
        // Null or empty text shows nothing and leaves any cached toast untouched.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        synchronized (mSyncObject) {
            if (mToast != null) {
                // 旧版本系统上先取消正在显示的Toast
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    mToast.cancel();
                }

                // Reuse path: the text, the image visibility, the edge and the duration change.
                View view = mToast.getView();
                if (view != null) {
                    TextView contentTv = (TextView) view.findViewById(R.id.content);
                    contentTv.setText(Html.fromHtml(content));
                    View imageView = view.findViewById(R.id.image);
                    if (imageView != null) {
                        imageView.setVisibility(showImg ? View.VISIBLE : View.GONE);
                    }
                }
                mToast.setGravity(top ? Gravity.TOP : Gravity.BOTTOM, 0, mToast.getYOffset());
                mToast.setDuration(Toast.LENGTH_SHORT);
            } else {
                // First use: inflate the layout, and hide the image view when showImg is false.
                View layout = View.inflate(context, R.layout.result_toast_show, null);
                if (!showImg) {
                    View imageView = layout.findViewById(R.id.image);
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                }
                TextView contentTv = (TextView) layout.findViewById(R.id.content);
                contentTv.setText(Html.fromHtml(content));

                // Unspecified specs let the layout measure at its natural size, so
                // getMeasuredHeight below holds its real height.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                layout.measure(widthSpec, heightSpec);
                // Vertical offset example: a 1920 px window with 283 dp equal to 849 px gives
                // margin 1071, and a 100 px measured layout gives toastH (535 - 100) / 2 = 217 px
                // from the chosen edge.
                int margin = DimenUtils.getWindowHeight(context) - DimenUtils.dp2px(context, 283.0F);
                int toastH = (margin / 2 - layout.getMeasuredHeight()) / 2;
                mToast = new Toast(context);

                mToast.setView(layout);
                mToast.setDuration(Toast.LENGTH_SHORT);
                mToast.setGravity(top ? Gravity.TOP : Gravity.BOTTOM, 0, toastH);
            }
            mToast.show();
        }
    }

    public static void showToast(Context context, String content) {
        showToast(context, content, true, true);
    }

    /**
     * 显示顶部的Toast
     * 
     * @param context
     * @param content
     */
    public static void showToastWithoutLogo(Context context, String content) {
        showToast(context, content, false, true);
    }

    /**
     * 显示底部tosat
     * 
     * @param context
     * @param content
     */
    public static void showToastBottomWithoutLogo(Context context, String content) {
        showToast(context, content, false, false);
    }

    /**
     * 显示底部显示带logotoast
     * 
     * @param context
     * @param content
     */
    public static void showToastBottomWithLogo(Context context, String content) {
        showToast(context, content, true, false);
    }
}
