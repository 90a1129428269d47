/*
 * Drives the app's YJZXHttpUtils requests against BackendStub, which is started once before the
 * class and stopped after it. Each request gets a fresh Result that keeps the text passed to
 * onSuccess or onError, and await pumps the main looper until one of them is set. The first test
 * signs in, saves the returned token under "user_token" and then expects the user-info call to
 * succeed. The other two check that a wrong password comes back through onSuccess with state
 * 50004, and that user info with an empty token ends in onError with code 999.
 */
package com.allerex.yjzx2017.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * Signing in through the app's own request helper (signed POST to the login address LoginActivity
 * uses) against the backend stand-in: the seeded user's password gives a token that the user-info
 * call then needs; a wrong password is refused and the refusal reaches the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendLoginTest {
    private static final String LOGIN = "https://appapi.auction.example/api/login";
    private static final String USER_INFO = "https://api.example/api2020/user/info";

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStub.stop();
    }

    /** Collects one callback, running the main looper until it arrives. */
    private static final class Result implements NetCallback {
        String success, error;
        int code;

        @Override
        public void onSuccess(String result) {
            success = result;
        }

        @Override
        public void onError(String result, int code) {
            error = result;
            this.code = code;
        }

        /**
         * Runs up to 1000 rounds of idling the main looper and sleeping 10 ms, so it waits about
         * ten seconds at most. Idling runs whatever is queued on the main looper, so a callback
         * posted there can arrive. A callback that passes null is not counted and ends in the "no
         * callback" failure.
         */
        Result await() throws InterruptedException {
            for (int i = 0; i < 1000 && success == null && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no callback", success != null || error != null);
            return this;
        }
    }

    private static Result login(Activity activity, String user, String password) throws InterruptedException {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", user);
        params.put("password", password);
        Result r = new Result();
        YJZXHttpUtils.postData(activity, LOGIN, params, r);
        return r.await();
    }

    @Test
    public void seededPasswordLogsInAndTheTokenOpensUserInfo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result r = login(activity, "13800000001", "yjzx2024");
        // The error text is the assertion message, so a failed login shows why it failed.
        assertNotNull(r.error, r.success);
        assertEquals("50001", JsonUtils.getReturnResultCodeState(r.success));
        String token = JsonUtils.parseStringFromData(r.success, "token");
        assertFalse(token.isEmpty());
        assertEquals(1, JsonUtils.parseIntFromData(r.success, "user_id"));

        // The user-info call below is expected to pass only after the login token is stored under
        // this key.
        PreferenceUtils.putString(activity, "user_token", token);
        Result info = new Result();
        YJZXHttpUtils.getData(activity, USER_INFO, new HashMap<>(), info);
        info.await();
        assertEquals("200", JsonUtils.getReturnResultCode(info.success));
        assertEquals("13800000001", JsonUtils.parseStringFromData(info.success, "member_mobile"));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result r = login(activity, "13800000001", "not-the-password");
        // A refused login still reaches onSuccess: the refusal is only in the body's state code
        // and message, so r.success is read here.
        assertEquals("50004", JsonUtils.getReturnResultCodeState(r.success));
        assertEquals("密码错误", JsonUtils.getReturnResultMessageM(r.success));
        assertEquals("", JsonUtils.parseStringFromData(r.success, "token"));
    }

    @Test
    public void userInfoWithoutTokenIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With an empty stored token the request is expected to end in onError with code 999, not
        // in a success body as in the wrong-password case.
        PreferenceUtils.putString(activity, "user_token", "");
        Result info = new Result();
        YJZXHttpUtils.getData(activity, USER_INFO, new HashMap<>(), info);
        info.await();
        assertEquals(999, info.code);
        assertEquals("请先登录", info.error);
    }
}
