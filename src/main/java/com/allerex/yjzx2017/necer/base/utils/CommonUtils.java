/*
 * Static helpers used across the app. They convert between millisecond strings and whole day and
 * hour counts, join strings, turn dp and sp into pixels and read the screen size. They also load
 * the img.json asset, hide the soft keyboard, trim number output, pull digits out of text and copy
 * a content Uri into a local file. The pixel and screen helpers read BaseApplication.application,
 * so that static must be set before they run.
 */
package com.allerex.yjzx2017.necer.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.allerex.yjzx2017.necer.base.BaseApplication;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class CommonUtils {


    /**
     * Builds the day count followed by 天, then the hour count followed by 小时, using formatDay and
     * formatHour; minutes and seconds are dropped, so "90000000" is 1 day (86400000) with 3600000
     * left over, giving "1天1小时".
     */
    public static String formatMillisecond(String millisecond) {
        if (TextUtils.isEmpty(millisecond)) return "";
        return formatDay(millisecond) + "天" + formatHour(millisecond) + "小时";
    }

    /**
     * Inverse of formatMillisecond: day "1" and hour "2" give 86400000 + 7200000 = "93600000".
     * Each product starts from a parsed long, so the arithmetic is done in long. A non-numeric
     * argument throws NumberFormatException.
     */
    public static String getMillisecond(String day, String hour) {
        if (TextUtils.isEmpty(day) || TextUtils.isEmpty(hour)) return "";
        long milliseconds = Long.parseLong(day) * 24 * 60 * 60 * 1000 + Long.parseLong(hour) * 60 * 60 * 1000;
        return String.valueOf(milliseconds);
    }

    /**
     * list转成用","拼接
     */
    public static String getString(List<String> strings) {
        // A null list yields an empty string, as does an empty list since the loop never runs;
        // ["a","b","c"] gives "a,b,c" with no trailing comma.
        if (strings == null) return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < strings.size(); i++) {
            if (i == strings.size() - 1) {
                stringBuilder.append(strings.get(i));
            } else {
                stringBuilder.append(strings.get(i));
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }


    /**
     * Whole days by integer division, discarding the remainder; an empty input gives "" rather
     * than "0".
     */
    public static String formatDay(String millisecond) {
        if (TextUtils.isEmpty(millisecond)) return "";
        long milliseconds = Long.parseLong(millisecond);
        return milliseconds / (24 * 60 * 60 * 1000) + "";
    }

    /**
     * Hours left after removing whole days, so the result stays in 0–23: 90000000 leaves 3600000,
     * which is 1 hour.
     */
    public static String formatHour(String millisecond) {
        if (TextUtils.isEmpty(millisecond)) return "";
        long milliseconds = Long.parseLong(millisecond);
        return milliseconds % (24 * 60 * 60 * 1000) / (60 * 60 * 1000) + "";
    }

    /**
     * Uses the application's current display metrics, so with density 2 a value of 3 dp becomes 6
     * px.
     */
    public static float dp2px(float dpVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, BaseApplication.application.getResources().getDisplayMetrics());
    }

    public static float sp2px(float spVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spVal, BaseApplication.application.getResources().getDisplayMetrics());
    }

    public static int getScreenWith() {
        WindowManager wm = (WindowManager) BaseApplication.application.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) BaseApplication.application.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getHeight();
    }


    /**
     * Reads the img.json asset as UTF-8 and appends a newline after every line, including the
     * last. An IOException is printed and whatever was read so far is returned, possibly an empty
     * string.
     */
    public static String getImageJson(Context context) {
        AssetManager assetManager = context.getAssets();
        StringBuffer stringBuffer = new StringBuffer();
        InputStream in = null;
        try {
            in = assetManager.open("img.json");
            InputStreamReader inputStreamReader = new InputStreamReader(in, "utf-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
                stringBuffer.append("\n");
            }
            in.close();
            inputStreamReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs even when reading failed part way, so the asset stream is released on every
            // path.
            closeQuietly(in);
        }

        return stringBuffer.toString();
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and some view has focus with a
        // window token; otherwise nothing happens.
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 只显示有效位
     */
    public static String doubleTrans(double d) {
        // First rounds to six decimals in Locale.US so the text parses back on any device locale;
        // 1.0000001 becomes "1.000000", then 1.0, which counts as whole and returns "1".
        String format = String.format(Locale.US, "%.6f", d);
        double parseDouble = Double.parseDouble(format);
        if ((Math.round(parseDouble) - parseDouble) == 0) {
            return String.valueOf((long) parseDouble);
        }
        // Values that are not whole fall through to two decimals: 2.5 gives "2.50".
        return format2(parseDouble);

    }

    public static String format2(double d) {
        // Uses the default locale, so the decimal separator follows the device setting.
        return String.format("%.2f", d);
    }

    /**
     * 提取文本里面的数字
     */
    public static int getNumber(String content) {
        try {
            if (TextUtils.isEmpty(content)) {
                return 0;
            }
            // Removes every non-digit and joins what remains, so "a12b3" gives 123. A digit run
            // beyond int range makes parseInt throw, and the catch turns that into 0.
            String matchedContent = Pattern.compile("[^0-9]")
                    .matcher(content).replaceAll("").trim();
            if (TextUtils.isEmpty(matchedContent)) {
                return 0;
            }
            return Integer.parseInt(matchedContent);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * @param uri 图片路径
     */
    public static File convertFile(Context context, Uri uri) {
        File file = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        // Copies go into the app-specific external "image" directory, which is created if absent.
        File fileDir = context.getExternalFilesDir("image");
        if (!fileDir.exists())
            fileDir.mkdir();
        try {
            file = new File(fileDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg");
            inputStream = context.getContentResolver().openInputStream(uri);
            fileOutputStream = new FileOutputStream(file);
            byte[] buff = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buff)) != -1) {
                fileOutputStream.write(buff, 0, len);
            }
            inputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(inputStream);
            closeQuietly(fileOutputStream);
        }
        return file;
    }

    /**
     * Ignores null, and prints rather than throws an IOException from close.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
