/*
 * Base view for share panels that carries what a share needs: the screenshot as a bitmap or path,
 * the result listener and the hosting FakeActivity. Callers fill these through the setters before
 * sharing, and CmShareManager.share reads them back, preferring the path over the bitmap. The
 * style and dialog title are looked up from SettingDispatcher for the view's context on every
 * call.
 */
package com.veltevia.toptenz.share.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.veltevia.toptenz.share.SettingDispatcher;
import com.veltevia.toptenz.share.bean.DefaultStyle;
import com.veltevia.toptenz.share.callback.OnShareStateListener;
import com.veltevia.toptenz.ui.FakeActivity;

/**
 * 分享面板基类，持有截图资源、分享结果回调及代理Activity
 * 
 * @ClassName: SharePopWindow
 */
public abstract class SharePopWindow extends RelativeLayout {

    /**
     * 代理Activity
     */
    private FakeActivity mFakeActivity;

    /**
     * Set by setOnShareStateListener; CmShareManager.share passes it to the platform as the result
     * callback, so if it is never set, null is passed.
     */
    private OnShareStateListener mOnShareStateListener;

    private Bitmap mScreenshotBitmap;
    /**
     * Path and bitmap are kept separately; when both are set, CmShareManager.share uses the path.
     */
    private String mScreenshotPath;

    public SharePopWindow(Context context) {
        super(context);
    }

    /**
     * 设置代理Activity
     * 
     * @param fakeActivity
     */
    protected void setActivity(FakeActivity fakeActivity) {
        this.mFakeActivity = fakeActivity;
    }
    
    /**
     * 结束当前分享界面
     */
    public void finish(){
        // Does nothing until setActivity has been called.
        if (mFakeActivity != null) {
            mFakeActivity.finish();
        }
    }

    /**
     * 
     * 获取截图 SDK层会读取这张图
     *
     * @return
     */
    public Bitmap getScreenshotBitmap() {
        return mScreenshotBitmap;
    }

    public String getScreenshotPath() {
        return mScreenshotPath;
    }

    /**
     * 
     * 分享前设置截图资源（Bitmap）
     *
     * @param screenshotBitmap
     */
    public void setScreenshotBitmap(Bitmap screenshotBitmap) {
        this.mScreenshotBitmap = screenshotBitmap;
    }

    /**
     * 
     * 分享前设置截图资源（path）
     *
     * @param screenshotPath
     */
    public void setScreenshotPath(String screenshotPath) {
        this.mScreenshotPath = screenshotPath;
    }

    /**
     * 
     * 
     * 设置分享状态回调接口，分享前需要设置分享结果回调接口
     *
     * @param onShareStateListener
     */
    public void setOnShareStateListener(OnShareStateListener onShareStateListener) {
        this.mOnShareStateListener = onShareStateListener;
    }

    /**
     * SDK层分享操作里面调用是实现分享效果必须调用的方法 如：分享方法里面调用
     * 
     * @return 分享结果回调接口
     */
    public OnShareStateListener getOnShareStateListener() {
        return mOnShareStateListener;
    }
    
    /**
     * 获得配置好的弹窗样式
     * @return
     */
    public DefaultStyle getDefaultStyle(){
        // Looked up on each call, so it reflects the current configuration rather than a value
        // cached when the view was built.
        return SettingDispatcher.getInstance(getContext()).getShareStyleBean();
    }
    
    /**
     * 获得配置好的弹窗标题
     * @return
     */
    public String getDialogTitle(){
        // Same per-call lookup, but the title comes from the content bean, not the style bean.
        return SettingDispatcher.getInstance(getContext()).getShareContentBean().getTitle();
    }
    
}
