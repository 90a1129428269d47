/* Stand-in for Aliyun short-video SDK's com.aliyun.svideosdk.common.struct.recorder.FlashType (not served): the recording flash state. */
package com.aliyun.svideosdk.common.struct.recorder;

public enum FlashType {
    ON
}
