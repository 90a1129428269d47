package com.allerex.yjzx2017.partl;

import static com.allerex.yjzx2017.partl.Steps.click;
import static com.allerex.yjzx2017.partl.Steps.editIn;
import static com.allerex.yjzx2017.partl.Steps.text;
import static com.allerex.yjzx2017.partl.Steps.toast;
import static com.allerex.yjzx2017.partl.Steps.user;
import static com.allerex.yjzx2017.partl.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.finance.activity.ModifyPayPasswordActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Job 25: Settings › 支付密码 — picture captcha, SMS code (a wrong one is refused), then a new 6-digit password. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {
    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStub.stop();
    }

    private static String md5(String s) throws Exception {
        byte[] b = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, b));
    }

    @Test
    public void setANewPayPassword() throws Exception {
        int uid = Steps.signIn("13800000002");
        ModifyPayPasswordActivity a = Steps.start(ModifyPayPasswordActivity.class, null);
        waitFor(() -> "13800000002".equals(text(a, R.id.modify_pay_pass_tv_phone)));

        click(a, R.id.modify_pay_pass_code_time);
        MaterialDialog captcha = (MaterialDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> BackendStub.issuedCaptcha("u" + uid) != null); // the picture the user reads
        ((EditText) captcha.getCustomView().findViewById(R.id.et_captcha_custom)).setText(BackendStub.issuedCaptcha("u" + uid));
        click(captcha.getActionButton(DialogAction.POSITIVE));
        waitFor(() -> "验证码发送成功".equals(toast()));
        String sms = BackendStub.issuedSmsCode("13800000002");
        assertNotNull(sms);

        EditText code = editIn(a.findViewById(R.id.modify_pay_pass_et_code));
        code.setText(sms.equals("000000") ? "111111" : "000000");
        click(a, R.id.modify_pay_pass_next);
        waitFor(() -> "验证码错误".equals(toast()));
        assertEquals(View.GONE, a.findViewById(R.id.ll_pay_password).getVisibility());

        code.setText(sms);
        click(a, R.id.modify_pay_pass_next);
        waitFor(() -> a.findViewById(R.id.ll_pay_password).getVisibility() == View.VISIBLE);
        editIn(a.findViewById(R.id.modify_pay_pass_et_pass)).setText("246810");
        click(a, R.id.modify_pay_pass_confirm);
        waitFor(a::isFinishing);
        assertEquals(md5("246810"), user(uid).getString("pay_password_md5"));
        assertNotEquals(md5(Steps.PAY_PASSWORD), user(uid).getString("pay_password_md5"));
    }
}
