/* Stand-in for Aliyun short-video SDK's com.aliyun.svideosdk.common.struct.recorder.CameraType (not served): the recording camera. */
package com.aliyun.svideosdk.common.struct.recorder;

public enum CameraType {
    FRONT
}
