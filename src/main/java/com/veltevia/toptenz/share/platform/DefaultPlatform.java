/*
 * Shared logic for platforms that share through an ACTION_SEND intent sent to a fixed package.
 * doShare reads the global share state from CmShareManager and resolves an image file path, text,
 * or both, from mShareParams or the configured defaults. It then starts an explicit activity in
 * getPkName and reports success or failure through callback. Subclasses supply the package, the
 * version and the two activity names used to target the component.
 */
package com.veltevia.toptenz.share.platform;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.veltevia.toptenz.share.SettingDispatcher;
import com.veltevia.toptenz.share.callback.ShareEvent;
import com.veltevia.toptenz.share.screenshot.ScreenshotManager;

import java.io.File;

/**
 * 默认分享
 * @ClassName: DefaultPlatform
 */
abstract class DefaultPlatform extends Platform{

    public DefaultPlatform(Context context) {
        super(context);
    }

    @Override
    protected boolean doShare(boolean isSync) {
        // Any exception in the steps below, including a failed startActivity, is turned into a
        // callback with 4 plus an exception report instead of propagating.
        boolean isSuccess = false;
        try {
            String userTitle = mShareParams.getTitle();
            int shareState = CmShareManager.getInstance().getShareState();
            String imgPath = "";
            // An image is prepared only in picture-only or unspecified mode. A bitmap is first
            // saved as a marked file, while an existing path is replaced only when marking it
            // yields a non-empty path.
            if (shareState == CmShareManager.SSHAREUNSPECFIC || shareState == CmShareManager.SSHAREPICONLY) {
                imgPath = mShareParams.getImagePath();
                if (TextUtils.isEmpty(imgPath)) {
                    Bitmap bitmap = mShareParams.getImageBitmap();
                    imgPath = ScreenshotManager.getInstance().getMarkedBitmapPath(mContext, bitmap);
                } else {
                    String saveImgPath = ScreenshotManager.getInstance().getMarkedBitmapPath(mContext, imgPath);
                    if(!TextUtils.isEmpty(saveImgPath)){
                        imgPath = saveImgPath;
                    }
                }
            }
            String userContent = "";
            // Text is added in text-only or unspecified mode, and also in picture-only mode when
            // no image path came out, so picture-only falls back to text.
            if (shareState == CmShareManager.SSHAREUNSPECFIC || shareState == CmShareManager.SSHARECONTENTONLY
                    || TextUtils.isEmpty(imgPath)) {
                // Content and url are simply concatenated; the configured default content is used
                // only when both together are empty.
                userContent = mShareParams.getContent() + mShareParams.getUrl();
                if (TextUtils.isEmpty(userContent)) {
                    userContent = SettingDispatcher.getInstance(mContext).getShareContentBean().getContent();
                    if(userContent.toLowerCase().contains("http://s.link.example")){
                        // 给默认链接追加平台 id 和随机数参数
                        String strr = String.valueOf(System.currentTimeMillis());
                        // Keeps the last four digits of the current time in milliseconds: a time
                        // ending in ...0123456 gives "3456", and the link gains
                        // ?id=<getId()>&r=3456.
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

            // getShareActivityName is asked for the activity matching the default name in the
            // target package; the hard-coded name is used when it returns empty.
            String actName = getShareActivityName(getDefaultActivityName(), getPkName(), isHasPic);
            if (TextUtils.isEmpty(actName)) {
                actName = getHardCodeActivityName();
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
            isSuccess = true;
            callback(ShareEvent.STATE_SHARE_ACTIVITE_SUCCESS, ShareEvent.MSG_SHARE_ACTIVITE_SUCCESS);
        } catch (Exception e) {
            isSuccess = false;
            callback(ShareEvent.STATE_SHARE_ACTIVITE_FAIL, ShareEvent.MSG_SHARE_ACTIVITE_FAIL);

            fireShareExceptionReport(e);
        }
        return isSuccess;
    }

    /**
     * 指定默认分享面板中的 activity 的名字
     * 
     * @return
     */
    public abstract String getDefaultActivityName();

    /**
     * 指定硬编码的 activity 名字
     * 
     * @return
     */
    public abstract String getHardCodeActivityName();

    @Override
    public abstract String getPkName();

    @Override
    public abstract String getVersion();
    
}
