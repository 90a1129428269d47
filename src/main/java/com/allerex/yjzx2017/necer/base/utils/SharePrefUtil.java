/*
 * Each method forwards to PreferenceUtils with the static application instance as the Context, so
 * a call made before BaseApplication.onCreate passes a null context.
 */
package com.allerex.yjzx2017.necer.base.utils;

import com.allerex.yjzx2017.necer.base.BaseApplication;
import com.allerex.yjzx2017.utils.PreferenceUtils;

/**
 * PreferenceUtils without a Context argument: the same preferences file, through the
 * application context.
 */
public class SharePrefUtil {

    public static void putString(String key, String value) {
        PreferenceUtils.putString(BaseApplication.application, key, value);
    }

    public static String getString(String key, String defValue) {
        return PreferenceUtils.getString(BaseApplication.application, key, defValue);
    }

    public static void putInt(String key, int value) {
        PreferenceUtils.putInt(BaseApplication.application, key, value);
    }

    public static int getInt(String key, int defValue) {
        return PreferenceUtils.getInt(BaseApplication.application, key, defValue);
    }
}
