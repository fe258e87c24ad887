/*
 * Shared base for the ad networks: it holds the show and hide logic for banner and full-screen ads
 * and hands the network work to overridable hooks (prepare, showInterstitial, loadBannerAd,
 * getBannerView). Subclasses override these hooks; the default versions only log and return null
 * or false. Banners are attached directly to the window manager of the current Cocos2dx activity,
 * at the position held in the static mPos, which all subclasses share. isNeedShowFullScreen
 * records that a full-screen show is pending, so a subclass can show the ad once loading finishes.
 */
package com.welriza.utils.Ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welriza.utils.UmoniConstants;

import java.io.InputStream;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdsBase {
    protected static boolean bDebug=true;
    protected static boolean isBannerAdded = false;
    protected static final int POS_CENTER = 0;
    protected static final int POS_TOP = 1;
    protected static final int POS_BOTTOM = 2;
    /**
     * Read by addAdView and written by the subclasses' initAds; because it is static, the last
     * provider initialised sets the position for all of them.
     */
    protected static int   mPos = POS_TOP;

    protected Activity mActivity = null;
    protected boolean isNeedShowFullScreen = false;
    protected WindowManager mWm = null;

    /**
     * The activity comes from the Cocos2dx context, not from the constructor's Context argument,
     * and the cast requires that context to be an Activity.
     */
    protected Activity getActivity() {
            return (Activity) Cocos2dxActivity.getContext();
    }

    /**
     * Fetches the window manager at construction, so the Cocos2dx activity must already exist when
     * any ad object is created.
     */
    public AdsBase(Context context) {
		super();
        mWm = getWindowManager();
    }
    /**
     * Looks up the window service on first use and caches it.
     */
    protected WindowManager getWindowManager() {
        if(mWm==null)
        {
            mWm=(WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE);
        }
        return mWm;
    }

    public void pause() {
        UmoniConstants.AdLogD("base onPause");
    }

    public void resume() {
        UmoniConstants.AdLogD("base onResume");
    }
    public void destroy() {
        UmoniConstants.AdLogD("base onDestory");
    }
    public View getBannerView(){
        UmoniConstants.AdLogD("base getBannerView");
        return null;
    }

    protected boolean  showInterstitial(){
        UmoniConstants.AdLogD("base showInterstitial");
        return false;
    }

    public void  prepare(boolean isfull){
            UmoniConstants.AdLogD("base prepare full = "+isfull);
    }

    public void loadBannerAd() {
            UmoniConstants.AdLogD("base loadBannerAd");
    }

    /**
     * 显示插页广告
     */
    public void showFullScreenAd(boolean curIsShowBoolean){
        UmoniConstants.AdLogD("base showFullScreenAd show = "+curIsShowBoolean);
        // A false request clears the pending show but still preloads through prepare(true). A true
        // request marks the show as pending and tries showInterstitial; if nothing is ready, it
        // falls back to prepare(true) so the subclass can show the ad when loading finishes.
        if (!curIsShowBoolean) {
            isNeedShowFullScreen=false;
            prepare(true);
        }else{
            isNeedShowFullScreen = true;
            if(!showInterstitial()){
                prepare(true);
            }
        }
    }

    /**
     * getBannerView is checked again after prepare(false) because prepare may have created the
     * view; if it is still null, for example because addAdView failed, the request is dropped.
     * Every show also starts a new loadBannerAd, while hiding only changes visibility.
     */
    public void showBannerAd(boolean curIsShow) {
        UmoniConstants.AdLogD("base showBannerAd "+ curIsShow);
        if(!curIsShow) {
            if(getBannerView()!=null){
                getBannerView().setVisibility(View.GONE);
            }

        }else {
            if(getBannerView() == null) {
                prepare(false);
            }
            if(getBannerView() != null)
            {
                getBannerView().setVisibility(View.VISIBLE);
                loadBannerAd();
            }
        }
    }



    /**
     * 添加广告视图到窗口管理
     */
    public boolean addAdView(View adView){
        // Returns false instead of throwing when the window manager rejects the view; AdsAdmob
        // uses that result to discard the view.
        boolean isAdd = true;
        try {
            UmoniConstants.AdLogD("base size = " + adView.getWidth() + " " + adView.getHeight());
            UmoniConstants.AdLogD("IMNative111:--------->."+ mPos);
            WindowManager.LayoutParams
                    layoutParams = new WindowManager.LayoutParams();
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;




            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;// 布局的上级为整个屏幕，所以设置为全屏
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;



            // FLAG_NOT_FOCUSABLE keeps key input going to the game window behind the banner.
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            // mPos 1 pins the banner to the top and 2 to the bottom, while 0 or any other value
            // centres it vertically; the banner always spans the full width.
            switch (mPos) {
                case POS_TOP:
                    layoutParams.gravity = Gravity.FILL_HORIZONTAL | Gravity.TOP;
                    break;
                case POS_BOTTOM:
                    layoutParams.gravity = Gravity.FILL_HORIZONTAL | Gravity.BOTTOM;
                    break;
                default:
                    layoutParams.gravity = Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL;
                    break;
            }
            getWindowManager().addView(adView, layoutParams);
        } catch(Exception e) {
            isAdd = false;
        }

        return isAdd;
    }

    /**
     * Set by the AdsGdtNative load callbacks: true after a non-empty result, false on no ad or on
     * an error.
     */
    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean isLoad) {
        this.isLoad = isLoad;
    }

    private boolean isLoad = false;




    /**
     * Downloads an image from a URL off the UI thread and sets it on the given ImageView in
     * onPostExecute. Any failure yields a null bitmap, which clears the image.
     */
    protected class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            // Only the first URL passed to execute is used.
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                try {
                    mIcon11 = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {

                if (e.getMessage() != null)
                    Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        protected void onPostExecute(Bitmap result) {
            bmImage.setImageBitmap(result);
        }
    }


}
