/*
 * Stand-in for Aliyun short-video SDK's com.aliyun.svideosdk.common.impl.AliyunThumbnailFetcherFactory
 * (not served): makes a thumbnail fetcher built on MediaMetadataRetriever. Frames are taken on a worker
 * thread, cut to the requested shape around their middle, scaled to the requested size and handed out on
 * the main thread. A source that cannot be opened is reported once through onError(ERROR_SOURCE).
 */
package com.aliyun.svideosdk.common.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.svideosdk.common.AliyunIThumbnailFetcher;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;

public class AliyunThumbnailFetcherFactory {
    public static final int ERROR_SOURCE = -1;

    public static AliyunIThumbnailFetcher createThumbnailFetcher() {
        return new Fetcher();
    }

    private static class Fetcher implements AliyunIThumbnailFetcher {
        private final Handler main = new Handler(Looper.getMainLooper());
        private String path;
        private long startMs;
        private long endMs;
        private int width;
        private int height;
        private boolean fast;
        private volatile boolean released;

        @Override
        public int addVideoSource(String path, long startTime, long endTime, long overlapTime) {
            this.path = path;
            this.startMs = Math.max(0, startTime);
            this.endMs = endTime;
            return 0;
        }

        @Override
        public int setParameters(int width, int height, CropMode cropMode, VideoDisplayMode displayMode, int cacheSize) {
            this.width = width;
            this.height = height;
            return 0;
        }

        @Override
        public void setFastMode(boolean fast) {
            this.fast = fast;
        }

        @Override
        public int requestThumbnailImage(int count, OnThumbnailCompletion completion) {
            Thread worker = new Thread(() -> fetch(count, completion), "thumbnail-fetcher");
            worker.setDaemon(true);
            worker.start();
            return 0;
        }

        private void fetch(int count, OnThumbnailCompletion completion) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                long duration = parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                long end = Math.min(endMs, duration);
                long span = Math.max(0, end - startMs);
                int option = fast ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST;
                boolean any = false;
                for (int i = 0; i < count && !released; i++) {
                    long timeMs = startMs + span * i / Math.max(1, count);
                    Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, option);
                    if (frame == null) {
                        continue;
                    }
                    Bitmap out = cropAndScale(frame);
                    any = true;
                    int index = i;
                    main.post(() -> {
                        if (!released) {
                            completion.onThumbnailReady(out, timeMs, index);
                        }
                    });
                }
                if (!any && !released) {
                    main.post(() -> completion.onError(ERROR_SOURCE));
                }
            } catch (RuntimeException e) {
                main.post(() -> {
                    if (!released) {
                        completion.onError(ERROR_SOURCE);
                    }
                });
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }

        /** Keeps the middle part of the frame with the requested aspect ratio, scaled to width x height. */
        private Bitmap cropAndScale(Bitmap frame) {
            int fw = frame.getWidth();
            int fh = frame.getHeight();
            if (width <= 0 || height <= 0) {
                return frame;
            }
            Rect src;
            if ((long) fw * height > (long) fh * width) {
                int cw = (int) ((long) fh * width / height);
                src = new Rect((fw - cw) / 2, 0, (fw - cw) / 2 + cw, fh);
            } else {
                int ch = (int) ((long) fw * height / width);
                src = new Rect(0, (fh - ch) / 2, fw, (fh - ch) / 2 + ch);
            }
            Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(out).drawBitmap(frame, src, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
            frame.recycle();
            return out;
        }

        private static long parseLong(String s) {
            try {
                return s == null ? 0 : Long.parseLong(s);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        @Override
        public void release() {
            released = true;
        }
    }
}
