// Stand-in for zxing-library 2.2 (com.uuzuche.lib_zxing.activity.CaptureFragment), which no registry serves: shows
// the back camera's preview in the layout given by CodeUtils.setFragmentArgs (a SurfaceView preview_view under a
// ViewfinderView viewfinder_view), decodes frames with the served zxing core on a worker thread and reports the
// first barcode found to the AnalyzeCallback. Where no camera can be opened, the screen just stays empty.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.uuzuche.lib_zxing.R;
import com.uuzuche.lib_zxing.view.ViewfinderView;

import java.util.List;

public class CaptureFragment extends Fragment implements SurfaceHolder.Callback {
    private static final String TAG = "CaptureFragment";
    /** The camera of the capture screen in front, for CodeUtils.isLightEnable. */
    private static Camera activeCamera;

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private int rotation;
    private boolean scanning;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final MultiFormatReader reader = new MultiFormatReader();

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        int layoutId = args == null ? -1 : args.getInt(CodeUtils.LAYOUT_ID, -1);
        View view;
        if (layoutId != -1) {
            view = inflater.inflate(layoutId, container, false);
            surfaceView = view.findViewById(R.id.preview_view);
        } else {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            surfaceView = new SurfaceView(inflater.getContext());
            frame.addView(surfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frame.addView(new ViewfinderView(inflater.getContext()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view = frame;
        }
        if (surfaceView != null) {
            surfaceView.getHolder().addCallback(this);
        }
        reader.setHints(CodeUtils.decodeHints(false));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        decodeThread = new HandlerThread("zxing-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        scanning = true;
        if (surfaceHolder != null) {
            openCamera(surfaceHolder);
        }
    }

    @Override
    public void onPause() {
        scanning = false;
        closeCamera();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceHolder = holder;
        if (isResumed()) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        surfaceHolder = null;
        closeCamera();
    }

    static void setTorch(boolean on) {
        Camera c = activeCamera;
        if (c == null) {
            return;
        }
        try {
            Camera.Parameters p = c.getParameters();
            List<String> modes = p.getSupportedFlashModes();
            String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            // Unlike the library's CodeUtils.isLightEnable, which sets the torch or off mode
            // without asking the camera, this stub changes nothing when the camera does not list
            // the mode and only logs a parameter error.
            if (modes != null && modes.contains(mode)) {
                p.setFlashMode(mode);
                c.setParameters(p);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "torch: " + e);
        }
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            int count = Camera.getNumberOfCameras();
            if (count == 0) {
                Log.w(TAG, "no camera");
                return;
            }
            int id = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < count; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    id = i;
                    break;
                }
            }
            Camera.getCameraInfo(id, info);
            camera = Camera.open(id);
            if (camera == null) {
                return;
            }
            Camera.Parameters p = camera.getParameters();
            Camera.Size best = null;
            List<Camera.Size> sizes = p.getSupportedPreviewSizes();
            if (sizes != null) {
                for (Camera.Size s : sizes) {
                    if (best == null || Math.abs(s.width * s.height - 1280 * 720) < Math.abs(best.width * best.height - 1280 * 720)) {
                        best = s;
                    }
                }
            }
            if (best != null) {
                p.setPreviewSize(best.width, best.height);
            }
            List<String> focus = p.getSupportedFocusModes();
            if (focus != null && focus.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(p);
            rotation = (info.orientation - displayDegrees() + 360) % 360;
            camera.setDisplayOrientation(rotation);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            activeCamera = camera;
            requestFrame();
        } catch (Exception e) {
            Log.w(TAG, "camera unavailable: " + e);
            closeCamera();
        }
    }

    private int displayDegrees() {
        WindowManager wm = requireActivity().getWindowManager();
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    private void closeCamera() {
        if (camera != null) {
            if (activeCamera == camera) {
                activeCamera = null;
            }
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    private void requestFrame() {
        if (camera == null || !scanning || decodeHandler == null) {
            return;
        }
        final Camera.Size size = camera.getParameters().getPreviewSize();
        final Handler worker = decodeHandler;
        camera.setOneShotPreviewCallback((data, cam) -> worker.post(() -> decodeFrame(data, size.width, size.height)));
    }

    /** Worker thread: decodes one NV21 frame (turned upright first) and reports back on the main thread. */
    private void decodeFrame(byte[] data, int width, int height) {
        if (data == null) {
            mainHandler.post(this::requestFrame);
            return;
        }
        byte[] y = data;
        int w = width;
        int h = height;
        if (rotation == 90 || rotation == 270) {
            y = new byte[width * height];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    y[col * height + (height - 1 - row)] = data[row * width + col];
                }
            }
            w = height;
            h = width;
        }
        Result result = null;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(y, w, h, 0, 0, w, h, false);
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception ignored) {
            // no barcode in this frame
        } finally {
            reader.reset();
        }
        if (result == null) {
            mainHandler.post(this::requestFrame);
            return;
        }
        final String text = result.getText();
        final Bitmap thumb = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        mainHandler.post(() -> {
            if (!scanning) {
                return;
            }
            scanning = false;
            if (camera != null) {
                try {
                    camera.stopPreview();
                } catch (RuntimeException ignored) {
                }
            }
            if (analyzeCallback != null) {
                analyzeCallback.onAnalyzeSuccess(thumb, text);
            }
        });
    }
}
