/*
 * Answers a device-info request from a web page with one JSON object. It holds a success code plus
 * the Android ID, the default-locale country, the zero-padded IMEI, the resource-locale language
 * and the device model, all read through DeviceInfoUtil. The result is also passed to the
 * processor's fireResult when a processor is set and the request has a callback id, and is
 * returned as text.
 */
package com.welriza.tile.html.handler;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.welriza.tile.html.core.JsActionHandler;
import com.welriza.tile.html.core.JsProcessor;
import com.welriza.tile.html.core.JsRequest;
import com.welriza.tile.util.DeviceInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JsDeviceInfoActionHandler implements JsActionHandler {
    private Context mContext;
    private JsProcessor mJsProcessor;

    public JsDeviceInfoActionHandler(Context context, JsProcessor jsProcessor) {
        this.mContext = context;
        this.mJsProcessor = jsProcessor;
    }

    @Override
    public String handleAction(JsRequest jsRequest) {
        JSONObject resObj;
        try {
            resObj = JsProcessor.getResJson("0", "do action success");
            resObj.put("android_id", DeviceInfoUtil.getAndroidId(mContext));
            resObj.put("country", DeviceInfoUtil.getCountry());
            resObj.put("imei", DeviceInfoUtil.getIMEI(mContext));
            resObj.put("lang", DeviceInfoUtil.getLocalLang(mContext));
            // Spaces become underscores, so a model "A B C" is sent as "A_B_C".
            resObj.put("model", Build.MODEL.replaceAll(" ", "_"));
        } catch (JSONException e) {
            // A failed put replaces the whole result, dropping any fields already added.
            resObj = JsProcessor.getResJson("-1", "do action failed");
        }

        if (this.mJsProcessor != null && !TextUtils.isEmpty(jsRequest.getCallbackId())) {
            this.mJsProcessor.fireResult(jsRequest, resObj);
        }

        return resObj != null ? resObj.toString() : "";
    }
}
