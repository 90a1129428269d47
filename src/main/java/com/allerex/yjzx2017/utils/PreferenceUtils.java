/*
 * Typed get and put helpers over one private SharedPreferences file named by PREF_NAME. Each call
 * looks the file up through the application context, so a passed-in activity is not retained.
 * Writes use apply, which updates the in-memory values at once and saves to disk in the
 * background. Missing keys give an empty string, 0 or false unless a default is passed.
 */
package com.allerex.yjzx2017.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file (login token, user id, switches, socket address...).
 * necer.base.utils.SharePrefUtil keeps its keys in the same file.
 */
public class PreferenceUtils {
    public static final String PREF_NAME = "yjzx_config";

    private PreferenceUtils() {
    }

    private static SharedPreferences sp(Context context) {
        // getSharedPreferences caches the instance per name, so repeating this lookup on every
        // call is cheap.
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * Removes the key whatever type was stored under it.
     */
    public static void removeInt(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }
}
