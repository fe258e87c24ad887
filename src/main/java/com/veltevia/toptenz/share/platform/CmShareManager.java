/*
 * Entry point of the share module, held as one process-wide instance. init must run first: it
 * keeps the application context, registers ShareMsgFactory, loads CP info and throws if the
 * manifest metadata is missing, then starts the UI layer and ShareAgent. The
 * showDefalutPlatformView overloads build a panel from the configured style and pass it to
 * showCustomPlatformView. That method either shares straight away through platform id 23, when the
 * only sorted platform is a SystemPlatform, or lets ShareAgent show the panel. The share overloads
 * look up a Platform by id, put an image path or bitmap into ShareParams and call shareSync. A
 * static share state set by showPicOnly, showContentOnly and showAnything is read back by
 * platforms to choose picture, text or both.
 */
package com.veltevia.toptenz.share.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.veltevia.toptenz.logic.manager.AppManager;
import com.veltevia.toptenz.share.SettingDispatcher;
import com.veltevia.toptenz.share.callback.OnShareStateListener;
import com.veltevia.toptenz.share.cpinfo.CpInfoManager;
import com.veltevia.toptenz.share.net.ShareMsgFactory;
import com.veltevia.toptenz.share.ui.ShareViewStyleBottomDialog;
import com.veltevia.toptenz.share.ui.ShareViewStyleDialog;
import com.veltevia.toptenz.share.ui.ShareViewStyleFullScreen;
import com.veltevia.toptenz.share.util.IconDrawableUtil;
import com.veltevia.toptenz.ui.UiInstance;

import java.util.ArrayList;
import java.util.List;

public class CmShareManager{

    /**
     * Values for sShareState; platforms read them through getShareState to decide whether an
     * image, text or both go into the share.
     */
    public static final int SSHAREUNSPECFIC = 0;
    public static final int SSHAREPICONLY = 1;
    public static final int SSHARECONTENTONLY = 2;

    /**
     * Makes init run only once until unInit clears it; it is set only after every init step
     * succeeds, so a failed init runs all steps again on the next call.
     */
    private boolean isInit;

    /**
     * Holds context.getApplicationContext() rather than the Context passed in; AppSettingMsg reads
     * it to get the system language.
     */
    private Context mApplicationContext;

    private static CmShareManager sInstance = null;
    
    /**
     * Zero-length array used only as the monitor that serializes the showDefalutPlatformView
     * overloads.
     */
    private byte[] mLock = new byte[0];
    
    /**
     * Static, so the chosen mode applies to every later share in the process until it is changed;
     * it starts as SSHAREUNSPECFIC, meaning picture and text.
     */
    private static int sShareState = SSHAREUNSPECFIC;

    public static CmShareManager getInstance() {
        // Locking on the class means only one instance is created even when several threads call
        // getInstance at once.
        synchronized (CmShareManager.class) {
            if (sInstance == null) {
                sInstance = new CmShareManager();
            }
            return sInstance;
        }
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }

    /**
     * 初始化
     * 
     * @param context
     */
    public void init(Context context) {
        // A second call returns here even if a different context is passed.
        if (isInit) {
            return;
        }

        mApplicationContext = context.getApplicationContext();

        // 注册到认证管理模块
        AppManager.getInstance().addAppMsgFactory(new ShareMsgFactory());
        // 初始化CP信息
        CpInfoManager.getInstance().init(mApplicationContext);

        // 检测 Manifest 文件
        if (!CpInfoManager.getInstance().initMetaData()) {
            // Thrown after the factory and CpInfoManager are set up but before isInit is set, so a
            // later init call repeats those steps.
            throw new RuntimeException("Please add \"APP_ID\" to the Android Manifest file");
        }

        // 初始化UI层
        UiInstance.getInstance().init(mApplicationContext);

        // 初始化分享代理类
        ShareAgent.getInstance().init(mApplicationContext);

        isInit = true;
    }

    /**
     * 反初始化
     */
    public void unInit() {

        // Only ShareAgent is torn down; the stored context, the registered factory and the share
        // state stay as they were.
        ShareAgent.getInstance().unInit();

        isInit = false;
    }

    /**
     * 设置分享的内容
     * 
     * @param content
     */
    public void setContent(Context activity, String content) {
        // The content is stored in the SettingDispatcher obtained for the given context, not on
        // this manager.
        SettingDispatcher.getInstance(activity).setContent(content);
    }

    /**
     * 只分享图片
     */
    public void showPicOnly() {
        // Each of these setters changes a static flag, so it affects every share started
        // afterwards, whoever calls it.
        sShareState = SSHAREPICONLY;
    }
    
    /**
     * 只分享文字内容
     */
    public void showContentOnly() {
        sShareState = SSHARECONTENTONLY;
    }
    
    /**
     * 图文
     */
    public void showAnything() {
        sShareState = SSHAREUNSPECFIC;
    }
    
    public int getShareState(){
        return sShareState;
    }
    

    /**
     * Returns silently when context or bitmap is null; the listener is never called in that case.
     */
    public void showDefalutPlatformView(Context context, Bitmap screenshotBitmap, OnShareStateListener onShareStateListener) {
        synchronized(mLock){
            
            if (context == null) {
                return;
            }
            
            if(screenshotBitmap == null){
                return;
            }
            showCustomPlatformView(context,getPlatformView(context),screenshotBitmap,
                    onShareStateListener);
        }
    }
    
    public void showDefalutPlatformView(Context context, String screenshotPath, OnShareStateListener onShareStateListener) {
        synchronized(mLock){
            
            if (context == null) {
                return;
            }
            
            if(TextUtils.isEmpty(screenshotPath)){
                return;
            }
            showCustomPlatformView(context,getPlatformView(context),screenshotPath,
                    onShareStateListener);
        }
    }
    
    /**
     * Unlike the other two overloads, the null check here runs before the lock is taken.
     */
    public void showDefalutPlatformView(Context context, OnShareStateListener onShareStateListener) {
        if (context == null) {
            return;
        }
        synchronized(mLock){
            showCustomPlatformView(context, getPlatformView(context), onShareStateListener);
        }
    }
    
    /**
     * Maps the configured style to a panel class: 1 is full screen, 2 is dialog, and 3 or any
     * other value is bottom dialog.
     */
    private SharePopWindow getPlatformView(Context context){
        SharePopWindow sharePopWindow;
        try {
            // 获取一个配置好的样式的 sharePopWindow
            int style = SettingDispatcher.getInstance(context).getShareStyleBean().getStyle();
            switch (style) {
                case 1:
                    sharePopWindow = new ShareViewStyleFullScreen(context);
    
                    break;
                case 2:
                    sharePopWindow = new ShareViewStyleDialog(context);
    
                    break;
                case 3:
                    sharePopWindow = new ShareViewStyleBottomDialog(context);
    
                    break;
                default:
                    sharePopWindow = new ShareViewStyleBottomDialog(context);
    
                    break;
            }
        }catch (Exception e) {
            sharePopWindow = new ShareViewStyleBottomDialog(context);
        }
        
        return sharePopWindow;
    }
    

    /**
     * The panel passed in is used only on the ShareAgent route; on the direct route it is ignored.
     */
    public void showCustomPlatformView(Context context, SharePopWindow customPlatformView,
            OnShareStateListener onShareStateListener) {

        
        // Direct route: a ShareItem with platform id 23 is shared at once without showing any
        // panel.
        if(selecPlatformRoute()){
            ShareItem item = new ShareItem();
            item.setPlatformId(SystemPlatform.ID);
            
            share(context, item, onShareStateListener);
        }else {
            ShareAgent.getInstance().showPlatformView(context, customPlatformView, onShareStateListener);
        }
    }
    
    public void showCustomPlatformView(Context context, SharePopWindow customPlatformView, Bitmap screenshotBitmap,
            OnShareStateListener onShareStateListener) {
            
        if(selecPlatformRoute()){
            ShareItem item = new ShareItem();
            item.setPlatformId(SystemPlatform.ID);
            
            share(context, item, screenshotBitmap,
                    onShareStateListener);
        }else {
            ShareAgent.getInstance().showPlatformView(context, customPlatformView, screenshotBitmap,
                    onShareStateListener);
        }
    }
    
    public void showCustomPlatformView(Context context, SharePopWindow customPlatformView, String screenshotPath,
            OnShareStateListener onShareStateListener) {

        if(selecPlatformRoute()){
            ShareItem item = new ShareItem();
            item.setPlatformId(SystemPlatform.ID);
            
            share(context, item, screenshotPath,
                    onShareStateListener);
        }else {
            ShareAgent.getInstance().showPlatformView(context, customPlatformView, screenshotPath,
                    onShareStateListener);
        }
    }
    
    /**
     * 选择分享渠道：true 系统渠道，false 正常渠道
     * 
     * @return
     */
    private boolean selecPlatformRoute() {
           // Returns true only when the sorted list holds exactly one entry and that entry is a
           // SystemPlatform. A null list, an empty list or more than one platform gives false; for
           // example, [SystemPlatform] gives true and [SystemPlatform, other] gives false.
           boolean isSystemRoute = true;
           List<Platform> pfs = ShareAgent.getInstance().getSortedPlatforms();
           if(pfs != null && pfs.size() == 1 && pfs.get(0) instanceof SystemPlatform){
               isSystemRoute = true;
           }else {
               isSystemRoute = false;
           }
        return isSystemRoute;
    }
    
    /**
     * 分享，无页面
     * 
     * @param context
     * @param shareItem
     * @param customPlatformView
     */
    public void share(Context context, ShareItem shareItem,SharePopWindow customPlatformView) {
        if (context == null) {
            return;
        }
        if (shareItem == null) {
            return;
        }

        if (customPlatformView == null) {
            return;
        }
        // 根据平台id获取平台
        Platform platform = ShareAgent.getInstance().getPlatformById(shareItem.getPlatformId());

        ShareParams shareParams = new ShareParams();

        // The listener, screenshot path and bitmap all come from the panel, so its setters must
        // have been called beforehand.
        OnShareStateListener callback = customPlatformView.getOnShareStateListener();
        
        String bitmapPath = customPlatformView.getScreenshotPath();
        Bitmap bitmap = customPlatformView.getScreenshotBitmap();
        // A non-empty path wins over a bitmap; when both are missing, the params carry no image.
        if(!TextUtils.isEmpty(bitmapPath)){
            shareParams.setImagePath(bitmapPath);
        }else if (bitmap !=null) {
            shareParams.setImageBitmap(bitmap);
        }

        // The outcome reaches the caller only through the listener taken from the panel; this
        // method returns nothing.
        platform.shareSync(shareParams, callback);
    }
    
    /**
     * 分享，无页面
     * 
     * @param context
     * @param shareItem
     */
    public void share(Context context, ShareItem shareItem, OnShareStateListener onShareStateListener) {
        // Like the other share overloads, this returns without calling the listener when a
        // required argument is missing.
        if (context == null) {
            return;
        }
        if (shareItem == null) {
            return;
        }

        // 根据平台id获取平台
        Platform platform = ShareAgent.getInstance().getPlatformById(shareItem.getPlatformId());

        // No image is set here; the ShareParams is passed on exactly as constructed.
        ShareParams shareParams = new ShareParams();

        platform.shareSync(shareParams, onShareStateListener);
    }

    /**
     * 分享，无页面
     * 
     * @param context
     * @param shareItem
     * @param screenshotBitmap
     */
    public void share(Context context, ShareItem shareItem, Bitmap screenshotBitmap,
            OnShareStateListener onShareStateListener) {
        if (context == null) {
            return;
        }
        if (shareItem == null) {
            return;
        }

        if (screenshotBitmap == null) {
            return;
        }

        // 根据平台id获取平台
        Platform platform = ShareAgent.getInstance().getPlatformById(shareItem.getPlatformId());

        ShareParams shareParams = new ShareParams();

        // Only the bitmap is set; DefaultPlatform and QQzonePlatform save it to a file path
        // through ScreenshotManager when no image path is present.
        shareParams.setImageBitmap(screenshotBitmap);

        platform.shareSync(shareParams, onShareStateListener);
    }

    /**
     * 分享，无页面
     * 
     * @param context
     * @param shareItem
     * @param screenshotPath
     */
    public void share(Context context, ShareItem shareItem, String screenshotPath,
            OnShareStateListener onShareStateListener) {
        if (context == null) {
            return;
        }
        if (shareItem == null) {
            return;
        }

        if (TextUtils.isEmpty(screenshotPath)) {
            return;
        }

        // 根据平台id获取平台
        Platform platform = ShareAgent.getInstance().getPlatformById(shareItem.getPlatformId());

        ShareParams shareParams = new ShareParams();

        // Only the image path is set; the platform marks that file before sharing it.
        shareParams.setImagePath(screenshotPath);

        platform.shareSync(shareParams, onShareStateListener);
    }

    /**
     * 获取所有可用平台对应的分享项
     * 
     * @return CustomShareItems
     */
    public ArrayList<ShareItem> getCustomShareItems() {
        // Builds one ShareItem per entry of getPlatformList, in list order, with its title, id and
        // icon resource; an empty list gives an empty result.
        List<Platform> platforms = ShareAgent.getInstance().getPlatformList();

        ArrayList<ShareItem> sitems = new ArrayList<ShareItem>();
        for (Platform pf : platforms) {
            ShareItem si = new ShareItem();
            si.setTitle(pf.getPlatfromName());
            si.setPlatformId(pf.getId());
            si.setDrawableId(IconDrawableUtil.getIconDrawable(pf.getId()));
            sitems.add(si);
        }

        return sitems;
    }

    /**
     * 判断指定的平台是否已安装
     * 
     * @param platformId
     * @return
     */
    public boolean isInstalledPlatform(int platformId) {
        // Linear scan that returns true at the first matching id, so the result reflects only the
        // platforms ShareAgent currently lists.
        List<Platform> platforms = ShareAgent.getInstance().getPlatformList();

        for (Platform pf : platforms) {
            if (pf.getId() == platformId) {
                return true;
            }
        }

        return false;
    }
}
