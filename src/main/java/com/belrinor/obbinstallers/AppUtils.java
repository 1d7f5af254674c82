/*
 * Static helpers that keep no state: they format byte counts and second counts as display text,
 * read free space on external storage, ask the package manager for this app's version name or
 * whether a package is installed, and fetch a URL's body as a UTF-8 string.
 */
package com.belrinor.obbinstallers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public class AppUtils {
	
	/**
	 * Returns only the last path segment, so "/Android/obb/x/main.1.x.obb" gives "main.1.x.obb";
	 * File drops a trailing slash, so "a/b/" gives "b".
	 */
	public static String getAssetDir(String path) {
		return new File(path).getName();
	}
	
	public static String formatSize(long size) {
		String[] units = {"B", "KB", "MB", "GB", "TB"};
		double value = size;
		int unit = 0;
		// Divides by 1024 until the value is under 1024 or the unit is TB. For example, 4045
		// becomes 3.95 and prints "4.0 KB", and 1536 * 1024 * 1024 prints "1.5 GB". Negative sizes
		// stay in B.
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		return String.format(Locale.US, "%.1f %s", value, units[unit]);
	}
	
	public static String formatTime(int seconds) {
		// Hours are not wrapped or capped, so 3725 gives "01:02:05" and 360000 gives "100:00:00".
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
	
	public static long getAvailableStorage() {
		return Environment.getExternalStorageDirectory().getUsableSpace();
	}
	
	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Null when the package manager has no entry for this app's own package.
			return null;
		}
	}
	
	public static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	public static String httpGet(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream input = connection.getInputStream();
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			// Reads to the end of the stream in 1 KB chunks. Any failure gives null, including a
			// status of 400 or above, which makes getInputStream throw.
			while ((length = input.read(buffer)) != -1) {
				output.write(buffer, 0, length);
			}
			input.close();
			return output.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static void sendRequest(String url) {
		// Makes the same request as httpGet but discards the body; failures are only printed.
		httpGet(url);
	}
}
