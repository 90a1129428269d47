/*
 * Stand-in for JPush's cn.jpush.android.api.SystemAlertHelper (not served): only getWindowHeight,
 * the height of the device's display in pixels.
 */
package cn.jpush.android.api;

import android.content.res.Resources;

public class SystemAlertHelper {
    public static int getWindowHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
