/*
 * Checks sign-in by password, SMS code, one-tap SIM number, WeChat and fingerprint, and the
 * forgotten-password reset. Each test drives LoginActivity and the screens it opens against the
 * BackendStub store. Results are read from toasts and from the token and user id kept in
 * PreferenceUtils. A blank user_token means signed out: @Before sets it so every test starts
 * signed out, and tests check isEmpty() on it to prove a login did not happen. passwordMode,
 * agreeTerms, requestSmsCode and signIn3 are steps the tests share.
 */
package com.allerex.yjzx2017.controller.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.setting.SettingActivity;
import com.allerex.yjzx2017.controller.user.controller.InviteBindUserActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;
import com.allerex.yjzx2017.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Signing in by password, SMS code, SIM number, WeChat and fingerprint; resetting the password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends JobTest {
    private Context app;

    @Before
    public void loggedOut() {
        app = RuntimeEnvironment.getApplication();
        PreferenceUtils.putString(app, "user_token", "");
    }

    /** The login screen opens in SMS mode; "other ways" switches to account and password. */
    private LoginActivity passwordMode() {
        // The screen opens in SMS mode; "other ways" opens a dialog whose password entry shows the
        // account form.
        LoginActivity login = open(LoginActivity.class);
        assertTrue(login.findViewById(R.id.ll_login_phone).isShown());
        click(login, R.id.tv_login_sms_other);
        clickInDialog(latestDialog(), R.id.dialog_tv_pass);
        assertTrue(login.findViewById(R.id.ll_login_password).isShown());
        return login;
    }

    /** The terms sheet appears while the box is unticked; agreeing goes on with the action. */
    private static void agreeTerms() {
        // Confirms the latest dialog, so it must be called just after the action that raised the
        // terms sheet.
        clickInDialog(latestDialog(), R.id.dialog_login_rule_confirm);
    }

    @Test
    public void passwordLoginStoresTheToken() throws Exception {
        LoginActivity login = passwordMode();
        type(login, R.id.et_login_name, ZHANG);
        type(login, R.id.et_login_password, "yjzx2024");
        click(login, R.id.login_tv_name_login);
        // The terms box is not ticked in this test, so the login tap raises the sheet first and
        // the login goes on once it is agreed.
        agreeTerms();
        waitFor("login", login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceUtils.getString(app, "user_token").isEmpty());
        assertEquals(1, PreferenceUtils.getInt(app, "user_id"));
    }

    @Test
    public void passwordLoginChecks() throws Exception {
        LoginActivity login = passwordMode();
        // Once the box is ticked, each check below shows its toast directly. The empty-field
        // checks are read at once, while the wrong password and the unknown account wait for the
        // backend's answer.
        click(login, R.id.login_new_iv_check); // terms ticked: no sheet from now on
        click(login, R.id.login_tv_name_login);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_name, ZHANG);
        click(login, R.id.login_tv_name_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_password, "wrong-password");
        click(login, R.id.login_tv_name_login);
        waitToast("密码错误");
        assertFalse(login.isFinishing());
        // an account nobody registered: the screen offers SMS registration
        type(login, R.id.et_login_name, "13911110000");
        click(login, R.id.login_tv_name_login);
        // An unknown account gives a dialog instead of a token, so user_token stays blank.
        waitFor("not-registered dialog", () -> shownText("您输入的账号暂未注册"));
        assertTrue(PreferenceUtils.getString(app, "user_token").isEmpty());
    }

    /** Phone, picture captcha, then the SMS code screen; returns the code screen. */
    private LoginSmsCodeActivity requestSmsCode(LoginActivity login, String phone) throws Exception {
        type(login, R.id.et_phone_number, phone);
        // Ticks the box only while checkRule is false, so a test that ticked it already keeps it
        // ticked.
        if (!(Boolean) field(login, "checkRule")) click(login, R.id.login_new_iv_check);
        confirm(answerCaptcha(login, R.id.login_tv_get_sms_code, null));
        waitToast("验证码发送成功");
        return follow(login, LoginSmsCodeActivity.class);
    }

    @Test
    public void smsCodeRegistersANewNumber() throws Exception {
        String phone = "13912345678";
        LoginActivity login = open(LoginActivity.class);
        LoginSmsCodeActivity code = requestSmsCode(login, phone);
        assertEquals("验证码已通过短信发送至 " + phone, text(code, R.id.login_sms_code_phone));
        // Typing the full issued code signs in without any further tap; the wait ends when the
        // code screen finishes.
        typeCode(code.findViewById(R.id.login_sms_code_et_verfication), BackendStub.issuedSmsCode(phone));
        waitFor("sign-in", code::isFinishing);
        // Both screens finish, so the user lands back past the login flow.
        assertTrue(login.isFinishing());
        assertFalse(PreferenceUtils.getString(app, "user_token").isEmpty());
        // An unknown number is registered, and a users row with that mobile now exists.
        assertNotNull(BackendStub.store().find("users", "member_mobile", phone));
        // a new account is asked for the friend who invited it
        follow(login, InviteBindUserActivity.class);
    }

    @Test
    public void wrongCodesAreRefused() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // A seven-digit number is refused on the device, before any captcha is shown.
        type(login, R.id.et_phone_number, "1391234");
        click(login, R.id.login_new_iv_check);
        click(login, R.id.login_tv_get_sms_code);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_phone_number, "13922223333");
        MaterialDialog captcha = answerCaptcha(login, R.id.login_tv_get_sms_code, null);
        ((android.widget.EditText) captcha.findViewById(R.id.et_captcha_custom)).setText("wrong");
        confirm(captcha);
        waitToast("图形验证码错误");
        LoginSmsCodeActivity code = requestSmsCode(login, "13922223333");
        // An empty code is refused on the device, so the toast is read straight away.
        click(code, R.id.login_sms_code_login);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        String sent = BackendStub.issuedSmsCode("13922223333");
        // Changes only the first digit so the code surely differs from the sent one: '9' becomes
        // '0' and any other digit becomes '9', so "123456" is typed as "923456".
        typeCode(code.findViewById(R.id.login_sms_code_et_verfication), (sent.charAt(0) == '9' ? "0" : "9") + sent.substring(1));
        waitToast("验证码错误");
        assertFalse(code.isFinishing());
        assertTrue(PreferenceUtils.getString(app, "user_token").isEmpty());
    }

    @Test
    public void oneTapLoginWithoutACarrierGatewayFallsBack() throws Exception {
        // The phone-state permission is granted first, so the tap gets past the permission check
        // to the number lookup, which finds no number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.login_tv_one_login);
        waitToast("未检测到手机号，请检查数据流量是否开启");
        assertFalse(login.isFinishing());
    }

    @Test
    public void weChatLoginBindsAPhoneTheFirstTime() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.login_new_iv_check);
        click(login, R.id.login_tv_wx_login); // asks WeChat for consent
        // weChatAnswers delivers the authorization code that WeChat would return after consent.
        weChatAnswers("wx-code-newcomer");
        BindAccountActivity bind = waitFollow(login, BindAccountActivity.class);
        type(bind, R.id.et_phone_number, LI);
        confirm(answerCaptcha(bind, R.id.login_tv_get_sms_code, null));
        waitToast("验证码发送成功");
        LoginSmsCodeActivity code = follow(bind, LoginSmsCodeActivity.class);
        typeCode(code.findViewById(R.id.login_sms_code_et_verfication), BackendStub.issuedSmsCode(LI));
        waitFor("bound sign-in", login::isFinishing);
        assertTrue(bind.isFinishing());
        // The WeChat account is bound to user 2 through LI's number, and its unionid is stored on
        // that user.
        assertEquals(2, PreferenceUtils.getInt(app, "user_id"));
        assertEquals("u-newcomer", BackendStub.store().byId("users", 2).getString("unionid"));

        // the next WeChat login needs no phone
        PreferenceUtils.putString(app, "user_token", "");
        // With the unionid now stored, the same WeChat code signs in straight away, with no bind
        // screen.
        LoginActivity again = open(LoginActivity.class);
        weChatAnswers("wx-code-newcomer");
        waitFor("direct sign-in", again::isFinishing);
        assertFalse(PreferenceUtils.getString(app, "user_token").isEmpty());
    }

    @Test
    public void fingerprintLoginUsesTheKeptToken() throws Exception {
        signIn(ZHANGSAN);
        // Settings › fingerprint login, confirmed by the sensor (no tap: the sensor's callback)
        com.allerex.yjzx2017.controller.activity.setting.OpenLoginFingerActivity on =
                open(com.allerex.yjzx2017.controller.activity.setting.OpenLoginFingerActivity.class);
        ((android.hardware.biometrics.BiometricPrompt.AuthenticationCallback) field(on, "mAuthenticationCallback")).onAuthenticationSucceeded(null);
        // The sensor's success sets the flag stored under "1is_login_finger" to 1.
        assertEquals(1, PreferenceUtils.getInt(app, "1is_login_finger", 0));
        // the next password login of this user keeps its token for fingerprint logins
        LoginActivity login = passwordMode();
        type(login, R.id.et_login_name, ZHANG);
        type(login, R.id.et_login_password, "yjzx2024");
        click(login, R.id.login_new_iv_check);
        click(login, R.id.login_tv_name_login);
        waitFor("login", login::isFinishing);
        String token = PreferenceUtils.getString(app, "user_token");
        // With fingerprint login on, a password login copies its token to again_token.
        assertEquals(token, PreferenceUtils.getString(app, "again_token"));
        // signed out from Settings (the kept token stays), the login screen offers the fingerprint
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.btn_logout);
        confirm((MaterialDialog) latestDialog());
        // Logging out blanks user_token but leaves again_token in place.
        assertTrue(PreferenceUtils.getString(app, "user_token").isEmpty());
        LoginActivity finger = open(LoginActivity.class);
        // Because a kept token exists, the login screen shows the fingerprint panel in place of
        // the phone form.
        assertTrue(finger.findViewById(R.id.ll_login_finger).isShown());
        assertFalse(finger.findViewById(R.id.ll_login_phone).isShown());
        // no tap: the sensor reports a matching finger
        ((android.hardware.biometrics.BiometricPrompt.AuthenticationCallback) field(finger, "mAuthenticationCallback")).onAuthenticationSucceeded(null);
        assertTrue(finger.isFinishing());
        // A matching finger puts the kept token back as user_token, so the user is signed in again
        // without a password.
        assertEquals(token, PreferenceUtils.getString(app, "user_token"));
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        LoginActivity login = passwordMode();
        click(login, R.id.tv_forgot_password);
        ForgotPasswordActivity forgot = follow(login, ForgotPasswordActivity.class);
        type(forgot, R.id.forgot_password_et_login_phone, "13800000003");
        confirm(answerCaptcha(forgot, R.id.forgot_password_tv_get_code, null));
        waitToast("验证码发送成功");
        type(forgot, R.id.forgot_password_et_login_code, BackendStub.issuedSmsCode("13800000003"));
        type(forgot, R.id.forgot_password_et_login_pass, "short");
        click(forgot, R.id.forgot_password_tv_login);
        // "short" has five characters and is refused on the device, since the password must have 8
        // to 16.
        assertEquals("密码必须在8-16位之间", ShadowToast.getTextOfLatestToast());
        type(forgot, R.id.forgot_password_et_login_pass, "newpass2024");
        click(forgot, R.id.forgot_password_tv_login);
        waitFor("reset", forgot::isFinishing);
        // A successful reset also signs in, so the login screen finishes and user 3 is stored.
        assertTrue(login.isFinishing()); // signed in with the new password's token
        assertEquals(3, PreferenceUtils.getInt(app, "user_id"));

        // the new password now signs in; an unregistered number gets no code
        PreferenceUtils.putString(app, "user_token", "");
        // Proves the new password works by signing in with it in full.
        signIn3("newpass2024");
        ForgotPasswordActivity other = open(ForgotPasswordActivity.class);
        type(other, R.id.forgot_password_et_login_phone, "13977778888");
        confirm(answerCaptcha(other, R.id.forgot_password_tv_get_code, null));
        // A number with no account gets no SMS code; the toast says it is unregistered.
        waitToast("该手机号未注册");
    }

    /**
     * Password login as the account 13800000003 with the box ticked, so no terms sheet appears. It
     * fails unless the login screen finishes.
     */
    private void signIn3(String password) throws Exception {
        LoginActivity login = passwordMode();
        type(login, R.id.et_login_name, "13800000003");
        type(login, R.id.et_login_password, password);
        click(login, R.id.login_new_iv_check);
        click(login, R.id.login_tv_name_login);
        waitFor("login", login::isFinishing);
    }
}
