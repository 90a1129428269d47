package com.allerex.yjzx2017.necer.camera.listener;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

/**
 * 相机视图的结果回调。
 */
public interface FlowCameraListener {

    /**
     * A photo was taken: the JPEG file and the picture as shown.
     */
    void captureSuccess(@NonNull File file, @NonNull Bitmap bitmap);

    /**
     * A video was recorded.
     */
    void recordSuccess(@NonNull File file);

    /**
     * @param videoCaptureError the camera's error code (ImageCapture.ERROR_*)
     */
    void onError(int videoCaptureError, @NonNull String message, @Nullable Throwable cause);
}
