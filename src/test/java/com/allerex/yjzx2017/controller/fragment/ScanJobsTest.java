/*
 * Tests the web-login tab of the scan screen. No camera is involved: scanned hands a QR text
 * straight to the fragment's analyze callback, as the camera would after reading a code. The tests
 * then read the matching web_logins row from the BackendStub store. In these tests a fresh row has
 * status 0, scanning sets 3, confirming sets 1 with the user's uid, and refusing sets 2. scan and
 * signInWithAccount are also used by ScanCoinJobsTest, which opens the coin tab with index 1.
 */
package com.allerex.yjzx2017.controller.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.ScanActivity;
import com.allerex.yjzx2017.controller.login.activity.ScanLoginActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The scan screen the home scan icon opens, on its web-login tab. */
@RunWith(RobolectricTestRunner.class)
public class ScanJobsTest extends JobTest {
    /**
     * %s is filled with the sign. For example, sign 428193775021 gives
     * ".../sign/428193775021/addtime/1700000000.html".
     */
    static final String QR = "https://www.auction-house.example/ApiLogin/index/sign/%s/addtime/1700000000.html";

    /**
     * index chooses the tab the screen opens on: 0 is the web-login tab used here.
     */
    static ScanActivity scan(int index) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class);
        i.putExtra("index", index);
        return open(ScanActivity.class, i);
    }

    /** Signs in and keeps the account id the Mine tab stores from the user's data. */
    static int signInWithAccount() throws Exception {
        signIn(ZHANGSAN);
        JSONObject u = BackendStub.store().byId("users", signedIn());
        // Writes member_account_id under "user_zhid", as the Mine tab does, because only signIn
        // runs here and no Mine tab is opened.
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), "user_zhid", u.getIntValue("member_account_id"));
        return signedIn();
    }

    /**
     * Looks the row up again on each call, so the polls and assertions see changes the screens
     * make.
     */
    static JSONObject webLogin(String sign) {
        return BackendStub.store().find("web_logins", "sign", sign);
    }

    /** What the camera hands over once the QR of a web login page is in view. */
    static void scanned(ScanActivity a, String text) throws Exception {
        // With index 0 the frame must hold ScanLoginFragment; otherwise the cast of its callback
        // would make no sense.
        Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.scan_frameLayout);
        assertTrue(f instanceof ScanLoginFragment);
        ((CodeUtils.AnalyzeCallback) field(f, "analyzeCallback")).onAnalyzeSuccess(null, text);
    }

    /** Scanning the web page's QR opens the confirm screen; confirming logs the web page in. */
    @Test
    public void confirmAWebLogin() throws Exception {
        int uid = signInWithAccount();
        BackendStub.store().insert("web_logins", JSONObject.parseObject("{\"sign\":\"428193775021\",\"addtime\":\"1700000000\",\"status\":0,\"uid\":0}"));
        ScanActivity a = scan(0);
        scanned(a, String.format(QR, "428193775021"));
        ScanLoginActivity confirm = follow(a, ScanLoginActivity.class);
        // Opening the confirm screen alone moves the row to status 3, before anything is tapped.
        waitFor("scanned", () -> webLogin("428193775021").getIntValue("status") == 3);
        click(confirm, R.id.tv_scan_login_confirm);
        waitToast("网页端登录成功");
        // Confirming sets status 1 and writes the signed-in uid into the row.
        assertEquals(1, webLogin("428193775021").getIntValue("status"));
        assertEquals(uid, webLogin("428193775021").getIntValue("uid"));
        assertTrue(confirm.isFinishing());
    }

    /** The QR login checks: a QR already used is refused; refusing a fresh one leaves it logged out. */
    @Test
    public void aUsedCodeIsRefusedAndCancelLeavesItOut() throws Exception {
        signInWithAccount();
        // This sign is already used (status 1, uid 2); confirming it must be refused and must
        // leave uid 2 in place.
        BackendStub.store().insert("web_logins", JSONObject.parseObject("{\"sign\":\"900000000001\",\"addtime\":\"1700000000\",\"status\":1,\"uid\":2}"));
        BackendStub.store().insert("web_logins", JSONObject.parseObject("{\"sign\":\"900000000002\",\"addtime\":\"1700000000\",\"status\":0,\"uid\":0}"));
        ScanActivity a = scan(0);
        scanned(a, String.format(QR, "900000000001"));
        ScanLoginActivity used = follow(a, ScanLoginActivity.class);
        click(used, R.id.tv_scan_login_confirm);
        waitToast("二维码已失效，请刷新网页后重新扫码");
        assertEquals(2, webLogin("900000000001").getIntValue("uid"));

        ScanActivity b = scan(0);
        scanned(b, String.format(QR, "900000000002"));
        ScanLoginActivity refuse = follow(b, ScanLoginActivity.class);
        click(refuse, R.id.tv_scan_login_cancel);
        waitToast("已取消登录");
        // Cancelling marks the fresh row 2 and leaves its uid at 0, so no account is tied to it.
        assertEquals(2, webLogin("900000000002").getIntValue("status"));
        assertEquals(0, webLogin("900000000002").getIntValue("uid"));
    }
}
