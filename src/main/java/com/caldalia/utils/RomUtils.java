package com.caldalia.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells the phone's system skin apart, for the status bar text colour.
 */
public class RomUtils {
    public static final int ROM_MIUI = 1;
    public static final int ROM_FLYME = 2;
    public static final int ROM_OTHER = 3;

    /**
     * 1 MIUI, 2 Flyme, 3 any other.
     */
    public static int getRomType() {
        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))) {
            return ROM_MIUI;
        }
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase();
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (display.contains("flyme") || manufacturer.contains("meizu")) {
            return ROM_FLYME;
        }
        return ROM_OTHER;
    }

    /**
     * Whether the system light status bar flag (dark icons) exists: API 23 and up.
     */
    public static boolean isDarkModeSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
