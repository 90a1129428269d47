/*
 * Stand-in for JShare's cn.jiguang.share.android.api.JShareInterface (not served). Sharing goes through
 * the target platform's own app, which this stand-in cannot reach: every share is answered on the main
 * thread with PlatActionListener.onError(platform, ACTION_SHARE, ERROR_APP_NOT_INSTALLED, ...).
 */
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

public class JShareInterface {
    /** Error code of a share whose platform client is not installed. */
    public static final int ERROR_APP_NOT_INSTALLED = 40009;

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        if (listener == null) {
            return;
        }
        Platform platform = new Platform(platformName);
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(platform, Platform.ACTION_SHARE,
                ERROR_APP_NOT_INSTALLED, new IllegalStateException(platformName + " client is not installed")));
    }
}
