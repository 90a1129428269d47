/*
 * Stand-in for JVerification's cn.jiguang.verifysdk.api.VerifyListener (not served): the result of
 * JVerificationInterface.loginAuth (code 6000 with the login token on success).
 */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
