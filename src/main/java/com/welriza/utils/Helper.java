/*
 * Static Android helpers that let game code trigger UI actions: sharing, opening links or store
 * pages, and saving an image to the gallery. initHandleAndGLSurfaceView must run first; it stores
 * the main-thread Handler and the GL view that runOnMainThread and runOnGLThread use. socialShare
 * with an image path and openUrl post their work through runOnMainThread with a short delay and
 * return true at once. The other methods start their intents directly on the calling thread.
 */
package com.welriza.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.welriza.utils.basegameutils.BaseGameActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Helper {
	
	/**
	 * new Handler() binds to the looper of the thread that first calls initHandleAndGLSurfaceView,
	 * so that thread decides where runOnMainThread work runs.
	 */
	protected static Handler sMainThreadHandler = null;
	
	protected static GLSurfaceView sGLSurfaceView = null;
	
	/**
	 * Only the first call creates the Handler; each call replaces the stored GL view.
	 */
	public static void initHandleAndGLSurfaceView(GLSurfaceView value){
		if(sMainThreadHandler == null){
			sMainThreadHandler = new Handler();
		}
		sGLSurfaceView = value;
	}
	
	/**
	 * Without a GL view the runnable runs at once on the caller's thread instead of being queued.
	 */
	public static void runOnGLThread(final Runnable r){
		if(sGLSurfaceView != null){
			sGLSurfaceView.queueEvent(r);
		} else {
            Log.i("Helper","runOnGLThread sGLSurfaceView is null");
			r.run();
		}
	}
	
	/**
	 * When initHandleAndGLSurfaceView has not run, the runnable is dropped without notice.
	 */
	public static void runOnMainThread(final Runnable r, final long delayMillis){
        if(sMainThreadHandler != null){
        	sMainThreadHandler.postDelayed(r, delayMillis);
        }
	}
	
	/**
	 * Copies the image into "share.jpg" in the external cache, replacing any earlier copy. Any
	 * failure drops the image and shares the text only. The work runs 20 ms later, so the returned
	 * true only means it was scheduled.
	 */
	public static boolean socialShare(final int type, final String msg, final String imgPath) {
		
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				Activity mActivity = ((Activity) Cocos2dxActivity.getContext());
				Uri uri = null;
				FileInputStream fosfrom = null;
				FileOutputStream fosto = null;
				
				try {
					fosfrom = new FileInputStream(imgPath);
					fosto = 
							new FileOutputStream(mActivity.getExternalCacheDir() + "/share.jpg");
					byte bt[] = new byte[1024];
					int c;
					while ((c = fosfrom.read(bt)) > 0) {
						fosto.write(bt, 0, c);
					}
					fosfrom.close();
					fosto.close();
					
					File file = new File(mActivity.getExternalCacheDir() + "/share.jpg");
					uri = Uri.fromFile(file);
					
				} catch (Exception ex) {
					uri = null;
					try {
						if (fosfrom != null) fosfrom.close();
						if (fosto != null) fosto.close();
					} catch (Exception e) {
					}
				}
				
				// The same message goes under three extra keys, so a receiver reading any one of
				// them gets the text.
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
				shareIntent.putExtra("sms_body", msg);
				shareIntent.putExtra("Kdescription", msg);
				if (uri != null){
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
					shareIntent.setType("image/*");
				} else {
					shareIntent.setType("text/plain");
				}
				
				mActivity.startActivity(Intent.createChooser(shareIntent, "Share"));
			}
			
		},20);
		return true;
	}
	
	/**
	 * Builds the same chooser as the other overload, but synchronously and with the uri exactly as
	 * given, without copying a file.
	 */
	public static void socialShare(String msg, Uri uri) {
		Activity mActivity = ((Activity) Cocos2dxActivity.getContext());
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
		shareIntent.putExtra("sms_body", msg);
		shareIntent.putExtra("Kdescription", msg);
		if (uri != null) {
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			shareIntent.setType("image/*");
		} else {
			shareIntent.setType("text/plain");
		}

		mActivity.startActivity(Intent.createChooser(shareIntent, "Share"));
	}
	
	/**
	 * Links containing "details?id=" open in the store app; every other link gets a plain
	 * ACTION_VIEW intent. Runs 10 ms later through runOnMainThread.
	 */
	public static boolean openUrl(final String stringUrl) {
		Helper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				String c = stringUrl.toLowerCase();
				if (c.contains("details?id=")) // google play feature
				{
					// "details?id=" is 11 characters, so for ".../details?id=com.a.b" the package
					// becomes "com.a.b". The substring is cut from the original string, so the
					// package keeps its case.
					int pos = c.indexOf("details?id=");
					String appPackageName = stringUrl.substring(pos + 11);
					try {
						Intent i = BaseGameActivity.getContext().getPackageManager()
								.getLaunchIntentForPackage("com.android.vending");
						// A null launch intent means the store app is missing; throwing sends
						// control to the web fallback below.
						if (i == null) {
							throw new ActivityNotFoundException();
						}
						ComponentName cn = new ComponentName("com.android.vending",
								"com.google.android.finsky.activities.LaunchUrlHandlerActivity");
						i.setComponent(cn);
						i.setData(Uri.parse("market://details?id=" + appPackageName));
						BaseGameActivity.getContext().startActivity(i);
					} catch (android.content.ActivityNotFoundException anfe) {
						// Falls back to the store's web page for the same package.
						BaseGameActivity.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
								+ appPackageName)));
					}
				} else {
					try {
						Uri uri = Uri.parse(stringUrl);
						Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						BaseGameActivity.getContext().startActivity(intent);
					} catch (Exception ex) {
						;
					}
				}
			}
			
		},10);
		return true;
	}
	
	/**
	 * Inserts the file into the media store under the title "tile shooter". Returns false only
	 * when that call throws.
	 */
	public static boolean saveImageToLibrary(String imgFullPath) {
		boolean ret = true;
		ContentResolver contentResolver = BaseGameActivity.getContext().getContentResolver();
		try {
			MediaStore.Images.Media.insertImage(
					contentResolver, imgFullPath, "tile shooter", "");
			Log.d("tileHelper", "save image = " + imgFullPath + "OK");
		} catch (Exception e) {
			ret = false;
			Log.d("tileHelper", e.getStackTrace().toString());
		}

		return ret;
	}
	
	/**
	 * Tries the page's app scheme with the numeric id first; if that throws, it opens the web page
	 * address in a browser instead.
	 */
	public static void openFacebookHomePage() {
		String facebookUrl = "https://www.facebook.com/ExampleFanPage";
		String facebookID = "100000000000001";
		Context context = BaseGameActivity.getContext();
		
		try {          
			context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("fb://page/" + facebookID)));
        } catch (Exception e) {          
        	context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(facebookUrl))); 
        } 	     
	}
	
    /**
     * Tries the store's main activity first with NEW_TASK; if startActivity reports failure, it
     * opens the same url with a plain view intent. An empty url does nothing.
     */
    public static void showCMInPlayStore(Context context, String url) {
    	if (!TextUtils.isEmpty(url)) {
    		// 直接进入应用程序详情页
    		Intent it = new Intent(Intent.ACTION_VIEW);
    		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		it.setClassName("com.android.vending", "com.google.android.finsky.activities.MainActivity");
    		it.setData(Uri.parse(url));
    		if (!startActivity(context, it)) {
    			// 如果直接进入应用程序详情页失败，则用默认方式打开该链接
    			it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			startActivity(context, it);
    		}
    	}
    }
    
	/**
	 * Adds NEW_TASK only for non-Activity contexts, which need it to start an activity. Any
	 * exception becomes false.
	 */
	private static boolean startActivity(Context context, Intent intent) {
		try {
		if (!(context instanceof Activity)) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		}
		catch (Exception e) {
		return false;
		}
		return true;
	}
}
