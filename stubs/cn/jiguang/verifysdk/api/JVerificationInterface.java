/*
 * Stand-in for JVerification's cn.jiguang.verifysdk.api.JVerificationInterface (not served). One-tap
 * login needs the carrier's number-verification gateway, which is not reachable here: checkVerifyEnable
 * answers false and loginAuth answers CODE_LOGIN_FAILED, so the app falls back to its own login.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    /** Code of a successful loginAuth (then content is the login token). */
    public static final int CODE_LOGIN_SUCCESS = 6000;
    /** Code of a failed loginAuth. */
    public static final int CODE_LOGIN_FAILED = 6001;

    private static JVerifyUIConfig portraitConfig;
    private static JVerifyUIConfig landscapeConfig;

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
        portraitConfig = portrait;
        landscapeConfig = landscape;
    }

    /** Shows no login page; reports the failure on the main thread. */
    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onResult(CODE_LOGIN_FAILED, "number verification is not available on this device", ""));
    }

    /** No login page is ever shown, so there is nothing to close. */
    public static void dismissLoginAuthActivity() {
    }
}
