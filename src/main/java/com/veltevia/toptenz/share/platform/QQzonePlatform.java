/*
 * Platform with id 20 that shares by opening a custom-scheme URI. The target package is the one in
 * sQQZonePkName if it was installed when this object was built, otherwise the one in sQQPkName.
 * doShare runs doShareForQQ, which picks an image path and text according to CmShareManager's
 * share state, much as DefaultPlatform does. It then Base64-encodes the image path, title,
 * description, app name and url as query values and fires an ACTION_VIEW intent. The result goes
 * to callback with 3 on success and 4 on failure.
 */
package com.veltevia.toptenz.share.platform;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.veltevia.toptenz.R;
import com.veltevia.toptenz.share.SettingDispatcher;
import com.veltevia.toptenz.share.callback.ShareEvent;
import com.veltevia.toptenz.share.screenshot.ScreenshotManager;

import java.io.File;

class QQzonePlatform extends Platform{

    private static String sQQZonePkName = "com.qzone";
    private static String sQQPkName = "com.tencent.mobileqq";
    /**
     * Decided once in init from the constructor; getPkName keeps this choice for the life of the
     * object even if packages change later.
     */
    private boolean mIsQQZoneInstalled = true;
    
    public QQzonePlatform(Context context) {
        super(context);
        init();
    }

    private void init(){
        mIsQQZoneInstalled = isHasInstalled(sQQZonePkName);
    }
    @Override
    public String getPkName() {
        return mIsQQZoneInstalled ? sQQZonePkName : sQQPkName;
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public int getId() {
        return 20;
    }
    
    @Override
    public String getReportName() {
        // The report name is just the id as text, "20".
        return String.valueOf(getId());
    }

    @Override
    protected boolean doShare(boolean isSync) {
        boolean isSuccess = false;
        // Any exception from doShareForQQ, such as a null title or app name reaching getBytes,
        // ends in callback 4 and an exception report.
        try {
            doShareForQQ(isSync);
            isSuccess = true;
            callback(ShareEvent.STATE_SHARE_ACTIVITE_SUCCESS, ShareEvent.MSG_SHARE_ACTIVITE_SUCCESS);
        } catch (Exception e) {
            isSuccess = false;
            callback(ShareEvent.STATE_SHARE_ACTIVITE_FAIL, ShareEvent.MSG_SHARE_ACTIVITE_FAIL);

            fireShareExceptionReport(e);
        }
        return isSuccess;
    }

    @Override
    protected boolean isForeign() {
        return false;
    }
    
    @Override
    public String getPlatfromName() {
        // Falls back to an empty name when no context is held.
        return mContext==null?"":mContext.getResources().getString(R.string.qzone);
    }

    private void doShareForQQ(boolean isSync) throws Exception {
        // Value sent as url when the content has no link to split out.
        String userUrl = "http";
        String userTitle = mShareParams.getTitle();
        int shareState = CmShareManager.getInstance().getShareState();
        String imgPath = "";
        // Same image rule as DefaultPlatform: the marked path replaces the given one only when it
        // is not empty.
        if (shareState == CmShareManager.SSHAREUNSPECFIC || shareState == CmShareManager.SSHAREPICONLY) {
            imgPath = mShareParams.getImagePath();
            if (TextUtils.isEmpty(imgPath)) {
                Bitmap bitmap = mShareParams.getImageBitmap();
                imgPath = ScreenshotManager.getInstance().getMarkedBitmapPath(mContext, bitmap);
            } else {
                String saveImgPath = ScreenshotManager.getInstance().getMarkedBitmapPath(mContext, imgPath);
                if (!TextUtils.isEmpty(saveImgPath)) {
                    imgPath = saveImgPath;
                }
            }
        }

        String userContent = "";
        if (shareState == CmShareManager.SSHAREUNSPECFIC || shareState == CmShareManager.SSHARECONTENTONLY
                || TextUtils.isEmpty(imgPath)) {
            userContent = mShareParams.getContent() + mShareParams.getUrl();
            if (TextUtils.isEmpty(userContent)) {
                userContent = SettingDispatcher.getInstance(mContext).getShareContentBean().getContent();
                // The defaults are read, and split, only when content plus url from the params is
                // empty.
                if(userContent.toLowerCase().contains("http://")){
                    // 把默认内容中的链接拆出来作为分享 url
                    String strr = String.valueOf(System.currentTimeMillis());
                    strr = strr.substring(strr.length() - 4);
                    // Example: default content "text L", where L is a link, with id 20 and a time
                    // ending in 4321, gives the description "text " and the url L?id=20&r=4321.
                    int index = userContent.toLowerCase().indexOf("http://");
                    userUrl = userContent.substring(index).trim() + "?id=" + getId() + "&r=" + strr;
                    userContent = userContent.substring(0, index);
                }
            }
        }
        StringBuilder paramStrBuilder = new StringBuilder();
        paramStrBuilder.append("mqqapi://share/to_qzone?");
        paramStrBuilder.append("src_type=app&");
        paramStrBuilder.append("version=1&");
        paramStrBuilder.append("file_type=news&");

        // Each value is UTF-8 Base64 without line breaks so it fits as one query value; an empty
        // image path encodes to an empty value.
        paramStrBuilder.append("image_url=").append(Base64.encodeToString(imgPath.getBytes("utf-8"), Base64.NO_WRAP)).append("&");
        paramStrBuilder.append("title=").append(Base64.encodeToString(userTitle.getBytes("utf-8"), Base64.NO_WRAP)).append("&");
        paramStrBuilder.append("description=").append(Base64.encodeToString(userContent.getBytes("utf-8"), Base64.NO_WRAP)).append("&");
        paramStrBuilder.append("app_name=").append(Base64.encodeToString(mShareParams.getAppName().getBytes("utf-8"), Base64.NO_WRAP)).append("&");
        // open_id, share_id, req_type and cflag are fixed values written exactly as they appear.
        paramStrBuilder.append("open_id=&");

        paramStrBuilder.append("share_id=").append("123").append("&");
        paramStrBuilder.append("url=").append(Base64.encodeToString(userUrl.getBytes("utf-8"), Base64.NO_WRAP)).append("&");
        paramStrBuilder.append("req_type=MQ==&");
        paramStrBuilder.append("cflag=MQ==");
        // No component is set; the system resolves whichever app handles this URI scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(paramStrBuilder.toString()));
        startActivity(mContext, intent);
    }

    @SuppressWarnings("unused")
    private void doShareForQQZone(boolean isSync) throws Exception {

        String userTitle = mShareParams.getTitle();
        int shareState = CmShareManager.getInstance().getShareState();
        String imgPath = "";
        if (shareState == CmShareManager.SSHAREUNSPECFIC || shareState == CmShareManager.SSHAREPICONLY) {
            imgPath = mShareParams.getImagePath();
            if (TextUtils.isEmpty(imgPath)) {
                Bitmap bitmap = mShareParams.getImageBitmap();
                imgPath = ScreenshotManager.getInstance().getMarkedBitmapPath(mContext, bitmap);
            } else {
                String saveImgPath = ScreenshotManager.getInstance().getMarkedBitmapPath(mContext, imgPath);
                if (!TextUtils.isEmpty(saveImgPath)) {
                    imgPath = saveImgPath;
                }
            }
        }

        String userContent = "";
        if (shareState == CmShareManager.SSHAREUNSPECFIC || shareState == CmShareManager.SSHARECONTENTONLY
                || TextUtils.isEmpty(imgPath)) {
            userContent = mShareParams.getContent() + mShareParams.getUrl();
            if (TextUtils.isEmpty(userContent)) {
                userContent = SettingDispatcher.getInstance(mContext).getShareContentBean().getContent();
                if(userContent.toLowerCase().contains("http://")){
                    String strr = String.valueOf(System.currentTimeMillis());
                    strr = strr.substring(strr.length() - 4);
                    userContent = userContent.trim() + "?id=" + getId() + "&r=" + strr;
                }
            }
        }

        boolean isHasPic = false;
        if (!TextUtils.isEmpty(imgPath)) {
            isHasPic = true;
        }

        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_SUBJECT, userTitle);
        intent.putExtra(Intent.EXTRA_TEXT, userContent);

        String actName = getShareActivityName("QZonePublishMoodActivity", getPkName(), isHasPic);
        if (TextUtils.isEmpty(actName)) {
            actName = "com.qzone.ui.operation.QZonePublishMoodActivity";
        }

        ComponentName comp = new ComponentName(getPkName(), actName);
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);

        if (isHasPic) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imgPath)));
        } else {
            intent.setType("text/plain");
        }
        startActivity(mContext, intent);
    }
}
