/*
 * Stand-in for StorageUtils of Aliyun's short-video demo common module (com.aliyun.common.utils, never
 * published): the app's cache directory, on external storage when it is mounted.
 */
package com.aliyun.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils {
    public static File getCacheDirectory(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File dir = context.getExternalCacheDir();
            if (dir != null) {
                return dir;
            }
        }
        return context.getCacheDir();
    }
}
