package com.caldalia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The SharedPreferences store behind AppPrefs. App calls init with the application's base context
 * before any read.
 */
public class AppInitializer {
    private static final String PREFS_NAME = "caldalia_prefs";
    private static final String INTEGER_LIST_KEY = "integer_list";
    private static final String DEFAULT_BASE_URL = "https://www.course-site.example/";

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Null when the key is absent.
     */
    public static String getString(String key) {
        return preferences.getString(key, null);
    }

    public static void putBoolean(String key, Boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * An absent key reads true: the first-run flags (first_app_status_value,
     * local_agreement_status, IsFristNewApp_value, ...) are only ever set to false, so the first
     * launch must see them true.
     */
    public static Boolean getBoolean(String key) {
        return preferences.getBoolean(key, true);
    }

    public static boolean getBooleanOrDefault(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * -1 when the key is absent.
     */
    public static int getInt(String key) {
        return preferences.getInt(key, -1);
    }

    public static void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public static void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public static void putIntegerList(List<Integer> list) {
        putString(INTEGER_LIST_KEY, list == null ? null : new Gson().toJson(list));
    }

    public static List<Integer> getIntegerList() {
        String json = getString(INTEGER_LIST_KEY);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<Integer>>() {
        }.getType());
    }

    /**
     * The API host; the default host until BaseUrlManager stores the one the server names.
     */
    public static String getUrlValue(String key) {
        String value = getString(key);
        return TextUtils.isEmpty(value) ? DEFAULT_BASE_URL : value;
    }

    /**
     * The agreement-page host; the default host until BaseUrlManager stores one.
     */
    public static String getOtherUrlValue(String key) {
        String value = getString(key);
        return TextUtils.isEmpty(value) ? DEFAULT_BASE_URL : value;
    }
}
