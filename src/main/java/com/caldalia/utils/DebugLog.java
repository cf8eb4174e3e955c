/*
 * Writes Android log lines under the tag "HXLLog-" plus the caller's tag, but only after init has
 * found the app flagged debuggable; until init runs, every call is silent. The String variants
 * skip null or empty text, and logError and logInfo split long text into 3072-character pieces.
 */
package com.caldalia.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;

/**
 * 类描述:专门用于打印log的类
 */
public class DebugLog {

	private static String TAG = "HXLLog";

	private static boolean debugEnabled = false;

	public static void init(Context context) {
		// Has to run before any output appears; each call reads the flag again from the given
		// context.
		debugEnabled = checkDebuggable(context);
	}

	public static boolean isDebugEnabled() {
		return debugEnabled;
	}

	private static boolean checkDebuggable(Context context) {
		try {
			// Any exception, including the one a null context raises, yields false, so logging
			// stays off.
			return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Exception e) {
			return false;
		}
	}

	public static void logError(String tag, String value) {
		if (debugEnabled && !TextUtils.isEmpty(value)) {
			// Text of exactly 3072 characters goes out as one line; longer text is cut into
			// 3072-character chunks, e.g. 7000 characters log as 3072, 3072 and then the 856 left
			// after the loop.
			if (value.length() > 3 * 1024) {
				while (value.length() > 3 * 1024) {
					String subString = value.substring(0, 3 * 1024);
					value = value.substring(3 * 1024);
					Log.e(TAG + "-" + tag, subString);
				}
				// 打印剩余部分
				if (!TextUtils.isEmpty(value)) {
					Log.e(TAG + "-" + tag, value);
				}
			} else {
				Log.e(TAG + "-" + tag, value);
			}
		}
	}

	public static void logErrorValue(String tag, int value) {
		if (debugEnabled) {
			Log.e(TAG + "-" + tag, "" + value);
		}
	}

	public static void logVerbose(String tag, String value) {
		if (debugEnabled && !TextUtils.isEmpty(value)) {
			Log.v(TAG + "-" + tag, value);
		}
	}

	public static void logVerboseValue(String tag, int value) {
		if (debugEnabled) {
			Log.v(TAG + "-" + tag, "" + value);
		}
	}

	public static void logInfo(String tag, String value) {
		if (debugEnabled && !TextUtils.isEmpty(value)) {
			// Same chunking as logError, at info level.
			if (value.length() > 3 * 1024) {
				while (value.length() > 3 * 1024) {
					String subString = value.substring(0, 3 * 1024);
					value = value.substring(3 * 1024);
					Log.i(TAG + "-" + tag, subString);
				}
				// 打印剩余部分
				if (!TextUtils.isEmpty(value)) {
					Log.i(TAG + "-" + tag, value);
				}
			} else {
				Log.i(TAG + "-" + tag, value);
			}
		}
	}

	public static void logInfoValue(String tag, int value) {
		if (debugEnabled) {
			Log.i(TAG + "-" + tag, "" + value);
		}
	}

	public static void logDebug(String tag, String value) {
		if (debugEnabled && !TextUtils.isEmpty(value)) {
			Log.d(TAG + "-" + tag, value);
		}
	}

	public static void logDebugValue(String tag, int value) {
		if (debugEnabled) {
			Log.d(TAG + "-" + tag, "" + value);
		}
	}
}
