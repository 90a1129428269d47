/*
 * Stand-in for Aliyun short-video SDK's com.aliyun.svideosdk.common.AliyunIThumbnailFetcher (not served):
 * takes evenly spaced frames of a video as bitmaps of a set size.
 */
package com.aliyun.svideosdk.common;

import android.graphics.Bitmap;

import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;

public interface AliyunIThumbnailFetcher {
    /** Which part of a frame is kept when its shape differs from the requested one. */
    enum CropMode {
        /** The middle. */
        Mediate
    }

    interface OnThumbnailCompletion {
        void onThumbnailReady(Bitmap frameBitmap, long time, int index);

        void onError(int errorCode);
    }

    /** Times in milliseconds; endTime past the video's end means up to its end. */
    int addVideoSource(String path, long startTime, long endTime, long overlapTime);

    int setParameters(int width, int height, CropMode cropMode, VideoDisplayMode displayMode, int cacheSize);

    void setFastMode(boolean fast);

    /** Delivers count frames spread over the source, first at its start, one by one on the main thread. */
    int requestThumbnailImage(int count, OnThumbnailCompletion completion);

    void release();
}
