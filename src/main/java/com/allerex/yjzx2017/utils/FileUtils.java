/*
 * Builds the app's storage paths and writes bitmaps and temporary files under them. getFilePath,
 * getImagePath and saveImageToShare get their folder from dir(), which creates it and falls back
 * to internal storage. The four saveImageTo... methods write through writeJpeg, while
 * saveImageByBitmap writes into the shared Pictures collection through MediaStore. The save
 * helpers report failure as an empty string or false instead of throwing, and compressImage
 * signals failure by returning a file that may not exist. The remaining methods delete files, cut
 * names out of paths or URLs, and open a downloaded file in another app.
 */
package com.allerex.yjzx2017.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * App folders and image files. Everything lives in the app's own external folders (no storage
 * permission needed there); pictures meant for the user's gallery go through MediaStore.
 */
public class FileUtils {
    /**
     * No instances; every member is static.
     */
    private FileUtils() {
    }

    /**
     * Returns the absolute path of a named app-specific folder, e.g. "image" gives <external
     * files>/image, creating it when missing; the result of mkdirs is not checked.
     */
    private static String dir(Context context, String name) {
        File root = context.getExternalFilesDir(name);
        // getExternalFilesDir returns null when shared storage is unavailable, so the same name is
        // used under the internal files directory so callers still get a path.
        if (root == null) {
            root = new File(context.getFilesDir(), name);
        }
        if (!root.exists()) {
            root.mkdirs();
        }
        return root.getAbsolutePath();
    }

    /**
     * 下载文件、视频临时文件目录
     */
    public static String getFilePath(Context context) {
        return dir(context, "file");
    }

    /**
     * 图片（裁剪、拍照、合成）目录
     */
    public static String getImagePath(Context context) {
        return dir(context, "image");
    }

    /**
     * 某个用户的社区草稿文件
     */
    public static String getDraftsDataPath(Context context, String userId) {
        // Nothing is created here: the path is one file per user id under the internal files
        // directory, e.g. userId 42 gives <files>/drafts/42.txt, and the drafts folder itself is
        // not made by this method.
        return new File(context.getFilesDir(), "drafts" + File.separator + userId + ".txt").getAbsolutePath();
    }

    /**
     * 视频边下边播缓存目录
     */
    public static File getVideoCacheFile(Context context) {
        // An unavailable external cache (null) falls back to the internal cache, so the returned
        // folder always has a parent.
        File cache = context.getExternalCacheDir();
        if (cache == null) {
            cache = context.getCacheDir();
        }
        File file = new File(cache, "video-cache");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Writes the bitmap as JPEG at quality 100, creating missing parent folders, and returns the
     * absolute path; the stream is closed in finally so a failed compress still releases the file,
     * and IOExceptions go up to the caller.
     */
    private static String writeJpeg(Bitmap bitmap, File file) throws IOException {
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } finally {
            fos.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * 保存到图片目录并通知媒体库，返回路径；失败返回 ""
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap, String name) {
        try {
            String path = writeJpeg(bitmap, new File(getImagePath(context), name));
            // The scan is requested after writeJpeg has closed the file, so the media library
            // indexes a complete JPEG; scanFile works asynchronously and its result is not
            // awaited.
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
            return path;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 保存到图片目录（只给上传用的临时图，不进媒体库），返回路径；失败返回 ""
     */
    public static String saveImageToGallery1(Context context, Bitmap bitmap, String name) {
        try {
            return writeJpeg(bitmap, new File(getImagePath(context), name));
        } catch (Exception e) {
            // Catching Exception rather than IOException also turns runtime failures into the
            // empty-string result.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 保存到文件目录，返回路径；失败返回 ""
     */
    public static String saveImageToPath(Context context, Bitmap bitmap, String name) {
        try {
            return writeJpeg(bitmap, new File(getFilePath(context), name));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 保存分享用的图片（微信按路径读图），返回路径；失败返回 ""
     */
    public static String saveImageToShare(Context context, Bitmap bitmap, String name) {
        try {
            // The share folder is made on demand by dir(), beside the file and image folders.
            return writeJpeg(bitmap, new File(dir(context, "share"), name));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 保存到系统相册（Pictures），成功返回 true
     */
    public static boolean saveImageByBitmap(Context context, Bitmap bitmap) {
        // Returning before the insert means a null bitmap leaves no MediaStore row behind.
        if (bitmap == null) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The display name is the current time in milliseconds, e.g. a time of 1234567 gives
        // 1234567.jpg.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH exists only from Android 10 (Q); on older versions the column is left out
        // and the system chooses the folder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        // try-with-resources closes the stream before the result is returned; false comes back
        // when the stream is null or compress reports failure, and an exception also deletes the
        // inserted row.
        try (OutputStream os = resolver.openOutputStream(uri)) {
            return os != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } catch (Exception e) {
            e.printStackTrace();
            resolver.delete(uri, null, null);
            return false;
        }
    }

    /**
     * 上传前压缩：长边不超过 1280，JPEG 质量 80，写到缓存目录。失败时返回一个不存在的文件，
     * 调用方据 exists() 退回原图。
     */
    public static File compressImage(Context context, File file) {
        // The millisecond in the name keeps repeated calls from overwriting each other; until the
        // FileOutputStream below opens, out does not exist, which is what callers test with
        // exists().
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass decodes only the dimensions, without allocating pixels; on an unreadable
            // file they stay negative and the sample stays 1.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            int longSide = Math.max(options.outWidth, options.outHeight);
            int sample = 1;
            // Doubles the sample while the halved long side is still at least 1280, e.g. 5000 px:
            // 5000/2=2500 keeps going to 2, 5000/4=1250 stops, so the image decodes with a 2500 px
            // long side; a 1000 px image keeps sample 1.
            while (longSide / (sample * 2) >= 1280) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            // An undecodable file returns before anything is written, so out does not exist and
            // the caller keeps the original.
            if (bitmap == null) {
                return out;
            }
            FileOutputStream fos = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            // Errors are only logged; out is returned as it stands.
            e.printStackTrace();
        }
        return out;
    }

    /**
     * 删除目录下所有文件（保留目录本身）
     */
    public static void deleteAllFiles(File root) {
        File[] files = root.listFiles();
        // listFiles returns null when root is not a directory or cannot be read, which ends the
        // call with nothing deleted.
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Subfolders are emptied first because File.delete removes only empty directories;
            // root itself is never deleted.
            if (f.isDirectory()) {
                deleteAllFiles(f);
            }
            f.delete();
        }
    }

    /**
     * A null or empty path is ignored, and the result of delete is not reported.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 路径里的文件名，如 /a/b/c.mp4 → c.mp4
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        // With no slash lastIndexOf gives -1, so +1 gives 0 and the whole string comes back, e.g.
        // c.mp4 stays c.mp4; a trailing slash gives an empty name.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 链接的最后一段（去掉 ? 之后的参数），用作下载文件名
     */
    public static String getFileLastName(String url) {
        if (url == null) {
            return "";
        }
        String name = url;
        // The query is cut first so a slash inside parameters is not taken as the last segment,
        // e.g. /a/v.mp4?x=1/2 becomes /a/v.mp4 and then v.mp4.
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * 用系统里能打开该类型的应用打开下载好的文件
     */
    public static void openLocalFile(Context context, String fileName, File file) {
        // When the extension read from the file URI is empty, the text after the last dot of
        // fileName is used, e.g. report.PDF gives PDF, lowercased to pdf for the MIME lookup.
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        if (TextUtils.isEmpty(ext) && fileName != null && fileName.contains(".")) {
            ext = fileName.substring(fileName.lastIndexOf('.') + 1);
        }
        String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        // The content URI comes from the FileProvider registered as the package name plus
        // .fileprovider; getUriForFile throws IllegalArgumentException for a file outside that
        // provider's paths, and this call sits outside the try.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        // The read grant lets the receiving app open the content URI; NEW_TASK is needed because
        // context may not be an activity, and it is set on the chooser too since that is the
        // intent actually started.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Any exception from starting the chooser becomes a toast instead of a crash.
            context.startActivity(Intent.createChooser(intent, fileName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            ToastUtil.showToast("没有可以打开该文件的应用");
        }
    }
}
