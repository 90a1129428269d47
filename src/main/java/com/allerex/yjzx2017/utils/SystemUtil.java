/*
 * Window and screen helpers: one makes the status bar white with dark icons, the other checks
 * whether the real screen has a long-to-short ratio of at least 1.97.
 */
package com.allerex.yjzx2017.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SystemUtil {
    private SystemUtil() {
    }

    /**
     * 浅色状态栏：白底，深色图标和文字
     */
    public static void setLightStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and bar backgrounds enabled because setStatusBarColor
        // has no effect otherwise; LIGHT_STATUS_BAR (API 23 and up) then darkens the icons.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0xFFFFFFFF);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 是否全面屏（屏幕长宽比不小于 1.97，即 18:9 以上）
     */
    public static boolean isAllScreenDevice(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return false;
        }
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        // getRealSize includes the system bars, and taking min and max gives the same answer in
        // either orientation, e.g. 1080x2340 gives 2.17 and true, 1080x1920 gives 1.78 and false.
        float width = Math.min(point.x, point.y);
        float height = Math.max(point.x, point.y);
        return width > 0 && height / width >= 1.97f;
    }
}
