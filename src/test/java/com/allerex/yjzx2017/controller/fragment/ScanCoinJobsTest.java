package com.allerex.yjzx2017.controller.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.ScanActivity;
import com.allerex.yjzx2017.necer.OcrResultActivity;
import com.allerex.yjzx2017.necer.camera.CustomCameraView;
import com.allerex.yjzx2017.necer.camera.listener.FlowCameraListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;

/** The coin tab of the scan screen (home icon 4) sends a photo and lists the coins it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCoinJobsTest extends JobTest {

    /** Hands a photo filled by this picture (the coin held in the frame) to the coin tab, as the camera view reports a shot. */
    private static void shoot(ScanActivity a, Bitmap picture) throws Exception {
        Bitmap shot = Bitmap.createScaledBitmap(picture, 480, 640, true);
        File photo = new File(a.getCacheDir(), System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        Field listener = CustomCameraView.class.getDeclaredField("flowCameraListener");
        listener.setAccessible(true);
        ((FlowCameraListener) listener.get(field(fragmentOf(a, ScanCoinFragment.class), "customCameraView"))).captureSuccess(photo, shot);
        quiet();
    }

    /** The similarity a result row shows, in percent. */
    private static int score(View row) {
        String shown = ((TextView) row.findViewById(R.id.tv_score)).getText().toString();
        assertTrue(shown, shown.endsWith("%"));
        return Integer.parseInt(shown.substring(0, shown.length() - 1));
    }

    /** A photo of a coin's front lists that coin first, then the one it resembles. */
    @Test
    public void identifyACoinFromAPhoto() throws Exception {
        signIn(ZHANGSAN);
        ScanActivity a = ScanJobsTest.scan(1);
        try (InputStream in = new URL("https://images.example/baike/4-front.png").openStream()) {
            shoot(a, BitmapFactory.decodeStream(in));
        }
        OcrResultActivity result = waitFollow(a, OcrResultActivity.class);
        RecyclerView list = result.findViewById(R.id.recycler_view);
        assertEquals(2, rows(list));
        assertTrue(shows(row(list, 0), "2015年 航天纪念币"));
        assertTrue(shows(row(list, 1), "第三套人民币 壹角 背绿"));
        int best = score(row(list, 0)), next = score(row(list, 1));
        assertTrue(best + "% then " + next + "%", best >= 99 && next >= 90 && next < best);
    }

    /** The scan check: a photo that shows no known coin opens no result screen. */
    @Test
    public void aPhotoOfNoCoinShowsNoResult() throws Exception {
        signIn(ZHANGSAN);
        ScanActivity a = ScanJobsTest.scan(1);
        Bitmap dark = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        dark.eraseColor(Color.BLACK);
        shoot(a, dark);
        waitToast("没有识别结果");
        assertEquals(null, nextStarted());
    }
}
