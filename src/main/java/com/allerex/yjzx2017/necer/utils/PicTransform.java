/*
 * Passes a list of picked LocalMedia items to a callback, and copies content URIs into files.
 * start hands the original list to the callback unchanged. convertFile is static and copies the
 * bytes behind a Uri into a new UUID-named .jpg in the app's external image directory.
 */
package com.allerex.yjzx2017.necer.utils;

import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;
import com.allerex.yjzx2017.necer.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.UUID;

public class PicTransform {

    //原来的图片
    private List<LocalMedia> localMediaList;
    //回调
    private OnTransformResultCallBack onTransformResultCallBack;

    public PicTransform(List<LocalMedia> medias,OnTransformResultCallBack callBack) {
        this.localMediaList = medias;
        this.onTransformResultCallBack = callBack;
    }

    /**
     * 开始结果
     */
    public void start(){
        // The list goes through exactly as it was given to the constructor; nothing is processed
        // in between.
        onTransformResultCallBack.onTransformResult(localMediaList);
    }

    /**
     * 将uri指向的内容复制为图片目录下的jpg文件
     *
     * @param uri
     */
    public static File convertFile(Uri uri) {
        File file = null;
        File outputDir = BaseApplication.application.getExternalFilesDir("image");// 获取图片目录
        if (!outputDir.exists()) {
            outputDir.mkdir();
        }
        try {
            // The random name means repeated calls for the same Uri create separate files instead
            // of overwriting one.
            file = new File(outputDir.getAbsolutePath() + File.separator + UUID.randomUUID().toString() + ".jpg");
            InputStream fileInputStream = BaseApplication.application.getContentResolver().openInputStream(uri);// 把uri转成IO流
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] byte_len = new byte[1024];
            int off = 0;
            // Copies in 1024-byte blocks and writes only off bytes each time, so the last short
            // read adds no stale bytes; read returns -1 at the end of the stream.
            while( -1 != (off = fileInputStream.read(byte_len)) ){
                fileOutputStream.write(byte_len, 0,off);
            }
            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The File object is returned even when the copy throws. In that case the file may be
        // absent or only partly written, so callers cannot rely on it holding the full content.
        return file;
    }





    /**
     * 将原来的图片处理返回修改后的结果
     */
    public interface OnTransformResultCallBack {
        void onTransformResult(List<LocalMedia> models);
    }







}
