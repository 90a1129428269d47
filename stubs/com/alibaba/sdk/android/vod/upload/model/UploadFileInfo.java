/*
 * Stand-in for Aliyun VOD upload's com.alibaba.sdk.android.vod.upload.model.UploadFileInfo (not served):
 * one file queued in VODUploadClientImpl, with the upload auth and address set for it.
 */
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {
    private final String filePath;
    private final VodInfo vodInfo;
    String uploadAuth;
    String uploadAddress;

    public UploadFileInfo(String filePath, VodInfo vodInfo) {
        this.filePath = filePath;
        this.vodInfo = vodInfo;
    }

    public String getFilePath() {
        return filePath;
    }

    public VodInfo getVodInfo() {
        return vodInfo;
    }

    public String getUploadAuth() {
        return uploadAuth;
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public void setUploadAuthAndAddress(String auth, String address) {
        this.uploadAuth = auth;
        this.uploadAddress = address;
    }
}
