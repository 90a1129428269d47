// Stand-in for com.hjq.toast.ToastUtils (getActivity Toast 8.x, not served): shows a short system toast
// from any thread. init() is optional; without it the running application's context is used.
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Context sContext;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sContext = application;
    }

    public static void show(CharSequence text) {
        if (TextUtils.isEmpty(text)) return;
        Context context = sContext != null ? sContext : currentApplication();
        if (context == null) return;
        HANDLER.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
