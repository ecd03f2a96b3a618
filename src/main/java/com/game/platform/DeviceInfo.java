/*
 * Gathers device, locale, memory, storage and app-package facts and joins them into one flat JSON
 * object string whose values are all quoted strings. System services are reached through the
 * Activity given to initActivity, which is held apart from PlatformQuick's, so initActivity must
 * run before getDeviceInfo. Most helpers catch their own errors and fall back to 'N/A', '?', null
 * or 0; getRamAvail and getSDCardMemory do not, so their exceptions reach getDeviceInfo's caller.
 */
package com.game.platform;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Currency;
import java.util.Locale;

public class DeviceInfo {
	
	private static Activity _activity = null;

	public static Activity getActivity() {
		return _activity;
	}

	public static void initActivity(Activity activity) {
		_activity = activity;
	}

	static public String getDeviceInfo() {
		// Every index into getLocale, getSDCardMemory or getPhoneInfo calls that helper again, so
		// getLocale runs four times. A null entry prints as the text null, e.g. "totalSDCard":
		// "null" when storage is unmounted, and the int versionCode 12 prints as "12".
		String rt = String
				.format("{\"locale\": \"%s\",\"currency\": \"%s\",\"language\": \"%s\",\"country\": \"%s\",\"totalRam\": \"%s\",\"availRam\": \"%s\",\"totalSDCard\": \"%s\",\"availSDCard\": \"%s\",\"usedSDCard\": \"%s\",\"brand\": \"%s\",\"model\": \"%s\",\"version\": \"%s\",\"factory\": \"%s\",\"networkState\": \"%s\",\"ip\": \"%s\",\"appName\": \"%s\",\"versionCode\": \"%s\",\"versionName\": \"%s\"}",
						getLocale()[0], getLocale()[1], getLocale()[2],
						getLocale()[3], getRamTotal(),
						getRamAvail(getActivity()),
						getSDCardMemory()[0], getSDCardMemory()[1],
						getSDCardMemory()[2], getPhoneInfo()[0],
						getPhoneInfo()[1], getPhoneInfo()[2],
						getPhoneInfo()[3], getNetworkState(getActivity()),
						getIpAddress(),getAppName(getActivity()),getVersionCode(getActivity()),getVersionName(getActivity()));
		return rt;
	}

	static private String[] getLocale() {
		String[] rt = new String[4];
		Locale loc = Locale.getDefault();
		String currency = "?";
		try {
			// Currency.getInstance throws IllegalArgumentException when the locale has no country,
			// or a country without an ISO currency, leaving '?'; for zh_CN the result is [zh_CN,
			// CNY, zh, CN].
			currency = Currency.getInstance(loc).toString();
		} catch (java.lang.IllegalArgumentException e) {
		}
		String lang = loc.getLanguage();
		String country = loc.getCountry();

		rt[0] = loc.toString();
		rt[1] = currency;
		rt[2] = lang;
		rt[3] = country;

		return rt;
	}

	static private String getRamTotal() {
		String rt = "N/A";
		try {
			FileReader localFileReader = new FileReader("/proc/meminfo");
			BufferedReader localBufferedReader = new BufferedReader(
					localFileReader, 8192);
			// Only the first line of /proc/meminfo is read and treated as total memory, e.g.
			// 'MemTotal:   3809032 kB', which splits on ':' into the value part '   3809032 kB'.
			String[] arrayOfRam = localBufferedReader.readLine().split(":");
			String ramStr = arrayOfRam[1];
			localBufferedReader.close();
			if (ramStr != null) {
				ramStr = ramStr.toLowerCase();
				int kbToMbRate = 1024;
				// 去掉末尾的 "kb" 单位
				ramStr = ramStr.substring(0, ramStr.length() - 2).trim();
				// Lower-casing, dropping the last two characters and trimming leave '3809032';
				// integer division by 1024 gives '3719MB'. Any read or parse failure keeps 'N/A'.
				Integer ramNum = Integer.valueOf(ramStr);
				rt = String.valueOf(ramNum.intValue() / kbToMbRate) + "MB";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rt;
	}

	@SuppressWarnings("deprecation")
	static private String getRamAvail(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);
		// Unlike the whole-MB figures elsewhere, the availMem byte count is formatted by the
		// platform with a locale-dependent unit, such as '1.23 GB'.
		return Formatter.formatFileSize(context,
				memoryInfo.availMem);
	}

	/**
	 * 获取SDCard空间大小
	 * 
	 * @return
	 */
	static public String[] getSDCardMemory() {
		String[] sdCardInfo = new String[3];
		String state = Environment.getExternalStorageState();
		// All three entries stay null when external storage is not mounted.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long bSize = sf.getBlockSizeLong();
			long bCount = sf.getBlockCountLong();
			long availBlocks = sf.getAvailableBlocksLong();

			// Block size times block count in long arithmetic, cut to whole MB: 4096-byte blocks
			// times 1,000,000 blocks is 4,096,000,000 bytes, i.e. 3906MB; used space counts total
			// blocks minus those available to apps.
			sdCardInfo[0] = (bSize * bCount) / 1024 / 1024 + "MB";// 总大小
			sdCardInfo[1] = (bSize * availBlocks) / 1024 / 1024 + "MB";// 可用大小
			sdCardInfo[2] = (bSize * (bCount - availBlocks)) / 1024 / 1024
					+ "MB";// 已用大小
		}
		return sdCardInfo;
	}

	static public String[] getPhoneInfo() {
		String[] phoneInfo = new String[4];
		String brand = Build.BRAND;
		String model = Build.MODEL;
		String version = Build.VERSION.RELEASE;
		String factory = Build.MANUFACTURER;
		phoneInfo[0] = brand;
		phoneInfo[1] = model;
		phoneInfo[2] = version;
		phoneInfo[3] = factory;
		return phoneInfo;
	}

	static public String getAppName(Context context) {
		String rt = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			// When the app label is a literal rather than a resource, labelRes is 0, getString
			// throws, and null is returned.
			int labelRes = packageInfo.applicationInfo.labelRes;
			rt = context.getResources().getString(labelRes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rt;
	}

	/*
	 * 获取版本名称
	 */
    static public String getVersionName(Context context) {
		String rt = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			rt = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rt;
	}
    
    /*
	 * 获取版本号
	 */
	static public int getVersionCode(Context context) {
		// Stays 0 on any failure, where getVersionName returns null instead.
		int rt = 0;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			rt = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rt;
	}

	/*
	 * 获取AndroidId
	 */
	static public String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
	
	/*
	 * 获取IMEI, 固定返回空字符串
	 */
	static public String getImei(Context context) {
		return "";
	}

	/*
	 * 获取IP地址, 固定返回 0.0.0.0
	 */
	static public String getIpAddress() {
		return "0.0.0.0";
	}

	/*
	 * 获取网络类型, 固定返回 MOBILE
	 */
	static public String getNetworkState(Context context) {
		return "MOBILE";
	}
}
