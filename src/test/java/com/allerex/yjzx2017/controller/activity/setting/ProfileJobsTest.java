/*
 * Runs the settings screen and the account screens it opens end to end under Robolectric:
 * sign-out, account cancellation, personal info, bidding nicknames, phone and password changes,
 * WeChat binding, fingerprint switches and local preferences. Each test signs in a seeded user and
 * checks three things: the shown text and toasts, the user token kept by PreferenceUtils, and the
 * records in the stub backend. The backend is reseeded before every test, so changes such as a new
 * default nickname or phone number do not leak into other tests. The settings and user helpers
 * come from AccountJobsTest.
 */
package com.allerex.yjzx2017.controller.activity.setting;

import static com.allerex.yjzx2017.controller.activity.setting.AccountJobsTest.settings;
import static com.allerex.yjzx2017.controller.activity.setting.AccountJobsTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.controller.activity.manager.NickNameManagementActivity;
import com.allerex.yjzx2017.controller.activity.user.ModifyPhoneActivity;
import com.allerex.yjzx2017.controller.activity.user.UserFinishActivity;
import com.allerex.yjzx2017.controller.activity.user.UserFinishDoneActivity;
import com.allerex.yjzx2017.controller.activity.user.UserInfoActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/** The settings screen and the account screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends JobTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Each test starts from the seeded records (one changes the default nickname that another reads). */
    @Before
    public void freshBackend() {
        reseed();
    }

    /**
     * Confirming the logout dialog closes settings and empties the stored user token.
     */
    @Test
    public void logOut() throws Exception {
        signIn(ZHANGSAN);
        SettingActivity s = settings(1);
        assertEquals("藏友张三", text(s, R.id.setting_tv_name));
        click(s, R.id.btn_logout);
        confirm((MaterialDialog) latestDialog());
        assertTrue(s.isFinishing());
        assertEquals("", PreferenceUtils.getString(app, "user_token"));
    }

    @Test
    public void applyToCancelTheAccount() throws Exception {
        signIn(WANGWU);
        // The token is kept so it can be put back after cancellation. That shows the server then
        // refuses it, and that the app drops it rather than keeping it.
        String token = PreferenceUtils.getString(app, "user_token");
        SettingActivity s = settings(1);
        click(s, R.id.ll_setting_logout);
        confirm((MaterialDialog) latestDialog());
        LogoutActivity cancel = follow(s, LogoutActivity.class);
        click(cancel, R.id.btn_logout);
        assertEquals("请选择注销账号的原因", ShadowToast.getTextOfLatestToast());
        click(cancel, R.id.rb_reason_2);
        click(cancel, R.id.btn_logout);
        waitToast("注销申请已提交");
        assertTrue(cancel.isFinishing());
        assertEquals("2", user(3).getString("logout_reason"));
        // the old sign-in no longer works: the next call drops it
        PreferenceUtils.putString(app, "user_token", token);
        // Opening the profile makes a request with the cancelled account's token. The app clears
        // the token once the refusal comes back.
        open(UserInfoActivity.class);
        waitFor("token dropped", () -> PreferenceUtils.getString(app, "user_token").isEmpty());
    }

    /** The SMS-check deletion screen: a code goes to the bound phone, 申请注销 leads on to the confirmation, whose 完成 sends the deletion. */
    @Test
    public void applyForDeletionAfterTheSmsCheck() throws Exception {
        signIn(LISI);
        UserFinishActivity check = open(UserFinishActivity.class);
        waitFor("phone", () -> text(check, R.id.user_finish_tv_text).contains(LI));
        confirm(answerCaptcha(check, R.id.tv_get_code, "u2"));
        waitToast("验证码发送成功");
        click(check, R.id.tv_apply);
        UserFinishDoneActivity done = follow(check, UserFinishDoneActivity.class);
        click(done, R.id.tv_confirm);
        waitToast("注销申请已提交");
        assertTrue(done.isFinishing());
        // Only the presence of the logout_apply field is checked, not its value. The token is also
        // cleared, so the user ends up signed out.
        assertTrue(user(2).containsKey("logout_apply"));
        assertEquals("", PreferenceUtils.getString(app, "user_token"));
    }

    /** Mine pulled down while the server cannot be reached keeps the user signed in. */
    @Test
    public void mineKeepsTheSignInWhenItsRefreshFails() throws Exception {
        signIn(ZHANGSAN);
        String token = PreferenceUtils.getString(app, "user_token");
        MainActivity home = openMain();
        click(home, R.id.main_ll_mine);
        waitFor("my name", () -> text(home, R.id.tv_personal_name).equals("藏友张三"));
        quiet();
        BackendStub.stop(); // and the network with it: no kept connection outlives the server
        // The HTTP client's pooled connections are dropped too, so the refresh must open a new
        // connection and fail against the stopped server.
        OkHttpUtils.getInstance().getOkHttpClient().connectionPool().evictAll();
        ShadowToast.reset();
        SmartRefreshLayout pull = home.findViewById(R.id.swipe_personal);
        // The flag sits in an array because the lambda may only capture effectively final
        // variables. Once autoRefresh returns true, the condition short-circuits and the refresh
        // is not started again.
        boolean[] pulled = {false};
        waitFor("pull down", () -> pulled[0] || (pulled[0] = pull.autoRefresh()));
        // The failure toast's text comes from the net_no_work string resource.
        waitFor("failure shown", () -> ShadowToast.showedToast(app.getString(R.string.net_no_work)));
        // The same token and name after the failed refresh show that a network error does not sign
        // the user out.
        assertEquals(token, PreferenceUtils.getString(app, "user_token"));
        assertEquals("藏友张三", text(home, R.id.tv_personal_name));
    }

    @Test
    public void viewMyPersonalInfo() throws Exception {
        signIn(ZHANGSAN);
        SettingActivity s = settings(1);
        click(s, R.id.setting_ll_user);
        UserInfoActivity info = follow(s, UserInfoActivity.class);
        waitFor("profile", () -> !text(info, R.id.user_info_tv_id).isEmpty());
        assertEquals("100001", text(info, R.id.user_info_tv_id));
        assertEquals("藏友张三", text(info, R.id.user_info_tv_name));
        assertEquals(ZHANG, text(info, R.id.user_info_tv_phone));
        assertEquals("已认证", text(info, R.id.user_info_tv_certify_status));
        assertEquals("1200", text(info, R.id.user_info_tv_grow_num));
        assertEquals("320", text(info, R.id.user_info_tv_yjd));
    }

    /**
     * The user starts with two nicknames. A name already used by another user is refused, and a
     * new one is added.
     */
    @Test
    public void manageBiddingNicknames() throws Exception {
        signIn(ZHANGSAN);
        NickNameManagementActivity list = open(NickNameManagementActivity.class);
        RecyclerView rv = list.findViewById(R.id.community_my_focus_user_recycler);
        waitFor("nicknames", () -> rows(rv) == 2);
        // add one
        click(list, R.id.common_edit);
        AddNickNameActivity add = follow(list, AddNickNameActivity.class);
        click(add, R.id.add_nick_name_tv_confirm);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(add, R.id.add_nick_name_et_name, "钱币李四"); // lisi's
        click(add, R.id.add_nick_name_tv_confirm);
        waitToast("该昵称已被使用");
        type(add, R.id.add_nick_name_et_name, "竞拍专用号");
        click(add, R.id.add_nick_name_tv_confirm);
        waitFor("added", add::isFinishing);
        // back on the list, which reloads with the new name (the system answers only a request code of 0 or more)
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertTrue(request.requestCode >= 0);
        shadowOf(list).receiveResult(request.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        rowShown(rv, "竞拍专用号");
        // make the second one the default, then delete the old default
        tap(row(rv, 1).findViewById(R.id.tv_nick_name_item_set));
        clickInDialog(latestDialog(), R.id.dialog_notice_confirm);
        // The default stored on the user becomes the second seeded nickname.
        waitFor("default changed", () -> "张三的小号".equals(user(1).getString("member_nickname")));
        // The delete button on the first row becomes visible only after the reload, once that row
        // is no longer the default.
        waitFor("list reloaded", () -> row(rv, 0).findViewById(R.id.tv_nick_name_item_delete).getVisibility() == android.view.View.VISIBLE);
        tap(row(rv, 0).findViewById(R.id.tv_nick_name_item_delete));
        clickInDialog(latestDialog(), R.id.dialog_notice_confirm);
        // Three rows drop back to two after the old default is deleted.
        waitFor("deleted", () -> rows(rv) == 2);
        assertNull(BackendStub.store().find("nicknames", "member_nickname_name", "藏友张三"));
    }

    /**
     * The change takes two SMS checks: the first code goes to the current number, the second to
     * the new number. The new number must not already be bound to another account.
     */
    @Test
    public void changeTheBoundPhone() throws Exception {
        signIn(LISI);
        SettingActivity s = settings(1);
        click(s, R.id.ll_phone);
        ModifyPhoneActivity m = follow(s, ModifyPhoneActivity.class);
        assertEquals("当前绑定手机号：" + LI, text(m, R.id.tv_normal_phone));
        // step 1: a code to the current number
        confirm(answerCaptcha(m, R.id.tv_get_code, "u2"));
        waitToast("验证码已发送");
        // Enters the code the backend stub issued for that number.
        type(m, R.id.et_phone_code, BackendStub.issuedSmsCode(LI));
        click(m, R.id.tv_next);
        waitToast("验证通过");
        // step 2: the new number, which must be free
        type(m, R.id.et_new_phone, ZHANG);
        confirm(answerCaptcha(m, R.id.tv_get_new_code, "u2"));
        waitToast("该手机号已被其他账号绑定");
        String fresh = "13700000002";
        type(m, R.id.et_new_phone, fresh);
        confirm(answerCaptcha(m, R.id.tv_get_new_code, "u2"));
        waitToast("验证码已发送");
        type(m, R.id.et_new_phone_code, BackendStub.issuedSmsCode(fresh));
        click(m, R.id.tv_next);
        waitToast("手机号换绑成功");
        assertEquals(fresh, user(2).getString("member_mobile"));
    }

    @Test
    public void changeTheLoginPassword() throws Exception {
        signIn(LISI);
        SettingActivity s = settings(1);
        click(s, R.id.ll_password_management_login);
        ModifyPasswordLoginActivity m = follow(s, ModifyPasswordLoginActivity.class);
        waitFor("phone", () -> text(m, R.id.tv_phone_number).startsWith("手机号："));
        confirm(answerCaptcha(m, R.id.tv_get_code, "u2"));
        waitToast("验证码发送成功");
        String mobile = user(2).getString("member_mobile");
        type(m, R.id.et_code, BackendStub.issuedSmsCode(mobile));
        // Six characters, under the 8-character minimum, so the screen refuses it before any
        // request is made.
        type(m, R.id.et_new_password, "short1");
        click(m, R.id.tv_confirm);
        assertEquals("新密码至少为8位", ShadowToast.getTextOfLatestToast());
        type(m, R.id.et_new_password, "lisi-new-2024");
        click(m, R.id.tv_confirm);
        waitToast("修改成功");
        assertTrue(m.isFinishing());
        // The stub keeps the password as an MD5 hex digest, which is compared against the local
        // md5 helper.
        assertEquals(md5("lisi-new-2024"), user(2).getString("password_md5"));
    }

    private static String md5(String s) throws Exception {
        // Hashes the UTF-8 bytes, so the result does not depend on the platform's default charset.
        byte[] b = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        // Masking with 0xff turns each byte into 0 to 255 before formatting, so every byte becomes
        // exactly two lowercase hex digits; a 16-byte digest gives 32 characters.
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    @Test
    public void bindAndUnbindWeChat() throws Exception {
        signIn(ZHANGSAN);
        SettingActivity s = settings(1);
        assertEquals("未绑定", text(s, R.id.tv_wx_bind));
        com.allerex.yjzx2017.controller.login.activity.LoginActivity.instance = null; // no login screen left open
        click(s, R.id.ll_wx_bind); // asks WeChat for consent
        weChatAnswers("wx-code-zhangsan");
        waitToast("绑定成功");
        assertEquals("已绑定", text(s, R.id.tv_wx_bind));
        // The settings label and the stored bind status must both change. Unbinding later removes
        // the stored unionid.
        assertEquals(1, user(1).getIntValue("wechat_bind_status"));
        click(s, R.id.ll_wx_bind);
        clickInDialog(latestDialog(), R.id.dialog_notice_confirm);
        waitToast("解绑成功");
        assertEquals("未绑定", text(s, R.id.tv_wx_bind));
        assertNull(user(1).get("unionid"));
    }

    @Test
    public void fingerprintPaymentAndLogin() throws Exception {
        signIn(ZHANGSAN);
        SettingActivity s = settings(1);
        click(s, R.id.setting_ll_finger);
        OpenFingerActivity pay = follow(s, OpenFingerActivity.class);
        // no finger enrolled on the phone: the app sends the user to the system settings
        click(pay, R.id.tv_confirm);
        Dialog hint = latestDialog();
        assertTrue(withText(hint.getWindow().getDecorView(), "请先到手机系统中添加指纹，再开启示例应用指纹解锁") != null);
        hint.dismiss();
        ((ShadowFingerprintManager) Shadow.extract(app.getSystemService(FingerprintManager.class))).setDefaultFingerprints(1);
        click(pay, R.id.tv_confirm);
        Dialog pass = latestDialog();
        ((EditText) pass.findViewById(R.id.own1_pass_input)).setText("654321");
        clickInDialog(pass, R.id.own1_pass_ok);
        settle();
        // The wrong password 654321 leaves the payment fingerprint switch at 0.
        assertEquals(0, PreferenceUtils.getInt(app, "1is_pay_finger", 0));
        click(pay, R.id.tv_confirm);
        pass = latestDialog();
        ((EditText) pass.findViewById(R.id.own1_pass_input)).setText("123456");
        clickInDialog(pass, R.id.own1_pass_ok);
        // passKey becomes non-empty only after the server accepts the password. The simulated
        // fingerprint match must come after that.
        waitFor("password checked", () -> !"".equals(field(pay, "passKey")));
        // no tap: the sensor reports a matching finger
        ((BiometricPrompt.AuthenticationCallback) field(pay, "mAuthenticationCallback")).onAuthenticationSucceeded(null);
        waitToast("已开通");
        assertEquals(1, PreferenceUtils.getInt(app, "1is_pay_finger", 0));
        // The fingerprint key saved on the device must match the one the backend stored for the
        // user.
        assertEquals(user(1).getString("finger_key"), PreferenceUtils.getString(app, "1finger_key"));

        OpenLoginFingerActivity login = open(OpenLoginFingerActivity.class);
        click(login, R.id.tv_confirm);
        // no tap: the sensor reports a matching finger
        ((BiometricPrompt.AuthenticationCallback) field(login, "mAuthenticationCallback")).onAuthenticationSucceeded(null);
        assertEquals(1, PreferenceUtils.getInt(app, "1is_login_finger", 0));
        // The settings screen reads the login fingerprint switch when it resumes, so it is resumed
        // by hand to update the label.
        s.onResume();
        assertEquals("已启用", text(s, R.id.setting_tv_finger_login));
    }

    @Test
    public void otherSettings() throws Exception {
        signIn(ZHANGSAN);
        SettingActivity s = settings(1);
        // level display ("社群2.0") is kept by the server
        click(s, R.id.setting_iv_vip2Sq_type);
        waitToast("操作成功");
        // The level-display switch is written both to the local preference and to the user's
        // record on the server.
        assertEquals(0, PreferenceUtils.getInt(app, "vip2comm", 1));
        assertEquals(0, user(1).getIntValue("member_level_show"));
        click(s, R.id.setting_iv_vip2Sq_type);
        waitFor("shown again", () -> user(1).getIntValue("member_level_show") == 1);
        // relation pushes are a local switch
        click(s, R.id.setting_iv_relation_type);
        // The relation push switch changes only the local preference; no server field is checked
        // for it.
        assertEquals(0, PreferenceUtils.getInt(app, "gxh_tj", 1));
        // clearing the cache asks first
        click(s, R.id.ll_setting_clean);
        confirm((MaterialDialog) latestDialog());
        assertEquals("缓存已经清理", ShadowToast.getTextOfLatestToast());
        click(s, R.id.iv_setting_notify_setting);
        follow(s, NotifySettingHintActivity.class);
        // signed out, every account row leads to the login screen
        PreferenceUtils.putString(app, "user_token", "");
        // Opened without the identity extra after the token has been emptied, so the screen acts
        // as signed out.
        SettingActivity out = open(SettingActivity.class);
        click(out, R.id.ll_nick_management);
        assertEquals(com.allerex.yjzx2017.controller.login.activity.LoginActivity.class.getName(),
                shadowOf(out).getNextStartedActivity().getComponent().getClassName());
    }
}
