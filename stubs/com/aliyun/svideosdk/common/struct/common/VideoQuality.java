/* Stand-in for Aliyun short-video SDK's com.aliyun.svideosdk.common.struct.common.VideoQuality (not served): encoding quality levels passed between screens. */
package com.aliyun.svideosdk.common.struct.common;

public enum VideoQuality {
    SSD, HD
}
