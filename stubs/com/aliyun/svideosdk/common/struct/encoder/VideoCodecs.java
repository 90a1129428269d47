/* Stand-in for Aliyun short-video SDK's com.aliyun.svideosdk.common.struct.encoder.VideoCodecs (not served): the encoder choice passed between screens. */
package com.aliyun.svideosdk.common.struct.encoder;

public enum VideoCodecs {
    H264_HARDWARE
}
