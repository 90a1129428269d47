/*
 * Changes the pay password of the user signed in as LISI. The test answers the picture captcha,
 * which sends an SMS code, and reads that code from the BackendStub store. It types a wrong code,
 * which must be refused, then the real code, which opens the password boxes, and then sets a new
 * six-digit password. md5 rebuilds the hash so the last assertion compares it with the stored
 * value.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Settings › 支付密码 — picture captcha, SMS code (a wrong one is refused), then a new 6-digit password. */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest extends JobTest {
    /**
     * Gives lowercase hex of the MD5 digest. BigInteger(1, b) reads the bytes as a positive
     * number, and %032x pads to 32 digits, so a digest whose first byte is 0x0f keeps its leading
     * zero instead of coming out 31 characters long.
     */
    private static String md5(String s) throws Exception {
        byte[] b = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, b));
    }

    @Test
    public void setANewPayPassword() throws Exception {
        signIn(LISI);
        ModifyPayPasswordActivity a = open(ModifyPayPasswordActivity.class);
        waitFor("phone", () -> LI.equals(text(a, R.id.modify_pay_pass_tv_phone)));

        tap(answerCaptcha(a, R.id.modify_pay_pass_code_time, "u2").getActionButton(DialogAction.POSITIVE));
        waitToast("验证码发送成功");
        String sms = BackendStub.issuedSmsCode(LI);
        assertNotNull(sms);

        // Picks a code that surely differs from the issued one: "111111" when the issued code is
        // "000000", otherwise "000000".
        typeCode(a.findViewById(R.id.modify_pay_pass_et_code), sms.equals("000000") ? "111111" : "000000");
        click(a, R.id.modify_pay_pass_next);
        waitToast("验证码错误");
        // A refused code must leave the password boxes hidden; they are checked again only after
        // the real code.
        assertEquals(View.GONE, a.findViewById(R.id.ll_pay_password).getVisibility());

        typeCode(a.findViewById(R.id.modify_pay_pass_et_code), sms);
        click(a, R.id.modify_pay_pass_next);
        // The boxes appear only after the issued code is accepted, so the new password can be
        // typed only once the wait ends.
        waitFor("password boxes", () -> a.findViewById(R.id.ll_pay_password).getVisibility() == View.VISIBLE);
        typeCode(a.findViewById(R.id.modify_pay_pass_et_pass), "246810");
        click(a, R.id.modify_pay_pass_confirm);
        waitFor("screen closed", a::isFinishing);
        // The store keeps only the hash, so the typed password is checked by hashing it the same
        // way.
        assertEquals(md5("246810"), BackendStub.store().byId("users", 2).getString("pay_password_md5"));
    }
}
