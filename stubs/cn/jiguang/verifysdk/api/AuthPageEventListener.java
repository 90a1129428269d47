/*
 * Stand-in for JVerification's cn.jiguang.verifysdk.api.AuthPageEventListener (not served): events of
 * the carrier's one-tap login page. The stand-in shows no such page, so no event is sent.
 */
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
