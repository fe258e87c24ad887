/*
 * Static helpers for the ad code that read device facts (locale, memory, screen size, version, SIM
 * country code), fetch and store JSON text, and open store links. doGetString retries a GET by
 * calling itself until it gets a body or runs out of tries; saveJson2File serializes a JSON object
 * and passes it through copyToFile, and loadJsonFromFile reads such a file back.
 * parseInMobNativeAd turns a JSON string into an InMobNativeAd, and toGooglePlayMarket uses
 * isGooglePlayUrl and isAppInstalled to choose which app opens a link. Most methods swallow their
 * exceptions and report failure as null, 0, -1, "" or false.
 */
package com.welriza.recommend.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.welriza.recommend.model.InMobNativeAd;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AdHelper {
	/**
	 * 获取系统的语言环境
	 */
	public static String getLanguage(Context context) {
        Resources rs = context.getResources();

        Locale loc = null;
        // Uses the locale of the current configuration and falls back to the JVM default locale
        // when the resources, the configuration or its locale is missing.
        if (rs != null) {
            Configuration cf = rs.getConfiguration();
            if (cf != null) {
                loc = cf.locale;
            }

            if (loc == null) {
                loc = Locale.getDefault();
            }
        } else {
            loc = Locale.getDefault();
        }
        
        return loc.getLanguage();
    }
	public static String getCountry(Context context) {
		Resources rs = context.getResources();
		
		Locale loc = null;
		if (rs != null) {
			Configuration cf = rs.getConfiguration();
			if (cf != null) {
				loc = cf.locale;
			}
			
			if (loc == null) {
				loc = Locale.getDefault();
			}
		} else {
			loc = Locale.getDefault();
		}
		
		return loc.getCountry();
	}
	
	@SuppressLint("NewApi")
	public static long getTotalMemory(final Context context) {
		long size = 0;
		// From API 16 on, ActivityManager reports total RAM directly; older systems fall back to
		// parsing /proc/meminfo.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			ActivityManager am = (ActivityManager)
					context.getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(info);

			size = info.totalMem;
		} else {
			size = getTotalMemory();
		}
		return size;
	}
	
	/**
	 * 获取手机系统内存总量（Total RAM）
	 */
	public static long getTotalMemory() {
		long size = 0;

		final String path = "/proc/meminfo";

		BufferedReader br = null;
		FileReader fr = null;
		try {
			fr = new FileReader(path);
			br = new BufferedReader(fr, 8 * 1024);

			// MemTotal: 1161524 kB
			String line = br.readLine();
			// The first line splits on whitespace into three tokens, name, number and unit, and
			// the number in kB is scaled by 1024 to bytes, so 1161524 kB gives 1189400576. Any
			// other shape, an unreadable file or a missing line leaves 0.
			String[] matches = line.split("\\s+");
			if (matches.length == 3) {
				size = Integer.valueOf(matches[1]) * 1024L;
			}

			br.close();
		} catch (Exception e) {
		}
		return size;
	}
	
	/**
	 * 格式化byte
	 * <p>
	 * 大于1M使用MB
	 * ＜1M大于1K使用KB
	 */
	@SuppressWarnings("unused")
	public static String formatIntBytes(double bi) {
		String result = "0KB";

		final double KI = 1000;
		final double KM = 1000 * 1000;

		// For 3,400,000 the first branch gives T = 3400, and 3.4 formatted with no decimals gives
		// "3MB"; for 5000 the second branch gives T = 500, and 5.0 gives "5KB".
		if (bi > KM) {
			final int T = (int) (bi / KI);
			result = String.format("%.0fMB", T / 1000f);

		} else if (bi > 1024) {
			final int T = (int) (bi / 10);
			result = String.format("%.0fKB", T / 100f);

		} else if (bi > 10) {
			result = String.format("%.0fKB", bi / KI);
		}

		return result;
	}
	
	/**
	 * v1.2.3.1234
	 */
	public static String getApkVersion(final Context context) {
		int versionCode = getVersionCode(context);

		// The version code is cut into four decimal fields by division and modulo; for 10203456
		// this gives 1, 2, 0 and 3456, so the result is "1.2.0.3456".
		int age = versionCode / 10000000;
		int dmv = (versionCode / 100000) % 100;
		int mmv = (versionCode / 10000) % 10;
		int dsv = (versionCode) % 10000;
		return String.format(Locale.US, "%d.%d.%d.%d", age, dmv, mmv, dsv);
	}

	public static int getVersionCode(final Context context) {
		// Stays -1 when the package info cannot be read.
		int result = -1;
		try {
			result = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;

		} catch (Exception e) {
		}

		return result;
	}
	
	public static int toMegabytes(final long bytes) {
		// Converts bytes to mebibytes rounded to the nearest whole number, so 1572864 bytes (1.5
		// MiB) gives 2.
		return Math.round(bytes / (1024f * 1024f));
	}
	
	public static String getPkgName(final Context context) {
		// The package comes from the context that is passed in, not from a fixed string.
		final ComponentName comp = new ComponentName(context, context.getClass());
		return comp.getPackageName();
	}
	
	public static String getResolution(final Context context) {
		final DisplayMetrics dm = context.getResources()
				.getDisplayMetrics();
		// The height comes first, so a portrait 1080 by 1920 screen gives "1920*1080".
		return String.format(Locale.US, "%d*%d", dm.heightPixels,
				dm.widthPixels);
	}
	
	public static String getStringMd5(String string) {
		MessageDigest md5;
		String res=null;
		try {
			md5 = MessageDigest.getInstance("MD5");
			// Hashes the string's bytes in the platform default charset; any failure, a null
			// string included, returns null.
			md5.update(string.getBytes());

			res= encodeHex(md5.digest());
		} catch (Exception e) {
		}
	
		return res;
	}
    private final static String DIGITS_HEX = "0123456789abcdef";
    public static String encodeHex(final byte[] data) {
        if (data == null) {
            return null;
        }

        final int l = data.length;

        // Each byte becomes two lowercase hex digits, high nibble first, so the output is twice
        // the input length and 0x3C gives "3c".
        final StringBuilder out = new StringBuilder(l << 1);

        for (int i = 0; i < l; i++) {
            out.append(DIGITS_HEX.charAt((0xF0 & data[i]) >>> 4));
            out.append(DIGITS_HEX.charAt(0x0F & data[i]));
        }

        return out.toString();
    }
	/**
	 * nConnectionTimeout is the connect timeout in milliseconds, and nTry is the number of
	 * attempts allowed. A null URL or a non-positive timeout or try count returns null straight
	 * away.
	 */
	public static String doGetString(String strUrl, int nConnectionTimeout,
			int nTry) {
		System.out.println("----url" + strUrl);
		String strRsp = null;
		if (strUrl == null || nConnectionTimeout <= 0 || nTry <= 0) {
			return strRsp;
		}
		BufferedReader reader = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(strUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(nConnectionTimeout);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Charset", "utf8");
			conn.setUseCaches(false);
			conn.setDoInput(true);
			conn.setDoOutput(false);
			conn.connect();
			int resCode = conn.getResponseCode();
			System.out.println(resCode);
			// Only a 2xx status from 200 to 207 counts as success; any other status, an exception
			// or an empty body leaves strRsp null.
			if (resCode >= 200 && resCode <= 207) { // 200/201/202/203/204/205/206/207
                StringBuilder sb = new StringBuilder();
                char[] buffer = new char[1024];
				reader = new BufferedReader(new InputStreamReader(
						conn.getInputStream()));

                while (true)
                {
                    int n = reader.read(buffer);
                    if (n < 0) break;
                    if (n > 0)
                    {
                        sb.append(buffer, 0, n);
                    }
                }

                if (sb.length() > 0)
                {
                    strRsp = sb.toString();
                }
			}
		} catch (Exception ex) {
		} finally {
			// The connection and reader are released before any retry, so a retry starts with no
			// open resources.
			if (conn != null) {
				try {
					conn.disconnect();
				} catch (Exception e) {
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception e) {
				}
			}
		}

		// A failed attempt calls again with one try fewer; when the count reaches 0 the first
		// check returns null, so nTry = 3 makes at most three requests.
		if (strRsp == null) {
			strRsp = doGetString(strUrl, nConnectionTimeout, nTry - 1);
		}
		return strRsp;
	}
	
	public static boolean copyToFile(InputStream source, File dest) {
        boolean b = false;
        try {
             // Any existing file is deleted first, so the destination ends up holding only the
             // copied bytes.
             if (dest.exists()) {
                    dest.delete();
            }

            FileOutputStream os = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[4096];
                while (true) {
                    // Copies 4096 bytes at a time until read returns -1. The source stream is not
                    // closed here, so the caller still owns it.
                    int n = source.read(buffer);
                    if (n<0) {
                        break;
                    }
                    os.write(buffer, 0, n);
                }
            }
            finally
            {
                os.flush();
                try {
                    // sync() asks the system to push the bytes to storage before close; if it
                    // fails, the copy still counts as done.
                    os.getFD().sync();
                } catch (IOException e) {
                }
                os.close();
            }

            // Reached only when no IOException was thrown while opening, copying or closing, so
            // true means the file was written in full.
            b = true;
        } catch (IOException e) {
        }

        return b;
    }

    public static boolean saveJson2File(JSONObject json, File file) {
        boolean b = false;
        // The JSON text is encoded with the platform default charset, and this method closes the
        // in-memory stream it creates.
        ByteArrayInputStream in = new ByteArrayInputStream(json.toString().getBytes());
        try {
            b = copyToFile(in, file);
        } catch (Exception e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }

        return b;
    }
    public static String getMCC(final Context context) {
        if (context == null) {
            return "";
        }

        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        String simOp = manager.getSimOperator();
        // The mobile country code is the first three digits of the SIM operator code; a null
        // context or a shorter or missing operator code gives "".
        if (simOp != null && simOp.length() >= 3) {
            return simOp.substring(0, 3);
        }

        return "";
    }
    /**
	 * 读取本地缓存文件里面的json数据
	 */
	public static JSONObject loadJsonFromFile(File file) {
		if (file==null) {
			return null;
		}
		FileReader fileReader = null;
		BufferedReader br = null;
		try {
			StringBuffer strBuffer = new StringBuffer();
			fileReader = new FileReader(file);
			br = new BufferedReader(fileReader);
			String line;
			// Lines are joined without their line breaks, which is enough for JSON parsing. A
			// missing file, a read error or invalid JSON all return null.
			while ((line = br.readLine()) != null) {
				strBuffer.append(line);
			}
			return new JSONObject(strBuffer.toString());
		} catch (Exception e) {
			return null;
		}finally{
			if (fileReader != null) {
				try {
					fileReader.close();
				} catch (IOException e) {
				}
			}
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}
	}
	/**
	 * 解析返回inmob的json串
	 */
	public static InMobNativeAd parseInMobNativeAd(String jsonString) {
		// Returns null for empty input or a JSONException, which a missing or non-object "icon"
		// also gives. Text fields missing from the JSON default to "", and the icon is built from
		// the "icon" object's height, width, aspectRatio and url.
		if (!TextUtils.isEmpty(jsonString)) {
			try {
				JSONObject json = new JSONObject(jsonString);
				if (json != null) {
					InMobNativeAd adInfo = new InMobNativeAd();
					adInfo.setTitle(json.optString("title", ""));
					adInfo.setDescription(json.optString("description", ""));
					adInfo.setLandingURL(json.optString("landingURL", ""));
					adInfo.setCta(json.optString("cta", ""));
					JSONObject iconJs = json.getJSONObject("icon");
					InMobNativeAd.IconOrScreenShosts icon = adInfo.new IconOrScreenShosts(
							iconJs.optInt("height"), iconJs.optInt("width"),
							iconJs.optDouble("aspectRatio"), iconJs.optString("url"));
					adInfo.setIcon(icon);

					return adInfo;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return null;
	}

	/**
	 * 判断是否为 google play 的地址
	 * market: & https://play.google.com & http://play.google.com
     */
	public static boolean isGooglePlayUrl(String uri) {
		// A link counts as a Play link when it starts with the https or http Play host or with the
		// market: scheme.
		return !TextUtils.isEmpty(uri) && (uri.startsWith("https://play.google.com")
				|| uri.startsWith("http://play.google.com")
				|| uri.startsWith("market:"));
	}

	public static void toGooglePlayMarket(Context ct, String uriMarketLink) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK lets the activity be started from a context that is not an
		// Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A Play link goes straight to the Play Store app when it is installed. Otherwise the
        // stock browser is targeted if it is present; if not, the system picks any app that can
        // view the URI.
        if (AdHelper.isGooglePlayUrl(uriMarketLink) && isAppInstalled(ct, "com.android.vending")) {
            intent.setPackage("com.android.vending");
            intent.setData(Uri.parse(uriMarketLink));
        } else {
            intent.setData(Uri.parse(uriMarketLink));
            if (isAppInstalled(ct, "com.android.browser")) {
                intent.setClassName("com.android.browser",
                        "com.android.browser.BrowserActivity");
            }
        }

        try {
            // Failures to start the activity, such as having no app that can handle the URI, are
            // ignored.
            ct.startActivity(intent);
        } catch (Exception e) {
        }
	}

	public static boolean isAppInstalled(Context ctx, String pkg) {
        boolean b = true;
        try {
            // A package counts as installed when its info can be looked up; any exception,
            // including name-not-found, gives false.
            ctx.getPackageManager().getPackageInfo(pkg, PackageManager.GET_GIDS);
        } catch (Exception e) {
            b = false;
        }

        return b;
    }
}
