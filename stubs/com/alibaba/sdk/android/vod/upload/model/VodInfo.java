/* Stand-in for Aliyun VOD upload's com.alibaba.sdk.android.vod.upload.model.VodInfo (not served): the metadata of an uploaded video. */
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {
    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
