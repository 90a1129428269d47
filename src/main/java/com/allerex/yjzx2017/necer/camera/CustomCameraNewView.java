/*
 * Adds takeShot, which grabs the frame that PreviewView is currently displaying instead of
 * capturing a camera photo. It writes that frame as a JPEG to a file from newPhotoFile and reports
 * it through the parent's showCaptured or notifyError.
 */
package com.allerex.yjzx2017.necer.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.camera.core.ImageCapture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * CustomCameraView 的变体：takeShot 直接截取当前预览画面（与控件同尺寸、同位置），
 * 便于按屏幕坐标裁剪取景框内的部分。
 */
public class CustomCameraNewView extends CustomCameraView {

    public CustomCameraNewView(Context context) {
        super(context);
    }

    public CustomCameraNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCameraNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Saves what the preview shows now as a JPEG and reports it.
     */
    public void takeShot() {
        // The bitmap matches what is on screen in orientation and crop; it is null while no
        // preview frame is available.
        Bitmap bitmap = previewView.getBitmap();
        if (bitmap == null) {
            notifyError(ImageCapture.ERROR_CAMERA_CLOSED, "相机未就绪", null);
            return;
        }
        File file = newPhotoFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            notifyError(ImageCapture.ERROR_FILE_IO, e.getMessage(), e);
            return;
        }
        showCaptured(file, bitmap);
    }
}
