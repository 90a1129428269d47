package com.allerex.yjzx2017.partj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.ScanActivity;
import com.allerex.yjzx2017.controller.fragment.ScanCoinFragment;
import com.allerex.yjzx2017.controller.fragment.ScanLoginFragment;
import com.allerex.yjzx2017.controller.login.activity.ScanLoginActivity;
import com.allerex.yjzx2017.necer.OcrResultActivity;
import com.allerex.yjzx2017.necer.bean.OcrCion;
import com.allerex.yjzx2017.necer.camera.CustomCameraView;
import com.allerex.yjzx2017.necer.camera.listener.FlowCameraListener;
import com.allerex.yjzx2017.stub.backend.BackendStub;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import javax.imageio.ImageIO;

/** Jobs 15 and 105: the scan screen the home scan icon opens (tab 0 web login, tab 1 coin photo). */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest extends PartJBase {
    static final String QR = "https://www.auction-house.example/ApiLogin/index/sign/%s/addtime/1700000000.html";

    static ScanActivity scan(int index) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class);
        i.putExtra("index", index);
        return open(ScanActivity.class, i);
    }

    static Object field(Object o, Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static JSONObject webLogin(String sign) {
        return BackendStub.store().find("web_logins", "sign", sign);
    }

    /** What the camera hands over once the QR of a web login page is in view. */
    static void scanned(ScanActivity a, String text) throws Exception {
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.scan_frameLayout);
        assertTrue(f instanceof ScanLoginFragment);
        ((CodeUtils.AnalyzeCallback) field(f, ScanLoginFragment.class, "analyzeCallback")).onAnalyzeSuccess(null, text);
    }

    /** Job 15: scanning the web page's QR opens the confirm screen; confirming logs the web page in. */
    @Test
    public void confirmAWebLogin() throws Exception {
        int uid = signIn(ZHANG);
        BackendStub.store().insert("web_logins", JSONObject.parseObject("{\"sign\":\"428193775021\",\"addtime\":\"1700000000\",\"status\":0,\"uid\":0}"));
        ScanActivity a = scan(0);
        scanned(a, String.format(QR, "428193775021"));
        ScanLoginActivity confirm = follow(a, ScanLoginActivity.class);
        waitFor("scanned", () -> webLogin("428193775021").getIntValue("status") == 3);
        click(confirm, R.id.tv_scan_login_confirm);
        waitToast("网页端登录成功");
        assertEquals(1, webLogin("428193775021").getIntValue("status"));
        assertEquals(uid, webLogin("428193775021").getIntValue("uid"));
        assertTrue(confirm.isFinishing());
    }

    /** Job 15, the checks: a QR already used is refused; refusing a fresh one leaves it logged out. */
    @Test
    public void aUsedCodeIsRefusedAndCancelLeavesItOut() throws Exception {
        signIn(ZHANG);
        BackendStub.store().insert("web_logins", JSONObject.parseObject("{\"sign\":\"900000000001\",\"addtime\":\"1700000000\",\"status\":1,\"uid\":2}"));
        BackendStub.store().insert("web_logins", JSONObject.parseObject("{\"sign\":\"900000000002\",\"addtime\":\"1700000000\",\"status\":0,\"uid\":0}"));
        ScanActivity a = scan(0);
        scanned(a, String.format(QR, "900000000001"));
        ScanLoginActivity used = follow(a, ScanLoginActivity.class);
        click(used, R.id.tv_scan_login_confirm);
        waitToast("二维码已失效");
        assertEquals(2, webLogin("900000000001").getIntValue("uid"));

        ScanActivity b = scan(0);
        scanned(b, String.format(QR, "900000000002"));
        ScanLoginActivity refuse = follow(b, ScanLoginActivity.class);
        click(refuse, R.id.tv_scan_login_cancel);
        waitToast("已取消登录");
        assertEquals(2, webLogin("900000000002").getIntValue("status"));
        assertEquals(0, webLogin("900000000002").getIntValue("uid"));
    }

    /** Job 105: a photo of coin 3 (the colour its pictures are served in) is identified as coin 3. */
    @Test
    public void identifyACoinFromAPhoto() throws Exception {
        signIn(ZHANG);
        JSONObject coin = BackendStub.store().byId("coinbank", 3);
        String path = "/baike/3-front.png";
        int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "coin.jpg");
        BufferedImage img = new BufferedImage(640, 640, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 640; y++) for (int x = 0; x < 640; x++) img.setRGB(x, y, rgb);
        ImageIO.write(img, "jpg", photo);

        ScanActivity a = scan(1);
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.scan_frameLayout);
        assertTrue(f instanceof ScanCoinFragment);
        CustomCameraView camera = (CustomCameraView) field(f, ScanCoinFragment.class, "customCameraView");
        FlowCameraListener shutter = (FlowCameraListener) field(camera, CustomCameraView.class, "flowCameraListener");
        shutter.captureSuccess(photo, Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888));
        Intent[] next = new Intent[1];
        waitFor("result screen", () -> (next[0] = nextStarted()) != null);
        assertEquals(OcrResultActivity.class.getName(), next[0].getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<OcrCion> found = (List<OcrCion>) next[0].getSerializableExtra("ocrCionList");
        assertEquals(coin.getString("product_name"), found.get(0).product_name);

        OcrResultActivity result = open(OcrResultActivity.class, next[0]);
        RecyclerView list = result.findViewById(R.id.recycler_view);
        waitFor("result rows", () -> rows(list) >= 1);
        assertTrue(shows(row(list, 0), coin.getString("product_name")));
    }
}
