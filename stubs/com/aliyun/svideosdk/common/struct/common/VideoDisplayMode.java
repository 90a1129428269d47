/* Stand-in for Aliyun short-video SDK's com.aliyun.svideosdk.common.struct.common.VideoDisplayMode (not served): FILL = scale to fill and crop the overflow. */
package com.aliyun.svideosdk.common.struct.common;

public enum VideoDisplayMode {
    FILL
}
