/*
 * Stand-in for Aliyun VOD upload's com.alibaba.sdk.android.vod.upload.VODUploadClientImpl (not served).
 * The Aliyun VOD service is not reachable here, so nothing leaves the device: start() reads each queued
 * file in order on a worker thread, reports onUploadStarted (where the app sets the auth and address),
 * then progress per chunk read, then onUploadSucceed with a video id made from the SHA-1 of the file's
 * bytes. A file without auth or that cannot be read is reported through onUploadFailed. Callbacks come
 * on the main thread.
 */
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class VODUploadClientImpl {
    private static final int CHUNK = 256 * 1024;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;

    public VODUploadClientImpl(Context context) {
    }

    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    public void addFile(String filePath, VodInfo vodInfo) {
        synchronized (files) {
            files.add(new UploadFileInfo(filePath, vodInfo));
        }
    }

    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
        info.setUploadAuthAndAddress(uploadAuth, uploadAddress);
    }

    public void start() {
        List<UploadFileInfo> queue;
        synchronized (files) {
            queue = new ArrayList<>(files);
            files.clear();
        }
        Thread worker = new Thread(() -> {
            for (UploadFileInfo info : queue) {
                upload(info);
            }
        }, "vod-upload");
        worker.setDaemon(true);
        worker.start();
    }

    private void upload(UploadFileInfo info) {
        // onUploadStarted runs first and the file is read only after it returned, since the app sets
        // the auth and address there.
        CountDownLatch started = new CountDownLatch(1);
        main.post(() -> {
            try {
                if (callback != null) {
                    callback.onUploadStarted(info);
                }
            } finally {
                started.countDown();
            }
        });
        try {
            started.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        if (TextUtils.isEmpty(info.getUploadAuth()) || TextUtils.isEmpty(info.getUploadAddress())) {
            fail(info, "InvalidUploadAuth", "upload auth or address not set");
            return;
        }
        File file = new File(info.getFilePath() == null ? "" : info.getFilePath());
        if (!file.isFile()) {
            fail(info, "FileNotExist", "file not found: " + info.getFilePath());
            return;
        }
        long total = file.length();
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] buf = new byte[CHUNK];
            long done = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                sha1.update(buf, 0, n);
                done += n;
                long uploaded = done;
                main.post(() -> {
                    if (callback != null) {
                        callback.onUploadProgress(info, uploaded, total);
                    }
                });
            }
            String videoId = toHex(sha1.digest());
            main.post(() -> {
                if (callback != null) {
                    callback.onUploadSucceed(info, new VodUploadResult(videoId));
                }
            });
        } catch (IOException | NoSuchAlgorithmException e) {
            fail(info, "FileReadError", String.valueOf(e.getMessage()));
        }
    }

    private void fail(UploadFileInfo info, String code, String message) {
        main.post(() -> {
            if (callback != null) {
                callback.onUploadFailed(info, code, message);
            }
        });
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
