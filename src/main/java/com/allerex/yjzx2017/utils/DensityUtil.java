/*
 * Converts a dp value to pixels by passing the context and value straight to
 * ScreenUtils.dipConvertPx.
 */
package com.allerex.yjzx2017.utils;

import android.content.Context;

import com.allerex.yjzx2017.view.videocut.ScreenUtils;

public class DensityUtil {

    /**
     * dp 转 px（与 ScreenUtils.dipConvertPx 相同的换算）
     */
    public static int dip2px(Context context, float dpValue) {
        return ScreenUtils.dipConvertPx(context, dpValue);
    }
}
