package com.ixvotec.internalpush.utils.imgutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.drarivik.cloudconfig.deepcloudconfig.NewCloudConfig;
import com.ixvotec.internalpush.InternalPushManager;
import com.ixvotec.internalpush.data.ParseCloudDataBase;

import org.json.JSONObject;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The internal-push sections' cloud data and their icons, which are downloaded in the
 * background to a folder per section.
 */
public class ImagePathUtil {
	private static ImagePathUtil sInstance;

	private final List<ParseCloudDataBase> mSections = new ArrayList<ParseCloudDataBase>();

	public static synchronized ImagePathUtil getInstance() {
		if (sInstance == null) {
			sInstance = new ImagePathUtil();
		}
		return sInstance;
	}

	public synchronized void addImgPathObject(ParseCloudDataBase section) {
		if (!mSections.contains(section)) {
			mSections.add(section);
		}
	}

	/** Reloads every section from the current cloud data. */
	public void reloadAll() {
		List<ParseCloudDataBase> copy;
		synchronized (this) {
			copy = new ArrayList<ParseCloudDataBase>(mSections);
		}
		for (ParseCloudDataBase s : copy) {
			s.startAsynPreLoadImg();
		}
	}

	/** The section's cloud data as JSON text, "" when the config has none. */
	public String getCloudData(int funcType, String section) {
		JSONObject data = NewCloudConfig.getInstance().getSection(funcType, section);
		return data == null ? "" : data.toString();
	}

	public static File getSectionDir(Context context, String section) {
		File dir = new File(context.getFilesDir(), "internal_push/" + section);
		dir.mkdirs();
		return dir;
	}

	public static String getImgLocalPath(Context context, String section, String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		return new File(getSectionDir(context, section), LoaderImpl.getFileName(url)).getAbsolutePath();
	}

	/** Downloads, on a background thread, each icon that is not on disk yet. */
	public void runLoadImageList(final String section, final List<String> urls) {
		final Context context = InternalPushManager.getContext();
		new Thread(new Runnable() {
			@Override
			public void run() {
				LoaderImpl loader = new LoaderImpl(new HashMap<String, SoftReference<Bitmap>>());
				loader.setCache2File(true);
				loader.setCachedDir(getSectionDir(context, section).getAbsolutePath());
				for (String url : urls) {
					if (!TextUtils.isEmpty(url) && !new File(getImgLocalPath(context, section, url)).isFile()) {
						loader.getBitmapFromUrl(url, true);
					}
				}
			}
		}, "internal-push-icons").start();
	}
}
