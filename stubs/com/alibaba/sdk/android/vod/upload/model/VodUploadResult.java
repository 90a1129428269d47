/* Stand-in for Aliyun VOD upload's com.alibaba.sdk.android.vod.upload.model.VodUploadResult (not served): the id given to an uploaded video. */
package com.alibaba.sdk.android.vod.upload.model;

public class VodUploadResult {
    private final String videoId;

    public VodUploadResult(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }
}
