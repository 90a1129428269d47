/*
 * Stacks a CameraX PreviewView under an ImageView. setBindToLifecycle asynchronously binds a
 * preview and an ImageCapture use case to the back camera. takePicture saves a JPEG to the cache,
 * decodes it upright at a reduced size and shows it in the ImageView over the preview. Results and
 * failures go to the optional FlowCameraListener through showCaptured and notifyError, which the
 * subclass reuses. imageCapture stays null until binding succeeds, so takePicture does nothing
 * before then.
 */
package com.allerex.yjzx2017.necer.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.lifecycle.LifecycleOwner;

import com.allerex.yjzx2017.necer.camera.listener.FlowCameraListener;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.IOException;

/**
 * 拍照视图（CameraX）：后置摄像头预览，takePicture 拍一张照片存为 JPEG，
 * 拍好后画面停在这张照片上，resetState 回到预览。
 */
public class CustomCameraView extends FrameLayout {

    /** setFlashRes value for flash off. */
    public static final int FLASH_OFF = 1;
    /** setFlashRes value for flash on. */
    public static final int FLASH_ON = 2;

    /**
     * The live camera image; it is protected so that subclasses can read its current frame.
     */
    protected final PreviewView previewView;
    /**
     * While visible, this view covers the preview with the captured photo; resetState hides it.
     */
    protected final ImageView photoView;
    protected ImageCapture imageCapture;
    protected FlowCameraListener flowCameraListener;
    /**
     * Kept so that a flash choice made before binding is applied when ImageCapture is built.
     */
    private int flashMode = ImageCapture.FLASH_MODE_OFF;

    public CustomCameraView(Context context) {
        this(context, null);
    }

    public CustomCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        previewView = new PreviewView(context);
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        photoView = new ImageView(context);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added after the preview, so it is drawn on top once it is made visible.
        photoView.setVisibility(GONE);
        addView(photoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setFlowCameraListener(FlowCameraListener listener) {
        this.flowCameraListener = listener;
    }

    /**
     * Opens the back camera for as long as owner's lifecycle is started.
     */
    public void setBindToLifecycle(LifecycleOwner owner) {
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(getContext());
        // The listener runs on the main thread, which is where CameraX expects bindToLifecycle to
        // be called.
        future.addListener(() -> {
            try {
                ProcessCameraProvider provider = future.get();
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(previewView.getSurfaceProvider());
                imageCapture = new ImageCapture.Builder()
                        .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                        .setFlashMode(flashMode)
                        .build();
                // Unbinding first lets this method be called again, for example with a new owner,
                // without binding the use cases twice.
                provider.unbindAll();
                provider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture);
            } catch (Exception e) {
                // Reset so that takePicture stays a no-op after a failed bind.
                imageCapture = null;
                notifyError(ImageCapture.ERROR_CAMERA_CLOSED, "相机打开失败", e);
            }
        }, ContextCompat.getMainExecutor(getContext()));
    }

    /**
     * FLASH_ON (2) turns the flash on for the next photos, anything else turns it off.
     */
    public void setFlashRes(int type) {
        // Applied at once if the camera is already bound; otherwise it is used at the next bind.
        flashMode = type == FLASH_ON ? ImageCapture.FLASH_MODE_ON : ImageCapture.FLASH_MODE_OFF;
        if (imageCapture != null) {
            imageCapture.setFlashMode(flashMode);
        }
    }

    /**
     * Takes a full-resolution photo. Nothing happens before the camera is open.
     */
    public void takePicture() {
        if (imageCapture == null) {
            return;
        }
        File file = newPhotoFile();
        ImageCapture.OutputFileOptions options = new ImageCapture.OutputFileOptions.Builder(file).build();
        // The callbacks run on the main thread, so the ImageView and the listener can be touched
        // directly.
        imageCapture.takePicture(options, ContextCompat.getMainExecutor(getContext()), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                Bitmap bitmap = decodeUpright(file);
                if (bitmap == null) {
                    notifyError(ImageCapture.ERROR_FILE_IO, "照片读取失败", null);
                    return;
                }
                showCaptured(file, bitmap);
            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                notifyError(exception.getImageCaptureError(), exception.getMessage(), exception);
            }
        });
    }

    /**
     * Back from the captured photo to the live preview.
     */
    public void resetState() {
        photoView.setImageDrawable(null);
        photoView.setVisibility(GONE);
    }

    protected File newPhotoFile() {
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        // The file is named by the current time in ms. The external cache is preferred, and the
        // internal cache is used when getExternalCacheDir gives null.
        return new File(dir, System.currentTimeMillis() + ".jpg");
    }

    protected void showCaptured(File file, Bitmap bitmap) {
        photoView.setImageBitmap(bitmap);
        photoView.setVisibility(VISIBLE);
        if (flowCameraListener != null) {
            flowCameraListener.captureSuccess(file, bitmap);
        }
    }

    protected void notifyError(int code, String message, Throwable cause) {
        if (flowCameraListener != null) {
            // A null message becomes an empty string to keep the listener's non-null contract.
            flowCameraListener.onError(code, message == null ? "" : message, cause);
        }
    }

    /**
     * Decodes the JPEG no larger than about twice the view, turned by its EXIF orientation.
     */
    private Bitmap decodeUpright(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // The sample size doubles while halving still leaves the longer side at least twice the
        // view's longer side. For example, a 540x960 view gives a target of 1920, and for a
        // 4000x3000 photo 4000/2 = 2000 ≥ 1920 gives sample 2, while 4000/4 = 1000 stops, so the
        // decode is 2000x1500. Before layout the view size is 0, the loop is skipped and the photo
        // decodes at full size.
        int target = Math.max(getWidth(), getHeight()) * 2;
        int sample = 1;
        while (target > 0 && Math.max(options.outWidth, options.outHeight) / (sample * 2) >= target) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            // If the EXIF data cannot be read, the rotation stays 0 and the bitmap is returned as
            // decoded.
            degrees = new ExifInterface(file.getAbsolutePath()).getRotationDegrees();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap can return the same object when nothing changes, so only a separate source
        // bitmap is recycled.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
