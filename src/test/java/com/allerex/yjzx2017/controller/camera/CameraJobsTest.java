package com.allerex.yjzx2017.controller.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.fragment.app.Fragment;

import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.auction.PhotoViewNewActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.File;
import java.io.FileOutputStream;


/** The listing-photo camera: photo type, model photo, the guide page, and handing the shot back to the form. */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest extends JobTest {

    /** The device's back camera, as the camera service reports it (Robolectric's device has none). */
    private static void deviceHasBackCamera() throws Exception {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics sc = shadowOf(c);
        sc.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        sc.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        sc.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        sc.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        // outputs in the camera HAL's formats: BLOB (JPEG), implementation-defined (preview), YUV_420_888
        sc.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21, new Size(1920, 1080)).addOutputSize(0x22, new Size(1920, 1080)).addOutputSize(0x23, new Size(1920, 1080)).build());
        CameraManager cm = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        shadowOf(cm).addCamera("0", c);
        // CameraX keeps the cameras it found when it first started; a screen of an earlier test may have started it
        ProcessCameraProvider.shutdown().get();
    }

    private static boolean bold(TextView v) {
        return v.getTypeface() != null && (v.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    @Test
    public void photoTypesGuideAndShotReturnedToForm() throws Exception {
        // a listing form opens the camera with flag 1 (its album tab is offered too)
        deviceHasBackCamera();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CameraNewActivity.class).putExtra("flag", 1);
        CameraNewActivity camera = open(CameraNewActivity.class, i);
        assertTrue(camera.findViewById(R.id.ll_image).isShown());
        Fragment take = camera.getSupportFragmentManager().getFragments().get(0);
        tap(take.getView().findViewById(R.id.camera_take_ll_type3));
        TextView large = take.getView().findViewById(R.id.camera_take_tv_type3);
        assertTrue(bold(large));
        assertFalse(bold(take.getView().findViewById(R.id.camera_take_tv_type1)));
        // the model photo of the chosen type, and the guide page from the backend
        tap(take.getView().findViewById(R.id.camera_take_rel_model));
        started(camera, PhotoViewNewActivity.class);
        tap(take.getView().findViewById(R.id.camera_take_iv_guide));
        Intent guide = started(camera, WebViewActivity.class);
        assertTrue(fetch(guide.getStringExtra("webview")).contains("拍照指南"));

        // the shutter; the camera's saved-picture callback (no tap, and no camera here) opens the shot's preview
        tap(take.getView().findViewById(R.id.camera_search_iv_take_photo));
        // the shot is shown square; "使用图片" hands the saved path back to the form with result 11
        File shot = new File(camera.getExternalFilesDir(null), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent show = new Intent(camera, CameraTakeShowActivity.class).putExtra("file", shot).putExtra("flag", 1);
        CameraTakeShowActivity preview = open(CameraTakeShowActivity.class, show);
        assertEquals("使用图片", text(preview, R.id.camera_take_tv_save));
        click(preview, R.id.camera_take_tv_save);
        assertTrue(preview.isFinishing());
        assertTrue(camera.isFinishing());
        assertEquals(11, shadowOf(camera).getResultCode());
        String path = shadowOf(camera).getResultIntent().getStringExtra("path");
        assertTrue(path, new File(path).isFile());
        assertTrue(!shot.exists());
    }
}
