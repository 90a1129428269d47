package com.allerex.yjzx2017.partn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.auction.PhotoViewNewActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewActivity;
import com.allerex.yjzx2017.controller.camera.CameraNewActivity;
import com.allerex.yjzx2017.controller.camera.CameraTakeShowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Job 110: the listing-photo camera: photo type, model photo, the guide page, and handing the shot back to the form. */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest extends PartNBase {

    @Test
    public void job110_photoTypesGuideAndShotReturnedToForm() throws Exception {
        // a listing form opens the camera with flag 1 (its album tab is offered too)
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CameraNewActivity.class).putExtra("flag", 1);
        CameraNewActivity camera = open(CameraNewActivity.class, i);
        assertTrue(camera.findViewById(R.id.ll_image).isShown());
        Fragment take = camera.getSupportFragmentManager().getFragments().get(0);
        click(take.getView().findViewById(R.id.camera_take_ll_type3));
        TextView large = take.getView().findViewById(R.id.camera_take_tv_type3);
        assertTrue(large.getTypeface() != null && large.getTypeface().isBold());
        assertTrue(((TextView) take.getView().findViewById(R.id.camera_take_tv_type1)).getTypeface() == null
                || !((TextView) take.getView().findViewById(R.id.camera_take_tv_type1)).getTypeface().isBold());
        // the model photo of the chosen type, and the guide page from the backend
        click(take.getView().findViewById(R.id.camera_take_rel_model));
        assertEquals(PhotoViewNewActivity.class.getName(), started(camera).getComponent().getClassName());
        click(take.getView().findViewById(R.id.camera_take_iv_guide));
        Intent guide = started(camera);
        assertEquals(WebViewActivity.class.getName(), guide.getComponent().getClassName());
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(guide.getStringExtra("webview")).build()).execute()) {
            assertTrue(r.body().string().contains("拍照指南"));
        }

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
