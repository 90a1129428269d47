/*
 * Returns the screen width and height by passing each call straight to the ScreenUtils in
 * view.videocut, so both classes give identical values.
 */
package com.allerex.yjzx2017.necer.camera.util;

import android.content.Context;

/**
 * 屏幕宽高，与 view.videocut.ScreenUtils 相同。
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return com.allerex.yjzx2017.view.videocut.ScreenUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return com.allerex.yjzx2017.view.videocut.ScreenUtils.getScreenHeight(context);
    }
}
