/*
 * Turns a picker Uri into a file path: file URIs give their path directly, other schemes go
 * through CommonUtils.convertFile, and that result is accepted only if the file exists and is not
 * empty.
 */
package com.allerex.yjzx2017.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.allerex.yjzx2017.necer.base.utils.CommonUtils;

import java.io.File;

public class ImageUtil {
    private ImageUtil() {
    }

    /**
     * 相册返回的 Uri 转成可读的文件路径：file:// 直接取路径，content:// 先复制到应用图片目录
     * （分区存储下拿不到原文件路径）。失败返回 null。
     */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = CommonUtils.convertFile(context, uri);
        if (file == null || !file.exists() || file.length() == 0) {
            return null;
        }
        return file.getAbsolutePath();
    }
}
