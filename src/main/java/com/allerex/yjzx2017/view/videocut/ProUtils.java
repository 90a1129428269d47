package com.allerex.yjzx2017.view.videocut;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * 视频相关工具：时长格式化、取封面、取显示宽高。
 */
public class ProUtils {

    /**
     * Seconds as "mm:ss", minutes not wrapped into hours: 75 gives "01:15", 4500 gives "75:00".
     */
    public static String secToTimeRetain(int sec) {
        return secToTimeRetain(sec, false);
    }

    /**
     * Seconds as "mm:ss"; with showHour, a time of an hour or more is "hh:mm:ss" (4500 gives
     * "01:15:00"). Negative values count as 0.
     */
    public static String secToTimeRetain(int sec, boolean showHour) {
        if (sec < 0) {
            sec = 0;
        }
        if (showHour && sec >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", sec / 3600, sec % 3600 / 60, sec % 60);
        }
        return String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60);
    }

    /**
     * Saves the first frame of the video as a JPEG in the app's files directory and returns its
     * path, or "" if no frame could be read.
     */
    public static String getVideoBitmap(Context context, String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (bitmap == null) {
                return "";
            }
            File dir = new File(context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir(), "cover");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File cover = new File(dir, System.currentTimeMillis() + "_cover.jpg");
            try (FileOutputStream out = new FileOutputStream(cover)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            bitmap.recycle();
            return cover.getAbsolutePath();
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            release(retriever);
        }
    }

    /**
     * Width of the video as shown, i.e. with its rotation applied; 0 if unknown.
     */
    public static int getVideoDestinyWidth(Context context, String videoPath) {
        int[] size = getVideoDisplaySize(videoPath);
        return size[0];
    }

    /**
     * Height of the video as shown, i.e. with its rotation applied; 0 if unknown.
     */
    public static int getVideoDestinyHeight(Context context, String videoPath) {
        int[] size = getVideoDisplaySize(videoPath);
        return size[1];
    }

    private static int[] getVideoDisplaySize(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            int width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            if (rotation == 90 || rotation == 270) {
                return new int[]{height, width};
            }
            return new int[]{width, height};
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new int[]{0, 0};
        } finally {
            release(retriever);
        }
    }

    static int parseInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }
}
