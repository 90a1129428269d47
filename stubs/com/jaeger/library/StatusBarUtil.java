// Stand-in for com.jaeger.library.StatusBarUtil (StatusBarUtil 1.5.1, not served): colours the status
// bar of an activity's window, or makes it transparent so the content is drawn beneath it.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /** Status bar in the given colour, darkened by statusBarAlpha (0..255). */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        setStatusBar(activity, blend(color, statusBarAlpha), false);
    }

    public static void setColorNoTranslucent(Activity activity, int color) {
        setColor(activity, color, 0);
    }

    /** Transparent status bar with the content laid out beneath it. */
    public static void setTransparent(Activity activity) {
        setStatusBar(activity, Color.TRANSPARENT, true);
    }

    /** Content beneath the status bar, which keeps a black tint of statusBarAlpha. */
    public static void setTranslucentForCoordinatorLayout(Activity activity, int statusBarAlpha) {
        setStatusBar(activity, Color.argb(statusBarAlpha, 0, 0, 0), true);
    }

    private static void setStatusBar(Activity activity, int color, boolean underContent) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (underContent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            flags &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        decor.setSystemUiVisibility(flags);
        window.setStatusBarColor(color);
    }

    /** the colour darkened by alpha/255 */
    private static int blend(int color, int alpha) {
        float keep = 1 - alpha / 255f;
        return Color.rgb((int) (Color.red(color) * keep + 0.5f), (int) (Color.green(color) * keep + 0.5f),
                (int) (Color.blue(color) * keep + 0.5f));
    }
}
