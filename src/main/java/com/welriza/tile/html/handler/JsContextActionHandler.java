/*
 * Serves two web-page actions, showing a toast and finishing the host activity, picked by the
 * request's action id. Each action posts its UI work to the main thread through one Handler and
 * returns a status JSON at once, before that work has run. When a processor is set and the request
 * carries a callback id, the same JSON also goes to the processor's fireResult. The return value
 * is that JSON as text, or an empty string for an unrecognised action.
 */
package com.welriza.tile.html.handler;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.welriza.tile.html.core.JsActionHandler;
import com.welriza.tile.html.core.JsProcessor;
import com.welriza.tile.html.core.JsRequest;
import com.welriza.tile.util.TLog;

import org.json.JSONObject;

public class JsContextActionHandler implements JsActionHandler {
    private static final String TAG = "JsContextActionHandler";
    private Context mContext;
    private JsProcessor mJsProcessor;
    /**
     * Reused across calls, so a new message replaces the text of the toast already made instead of
     * stacking another; it is only touched on the main thread.
     */
    private Toast mToast;
    private Handler mHandler;

    public JsContextActionHandler(Context context, JsProcessor jsProcessor) {
        this.mContext = context;
        this.mJsProcessor = jsProcessor;
        // Bound to the main looper so Toast and Activity calls run on the UI thread, whatever
        // thread delivers the request.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public String handleAction(JsRequest jsRequest) {
        JSONObject resultObj = null;
        if ("action_show_toast".equals(jsRequest.getActionId())) {
            resultObj = handleShowToast(jsRequest);
        } else if ("action_activity_finish".equals(jsRequest.getActionId())) {
            resultObj = handleActivityFinish(jsRequest);
        }

        // For an unrecognised action id resultObj is still null here and is passed to fireResult
        // as null.
        if (this.mJsProcessor != null && !TextUtils.isEmpty(jsRequest.getCallbackId())) {
            this.mJsProcessor.fireResult(jsRequest, resultObj);
        }

        return resultObj != null ? resultObj.toString() : "";
    }

    public JSONObject handleShowToast(JsRequest jsRequest) {
        JSONObject resObj;
        try {
            JSONObject dataJson = new JSONObject(jsRequest.getData());
            // The JSONObject constructor throws on malformed data and getString throws when "ct"
            // is missing; both lead to the "-1" result, while an empty "ct" reports success but
            // shows nothing.
            final String content = dataJson.getString("ct");
            TLog.log(TAG, "ct : " + content);
            if (!TextUtils.isEmpty(content)) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mToast == null) {
                            mToast = Toast.makeText(mContext, content, Toast.LENGTH_SHORT);
                        }
                        mToast.setText(content);
                        mToast.show();
                    }
                });
            }
            // Success means the toast was queued, not that it has been shown.
            resObj = JsProcessor.getResJson("0", "do action success");
        } catch (Exception e) {
            resObj = JsProcessor.getResJson("-1", "do action failed");
        }

        return resObj;
    }

    public JSONObject handleActivityFinish(JsRequest jsRequest) {
        JSONObject resObj;
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mContext instanceof Activity) {
                        // The feedback_finish flag is stored before finish; commit writes
                        // synchronously, so the flag is saved before the activity goes away.
                        SharedPreferences sp = mContext.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("feedback_finish", true);
                        editor.commit();
                        ((Activity)mContext).finish();
                    }
                }
            });
            // Returned even when the context is not an Activity, because that check only runs
            // later on the main thread.
            resObj = JsProcessor.getResJson("0", "do action success");
        } catch (Exception e) {
            resObj = JsProcessor.getResJson("-1", "do action failed");
        }

        return resObj;
    }
}
