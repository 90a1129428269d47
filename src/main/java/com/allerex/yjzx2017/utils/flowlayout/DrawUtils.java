/*
 * Static factories for drawables built in code: a filled rounded shape, and a selector that swaps
 * between two given drawables while pressed.
 */
package com.allerex.yjzx2017.utils.flowlayout;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawUtils {
    private DrawUtils() {
    }

    /**
     * 纯色圆角背景
     */
    public static Drawable getDrawable(int color, int radiusPx) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radiusPx);
        return drawable;
    }

    /**
     * 按下时用 pressed，其他时候用 normal
     */
    public static Drawable getSelector(Drawable normal, Drawable pressed) {
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // Order matters here: the first matching state set wins and the empty set matches every
        // state, so the pressed entry must be added before it.
        selector.addState(new int[]{}, normal);
        return selector;
    }
}
