package com.allerex.yjzx2017.controller.camera;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion, plus the hooks that apply the app-wide font scale chosen in the
 * settings (used by both BaseActivity classes).
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Returns base with its configuration's font scale set to fontScale (updated only when it
     * differs, since this runs on every resource lookup).
     */
    @SuppressWarnings("deprecation")
    public static Resources getResources(Context context, Resources base, float fontScale) {
        if (base == null) {
            return null;
        }
        Configuration config = base.getConfiguration();
        if (config.fontScale != fontScale) {
            Configuration newConfig = new Configuration(config);
            newConfig.fontScale = fontScale;
            DisplayMetrics metrics = base.getDisplayMetrics();
            base.updateConfiguration(newConfig, metrics);
        }
        return base;
    }

    /**
     * Wraps the activity's base context in one whose configuration carries fontScale.
     */
    public static Context attachBaseContext(Context newBase, float fontScale) {
        Configuration config = new Configuration(newBase.getResources().getConfiguration());
        if (config.fontScale == fontScale) {
            return newBase;
        }
        config.fontScale = fontScale;
        return newBase.createConfigurationContext(config);
    }

    /**
     * Rebuilds the activity so its views are laid out again with the new font scale.
     */
    public static void recreate(Activity activity) {
        activity.recreate();
    }
}
