/*
 * Stand-in for Aliyun short-video SDK's com.aliyun.svideosdk.transcode.NativeParser (not served): reads a
 * video's properties with the platform's MediaMetadataRetriever. Width and height are given as shown,
 * i.e. swapped for a video recorded with 90 or 270 degrees rotation.
 */
package com.aliyun.svideosdk.transcode;

import android.media.MediaMetadataRetriever;

public class NativeParser {
    public static final int VIDEO_WIDTH = 6;
    public static final int VIDEO_HEIGHT = 7;

    private MediaMetadataRetriever retriever;

    public void init(String path) {
        release();
        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
        } catch (RuntimeException e) {
            release();
        }
    }

    /** The property as a string, or null when it is unknown or the file could not be opened. */
    public String getValue(int key) {
        if (retriever == null || (key != VIDEO_WIDTH && key != VIDEO_HEIGHT)) {
            return null;
        }
        boolean swap = "90".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION))
                || "270".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        boolean width = (key == VIDEO_WIDTH) != swap;
        return retriever.extractMetadata(width ? MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
                : MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    public void release() {
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
            retriever = null;
        }
    }
}
