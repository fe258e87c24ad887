/*
 * Connects the app to the Umeng push service and passes incoming pushes to the game. A lazily
 * built PushAgent carries two handlers. The message handler reports each received push and checks
 * cloud config and the local notification switch. It then either lets the library display the push
 * or shows it through MyTimeServiceUtils. Finally it posts to the main thread to record a click
 * and pass the raw JSON to native code. registerPush turns the agent on or off, while the alias
 * and tag calls run as background tasks and only once the device is registered.
 */
package com.welriza.utils;

import android.app.Notification;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.drarivik.common.myinfoc.KinfocHelper;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.UmengRegistrar;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;
import com.welriza.tile.mytimepush.MyTimeServiceUtils;
import com.welriza.tile.mytimepush.misc.MyTimeSharePref;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class MessagePush {

    /**
     * Log tag for the alias and tag results.
     */
    private static String TAG = "MessagePush";

    /**
     * Built on the first getPushAgent call and reused afterwards, so the handlers and debug
     * setting are applied only while this is still null.
     */
    private static PushAgent pushAgent = null;


    /**
     * Receives every pushed message from the library. Both callbacks share one reporting and
     * gating path and differ only in which library default showDealWithCustomMessage falls back
     * to.
     */
    private static UmengMessageHandler messageHandler = new UmengMessageHandler(){

        /**
         * 自定义消息的回调方法
         * */
        @Override
        public void dealWithCustomMessage(final Context context, final UMessage msg) {
            // Reports receipt before any switch check, so a push is counted even when the local
            // setting later suppresses it; title and text are joined with a full-width comma.
            KinfocHelper.reportMyTimeAction(
                    (byte) 0,
                    (byte) 7,
                    (byte) 0,
                    (byte) 0,
                    (byte) 5,
                    msg.title + "，" + msg.text,
                    (byte) 0,
                    (byte) 0,
                    (byte) 0,
                    (byte) 0,
                    "none",
                    KinfocHelper.getZoneTime(),
                    0, 0, 0);
            // When this cloud flag is set, the user's local notification setting decides whether
            // anything is shown; when it is not set, the push is always handled.
            if (MyTimeServiceUtils.isFromCfg("umeng_is_affected_by_local_switch")) {
                if (MyTimeSharePref.isUseNotification(context)) {
                    showDealWithCustomMessage(context, msg, true);
                }
            }else {
                showDealWithCustomMessage(context, msg, true);
            }
        }

        // isCustom only matters when local logic is off: true runs the library's custom-message
        // default, false its notification-message default.
        private void showDealWithCustomMessage(Context context, UMessage msg, boolean isCustom) {

            if (!MyTimeServiceUtils.isFromCfg("umeng_is_use_local_logic")) {
                if (isCustom) {
                    super.dealWithCustomMessage(context, msg);
                } else {
                    super.dealWithNotificationMessage(context, msg);
                }
            }else {
                Log.d("LDM", "UMENG PUSH------>");
                String title = msg.title;
                String content = msg.text;
                // Marks the notification type before showing it, so the local display code knows
                // it came from this push path.
                MyTimeServiceUtils.setNotiType(5);
                // Both title and text must be non-empty to be shown; if either is missing, the
                // default notification is shown instead.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                    MyTimeServiceUtils.showMyTimePush(title, content);
                    Log.d("LDM", "UMENG PUSH------> 1");
                }else {
                    MyTimeServiceUtils.showMyTimePushDefault();
                    Log.d("LDM", "UMENG PUSH------> 2");
                }
            }

            // Uses the main looper of the Cocos2dx activity context, whatever thread delivered the
            // push. This posting follows both branches, so every handled push is also tracked and
            // forwarded.
            final Handler mainHandler = new Handler(Cocos2dxActivity.getContext().getMainLooper());
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    // 统计点击并把原始消息交给原生层
                    Log.d("LDM", "UMENG PUSH dealWithCustomMessage " + msg.getRaw().toString());
                    UTrack.getInstance(Cocos2dxActivity.getContext()).trackMsgClick(msg);
                    // The native layer receives 0 as the first argument for pushes from this
                    // handler, with the raw message JSON as text.
                    NativeUtils.onPushMessageReceived(0, msg.getRaw().toString());
                }
            });
        }

        /**
         * 通知消息的回调方法
         * */
        @Override
        public void dealWithNotificationMessage(Context context, final UMessage msg) {
            KinfocHelper.reportMyTimeAction(
                    (byte) 0,
                    (byte) 7,
                    (byte) 0,
                    (byte) 0,
                    (byte) 5,
                    msg.title + "，" + msg.text,
                    (byte) 0,
                    (byte) 0,
                    (byte) 0,
                    (byte) 0,
                    "none",
                    KinfocHelper.getZoneTime(),
                    0, 0, 0);

            // Same gate as for custom messages, but false makes the library's notification default
            // run when local logic is off.
            if (MyTimeServiceUtils.isFromCfg("umeng_is_affected_by_local_switch")) {
                if (MyTimeSharePref.isUseNotification(context)) {
                    showDealWithCustomMessage(context, msg, false);
                }
            }else {
                showDealWithCustomMessage(context, msg, false);
            }
        }

        /**
         * 自定义通知栏样式的回调方法
         * */
        @Override
        public Notification getNotification(Context context, UMessage msg) {
            // Returns the library's default notification unchanged.
            return super.getNotification(context, msg);
        }

        @Override
        public int getNotificationDefaults(Context context, UMessage msg) {
            return super.getNotificationDefaults(context, msg);
        }

    };

    /**
     * Called when a notification with a custom action is tapped; shows the message's custom field
     * as a long toast.
     */
    private static UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){
        /**
         * 自定义动作的点击回调
         * */
        @Override
        public void dealWithCustomAction(Context context, UMessage msg ) {
            Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Reports app start through the agent for the Cocos2dx activity context; any exception is
     * swallowed so that startup carries on.
     */
    public static void appStart(Context context) {
        try {
            PushAgent.getInstance(Cocos2dxActivity.getContext()).onAppStart();
        }catch (Exception e) {
            return;
        }
    }

    private static PushAgent getPushAgent() {
        if (pushAgent == null) {
            pushAgent = PushAgent.getInstance(Cocos2dxActivity.getContext());
            pushAgent.setMessageHandler(messageHandler);
            pushAgent.setNotificationClickHandler(notificationClickHandler);
            pushAgent.setDebugMode(false);
        }
        return pushAgent;
    }

    /**
     * When enabling, the tag is set as the message channel after enable. When disabling, the tag
     * is not used.
     */
    public static void registerPush(final Context context, boolean openInternetNotification, String tag) {
        if (openInternetNotification) {
            getPushAgent().enable();
            getPushAgent().setMessageChannel(tag);
        } else {
            getPushAgent().disable();
        }
    }

    /**
     * Returns an empty string while push is disabled; otherwise returns the library's registration
     * id for the activity context.
     */
    public static String getDeviceId() {
        return getPushAgent().isEnabled() ? UmengRegistrar.getRegistrationId(Cocos2dxActivity.getContext()) : "";
    }

    /**
     * Does nothing until the device is registered. The library call runs on a background thread;
     * any exception leaves the result false, and only success is logged, on the UI thread.
     */
    public static void addAlias(final Context context, final String alias, final String type) {
        if (getPushAgent().isRegistered()) {
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {

                    Boolean result = false;
                    try {
                        result = getPushAgent().addAlias(alias, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return result;
                }

                protected void onPostExecute(Boolean result) {
                    if (Boolean.TRUE.equals(result)) {
                        Log.i(TAG, "alias was set successfully.");
                    }
                }
            }.execute(null, null, null);
        }
    }

    /**
     * Counts as success only when the tag manager's status equals "ok", ignoring case. Status and
     * remaining count are logged either way.
     */
    public static void addTag(final Context context, final String tag) {
        if (getPushAgent().isRegistered()) {
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    boolean ok = false;
                    try {
                        TagManager.Result result = getPushAgent().getTagManager().add(tag);
                        Log.d(TAG, String.format("status=%s  remain=%s", result.status, result.remain));
                        if ("ok".equalsIgnoreCase(result.status)) {
                            ok = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return ok;
                }

                protected void onPostExecute(Boolean result) {
                    if (Boolean.TRUE.equals(result)) {
                        Log.i(TAG, "tags were added successfully.");
                    }
                }
            }.execute(null, null, null);
        }
    }

    /**
     * Logs the current tags joined by commas; a true result only means that listing did not throw.
     */
    public static void listTags(final Context context) {
        if (getPushAgent().isRegistered()) {
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {

                    Boolean result = false;
                    try {
                        List<String> tags = getPushAgent().getTagManager().list();
                        Log.d(TAG, String.format("list tags: %s", TextUtils.join(",", tags)));
                        result = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return result;
                }

                protected void onPostExecute(Boolean result) {
                    if (Boolean.TRUE.equals(result)) {
                        Log.i(TAG, "tags were added successfully.");
                    }
                }
            }.execute(null, null, null);
        }
    }
}
