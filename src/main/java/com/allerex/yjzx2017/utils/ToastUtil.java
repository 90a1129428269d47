/*
 * Shows short text toasts on the application context from YJZXApplication, so callers pass no
 * Context, and centred toasts with an icon from the toast_icon layout. All variants share one
 * static Toast: each cancels the previous one before making a new one, so the latest message
 * replaces the one on screen. Text toasts ignore an empty message or a missing application
 * context; icon toasts only need a non-null context.
 */
package com.allerex.yjzx2017.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.YJZXApplication;
import com.allerex.yjzx2017.necer.base.utils.MyLog;

/**
 * Toasts on the application context, so callers need no Context. One Toast is reused, so a new
 * text replaces the one on screen instead of queueing behind it.
 */
public class ToastUtil {
    /**
     * The last toast shown, kept only so the next call can cancel it.
     */
    private static Toast toast;

    private ToastUtil() {
    }

    public static void showToast(String msg) {
        Context context = YJZXApplication.getContext();
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 屏幕中间显示
     */
    public static void showCenterToast(String msg) {
        Context context = YJZXApplication.getContext();
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 带图标的居中提示
     */
    public static void show(Context context, String msg, @DrawableRes int icon) {
        showIconToast(context, msg, icon, Toast.LENGTH_SHORT);
    }

    /**
     * 作品发布结果提示，停留时间长一些
     */
    public static void show_publish(Context context, String msg, @DrawableRes int icon) {
        showIconToast(context, msg, icon, Toast.LENGTH_LONG);
    }

    private static void showIconToast(Context context, String msg, @DrawableRes int icon, int duration) {
        if (context == null) {
            return;
        }
        // Inflated without a parent, since a toast's custom view has none.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_icon, null);
        ((ImageView) view.findViewById(R.id.toast_icon_iv)).setImageResource(icon);
        ((TextView) view.findViewById(R.id.toast_icon_tv)).setText(msg);
        if (toast != null) {
            toast.cancel();
        }
        // Built with the constructor because makeText supplies its own text view; the application
        // context keeps the toast from holding the caller's activity.
        toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 完整打印一段长文本（logcat 单条有长度限制）
     */
    public static void showLogCompletion(String msg) {
        if (msg != null) {
            // A null message is skipped; anything else goes to MyLog.d as is.
            MyLog.d(msg);
        }
    }
}
