/*
 * Shows a back-camera preview in a square PreviewView and saves a full-quality JPEG when the
 * capture button is tapped. initData creates a single-thread executor, sizes the preview and asks
 * CameraX for its provider. Once the provider arrives on the main thread, the preview and an
 * ImageCapture use case are bound to this activity's lifecycle. takeStaticPhoto does nothing until
 * that binding has set mImageCapture. Its save callbacks run on the executor that onDestroy shuts
 * down.
 */
package com.allerex.yjzx2017.controller.selfAuction;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.google.common.util.concurrent.ListenableFuture;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.camera.ScreenUtils;
import com.allerex.yjzx2017.utils.ClickProxy;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CameraXTestActivity extends BaseActivity {

    @BindView(R.id.previewView)
    PreviewView previewView;
    @BindView(R.id.capture)
    Button capture;
    /**
     * Null until the provider callback in startCamera sets it; checked before each capture.
     */
    private ImageCapture mImageCapture;

    /**
     * Single worker thread that receives photo save callbacks; created in initData and shut down
     * in onDestroy.
     */
    private ExecutorService cameraExecutor;

    @Override
    protected void initListener() {
        capture.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeStaticPhoto();
            }
        }));
    }

    @Override
    protected void initData() {
        // Created before startCamera so that any capture made after binding has an executor for
        // its callbacks.
        cameraExecutor = Executors.newSingleThreadExecutor();
        initView();
        startCamera();
    }

    private void initView(){
        ViewGroup.LayoutParams params = previewView.getLayoutParams();
        // Width and height both equal the screen width minus 60 dp, so the preview is square. For
        // example, a 1080 px screen where 60 dp is 180 px gives 900 by 900.
        params.width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext,60);
        params.height = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext,60);
        previewView.setLayoutParams(params);
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraExecutor.shutdown();
    }

    private void startCamera(){
        // The provider is obtained asynchronously. The listener runs on the main executor because
        // binding use cases and setting the surface provider work with views and the lifecycle.
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);

        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    ProcessCameraProvider cameraProvider = cameraProviderFuture.get();


                    Preview preview = new Preview.Builder().build();

                    mImageCapture = new ImageCapture.Builder()
                            .setFlashMode(ImageCapture.FLASH_MODE_OFF)
                            .setJpegQuality(100)
                            .build();

                    CameraSelector cameraSelector = new CameraSelector.Builder()
                            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                            .build();

                    preview.setSurfaceProvider(previewView.getSurfaceProvider());

                    // Clears any use cases bound earlier so that binding again does not conflict
                    // with a previous binding.
                    cameraProvider.unbindAll();


                    // Ties preview and capture to this activity's lifecycle, so the camera opens
                    // and closes with it.
                    cameraProvider.bindToLifecycle(CameraXTestActivity.this,cameraSelector,preview,mImageCapture);

                } catch (ExecutionException e) {
                    // Both exceptions come from get(), before mImageCapture is assigned. After
                    // such a failure it stays unset and captures are skipped.
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, ContextCompat.getMainExecutor(this));
    }

    public void takeStaticPhoto(){

        if(mImageCapture != null){
            // Names the file by the current time in milliseconds, so captures get distinct names
            // unless two happen within the same millisecond. The file goes in the app-specific
            // external files directory.
            String imageName = System.currentTimeMillis() + ".jpg";
            File file = new File(getExternalFilesDir(null), imageName);
            ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(file).build();
            // The callbacks arrive on cameraExecutor, not the main thread, so they must not touch
            // views directly.
            mImageCapture.takePicture(outputFileOptions, cameraExecutor, new ImageCapture.OnImageSavedCallback() {
                @Override
                public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                    Log.d("debuggg", "Photo capture succeeded: ${output.savedUri}");

                }

                @Override
                public void onError(@NonNull ImageCaptureException exception) {
                    Log.d("debuggg", "Photo capture failed: ${exc.message}", exception);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera_test;
    }
}
