/*
 * Loads bitmaps from URLs and keeps them in a memory cache and, if enabled, in files. The memory
 * tier is an LruCache once setLruCache has run; otherwise it is the soft-reference map given to
 * the constructor. getBitmapFromUrl downloads and decodes an image, then stores it in memory and,
 * when file caching is on, writes it as a PNG under cachedDir. getBitmapFromMemory checks memory
 * first, then the file cache, and copies any file hit back into memory. setCachedDir should run
 * before file caching is enabled, because file paths are built from it.
 */
package com.ixvotec.internalpush.utils.imgutil;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.ixvotec.internalpush.utils.Lg;
import com.ixvotec.internalpush.utils.Md5Util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class LoaderImpl {

	private LruCache<String, Bitmap> mLruCache;
	private boolean cache2FileFlag = false;
	private String cachedDir;
	private Map<String, SoftReference<Bitmap>> imageCache;

	public LoaderImpl(Map<String, SoftReference<Bitmap>> imageCache) {
		super();
		this.imageCache = imageCache;
	}

	@SuppressLint("NewApi")
	public void setLruCache(Context context) {
		final ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		final int memClass = activityManager.getMemoryClass();
		// One eighth of the app's memory class, in bytes; a memory class of 64 MB gives 8388608
		// bytes.
		final int cacheSize = 1024 * 1024 * memClass / 8;
		Lg.d("cache:-----" + memClass + "/" + cacheSize / 1024 / 1024);
		mLruCache = new LruCache<String, Bitmap>(cacheSize) {

			// 用来计算每个条目的大小
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Size is counted in bytes so it matches the byte limit above; a bitmap of 100
				// rows with 400 row bytes costs 40000.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public void setCache2File(boolean flag) {
		this.cache2FileFlag = flag;
	}

	public void setCachedDir(String cachePath) {
		cachedDir = cachePath;
	}

	public Bitmap getBitmapFromUrl(String urlString, boolean save2Memory) {
		Bitmap bitmap = null;
		try {
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10 * 1000);
			InputStream is = conn.getInputStream();
			try {
				bitmap = BitmapFactory.decodeStream(is);
				if (save2Memory) {
					// 存入缓存
					if (mLruCache != null) {
						Lg.d("存入：bitmap=" + bitmap);
						mLruCache.put(urlString, bitmap);
					} else {
						imageCache.put(urlString, new SoftReference<Bitmap>(bitmap));
					}
					if (cache2FileFlag) {
						// 保存到SD卡缓存
						String filename = getFileName(urlString);
						String path = cachedDir + "/" + filename;
						FileOutputStream fos = new FileOutputStream(path);
						try {
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
						} finally {
							fos.close();
						}
					}
				}

			} finally {
				is.close();
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in connecting, decoding or writing yields null, so callers only need a
			// null check.
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * 从缓存中获取bitmap
	 */
	public Bitmap getBitmapFromMemory(String url) {
		Bitmap bitmap = null;
		// 从缓存里面获取--LruCache
		if (mLruCache != null) {
			bitmap = mLruCache.get(url);
			if (bitmap != null) {
				Lg.d("cache 中获取");
				return bitmap;
			}
		} else {
			// 软引用
			if (imageCache.containsKey(url)) {
				synchronized (imageCache) {
					SoftReference<Bitmap> refBitmap = imageCache.get(url);
					if (refBitmap != null) {
						// A cleared referent falls through to the file cache, which replaces the
						// entry.
						bitmap = refBitmap.get();
						if (bitmap != null) {
							return bitmap;
						}
					}
				}

			}
		}

		// 缓存没有，从文件缓存中获取
		if (cache2FileFlag) {
			bitmap = getBitmapFromFile(url);
			if (bitmap != null) {
				// 存入缓存中
				Lg.d("sd卡  中获取");
				if (mLruCache != null) {
					mLruCache.put(url, bitmap);
				} else {
					imageCache.put(url, new SoftReference<Bitmap>(bitmap));
				}
			}
		}
		return bitmap;
	}

	private Bitmap getBitmapFromFile(String url) {
		String filename = getFileName(url);
		if (filename == null) {
			return null;
		}
		String path = cachedDir + "/" + filename;

		try {
			FileInputStream fin = new FileInputStream(path);
			try {
				return BitmapFactory.decodeStream(fin);
			} finally {
				fin.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getFileName(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		String md5 = Md5Util.getStringMd5(path);
		if (null == md5) {
			md5 = "";
		}
		// 此处也可以加入会话ID，以更好的避免文件重复
		return md5 + "_"
				+ path.substring(path.lastIndexOf("/") + 1, path.length());
	}
}
