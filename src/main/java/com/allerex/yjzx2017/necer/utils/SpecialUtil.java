/*
 * Maps a numeric cat to a text color or a background drawable id, and tints a copy of a background
 * shape with a given color string.
 */
package com.allerex.yjzx2017.necer.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.allerex.yjzx2017.R;

public class SpecialUtil {

    /**
     * Only cat values 1, 2, 3, 10 and 11 get their own color. Any other value, including 0, falls
     * back to the last color.
     */
    public static int getTextColor(int cat) {
        if (cat == 1) {
            return Color.parseColor("#c64337");
        } else if (cat == 2) {
            return Color.parseColor("#5a88d7");
        } else if (cat == 3) {
            return Color.parseColor("#F6BD58");
        } else if (cat == 10) {
            return Color.parseColor("#24766b");
        } else if (cat == 11) {
            return Color.parseColor("#6e6bbe");
        }
        return Color.parseColor("#6A6A81");
    }


    public static Drawable getBgDrawable(Context context, String bgColor) {
        // A null or empty color string falls back to the default color.
        if (TextUtils.isEmpty(bgColor)) {
            bgColor = "#577DBE";
        }
        // mutate gives this drawable its own state, so setColor does not change other drawables
        // loaded from bg_special_1. The cast requires that resource to be a GradientDrawable, and
        // parseColor throws IllegalArgumentException on a string it cannot parse.
        GradientDrawable gradientDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.bg_special_1).mutate();
        gradientDrawable.setColor(Color.parseColor(bgColor));
        return gradientDrawable;
    }


    /**
     * Cat values 1, 2, 3, 8 and 10 map to matching drawables, and 11 or any other value returns
     * bg_special_11. The mapped values differ from getTextColor, which handles 11 but not 8.
     */
    public static int getBgId(int cat) {
        if (cat == 1) {
            return R.drawable.bg_special_1;
        } else if (cat == 2) {
            return R.drawable.bg_special_2;
        } else if (cat == 3) {
            return R.drawable.bg_special_3;
        } else if (cat == 8) {
            return R.drawable.bg_special_8;
        } else if (cat == 10) {
            return R.drawable.bg_special_10;
        }
        return R.drawable.bg_special_11;
    }
}
