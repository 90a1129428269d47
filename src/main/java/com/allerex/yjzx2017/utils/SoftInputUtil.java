/*
 * Hides or shows the soft keyboard: one hide passes the activity to CommonUtils, the other asks
 * InputMethodManager to close the keyboard for a view's window, and show toggles it.
 */
package com.allerex.yjzx2017.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.allerex.yjzx2017.necer.base.utils.CommonUtils;

public class SoftInputUtil {
    private SoftInputUtil() {
    }

    /**
     * 隐藏当前焦点的软键盘
     */
    public static void hideSoftInput(Activity activity) {
        CommonUtils.hideSoftInput(activity);
    }

    /**
     * 隐藏 view 所在窗口的软键盘
     */
    public static void hideSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view has no window token to pass, so the call is skipped.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 弹出软键盘（给已获得焦点的输入框）
     */
    public static void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // toggleSoftInput flips the current state, so calling it while the keyboard is already
            // up may close it instead.
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
