package com.allerex.yjzx2017.controller.video.view;

/**
 * Short form of a count for the video side bar: below 10000 as is, then in 万 ("w") with one
 * decimal, e.g. 12000 -> "1.2w", 100000 -> "10w".
 */
public class NumUtils {

    private NumUtils() {
    }

    public static String numberFilter(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        int tenths = number / 1000;
        if (tenths % 10 == 0) {
            return (tenths / 10) + "w";
        }
        return (tenths / 10) + "." + (tenths % 10) + "w";
    }
}
