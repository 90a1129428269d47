/*
 * Picture-selector compression engine that passes the given URIs to Luban and reports each result
 * through the key-value callback, keyed by source. A successful compression reports the compressed
 * file's absolute path, and a failure reports null for that source. One shared instance is handed
 * out by createLuBanEngine.
 */
package com.allerex.yjzx2017.utils;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

public class LuBanEngine implements CompressFileEngine {

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
        Luban.with(context)
                .load(source)
                .ignoreBy(0)
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        if (call != null) {
                            call.onCallback(source, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        if (call != null) {
                            call.onCallback(source, null);
                        }
                    }
                }).launch();
    }

    private LuBanEngine() {
    }

    public static LuBanEngine createLuBanEngine() {
        return LuBanEngine.InstanceHolder.instance;
    }

    /**
     * The holder class is initialised on first access from createLuBanEngine, so creation is lazy
     * and the JVM's class initialisation makes it thread-safe.
     */
    private static final class InstanceHolder {
        static final LuBanEngine instance = new LuBanEngine();
    }
}
