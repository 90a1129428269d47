/*
 * Sends the app's HTTP requests and turns each server reply into at most one call on a
 * NetCallback. Each public method reads the stored user_token, adds token, signature, channel and
 * yjzx_unique to the caller's parameters, and sends the request through OkHttpUtils or plain
 * OkHttp. It then sorts the reply by its result code: some codes clear the stored login, some open
 * an identity dialog, and the rest reach the caller. Results never go to the callback directly;
 * the callback and a text are packed into a list and posted to the static handler, which turns the
 * message type into onSuccess or onError with a fixed number. The ByToken variants refuse to send
 * without a stored token and open the login screen instead, and the ErrorMessage variants hand the
 * whole reply body to the caller on their 453 and 500 branches.
 */
package com.allerex.yjzx2017.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.YJZXApplication;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.base.utils.MyLog;
import com.allerex.yjzx2017.utils.threadpoolexecutor.DefaultExecutorSupplier;
import com.allerex.yjzx2017.utils.threadpoolexecutor.Priority;
import com.allerex.yjzx2017.utils.threadpoolexecutor.PriorityRunnable;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 描述：网络请求
 */

public class YJZXHttpUtils {

    /**
     * Single delivery point for every method here. It is built without an explicit Looper, so it
     * binds to the Looper of the thread that first initializes this class, and every NetCallback
     * method runs on that thread. message.obj must be a List whose first item is the NetCallback;
     * the second item, if present, is the text. A list of any other size than 2 delivers an empty
     * string. The mapping is: 0 to onError with 500, 1 to onSuccess, 2 to onError with 999, and 3
     * to onError with 666. Any other what value is ignored.
     */
    private static Handler handler = new Handler(message -> {
        switch (message.what) {
            case 0:
                // Case 0 serves transport failures, server code 453 and server code 500 alike.
                // onError therefore receives 500 for all three, and only the text tells them
                // apart.
                List<Object> list0 = (List<Object>) message.obj;
                ((NetCallback) list0.get(0)).onError(list0.size() == 2 ? (String) list0.get(1) : "", 500);

                break;
            case 1:
                // Case 1 carries the whole reply body, not an extracted field, so callers parse
                // the JSON themselves.
                List<Object> list1 = (List<Object>) message.obj;
                ((NetCallback) list1.get(0)).onSuccess(list1.size() == 2 ? (String) list1.get(1) : "");
                break;
            case 2:
                // Case 2 is posted only after result code 403 or 10003, and clearToken has already
                // run by then.
                List<Object> list2 = (List<Object>) message.obj;
                ((NetCallback) list2.get(0)).onError(list2.size() == 2 ? (String) list2.get(1) : "", 999);

                break;
            // Case 3 is posted only by the Context overloads of getDataErrorMessage and
            // postDataErrorMessage and their ByToken forms, and only on transport failure. Those
            // callers get 666 rather than 500 for a failed connection.
            case 3:
                List<Object> list3 = (List<Object>) message.obj;
                ((NetCallback) list3.get(0)).onError(list3.size() == 2 ? (String) list3.get(1) : "", 666);

                break;
            default:
                break;
        }

        // Returning false lets Handler fall through to its own handleMessage, which a plain
        // Handler leaves empty, so nothing else runs for these messages.
        return false;
    });

    /**
     * Sends a signed GET built from paramsMap and reports the outcome through callback via the
     * handler. The activity supplies preferences and metadata, and it also gates delivery: once it
     * is finishing, replies and failures are dropped with no callback call and no change to the
     * stored token. Unlike the ByToken forms, it sends even when no token is stored. The last
     * argument to encryptMap is 0 here and in both getDataByToken overloads; every other signed
     * form passes 1.
     */
    public static void getData(final Activity activity, final String url, HashMap<String, String> paramsMap, final
    NetCallback callback) {
        // The token is read once and kept as oldToken. Every clearToken call in the callbacks
        // compares against this snapshot, not against whatever is stored when the reply arrives.
        final String oldToken = PreferenceUtils.getString(activity, "user_token");
        // paramsMap is changed in place, so the caller's map still holds token, signature, channel
        // and yjzx_unique afterwards. If the same map is reused, the next encryptMap call is
        // handed a map that already contains the previous signature.
        paramsMap.put("token", oldToken);// token
        // The signature is computed while the map holds the caller's entries plus token, but not
        // yet channel or yjzx_unique. Moving those two puts above this line changes what
        // encryptMap receives.
        paramsMap.put("signature", MD5Utils.encryptMap(activity, url, paramsMap, 0));//密钥
        paramsMap.put("channel", Util.getAppMetaData(activity, "UMENG_CHANNEL"));//渠道
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(activity, "yjzx_unique"));//唯一标识符

        // OkHttpUtils.get sends the params in the query string. The request carries the User-Agent
        // from YJZXApplication and is tagged with the activity, so it can be matched by that tag.
        OkHttpUtils.get()
                .addHeader("User-Agent", YJZXApplication.getUserAgent(activity))
                .url(url)
                .params(paramsMap)
                .tag(activity)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Logs the exception text before the finishing check, so failures are
                        // logged even when they are not delivered.
                        MyLog.d(e.toString());
                        // When the activity is finishing, nothing is posted and the callback never
                        // learns of this failure.
                        if (!activity.isFinishing()) {
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            // The exception's toString becomes the onError text, delivered through
                            // case 0 with code 500.
                            list.add(e.toString());
                            Message message = new Message();
                            message.what = 0;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Logs the raw body whether or not it will be delivered.
                        MyLog.d(response);
                        // Same finishing gate as onError. Skipping it also skips every clearToken
                        // call below, so a finishing activity leaves the stored login untouched
                        // even for codes 403, 10003 or 1001 to 1005.
                        if (!activity.isFinishing()) {
                            // The branches are tested in order: 403 or 10003 by code, 453 by code,
                            // 453 by state, 500 by code, and anything else counts as success. A
                            // reply whose code is 403 and whose state is 453 takes only this first
                            // branch.
                            if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils.getReturnResultCode(response))) {
                                // clearToken runs before the message is queued. By the time
                                // onError(…, 999) runs on the handler thread, the stored token is
                                // already empty, unless a later login stored a new one.
                                clearToken(oldToken, activity);
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                // Only the server's message reaches the caller here, through case
                                // 2 as onError with 999.
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 2;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 453 is reported to the caller as an error with fixed text.
                                // It also opens the identity dialog separately, using the server's
                                // message and the id_auth_status number read from the reply's
                                // data.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                // The caller gets this fixed text, not the server's message; the
                                // server's message goes only to the dialog.
                                list.add("请先实名");
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);

                                // The dialog is opened from this callback, after the error message
                                // has been queued to the handler.
                                Util.showIdentifyDialog(activity, JsonUtils.getReturnResultMessage(response), JsonUtils
                                        .parseIntFromData(response, "id_auth_status"));

                            } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                                // This second 453 test reads the state field through
                                // getReturnResultCodeState rather than the code field. It is
                                // reached only when the code is not 403, 10003 or 453.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add("请先实名");
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);

                                // The dialog text here comes from getReturnResultMessageM rather
                                // than getReturnResultMessage, matching the state-based test
                                // above.
                                Util.showIdentifyDialog(activity, JsonUtils.getReturnResultMessageM(response),
                                        JsonUtils
                                                .parseIntFromData(response, "id_auth_status"));
                            } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 500 is passed on as an ordinary error with the server's
                                // message. The stored token is left alone.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);

                            } else {
                                // Every remaining reply counts as a success. States 1001 through
                                // 1005 wipe the login first and still fall through to onSuccess.
                                // For example, state 1002 with oldToken still stored clears
                                // user_token, and the caller then gets the full body through case
                                // 1.
                                switch (JsonUtils.getReturnResultCodeState(response)) {
                                    case "1001":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1002":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1003":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1004":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1005":
                                        clearToken(oldToken, activity);
                                        break;
                                }
                                // This list is built for every state, including 1001 to 1005 and
                                // states not listed.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                // The whole body, not a message, becomes the onSuccess argument.
                                list.add(response);
                                Message message = new Message();
                                message.what = 1;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }
                    }
                });
    }

    /**
     * Fragment form of getData. The whole method is skipped, with no callback call, when the
     * fragment has no activity at call time. The activity is looked up again in each callback, so
     * a detached fragment or a finishing activity gets nothing. The request is tagged with the
     * fragment, and transport failures report the net_no_work string resource instead of the
     * exception text.
     */
    public static void getData(final Fragment fragment, final String url, HashMap<String, String> paramsMap, final
    NetCallback callback) {

        // Without this check the preference reads below would get a null context. With it, a
        // detached fragment gets neither a request nor a callback call.
        if (fragment.getActivity() != null) {
            // Snapshot of the stored token, compared later by clearToken as in the Activity form.
            final String oldToken = PreferenceUtils.getString(fragment.getActivity(), "user_token");
            paramsMap.put("token", oldToken);// token
            // The signature mode is 0, the same as getData(Activity).
            paramsMap.put("signature", MD5Utils.encryptMap(fragment.getActivity(), url, paramsMap, 0));//密钥
            paramsMap.put("channel", Util.getAppMetaData(fragment.getActivity(), "UMENG_CHANNEL"));//渠道
            paramsMap.put("yjzx_unique", PreferenceUtils.getString(fragment.getActivity(), "yjzx_unique"));//唯一标识符
            // The fragment, not its activity, is the tag, so tag-based matching sees one tag per
            // fragment.
            OkHttpUtils.get()
                    .addHeader("User-Agent", YJZXApplication.getUserAgent(fragment.getActivity()))
                    .url(url)
                    .params(paramsMap)
                    .tag(fragment)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // getActivity is called on each test. Both calls must return non-null
                            // and the activity must not be finishing for anything to be delivered.
                            if (fragment.getActivity() != null && !fragment.getActivity()
                                    .isFinishing()) {
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                // If the activity is gone by this second check, the list holds
                                // only the callback and the handler delivers an empty string.
                                // fragment.getString itself needs the fragment to be attached to a
                                // context.
                                if (fragment.getActivity() != null) {
                                    list.add(fragment.getString(R.string.net_no_work));
                                }

                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Logged before the attach test, so replies for detached fragments are
                            // still logged.
                            MyLog.d(response);
                            // This gate also covers clearToken. A reply that arrives after detach
                            // leaves the stored login as it is, whatever its code.
                            if (fragment.getActivity() != null && !fragment.getActivity()
                                    .isFinishing()) {
                                // Same branch order as getData(Activity): 403/10003, 453 by code,
                                // 453 by state, 500, then success.
                                if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils
                                        .getReturnResultCode(response))) {
                                    // The fragment's current activity serves as the preferences
                                    // context for clearing the login.
                                    clearToken(oldToken, fragment.getActivity());
                                    List<Object> list = new ArrayList<>();
                                    list.add(callback);
                                    list.add(JsonUtils.getReturnResultMessage(response));
                                    Message message = new Message();
                                    message.what = 2;
                                    message.obj = list;
                                    handler.sendMessage(message);
                                } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                                    // The fixed text goes to the caller, and the server's message
                                    // goes to the dialog opened just after.
                                    List<Object> list = new ArrayList<>();
                                    list.add(callback);
                                    list.add("请先实名");
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = list;
                                    handler.sendMessage(message);

                                    // The dialog gets the fragment's current activity, checked
                                    // non-null just above.
                                    Util.showIdentifyDialog(fragment.getActivity(), JsonUtils
                                            .getReturnResultMessage(response), JsonUtils
                                            .parseIntFromData(response, "id_auth_status"));

                                } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                                    // Reached only when the code field is none of 403, 10003 or
                                    // 453 but the state field is 453.
                                    List<Object> list = new ArrayList<>();
                                    list.add(callback);
                                    list.add("请先实名");
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = list;
                                    handler.sendMessage(message);
                                    Util.showIdentifyDialog(fragment.getActivity(), JsonUtils
                                            .getReturnResultMessageM
                                                    (response),
                                            JsonUtils
                                                    .parseIntFromData(response, "id_auth_status"));
                                } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                                    // Code 500 is delivered with the server's message through case
                                    // 0.
                                    List<Object> list = new ArrayList<>();
                                    list.add(callback);
                                    list.add(JsonUtils.getReturnResultMessage(response));
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = list;
                                    handler.sendMessage(message);

                                } else {
                                    // States 1001 to 1005 clear the login only if oldToken is
                                    // still the stored token; the reply is then still delivered as
                                    // success.
                                    switch (JsonUtils.getReturnResultCodeState(response)) {
                                        case "1001":
                                            clearToken(oldToken, fragment.getActivity());
                                            break;
                                        case "1002":
                                            clearToken(oldToken, fragment.getActivity());
                                            break;
                                        case "1003":
                                            clearToken(oldToken, fragment.getActivity());
                                            break;
                                        case "1004":
                                            clearToken(oldToken, fragment.getActivity());
                                            break;
                                        case "1005":
                                            clearToken(oldToken, fragment.getActivity());
                                            break;
                                    }
                                    // The success list carries the full body for the caller to
                                    // parse.
                                    List<Object> list = new ArrayList<>();
                                    list.add(callback);
                                    list.add(response);
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = list;
                                    handler.sendMessage(message);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * POST counterpart of getData(Fragment). It has the same attach checks and reply handling, but
     * the params travel in a form body and the signature mode is 1. Transport failures report the
     * exception text rather than a string resource. With no activity at call time, nothing is sent
     * and the callback is never called.
     */
    public static void postData(final Fragment fragment, final String url, HashMap<String, String> paramsMap, final
    NetCallback callback) {

        // A null activity skips sending entirely, so callers get no callback call in that case.
        if (fragment.getActivity() != null) {
            // Snapshot used by every clearToken call in this request's callbacks.
            final String oldToken = PreferenceUtils.getString(fragment.getActivity(), "user_token");
            paramsMap.put("token", oldToken);// token
            // Mode 1 is passed to encryptMap for this POST, as in every other signed form except
            // getData and getDataByToken.
            paramsMap.put("signature", MD5Utils.encryptMap(fragment.getActivity(), url, paramsMap, 1));//密钥
            paramsMap.put("channel", Util.getAppMetaData(fragment.getActivity(), "UMENG_CHANNEL"));//渠道
            paramsMap.put("yjzx_unique", PreferenceUtils.getString(fragment.getActivity(),
                    "yjzx_unique"));//唯一标识符
            // OkHttpUtils.post sends the map as form fields, tagged with the fragment.
            OkHttpUtils.post()
                    .addHeader("User-Agent", YJZXApplication.getUserAgent(fragment.getActivity()))
                    .url(url)
                    .params(paramsMap)
                    .tag(fragment)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // No log line on failure in this form; delivery needs an attached
                            // fragment whose activity is not finishing.
                            if (fragment.getActivity() != null && !fragment.getActivity()
                                    .isFinishing()) {
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                // Between the two checks the activity can vanish. Then only the
                                // callback is in the list and onError receives an empty string
                                // with 500.
                                if (fragment.getActivity() != null) {
                                    list.add(e.toString());
                                }

                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Logs the raw body before any attach test.
                            MyLog.d(response);
                            // When the fragment has lost its activity, the reply is dropped and no
                            // clearToken runs.
                            if (fragment.getActivity() != null && !fragment.getActivity()
                                    .isFinishing()) {
                                // Tokens are cleared for 403 or 10003, and the caller then hears
                                // onError with 999 and the server's message.
                                if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils
                                        .getReturnResultCode(response))) {
                                    clearToken(oldToken, fragment.getActivity());
                                    List<Object> list = new ArrayList<>();
                                    list.add(callback);
                                    list.add(JsonUtils.getReturnResultMessage(response));
                                    Message message = new Message();
                                    message.what = 2;
                                    message.obj = list;
                                    handler.sendMessage(message);
                                } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                                    // Code 453 yields an error with fixed text plus the identity
                                    // dialog on the fragment's activity.
                                    List<Object> list = new ArrayList<>();
                                    list.add(callback);
                                    list.add("请先实名");
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = list;
                                    handler.sendMessage(message);
                                    Util.showIdentifyDialog(fragment.getActivity(), JsonUtils
                                            .getReturnResultMessage(response), JsonUtils
                                            .parseIntFromData(response, "id_auth_status"));
                                } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                                    // The state-field 453 path uses getReturnResultMessageM for
                                    // the dialog text.
                                    List<Object> list = new ArrayList<>();
                                    list.add(callback);
                                    list.add("请先实名");
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = list;
                                    handler.sendMessage(message);
                                    Util.showIdentifyDialog(fragment.getActivity(), JsonUtils
                                            .getReturnResultMessageM
                                                    (response),
                                            JsonUtils
                                                    .parseIntFromData(response, "id_auth_status"));
                                } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                                    // Code 500 goes out as onError with the server's message and
                                    // 500.
                                    List<Object> list = new ArrayList<>();
                                    list.add(callback);
                                    list.add(JsonUtils.getReturnResultMessage(response));
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = list;
                                    handler.sendMessage(message);

                                } else {
                                    // A state of 1001 to 1005 clears the snapshot token, and the
                                    // body is still delivered as success.
                                    switch (JsonUtils.getReturnResultCodeState(response)) {
                                        case "1001":
                                            clearToken(oldToken, fragment.getActivity());
                                            break;
                                        case "1002":
                                            clearToken(oldToken, fragment.getActivity());
                                            break;
                                        case "1003":
                                            clearToken(oldToken, fragment.getActivity());
                                            break;
                                        case "1004":
                                            clearToken(oldToken, fragment.getActivity());
                                            break;
                                        case "1005":
                                            clearToken(oldToken, fragment.getActivity());
                                            break;
                                    }
                                    // The full body is delivered for every reply not caught above.
                                    List<Object> list = new ArrayList<>();
                                    list.add(callback);
                                    list.add(response);
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = list;
                                    handler.sendMessage(message);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Wipes the stored login (user_token and again_token) and resets the fingerprint-login flag,
     * but only when oldToken is non-empty. Null and "" both count as empty, so a request sent
     * while logged out clears nothing. oldToken is compared with the stored token, so a snapshot
     * clears the login only while that same token is still stored. A token saved by a login made
     * after the request was sent is kept.
     */
    public static void clearToken(String oldToken, Context context) {
        // Example: oldToken "abc" with "abc" stored clears the login. Stored "xyz" from a newer
        // login, or an empty oldToken, leaves everything as it is.
        if (!TextUtils.isEmpty(oldToken) && oldToken.equals(PreferenceUtils.getString(context, "user_token"))) {
            // The token is overwritten with an empty string rather than removed, so later reads
            // see "" and the ByToken guards treat it as logged out.
            PreferenceUtils.putString(context, "user_token", "");
            // again_token is wiped together with user_token; only user_token is compared.
            PreferenceUtils.putString(context, "again_token", "");
            // The flag key is the stored user_id followed by is_login_finger; for example, user_id
            // 42 gives the key 42is_login_finger. user_id itself is read here and not cleared.
            PreferenceUtils.putInt(context, PreferenceUtils.getInt(context, "user_id") + "is_login_finger", 0);
        }
    }

    /**
     * Turns any object into JSON text with fastjson for the JSON-body requests.
     */
    public static String beanToString(Object o) {
        // A null object becomes an empty string, not the text null.
        if (o != null) {
            return JSON.toJSONString(o);
        } else {
            return "";
        }
    }

    /**
     * Sends paramsMap as a JSON body with plain OkHttp instead of OkHttpUtils. No signature and no
     * User-Agent header are added, and a new client is built for each call. Replies are sorted the
     * same way as in the form variants and still reach the callback only through the handler. It
     * sends even when no token is stored, and nothing is delivered once the activity is finishing.
     */
    public static void postJsonData(final Activity activity, final String url, JSONObject paramsMap, final
    NetCallback callback) {
        // Snapshot of the stored token, used both as the token field and for clearToken.
        final String oldToken = PreferenceUtils.getString(activity, "user_token");
        // The token, channel and yjzx_unique are written into the caller's JSONObject itself, so
        // the caller's object keeps them afterwards.
        paramsMap.put("token", oldToken);// token
        // There is no signature entry in this JSON form, unlike the form-encoded methods.
        paramsMap.put("channel", Util.getAppMetaData(activity, "UMENG_CHANNEL"));//渠道
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(activity, "yjzx_unique"));//唯一标识符
        // A fresh client per call uses OkHttp's default timeouts, not the 60-second ones of
        // postImageData.
        OkHttpClient client = new OkHttpClient();
        // The request body is declared as UTF-8 JSON.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The body is the JSONObject with the three added keys, serialized by beanToString.
        RequestBody body = RequestBody.create(mediaType, beanToString(paramsMap));
        // No headers and no tag are set on this request.
        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // enqueue runs these callbacks on OkHttp's own worker threads. Posting to the handler is
        // what moves delivery onto the handler's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure is logged before the finishing check.
                MyLog.d(e.toString());
                // When the activity is finishing, nothing is sent to the handler and the callback
                // is never called.
                if (!activity.isFinishing()) {
                    List<Object> list = new ArrayList<>();
                    list.add(callback);
                    // The IOException text becomes the onError text with code 500.
                    list.add(e.toString());
                    Message message = new Message();
                    message.what = 0;
                    message.obj = list;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body into memory and closes it. Any HTTP status is
                // parsed the same way, since the status is not tested here.
                String res_content = response.body().string();
                MyLog.d(res_content);
                // Same finishing gate as onFailure. It also guards clearToken for this reply.
                if (!activity.isFinishing()) {
                    // Branch order matches the form variants: 403/10003, 453 by code, 453 by
                    // state, 500, then success.
                    if ("403".equals(JsonUtils.getReturnResultCode(res_content)) || "10003".equals(JsonUtils
                            .getReturnResultCode(res_content))) {
                        // The login is cleared only if the stored token is still the snapshot
                        // taken at send time.
                        clearToken(oldToken, activity);
                        List<Object> list = new ArrayList<>();
                        list.add(callback);
                        list.add(JsonUtils.getReturnResultMessage(res_content));
                        Message message = new Message();
                        message.what = 2;
                        message.obj = list;
                        handler.sendMessage(message);
                    } else if ("453".equals(JsonUtils.getReturnResultCode(res_content))) {
                        // Code 453 gives the caller fixed text and opens the identity dialog with
                        // the server's message.
                        List<Object> list = new ArrayList<>();
                        list.add(callback);
                        list.add("请先实名");
                        Message message = new Message();
                        message.what = 0;
                        message.obj = list;
                        handler.sendMessage(message);
                        Util.showIdentifyDialog(activity, JsonUtils
                                .getReturnResultMessage(res_content), JsonUtils
                                .parseIntFromData(res_content, "id_auth_status"));
                    } else if ("453".equals(JsonUtils.getReturnResultCodeState(res_content))) {
                        // The state-based 453 test takes its dialog text from
                        // getReturnResultMessageM.
                        List<Object> list = new ArrayList<>();
                        list.add(callback);
                        list.add("请先实名");
                        Message message = new Message();
                        message.what = 0;
                        message.obj = list;
                        handler.sendMessage(message);
                        Util.showIdentifyDialog(activity, JsonUtils
                                .getReturnResultMessageM
                                        (res_content),
                                JsonUtils.parseIntFromData(res_content, "id_auth_status"));
                    } else if ("500".equals(JsonUtils.getReturnResultCode(res_content))) {
                        // Code 500 is reported as an error carrying the server's message.
                        List<Object> list = new ArrayList<>();
                        list.add(callback);
                        list.add(JsonUtils.getReturnResultMessage(res_content));
                        Message message = new Message();
                        message.what = 0;
                        message.obj = list;
                        handler.sendMessage(message);

                    } else {
                        // States 1001 to 1005 clear the login before the body is delivered as
                        // success.
                        switch (JsonUtils.getReturnResultCodeState(res_content)) {
                            case "1001":
                                clearToken(oldToken, activity);
                                break;
                            case "1002":
                                clearToken(oldToken, activity);
                                break;
                            case "1003":
                                clearToken(oldToken, activity);
                                break;
                            case "1004":
                                clearToken(oldToken, activity);
                                break;
                            case "1005":
                                clearToken(oldToken, activity);
                                break;
                        }
                        // The whole body goes to onSuccess.
                        List<Object> list = new ArrayList<>();
                        list.add(callback);
                        list.add(res_content);
                        Message message = new Message();
                        message.what = 1;
                        message.obj = list;
                        handler.sendMessage(message);
                    }
                }
            }
        });
    }

    /**
     * Form POST with the same reply handling as getData(Activity), signed with mode 1. It sends
     * even when no token is stored and is tagged with the activity. It is the only form that logs
     * the url in front of both failures and replies.
     */
    public static void postData(final Activity activity, final String url, HashMap<String, String> paramsMap, final
    NetCallback callback) {
        // Snapshot token kept for clearToken.
        final String oldToken = PreferenceUtils.getString(activity, "user_token");
        paramsMap.put("token", oldToken);// token
        // The signature covers the caller's entries plus token; channel and yjzx_unique are added
        // after it.
        paramsMap.put("signature", MD5Utils.encryptMap(activity, url, paramsMap, 1));//密钥
        paramsMap.put("channel", Util.getAppMetaData(activity, "UMENG_CHANNEL"));//渠道
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(activity, "yjzx_unique"));//唯一标识符

        // Form fields go in the POST body, and the request carries the User-Agent header.
        OkHttpUtils.post()
                .addHeader("User-Agent", YJZXApplication.getUserAgent(activity))
                .url(url)
                .params(paramsMap)
                .tag(activity)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The url is logged before the exception text so failures can be told
                        // apart by endpoint.
                        MyLog.d(url + e.toString());
                        // A finishing activity gets no callback call for this failure.
                        if (!activity.isFinishing()) {
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add(e.toString());
                            Message message = new Message();
                            message.what = 0;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Logs the url followed by the raw body.
                        MyLog.d(url + response);
                        // This gate covers every branch below, including the token clearing.
                        if (!activity.isFinishing()) {
                            // 403 or 10003 clears the snapshot token and reports onError with 999.
                            if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils
                                    .getReturnResultCode(response))) {
                                clearToken(oldToken, activity);
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 2;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 453 sends fixed text to the caller, then opens the identity
                                // dialog.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add("请先实名");
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils
                                        .getReturnResultMessage(response), JsonUtils
                                        .parseIntFromData(response, "id_auth_status"));
                            } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                                // The state-based 453 path uses the M form of the message getter
                                // for the dialog.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add("请先实名");
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils.getReturnResultMessageM
                                                (response),
                                        JsonUtils.parseIntFromData(response, "id_auth_status"));
                            } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 500 reaches the caller as onError with the server's
                                // message.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else {
                                // States 1001 to 1005 clear the login, then fall through to
                                // success like any other state.
                                switch (JsonUtils.getReturnResultCodeState(response)) {
                                    case "1001":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1002":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1003":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1004":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1005":
                                        clearToken(oldToken, activity);
                                        break;
                                }
                                // Full body for onSuccess.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 1;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }
                    }
                });
    }

    /**
     * Multipart POST of one image plus the signed params. The image first goes through
     * FileUtils.compressImage; the compressed file is sent if it exists, otherwise the original.
     * The part's file name is always FileData's own name. Reply handling matches
     * postData(Activity), but nothing is logged. It sends even when no token is stored.
     */
    public static void postFileData(final Activity activity, final String url, HashMap<String, String> paramsMap,
                                    File FileData, final NetCallback callback) {
        // Snapshot token for clearToken.
        final String oldToken = PreferenceUtils.getString(activity, "user_token");
        paramsMap.put("token", oldToken);// token
        // The signature does not include the image; only the map is passed to encryptMap.
        paramsMap.put("signature", MD5Utils.encryptMap(activity, url, paramsMap, 1));//密钥
        paramsMap.put("channel", Util.getAppMetaData(activity, "UMENG_CHANNEL"));//渠道
        // The compression call follows this line, so it runs on the calling thread before the
        // request is built.
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(activity, "yjzx_unique"));//唯一标识符
        //压缩图片
        File compressImage = FileUtils.compressImage(activity, FileData);

        // The part is named image. Its file name comes from FileData even when the compressed
        // file's bytes are sent, so the server sees the original name.
        OkHttpUtils.post()
                .addFile("image", FileData.getName(), compressImage.exists() ? compressImage : FileData)
                .addHeader("User-Agent", YJZXApplication.getUserAgent(activity))
                .url(url)
                .params(paramsMap)
                .tag(activity)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A finishing activity drops the failure without a callback call; failures
                        // are not logged in this form.
                        if (!activity.isFinishing()) {
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add(e.toString());
                            Message message = new Message();
                            message.what = 0;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Replies are not logged here, unlike postData(Activity).
                        if (!activity.isFinishing()) {
                            // 403 or 10003 clears the login if it still matches the snapshot, and
                            // onError gets 999.
                            if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils
                                    .getReturnResultCode(response))) {
                                clearToken(oldToken, activity);
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 2;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 453 gives fixed text plus the identity dialog.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add("请先实名");
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils
                                        .getReturnResultMessage(response), JsonUtils
                                        .parseIntFromData(response, "id_auth_status"));
                            } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                                // State 453 uses getReturnResultMessageM for the dialog.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add("请先实名");
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils
                                                .getReturnResultMessageM
                                                        (response),
                                        JsonUtils.parseIntFromData(response, "id_auth_status"));
                            } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 500 is delivered with the server's message.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else {
                                // States 1001 to 1005 clear the login and still deliver success.
                                switch (JsonUtils.getReturnResultCodeState(response)) {
                                    case "1001":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1002":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1003":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1004":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1005":
                                        clearToken(oldToken, activity);
                                        break;
                                }
                                // The whole body reaches onSuccess.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 1;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }
                    }
                });
    }

    /**
     * Uploads an image as multipart on a background executor, using a dedicated client whose
     * connect, read and write timeouts are 60000 ms each. The reply is then sorted like the other
     * forms. Unlike postFileData, it tests the HTTP status: a status outside 200 to 299 reports
     * fixed text with code 500 instead of parsing the body. The request runs synchronously inside
     * a PriorityRunnable with Priority.HIGH, so the calling thread returns at once. No User-Agent
     * header is set.
     */
    public static void postImageData(final Activity activity, final String url, HashMap<String, String> paramsMap,
                                     final File FileData, final NetCallback callback) {
        // Snapshot token for clearToken.
        final String oldToken = PreferenceUtils.getString(activity, "user_token");
        paramsMap.put("token", oldToken);// token
        // The signature is computed before channel and yjzx_unique are added, and before the map
        // is copied into form parts.
        paramsMap.put("signature", MD5Utils.encryptMap(activity, url, paramsMap, 1));//密钥
        paramsMap.put("channel", Util.getAppMetaData(activity, "UMENG_CHANNEL"));//渠道
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(activity, "yjzx_unique"));//唯一标识符

        // 压缩图片
        File compressImage = FileUtils.compressImage(activity, FileData);
        // uploadFile decides both the bytes and the part's file name. A compressed copy is
        // therefore sent under the compressed file's name, unlike postFileData.
        File uploadFile = compressImage.exists() ? compressImage : FileData;

        // 超时时间
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .writeTimeout(60000, TimeUnit.MILLISECONDS)
                .build();
        // The FORM type makes the body multipart/form-data.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        MediaType mediaType = MediaType.parse("image/*");
        // The body streams from uploadFile when the request is written, so the file must still
        // exist when the background task runs.
        RequestBody body = RequestBody.create(mediaType, uploadFile);
        // The image part comes first, under the field name image.
        builder.addFormDataPart("image", uploadFile.getName(), body);
        // Each map entry becomes a text part after the image, including token, signature, channel
        // and yjzx_unique.
        for (Map.Entry<String, String> map : paramsMap.entrySet()) {
            // String.valueOf turns a null value into the text null instead of failing.
            builder.addFormDataPart(String.valueOf(map.getKey()), String.valueOf(map.getValue()));
        }
        // The activity is the tag on this request, though it is run by this client, not by
        // OkHttpUtils.
        final Request request = new Request.Builder()
                .url(url)
                .post(builder.build())//传参数、文件或者混合，改一下就行请求体就行
                .tag(activity)
                .build();
        // HIGH priority places this upload ahead of lower-priority background tasks in the
        // supplier's executor.
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {
            @Override
            public void run() {
                // The body of this try runs entirely on the executor's thread; the handler brings
                // results back to the handler's thread.
                try {
                    // execute blocks this worker thread, with up to 60 seconds for each of
                    // connect, read and write.
                    Response response = client.newCall(request).execute();
                    // isSuccessful is true only for HTTP 200 to 299; any other status skips
                    // result-code parsing.
                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it.
                        String res_content = response.body().string();
                        // When the activity is finishing, the parsed reply is dropped and no token
                        // is cleared.
                        if (!activity.isFinishing()) {
                            // Same branch order as the other forms, applied to the body text.
                            if ("403".equals(JsonUtils.getReturnResultCode(res_content)) || "10003".equals
                                    (JsonUtils.getReturnResultCode(res_content))) {
                                clearToken(oldToken, activity);
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(res_content));
                                Message message = new Message();
                                message.what = 2;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else if ("453".equals(JsonUtils.getReturnResultCode(res_content))) {
                                // Code 453 gives fixed text and opens the identity dialog from
                                // this worker thread's callback.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add("请先实名");
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils
                                        .getReturnResultMessage(res_content), JsonUtils
                                        .parseIntFromData(res_content, "id_auth_status"));
                            } else if ("453".equals(JsonUtils.getReturnResultCodeState(res_content))) {
                                // State 453 takes the dialog text from getReturnResultMessageM.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add("请先实名");
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils
                                                .getReturnResultMessageM
                                                        (res_content),
                                        JsonUtils
                                                .parseIntFromData(res_content, "id_auth_status"));
                            } else if ("500".equals(JsonUtils.getReturnResultCode(res_content))) {
                                // Code 500 is delivered as onError with the server's message.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(res_content));
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else {
                                // States 1001 to 1005 clear the login, then success is delivered.
                                switch (JsonUtils.getReturnResultCodeState(res_content)) {
                                    case "1001":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1002":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1003":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1004":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1005":
                                        clearToken(oldToken, activity);
                                        break;
                                }
                                // Full body for onSuccess.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(res_content);
                                Message message = new Message();
                                message.what = 1;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }
                    } else {
                        // 上传失败
                        response.body().close();
                        // The fixed failure text hides the actual status, so for example 404 and
                        // 502 look the same to the caller, both with code 500.
                        if (!activity.isFinishing()) {
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add("上传失败");
                            Message message = new Message();
                            message.what = 0;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                    }
                } catch (IOException e) {
                    // Timeouts, connection errors and a failed body read are printed and reported
                    // to the callback as an error with the exception text.
                    e.printStackTrace();
                    // When the activity is finishing, an I/O failure is printed but not delivered.
                    if (!activity.isFinishing()) {
                        List<Object> list = new ArrayList<>();
                        list.add(callback);
                        list.add(e.toString());
                        Message message = new Message();
                        message.what = 0;
                        message.obj = list;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    // Anything thrown inside the branches above comes after their message was
                    // sent, so it is only printed.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * GET using a plain Context. There is no request tag and no isFinishing gate, so replies reach
     * the callback even after the screen that started the call has gone. The signature mode is 1,
     * unlike getData's 0. Transport failures report the net_no_work string resource. It sends even
     * when no token is stored.
     */
    public static void getContextData(final Context mContext, final String url, HashMap<String, String> paramsMap,
                                      final NetCallback callback) {
        // Snapshot token for clearToken.
        final String oldToken = PreferenceUtils.getString(mContext, "user_token");
        paramsMap.put("token", oldToken);// token
        // Mode 1 here although this is a GET; getData and getDataByToken pass 0 for their GETs.
        paramsMap.put("signature", MD5Utils.encryptMap(mContext, url, paramsMap, 1));//密钥
        paramsMap.put("channel", Util.getAppMetaData(mContext, "UMENG_CHANNEL"));//渠道
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(mContext, "yjzx_unique"));//唯一标识符

        // There is no tag, so this request cannot be matched by a tag as the Activity forms can.
        OkHttpUtils.get()
                .addHeader("User-Agent", YJZXApplication.getUserAgent(mContext))
                .url(url)
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // mContext is final, so this test gives the same answer on every callback
                        // as it would have at call time.
                        if (mContext != null) {
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            // The resource text replaces the exception text, so the cause of the
                            // failure is not passed on.
                            list.add(mContext.getString(R.string.net_no_work));
                            Message message = new Message();
                            message.what = 0;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Logs the raw body before sorting it.
                        MyLog.d(response);
                        if (mContext != null) {
                            // 403 or 10003 clears the login via the context and reports onError
                            // with 999.
                            if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils.getReturnResultCode(response))) {
                                clearToken(oldToken, mContext);
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 2;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 453 gives fixed text and opens the identity dialog with
                                // this context.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add("请先实名");
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(mContext, JsonUtils.getReturnResultMessage(response), JsonUtils
                                        .parseIntFromData(response, "id_auth_status"));
                            } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                                // State 453 uses getReturnResultMessageM for the dialog.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add("请先实名");
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(mContext, JsonUtils.getReturnResultMessageM(response), JsonUtils
                                        .parseIntFromData(response, "id_auth_status"));
                            } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 500 is reported as an error with the server's message.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);

                            } else {
                                // States 1001 to 1005 clear the login before success is delivered.
                                switch (JsonUtils.getReturnResultCodeState(response)) {
                                    case "1001":
                                        clearToken(oldToken, mContext);
                                        break;
                                    case "1002":
                                        clearToken(oldToken, mContext);
                                        break;
                                    case "1003":
                                        clearToken(oldToken, mContext);
                                        break;
                                    case "1004":
                                        clearToken(oldToken, mContext);
                                        break;
                                    case "1005":
                                        clearToken(oldToken, mContext);
                                        break;
                                }
                                // The full body reaches onSuccess.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 1;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }
                    }
                });
    }

    /**
     * Form POST counterpart of getContextData, with identical reply handling and mode 1. It has no
     * tag and no isFinishing gate, and it sends even when no token is stored. Transport failures
     * are also written to the Android log under the tag debuggg and reach the caller as the
     * net_no_work resource text.
     */
    public static void postVideoData(final Context mContext, final String url, HashMap<String, String> paramsMap, final
    NetCallback callback) {
        // Snapshot token for clearToken.
        final String oldToken = PreferenceUtils.getString(mContext, "user_token");
        paramsMap.put("token", oldToken);// token
        paramsMap.put("signature", MD5Utils.encryptMap(mContext, url, paramsMap, 1));//密钥
        paramsMap.put("channel", Util.getAppMetaData(mContext, "UMENG_CHANNEL"));//渠道
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(mContext, "yjzx_unique"));//唯一标识符
        // Form fields in the POST body; no file is attached in this overload.
        OkHttpUtils.post()
                .addHeader("User-Agent", YJZXApplication.getUserAgent(mContext))
                .url(url)
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // Written with android.util.Log directly, unlike the MyLog calls
                        // elsewhere.
                        Log.d("debuggg", "onError" + e.toString());
                        // Only the nullness of the final context is tested; there is no lifecycle
                        // check.
                        if (mContext != null) {
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add(mContext.getString(R.string.net_no_work));
                            Message message = new Message();
                            message.what = 0;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLog.d(response);
                        // Replies are delivered whenever the context reference is non-null.
                        if (mContext != null) {
                            // 403 or 10003 clears the login and reports 999.
                            if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils.getReturnResultCode(response))) {
                                clearToken(oldToken, mContext);
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 2;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add("请先实名");
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(mContext, JsonUtils.getReturnResultMessage(response), JsonUtils
                                        .parseIntFromData(response, "id_auth_status"));
                            } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add("请先实名");
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(mContext, JsonUtils.getReturnResultMessageM(response), JsonUtils
                                        .parseIntFromData(response, "id_auth_status"));
                            } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);

                            } else {
                                // States 1001 to 1005 clear the login, then success is delivered
                                // with the full body.
                                switch (JsonUtils.getReturnResultCodeState(response)) {
                                    case "1001":
                                        clearToken(oldToken, mContext);
                                        break;
                                    case "1002":
                                        clearToken(oldToken, mContext);
                                        break;
                                    case "1003":
                                        clearToken(oldToken, mContext);
                                        break;
                                    case "1004":
                                        clearToken(oldToken, mContext);
                                        break;
                                    case "1005":
                                        clearToken(oldToken, mContext);
                                        break;
                                }
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 1;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }
                    }
                });
    }

    /**
     * Multipart POST that attaches fileData unchanged, with no compression, as the part
     * resource_chunk together with the signed params. Neither callback has a null or finishing
     * check, so every failure and reply is delivered. It sends even when no token is stored, and
     * the request carries no tag.
     */
    public static void postVideoData(final Context mContext, final String url, HashMap<String, String> paramsMap,
                                     File fileData, final NetCallback callback) {

        // Snapshot token for clearToken.
        final String oldToken = PreferenceUtils.getString(mContext, "user_token");
        paramsMap.put("token", oldToken);// token
        // Only the map is signed; the file is not passed to encryptMap.
        paramsMap.put("signature", MD5Utils.encryptMap(mContext, url, paramsMap, 1));//密钥
        paramsMap.put("channel", Util.getAppMetaData(mContext, "UMENG_CHANNEL"));//渠道
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(mContext, "yjzx_unique"));//唯一标识符

        // The part name is resource_chunk and its file name is fileData's own name.
        OkHttpUtils.post()
                .addFile("resource_chunk", fileData.getName(), fileData)
                .addHeader("User-Agent", YJZXApplication.getUserAgent(mContext))
                .url(url)
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // There is no guard here: the failure is always posted, with the
                        // net_no_work resource text and code 500.
                        List<Object> list = new ArrayList<>();
                        list.add(callback);
                        // mContext.getString is called directly, so a null context fails at this
                        // point rather than being skipped.
                        list.add(mContext.getString(R.string.net_no_work));
                        Message message = new Message();
                        message.what = 0;
                        message.obj = list;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // With no gate around the branches, token clearing for 403 or 10003 always
                        // runs when the reply arrives.
                        if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils.getReturnResultCode(response))) {
                            // Clears the login only if oldToken is still the stored token.
                            clearToken(oldToken, mContext);
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add(JsonUtils.getReturnResultMessage(response));
                            Message message = new Message();
                            message.what = 2;
                            message.obj = list;
                            handler.sendMessage(message);
                        } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add("请先实名");
                            Message message = new Message();
                            message.what = 0;
                            message.obj = list;
                            handler.sendMessage(message);
                            Util.showIdentifyDialog(mContext, JsonUtils.getReturnResultMessage(response), JsonUtils
                                    .parseIntFromData(response, "id_auth_status"));
                        } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add("请先实名");
                            Message message = new Message();
                            message.what = 0;
                            message.obj = list;
                            handler.sendMessage(message);
                            Util.showIdentifyDialog(mContext, JsonUtils.getReturnResultMessageM(response), JsonUtils
                                    .parseIntFromData(response, "id_auth_status"));
                        } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add(JsonUtils.getReturnResultMessage(response));
                            Message message = new Message();
                            message.what = 0;
                            message.obj = list;
                            handler.sendMessage(message);

                        } else {
                            // States 1001 to 1005 clear the login; the body is still delivered as
                            // success.
                            switch (JsonUtils.getReturnResultCodeState(response)) {
                                case "1001":
                                    clearToken(oldToken, mContext);
                                    break;
                                case "1002":
                                    clearToken(oldToken, mContext);
                                    break;
                                case "1003":
                                    clearToken(oldToken, mContext);
                                    break;
                                case "1004":
                                    clearToken(oldToken, mContext);
                                    break;
                                case "1005":
                                    clearToken(oldToken, mContext);
                                    break;
                            }
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add(response);
                            Message message = new Message();
                            message.what = 1;
                            message.obj = list;
                            handler.sendMessage(message);
                        }

                    }
                });
    }

    /**
     * Form POST like postData(Activity), except that the 453 and 500 branches give the caller the
     * whole reply body instead of fixed text or the server message, so every field of the error
     * can be read. The 403/10003 branch still sends only the message. It sends even when no token
     * is stored and stops delivering once the activity is finishing.
     */
    public static void postDataErrorMessage(final Activity activity, final String url, HashMap<String, String> paramsMap,
                                            final NetCallback callback) {
        // Snapshot token for clearToken.
        final String oldToken = PreferenceUtils.getString(activity, "user_token");
        paramsMap.put("token", oldToken);// token
        // Signed with mode 1.
        paramsMap.put("signature", MD5Utils.encryptMap(activity, url, paramsMap, 1));//密钥
        paramsMap.put("channel", Util.getAppMetaData(activity, "UMENG_CHANNEL"));//渠道
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(activity, "yjzx_unique"));//唯一标识符

        // Tagged with the activity and sent with the User-Agent header.
        OkHttpUtils.post()
                .addHeader("User-Agent", YJZXApplication.getUserAgent(activity))
                .url(url)
                .params(paramsMap)
                .tag(activity)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyLog.d(e.toString());
                        // A finishing activity receives nothing on failure.
                        if (!activity.isFinishing()) {
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add(e.toString());
                            Message message = new Message();
                            message.what = 0;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLog.d(response);
                        if (!activity.isFinishing()) {
                            // 403 or 10003 still reports only the server's message, with 999.
                            if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils
                                    .getReturnResultCode(response))) {
                                clearToken(oldToken, activity);
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 2;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                                // The identity dialog opens just as in the other forms, but the
                                // caller also gets the body.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                // The whole body, not fixed text, goes to onError with 500.
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils
                                        .getReturnResultMessage(response), JsonUtils
                                        .parseIntFromData(response, "id_auth_status"));
                            } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                                // State 453 also passes the full body, and the dialog uses
                                // getReturnResultMessageM.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils.getReturnResultMessageM
                                                (response),
                                        JsonUtils.parseIntFromData(response, "id_auth_status"));
                            } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                                // Reached for code 500 only after every 453 test has failed.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                // The whole body goes to onError, so the caller can read fields
                                // beyond the message.
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else {
                                // States 1001 to 1005 clear the login before success.
                                switch (JsonUtils.getReturnResultCodeState(response)) {
                                    case "1001":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1002":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1003":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1004":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1005":
                                        clearToken(oldToken, activity);
                                        break;
                                }
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 1;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }
                    }
                });
    }

    /**
     * GET form of postDataErrorMessage(Activity): the 453 and 500 branches pass the whole body to
     * onError. Its signature mode is 1, unlike getData's 0 for the same kind of GET. It sends even
     * when no token is stored and is gated on the activity not finishing.
     */
    public static void getDataErrorMessage(final Activity activity, final String url, HashMap<String, String> paramsMap,
                                           final NetCallback callback) {
        // Snapshot token for clearToken.
        final String oldToken = PreferenceUtils.getString(activity, "user_token");
        paramsMap.put("token", oldToken);// token
        // Mode 1 for this GET.
        paramsMap.put("signature", MD5Utils.encryptMap(activity, url, paramsMap, 1));//密钥
        paramsMap.put("channel", Util.getAppMetaData(activity, "UMENG_CHANNEL"));//渠道
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(activity, "yjzx_unique"));//唯一标识符

        // Params travel in the query string and the request is tagged with the activity.
        OkHttpUtils.get()
                .addHeader("User-Agent", YJZXApplication.getUserAgent(activity))
                .url(url)
                .params(paramsMap)
                .tag(activity)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyLog.d(e.toString());
                        // Failures are logged first and delivered only to an activity that is not
                        // finishing.
                        if (!activity.isFinishing()) {
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add(e.toString());
                            Message message = new Message();
                            message.what = 0;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLog.d(response);
                        if (!activity.isFinishing()) {
                            // 403 or 10003 clears the login and delivers the message with 999.
                            if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils
                                    .getReturnResultCode(response))) {
                                clearToken(oldToken, activity);
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 2;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 453 gives the caller the full body and opens the identity
                                // dialog.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils
                                        .getReturnResultMessage(response), JsonUtils
                                        .parseIntFromData(response, "id_auth_status"));
                            } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                                // State 453 gives the full body; the dialog text comes from
                                // getReturnResultMessageM.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils.getReturnResultMessageM
                                                (response),
                                        JsonUtils.parseIntFromData(response, "id_auth_status"));
                            } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 500 gives the full body to onError.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else {
                                // States 1001 to 1005 clear the login, then success.
                                switch (JsonUtils.getReturnResultCodeState(response)) {
                                    case "1001":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1002":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1003":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1004":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1005":
                                        clearToken(oldToken, activity);
                                        break;
                                }
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 1;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }
                    }
                });
    }

    /**
     * Context overload of getDataErrorMessage. Delivery is gated only on a non-null context, not
     * on any lifecycle state. Transport failures go out as message type 3, so onError receives
     * 666, and the 453 and 500 branches pass the whole body. The request is tagged with the
     * context object. It sends even when no token is stored.
     */
    public static void getDataErrorMessage(final Context activity, final String url, HashMap<String, String> paramsMap,
                                           final NetCallback callback) {
        // Snapshot token for clearToken.
        final String oldToken = PreferenceUtils.getString(activity, "user_token");
        paramsMap.put("token", oldToken);// token
        // Signed with mode 1.
        paramsMap.put("signature", MD5Utils.encryptMap(activity, url, paramsMap, 1));//密钥
        paramsMap.put("channel", Util.getAppMetaData(activity, "UMENG_CHANNEL"));//渠道
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(activity, "yjzx_unique"));//唯一标识符

        // GET with the context as tag.
        OkHttpUtils.get()
                .addHeader("User-Agent", YJZXApplication.getUserAgent(activity))
                .url(url)
                .params(paramsMap)
                .tag(activity)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyLog.d(e.toString());
                        // The parameter is final, so this test does not change between call time
                        // and callback time.
                        if (activity != null) {
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add(e.toString());
                            Message message = new Message();
                            // Message type 3 makes onError report 666, which sets transport
                            // failures apart from server errors here.
                            message.what = 3;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLog.d(response);
                        // Replies are delivered whenever the context is non-null, whatever the
                        // state of the screen that sent them.
                        if (activity != null) {
                            // 403 or 10003 clears the login and reports 999.
                            if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils
                                    .getReturnResultCode(response))) {
                                clearToken(oldToken, activity);
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 2;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 453 passes the full body and opens the identity dialog with
                                // this context.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils
                                        .getReturnResultMessage(response), JsonUtils
                                        .parseIntFromData(response, "id_auth_status"));
                            } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                                // State 453 passes the full body; the dialog uses
                                // getReturnResultMessageM.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils.getReturnResultMessageM
                                                (response),
                                        JsonUtils.parseIntFromData(response, "id_auth_status"));
                            } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 500 passes the whole body with 500.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else {
                                // States 1001 to 1005 clear the login, then success.
                                switch (JsonUtils.getReturnResultCodeState(response)) {
                                    case "1001":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1002":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1003":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1004":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1005":
                                        clearToken(oldToken, activity);
                                        break;
                                }
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 1;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }
                    }
                });
    }

    /**
     * POST counterpart of getDataErrorMessage(Context). Form fields are signed with mode 1,
     * transport failures map to 666 through message type 3, and the 453 and 500 branches deliver
     * the whole body. Delivery depends only on a non-null context, and it sends even when no token
     * is stored.
     */
    public static void postDataErrorMessage(final Context activity, final String url, HashMap<String, String> paramsMap,
                                            final NetCallback callback) {
        // Snapshot token for clearToken.
        final String oldToken = PreferenceUtils.getString(activity, "user_token");
        paramsMap.put("token", oldToken);// token
        // Mode 1 signature over the caller's entries plus token.
        paramsMap.put("signature", MD5Utils.encryptMap(activity, url, paramsMap, 1));//密钥
        paramsMap.put("channel", Util.getAppMetaData(activity, "UMENG_CHANNEL"));//渠道
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(activity, "yjzx_unique"));//唯一标识符

        // Tagged with the context and sent as a form body.
        OkHttpUtils.post()
                .addHeader("User-Agent", YJZXApplication.getUserAgent(activity))
                .url(url)
                .params(paramsMap)
                .tag(activity)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyLog.d(e.toString());
                        // Final parameter, so this test keeps the same result for the life of the
                        // request.
                        if (activity != null) {
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add(e.toString());
                            Message message = new Message();
                            // Type 3 gives onError the code 666 rather than 500.
                            message.what = 3;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLog.d(response);
                        // No lifecycle gate; the reply is sorted and delivered whenever the
                        // context is non-null.
                        if (activity != null) {
                            if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils
                                    .getReturnResultCode(response))) {
                                clearToken(oldToken, activity);
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 2;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 453 passes the full body and opens the identity dialog.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils
                                        .getReturnResultMessage(response), JsonUtils
                                        .parseIntFromData(response, "id_auth_status"));
                            } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                                // State 453 passes the full body; the dialog uses
                                // getReturnResultMessageM.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils.getReturnResultMessageM
                                                (response),
                                        JsonUtils.parseIntFromData(response, "id_auth_status"));
                            } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 500 passes the whole body to onError.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else {
                                // States 1001 to 1005 clear the login before success.
                                switch (JsonUtils.getReturnResultCodeState(response)) {
                                    case "1001":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1002":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1003":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1004":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1005":
                                        clearToken(oldToken, activity);
                                        break;
                                }
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 1;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }
                    }
                });
    }

    /**
     * Sends exactly as getData(Activity) does, including signature mode 0. This overload has no
     * empty-token check: it sends whatever token is stored and clears nothing at send time.
     * Delivery stops once the activity is finishing.
     */
    public static void getDataByToken(final Activity activity, final String url, HashMap<String, String> paramsMap,
                                      final NetCallback callback) {
        // Snapshot token; it is used as sent even when empty.
        final String oldToken = PreferenceUtils.getString(activity, "user_token");
        paramsMap.put("token", oldToken);// token
        // Mode 0, matching getData rather than the other ByToken forms, which pass 1.
        paramsMap.put("signature", MD5Utils.encryptMap(activity, url, paramsMap, 0));//密钥
        paramsMap.put("channel", Util.getAppMetaData(activity, "UMENG_CHANNEL"));//渠道
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(activity, "yjzx_unique"));//唯一标识符

        // GET tagged with the activity.
        OkHttpUtils.get()
                .addHeader("User-Agent", YJZXApplication.getUserAgent(activity))
                .url(url)
                .params(paramsMap)
                .tag(activity)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyLog.d(e.toString());
                        // A finishing activity gets no callback call for this failure.
                        if (!activity.isFinishing()) {
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add(e.toString());
                            Message message = new Message();
                            message.what = 0;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLog.d(response);
                        // Gate for every branch below, including token clearing.
                        if (!activity.isFinishing()) {
                            // 403 or 10003 clears the login if it still matches the snapshot and
                            // reports 999.
                            if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils.getReturnResultCode(response))) {
                                clearToken(oldToken, activity);
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 2;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 453 gives fixed text and opens the identity dialog.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add("请先实名");
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);

                                Util.showIdentifyDialog(activity, JsonUtils.getReturnResultMessage(response), JsonUtils
                                        .parseIntFromData(response, "id_auth_status"));

                            } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                                // State 453 takes its dialog text from getReturnResultMessageM.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add("请先实名");
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);

                                Util.showIdentifyDialog(activity, JsonUtils.getReturnResultMessageM(response),
                                        JsonUtils
                                                .parseIntFromData(response, "id_auth_status"));
                            } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 500 passes the server's message with 500.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);

                            } else {
                                // States 1001 to 1005 clear the login, then success.
                                switch (JsonUtils.getReturnResultCodeState(response)) {
                                    case "1001":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1002":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1003":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1004":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1005":
                                        clearToken(oldToken, activity);
                                        break;
                                }
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 1;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }
                    }
                });
    }

    /**
     * Like getData(Fragment), but it first requires a stored token. When user_token is empty, null
     * or "", it opens LoginActivity through actionStart and returns without sending and without
     * calling callback. With no activity at call time, it does nothing at all.
     */
    public static void getDataByToken(final Fragment fragment, final String url, HashMap<String, String> paramsMap,
                                      final NetCallback callback) {

        // A detached fragment gets neither the login screen nor a request.
        if (fragment.getActivity() != null) {
            // Snapshot token, tested for emptiness just below.
            final String oldToken = PreferenceUtils.getString(fragment.getActivity(), "user_token");
            // TextUtils.isEmpty treats null and "" alike, so a login wiped by clearToken is caught
            // here.
            if (TextUtils.isEmpty(oldToken)) {
                // The callback is never called on this path; callers must not wait for it.
                LoginActivity.actionStart(fragment.getActivity());
                return;
            }
            // The token is known to be non-empty from here on.
            paramsMap.put("token", oldToken);// token
            // Mode 0 signature, as in getData.
            paramsMap.put("signature", MD5Utils.encryptMap(fragment.getActivity(), url, paramsMap, 0));//密钥
            paramsMap.put("channel", Util.getAppMetaData(fragment.getActivity(), "UMENG_CHANNEL"));//渠道
            paramsMap.put("yjzx_unique", PreferenceUtils.getString(fragment.getActivity(),
                    "yjzx_unique"));//唯一标识符
            // GET tagged with the fragment.
            OkHttpUtils.get()
                    .addHeader("User-Agent", YJZXApplication.getUserAgent(fragment.getActivity()))
                    .url(url)
                    .params(paramsMap)
                    .tag(fragment)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Failure delivery needs the fragment still attached to an activity
                            // that is not finishing.
                            if (fragment.getActivity() != null && !fragment.getActivity()
                                    .isFinishing()) {
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                // If the activity vanished between the two tests, onError gets an
                                // empty string.
                                if (fragment.getActivity() != null) {
                                    list.add(fragment.getString(R.string.net_no_work));
                                }

                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            MyLog.d(response);
                            // A reply after detach is dropped without clearing any token.
                            if (fragment.getActivity() != null && !fragment.getActivity()
                                    .isFinishing()) {
                                // 403 or 10003 clears the login through the fragment's activity
                                // and reports 999.
                                if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils
                                        .getReturnResultCode(response))) {
                                    clearToken(oldToken, fragment.getActivity());
                                    List<Object> list = new ArrayList<>();
                                    list.add(callback);
                                    list.add(JsonUtils.getReturnResultMessage(response));
                                    Message message = new Message();
                                    message.what = 2;
                                    message.obj = list;
                                    handler.sendMessage(message);
                                } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                                    // Code 453 gives fixed text and opens the identity dialog.
                                    List<Object> list = new ArrayList<>();
                                    list.add(callback);
                                    list.add("请先实名");
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = list;
                                    handler.sendMessage(message);

                                    Util.showIdentifyDialog(fragment.getActivity(), JsonUtils
                                            .getReturnResultMessage(response), JsonUtils
                                            .parseIntFromData(response, "id_auth_status"));

                                } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                                    // State 453 uses getReturnResultMessageM for the dialog.
                                    List<Object> list = new ArrayList<>();
                                    list.add(callback);
                                    list.add("请先实名");
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = list;
                                    handler.sendMessage(message);
                                    Util.showIdentifyDialog(fragment.getActivity(), JsonUtils
                                                    .getReturnResultMessageM(response),
                                            JsonUtils
                                                    .parseIntFromData(response, "id_auth_status"));
                                } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                                    // Code 500 passes the server's message.
                                    List<Object> list = new ArrayList<>();
                                    list.add(callback);
                                    list.add(JsonUtils.getReturnResultMessage(response));
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = list;
                                    handler.sendMessage(message);

                                } else {
                                    // States 1001 to 1005 clear the login, then success.
                                    switch (JsonUtils.getReturnResultCodeState(response)) {
                                        case "1001":
                                            clearToken(oldToken, fragment.getActivity());
                                            break;
                                        case "1002":
                                            clearToken(oldToken, fragment.getActivity());
                                            break;
                                        case "1003":
                                            clearToken(oldToken, fragment.getActivity());
                                            break;
                                        case "1004":
                                            clearToken(oldToken, fragment.getActivity());
                                            break;
                                        case "1005":
                                            clearToken(oldToken, fragment.getActivity());
                                            break;
                                    }
                                    List<Object> list = new ArrayList<>();
                                    list.add(callback);
                                    list.add(response);
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = list;
                                    handler.sendMessage(message);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * POST counterpart of getDataByToken(Fragment). It needs an attached fragment and a non-empty
     * stored token; otherwise it either does nothing or opens the login screen. Form fields are
     * signed with mode 1, and failures report the exception text.
     */
    public static void postDataByToken(final Fragment fragment, final String url, HashMap<String, String> paramsMap,
                                       final NetCallback callback) {
        // Without an activity at call time nothing happens, not even the login screen.
        if (fragment.getActivity() != null) {
            final String oldToken = PreferenceUtils.getString(fragment.getActivity(), "user_token");
            // An empty token diverts to LoginActivity and the callback is never called.
            if (TextUtils.isEmpty(oldToken)) {
                LoginActivity.actionStart(fragment.getActivity());
                return;
            }
            paramsMap.put("token", oldToken);// token
            // Mode 1 signature over the caller's entries plus token.
            paramsMap.put("signature", MD5Utils.encryptMap(fragment.getActivity(), url, paramsMap, 1));//密钥
            paramsMap.put("channel", Util.getAppMetaData(fragment.getActivity(), "UMENG_CHANNEL"));//渠道
            paramsMap.put("yjzx_unique", PreferenceUtils.getString(fragment.getActivity(),
                    "yjzx_unique"));//唯一标识符
            // Form POST tagged with the fragment.
            OkHttpUtils.post()
                    .addHeader("User-Agent", YJZXApplication.getUserAgent(fragment.getActivity()))
                    .url(url)
                    .params(paramsMap)
                    .tag(fragment)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Failure delivery needs the fragment still attached to an activity
                            // that is not finishing.
                            if (fragment.getActivity() != null && !fragment.getActivity()
                                    .isFinishing()) {
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                // If the activity disappears between the tests, onError receives
                                // an empty string instead of the exception text.
                                if (fragment.getActivity() != null) {
                                    list.add(e.toString());
                                }

                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            MyLog.d(response);
                            if (fragment.getActivity() != null && !fragment.getActivity()
                                    .isFinishing()) {
                                // 403 or 10003 clears the login and reports 999.
                                if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils
                                        .getReturnResultCode(response))) {
                                    clearToken(oldToken, fragment.getActivity());
                                    List<Object> list = new ArrayList<>();
                                    list.add(callback);
                                    list.add(JsonUtils.getReturnResultMessage(response));
                                    Message message = new Message();
                                    message.what = 2;
                                    message.obj = list;
                                    handler.sendMessage(message);
                                } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                                    // Code 453 gives fixed text and opens the identity dialog.
                                    List<Object> list = new ArrayList<>();
                                    list.add(callback);
                                    list.add("请先实名");
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = list;
                                    handler.sendMessage(message);
                                    Util.showIdentifyDialog(fragment.getActivity(), JsonUtils
                                            .getReturnResultMessage(response), JsonUtils
                                            .parseIntFromData(response, "id_auth_status"));
                                } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                                    // State 453 uses getReturnResultMessageM for the dialog.
                                    List<Object> list = new ArrayList<>();
                                    list.add(callback);
                                    list.add("请先实名");
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = list;
                                    handler.sendMessage(message);
                                    Util.showIdentifyDialog(fragment.getActivity(), JsonUtils
                                                    .getReturnResultMessageM(response),
                                            JsonUtils
                                                    .parseIntFromData(response, "id_auth_status"));
                                } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                                    // Code 500 passes the server's message.
                                    List<Object> list = new ArrayList<>();
                                    list.add(callback);
                                    list.add(JsonUtils.getReturnResultMessage(response));
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = list;
                                    handler.sendMessage(message);

                                } else {
                                    // States 1001 to 1005 clear the login, then success.
                                    switch (JsonUtils.getReturnResultCodeState(response)) {
                                        case "1001":
                                            clearToken(oldToken, fragment.getActivity());
                                            break;
                                        case "1002":
                                            clearToken(oldToken, fragment.getActivity());
                                            break;
                                        case "1003":
                                            clearToken(oldToken, fragment.getActivity());
                                            break;
                                        case "1004":
                                            clearToken(oldToken, fragment.getActivity());
                                            break;
                                        case "1005":
                                            clearToken(oldToken, fragment.getActivity());
                                            break;
                                    }
                                    List<Object> list = new ArrayList<>();
                                    list.add(callback);
                                    list.add(response);
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = list;
                                    handler.sendMessage(message);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * JSON-body form of postJsonData that first requires a stored token. An empty one opens
     * LoginActivity and returns with no callback call. Otherwise it adds token, channel and
     * yjzx_unique to the JSONObject, with no signature, and posts it with a new OkHttp client
     * whose callbacks run on OkHttp's worker threads.
     */
    public static void postJsonDataByToken(final Activity activity, final String url, JSONObject paramsMap, final
    NetCallback callback) {
        // Snapshot token for the guard and for clearToken.
        final String oldToken = PreferenceUtils.getString(activity, "user_token");
        // null and "" both divert to the login screen.
        if (TextUtils.isEmpty(oldToken)) {
            // The callback is never called on this path.
            LoginActivity.actionStart(activity);
            return;
        }
        // These keys are written into the caller's JSONObject itself.
        paramsMap.put("token", oldToken);// token
        paramsMap.put("channel", Util.getAppMetaData(activity, "UMENG_CHANNEL"));//渠道
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(activity, "yjzx_unique"));//唯一标识符
        // New client per call, with OkHttp's default timeouts and no headers.
        OkHttpClient client = new OkHttpClient();
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The body is the JSON text of the JSONObject with the three keys added.
        RequestBody body = RequestBody.create(mediaType, beanToString(paramsMap));
        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // enqueue returns at once; the callbacks below run on OkHttp's worker threads.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MyLog.d(e.toString());
                // A finishing activity drops the failure without a callback call.
                if (!activity.isFinishing()) {
                    List<Object> list = new ArrayList<>();
                    list.add(callback);
                    list.add(e.toString());
                    Message message = new Message();
                    message.what = 0;
                    message.obj = list;
                    handler.sendMessage(message);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the body; the HTTP status is not consulted.
                String res_content = response.body().string();
                MyLog.d(res_content);
                // Same finishing gate; a finishing activity leaves the stored login as it is.
                if (!activity.isFinishing()) {
                    // 403 or 10003 clears the login if it still matches the snapshot and reports
                    // 999.
                    if ("403".equals(JsonUtils.getReturnResultCode(res_content)) || "10003".equals(JsonUtils
                            .getReturnResultCode(res_content))) {
                        clearToken(oldToken, activity);
                        List<Object> list = new ArrayList<>();
                        list.add(callback);
                        list.add(JsonUtils.getReturnResultMessage(res_content));
                        Message message = new Message();
                        message.what = 2;
                        message.obj = list;
                        handler.sendMessage(message);
                    } else if ("453".equals(JsonUtils.getReturnResultCode(res_content))) {
                        // Code 453 gives fixed text and opens the identity dialog.
                        List<Object> list = new ArrayList<>();
                        list.add(callback);
                        list.add("请先实名");
                        Message message = new Message();
                        message.what = 0;
                        message.obj = list;
                        handler.sendMessage(message);
                        Util.showIdentifyDialog(activity, JsonUtils
                                .getReturnResultMessage(res_content), JsonUtils
                                .parseIntFromData(res_content, "id_auth_status"));
                    } else if ("453".equals(JsonUtils.getReturnResultCodeState(res_content))) {
                        // State 453 uses getReturnResultMessageM for the dialog.
                        List<Object> list = new ArrayList<>();
                        list.add(callback);
                        list.add("请先实名");
                        Message message = new Message();
                        message.what = 0;
                        message.obj = list;
                        handler.sendMessage(message);
                        Util.showIdentifyDialog(activity, JsonUtils
                                        .getReturnResultMessageM
                                                (res_content),
                                JsonUtils
                                        .parseIntFromData(res_content, "id_auth_status"));
                    } else if ("500".equals(JsonUtils.getReturnResultCode(res_content))) {
                        // Code 500 passes the server's message.
                        List<Object> list = new ArrayList<>();
                        list.add(callback);
                        list.add(JsonUtils.getReturnResultMessage(res_content));
                        Message message = new Message();
                        message.what = 0;
                        message.obj = list;
                        handler.sendMessage(message);

                    } else {
                        // States 1001 to 1005 clear the login, then success.
                        switch (JsonUtils.getReturnResultCodeState(res_content)) {
                            case "1001":
                                clearToken(oldToken, activity);
                                break;
                            case "1002":
                                clearToken(oldToken, activity);
                                break;
                            case "1003":
                                clearToken(oldToken, activity);
                                break;
                            case "1004":
                                clearToken(oldToken, activity);
                                break;
                            case "1005":
                                clearToken(oldToken, activity);
                                break;
                        }
                        List<Object> list = new ArrayList<>();
                        list.add(callback);
                        list.add(res_content);
                        Message message = new Message();
                        message.what = 1;
                        message.obj = list;
                        handler.sendMessage(message);
                    }
                }
            }
        });
    }

    /**
     * Form POST like postData(Activity), but it first requires a stored token: an empty one opens
     * LoginActivity and returns with no callback call. Signed with mode 1, tagged with the
     * activity, and gated on the activity not finishing.
     */
    public static void postDataByToken(final Activity activity, final String url, HashMap<String, String> paramsMap,
                                       final NetCallback callback) {
        // Snapshot token, tested and then sent.
        final String oldToken = PreferenceUtils.getString(activity, "user_token");
        // null or "" diverts to the login screen instead of sending.
        if (TextUtils.isEmpty(oldToken)) {
            LoginActivity.actionStart(activity);
            return;
        }
        paramsMap.put("token", oldToken);// token
        // Mode 1 signature, computed before channel and yjzx_unique are added.
        paramsMap.put("signature", MD5Utils.encryptMap(activity, url, paramsMap, 1));//密钥
        paramsMap.put("channel", Util.getAppMetaData(activity, "UMENG_CHANNEL"));//渠道
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(activity, "yjzx_unique"));//唯一标识符

        // Form POST with the User-Agent header, tagged with the activity.
        OkHttpUtils.post()
                .addHeader("User-Agent", YJZXApplication.getUserAgent(activity))
                .url(url)
                .params(paramsMap)
                .tag(activity)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyLog.d(e.toString());
                        // A finishing activity gets no failure callback.
                        if (!activity.isFinishing()) {
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add(e.toString());
                            Message message = new Message();
                            message.what = 0;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLog.d(response);
                        // The gate also protects the stored login from being cleared after the
                        // activity finishes.
                        if (!activity.isFinishing()) {
                            // 403 or 10003 clears the login and reports 999.
                            if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils
                                    .getReturnResultCode(response))) {
                                clearToken(oldToken, activity);
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 2;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 453 gives fixed text and opens the identity dialog.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add("请先实名");
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils
                                        .getReturnResultMessage(response), JsonUtils
                                        .parseIntFromData(response, "id_auth_status"));
                            } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                                // State 453 uses getReturnResultMessageM for the dialog.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add("请先实名");
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils
                                                .getReturnResultMessageM
                                                        (response),
                                        JsonUtils
                                                .parseIntFromData(response, "id_auth_status"));
                            } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 500 passes the server's message.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);

                            } else {
                                // States 1001 to 1005 clear the login, then success.
                                switch (JsonUtils.getReturnResultCodeState(response)) {
                                    case "1001":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1002":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1003":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1004":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1005":
                                        clearToken(oldToken, activity);
                                        break;
                                }
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 1;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }
                    }
                });
    }

    /**
     * postFileData with an empty-token guard. With no stored token it opens LoginActivity and
     * returns before compressing or sending. Otherwise it compresses the image, sends the
     * compressed file if it exists under FileData's name, and handles replies without logging.
     */
    public static void postFileDataByToken(final Activity activity, final String url, HashMap<String, String> paramsMap,
                                           File FileData, final NetCallback callback) {
        final String oldToken = PreferenceUtils.getString(activity, "user_token");
        // Checked before compression, so no compressed copy is made for a logged-out user.
        if (TextUtils.isEmpty(oldToken)) {
            // No callback call on this path.
            LoginActivity.actionStart(activity);
            return;
        }
        paramsMap.put("token", oldToken);// token
        // Mode 1 signature over the map only; the image is not included.
        paramsMap.put("signature", MD5Utils.encryptMap(activity, url, paramsMap, 1));//密钥
        paramsMap.put("channel", Util.getAppMetaData(activity, "UMENG_CHANNEL"));//渠道
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(activity, "yjzx_unique"));//唯一标识符
        //压缩图片
        File compressImage = FileUtils.compressImage(activity, FileData);

        // The header and file part may be added in either order; the result is the same multipart
        // request.
        OkHttpUtils.post()
                .addHeader("User-Agent", YJZXApplication.getUserAgent(activity))
                .addFile("image", FileData.getName(), compressImage.exists() ? compressImage : FileData)
                .url(url)
                .params(paramsMap)
                .tag(activity)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A finishing activity drops the failure.
                        if (!activity.isFinishing()) {
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add(e.toString());
                            Message message = new Message();
                            message.what = 0;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Replies are not logged in this form; the finishing gate covers token
                        // clearing too.
                        if (!activity.isFinishing()) {
                            // 403 or 10003 clears the login and reports 999.
                            if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils
                                    .getReturnResultCode(response))) {
                                clearToken(oldToken, activity);
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 2;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 453 gives fixed text and opens the identity dialog.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add("请先实名");
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils
                                        .getReturnResultMessage(response), JsonUtils
                                        .parseIntFromData(response, "id_auth_status"));
                            } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                                // State 453 uses getReturnResultMessageM for the dialog.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add("请先实名");
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils
                                                .getReturnResultMessageM
                                                        (response),
                                        JsonUtils
                                                .parseIntFromData(response, "id_auth_status"));
                            } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 500 passes the server's message.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else {
                                // States 1001 to 1005 clear the login, then success.
                                switch (JsonUtils.getReturnResultCodeState(response)) {
                                    case "1001":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1002":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1003":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1004":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1005":
                                        clearToken(oldToken, activity);
                                        break;
                                }
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 1;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }
                    }
                });
    }

    /**
     * getContextData with an empty-token guard. With no stored token it calls
     * LoginActivity.actionStart with the plain context and returns with no callback call.
     * Otherwise it sends a mode-1 signed GET with no tag and delivers replies whenever the context
     * is non-null.
     */
    public static void getContextDataByToken(final Context mContext, final String url, HashMap<String, String>
            paramsMap, final NetCallback callback) {
        // Snapshot token for the guard and for clearToken.
        final String oldToken = PreferenceUtils.getString(mContext, "user_token");
        // null and "" both stop the request here.
        if (TextUtils.isEmpty(oldToken)) {
            // The login screen is started from whatever context was passed; the callback is not
            // called.
            LoginActivity.actionStart(mContext);
            return;
        }
        paramsMap.put("token", oldToken);// token
        // Mode 1 for this GET, like getContextData.
        paramsMap.put("signature", MD5Utils.encryptMap(mContext, url, paramsMap, 1));//密钥
        paramsMap.put("channel", Util.getAppMetaData(mContext, "UMENG_CHANNEL"));//渠道
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(mContext, "yjzx_unique"));//唯一标识符

        // No tag is set on this request.
        OkHttpUtils.get()
                .addHeader("User-Agent", YJZXApplication.getUserAgent(mContext))
                .url(url)
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Final parameter, so this null test matches the state at call time.
                        if (mContext != null) {
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            // Failures report the net_no_work resource text, not the exception.
                            list.add(mContext.getString(R.string.net_no_work));
                            Message message = new Message();
                            message.what = 0;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLog.d(response);
                        // No lifecycle gate; replies are delivered whenever the context is
                        // non-null.
                        if (mContext != null) {
                            // 403 or 10003 clears the login and reports 999.
                            if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils.getReturnResultCode(response))) {
                                clearToken(oldToken, mContext);
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 2;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 453 gives fixed text and opens the identity dialog with
                                // this context.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add("请先实名");
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(mContext, JsonUtils.getReturnResultMessage(response), JsonUtils
                                        .parseIntFromData(response, "id_auth_status"));
                            } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                                // State 453 uses getReturnResultMessageM for the dialog.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add("请先实名");
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(mContext, JsonUtils.getReturnResultMessageM(response), JsonUtils
                                        .parseIntFromData(response, "id_auth_status"));
                            } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 500 passes the server's message.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);

                            } else {
                                // States 1001 to 1005 clear the login, then success.
                                switch (JsonUtils.getReturnResultCodeState(response)) {
                                    case "1001":
                                        clearToken(oldToken, mContext);
                                        break;
                                    case "1002":
                                        clearToken(oldToken, mContext);
                                        break;
                                    case "1003":
                                        clearToken(oldToken, mContext);
                                        break;
                                    case "1004":
                                        clearToken(oldToken, mContext);
                                        break;
                                    case "1005":
                                        clearToken(oldToken, mContext);
                                        break;
                                }
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 1;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }
                    }
                });
    }

    /**
     * postVideoData without a file, with an empty-token guard. An empty token opens LoginActivity
     * and returns with no callback call; otherwise it sends a mode-1 signed form POST with no tag.
     * Replies are delivered whenever the context is non-null, and failures report the net_no_work
     * resource text.
     */
    public static void postVideoDataByToken(final Context mContext, final String url, HashMap<String, String>
            paramsMap, final NetCallback callback) {
        // Snapshot token for the guard and for clearToken.
        final String oldToken = PreferenceUtils.getString(mContext, "user_token");
        // null or "" diverts to the login screen.
        if (TextUtils.isEmpty(oldToken)) {
            // The callback is not called on this path.
            LoginActivity.actionStart(mContext);
            return;
        }
        paramsMap.put("token", oldToken);// token
        // Mode 1 signature over the caller's entries plus token.
        paramsMap.put("signature", MD5Utils.encryptMap(mContext, url, paramsMap, 1));//密钥
        paramsMap.put("channel", Util.getAppMetaData(mContext, "UMENG_CHANNEL"));//渠道
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(mContext, "yjzx_unique"));//唯一标识符
        // Form POST without a tag.
        OkHttpUtils.post()
                .addHeader("User-Agent", YJZXApplication.getUserAgent(mContext))
                .url(url)
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // Only nullness of the final context is tested, with no lifecycle check.
                        if (mContext != null) {
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add(mContext.getString(R.string.net_no_work));
                            Message message = new Message();
                            message.what = 0;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLog.d(response);
                        // Replies are sorted and delivered whenever the context is non-null.
                        if (mContext != null) {
                            // 403 or 10003 clears the login and reports 999.
                            if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils.getReturnResultCode(response))) {
                                clearToken(oldToken, mContext);
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 2;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 453 gives fixed text and opens the identity dialog.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add("请先实名");
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(mContext, JsonUtils.getReturnResultMessage(response), JsonUtils
                                        .parseIntFromData(response, "id_auth_status"));
                            } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                                // State 453 uses getReturnResultMessageM for the dialog.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add("请先实名");
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(mContext, JsonUtils.getReturnResultMessageM(response), JsonUtils
                                        .parseIntFromData(response, "id_auth_status"));
                            } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 500 passes the server's message.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);

                            } else {
                                // States 1001 to 1005 clear the login, then success.
                                switch (JsonUtils.getReturnResultCodeState(response)) {
                                    case "1001":
                                        clearToken(oldToken, mContext);
                                        break;
                                    case "1002":
                                        clearToken(oldToken, mContext);
                                        break;
                                    case "1003":
                                        clearToken(oldToken, mContext);
                                        break;
                                    case "1004":
                                        clearToken(oldToken, mContext);
                                        break;
                                    case "1005":
                                        clearToken(oldToken, mContext);
                                        break;
                                }
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 1;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }
                    }
                });
    }

    /**
     * postVideoData with a file, plus an empty-token guard. An empty token opens LoginActivity and
     * returns before the file is touched. Otherwise fileData is attached unchanged as part
     * resource_chunk, and neither callback has any null or finishing check.
     */
    public static void postVideoDataByToken(final Context mContext, final String url, HashMap<String, String>
            paramsMap, File fileData, final NetCallback callback) {

        // Snapshot token for the guard and for clearToken.
        final String oldToken = PreferenceUtils.getString(mContext, "user_token");
        // null or "" stops here with no callback call.
        if (TextUtils.isEmpty(oldToken)) {
            LoginActivity.actionStart(mContext);
            return;
        }
        paramsMap.put("token", oldToken);// token
        // Only the map is signed; the file content is not passed to encryptMap.
        paramsMap.put("signature", MD5Utils.encryptMap(mContext, url, paramsMap, 1));//密钥
        paramsMap.put("channel", Util.getAppMetaData(mContext, "UMENG_CHANNEL"));//渠道
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(mContext, "yjzx_unique"));//唯一标识符

        // The part name is resource_chunk, with fileData's own name and no compression.
        OkHttpUtils.post()
                .addFile("resource_chunk", fileData.getName(), fileData)
                .addHeader("User-Agent", YJZXApplication.getUserAgent(mContext))
                .url(url)
                .params(paramsMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Always posted, since there is no guard in this callback.
                        List<Object> list = new ArrayList<>();
                        list.add(callback);
                        // mContext.getString is called without a null test; the text is the
                        // net_no_work resource.
                        list.add(mContext.getString(R.string.net_no_work));
                        Message message = new Message();
                        message.what = 0;
                        message.obj = list;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // With no gate, token clearing for 403 or 10003 runs whenever the reply
                        // arrives.
                        if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils.getReturnResultCode(response))) {
                            clearToken(oldToken, mContext);
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add(JsonUtils.getReturnResultMessage(response));
                            Message message = new Message();
                            message.what = 2;
                            message.obj = list;
                            handler.sendMessage(message);
                        } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                            // Code 453 gives fixed text and opens the identity dialog.
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add("请先实名");
                            Message message = new Message();
                            message.what = 0;
                            message.obj = list;
                            handler.sendMessage(message);
                            Util.showIdentifyDialog(mContext, JsonUtils.getReturnResultMessage(response), JsonUtils
                                    .parseIntFromData(response, "id_auth_status"));
                        } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                            // State 453 uses getReturnResultMessageM for the dialog.
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add("请先实名");
                            Message message = new Message();
                            message.what = 0;
                            message.obj = list;
                            handler.sendMessage(message);
                            Util.showIdentifyDialog(mContext, JsonUtils.getReturnResultMessageM(response), JsonUtils
                                    .parseIntFromData(response, "id_auth_status"));
                        } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                            // Code 500 passes the server's message.
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add(JsonUtils.getReturnResultMessage(response));
                            Message message = new Message();
                            message.what = 0;
                            message.obj = list;
                            handler.sendMessage(message);

                        } else {
                            // States 1001 to 1005 clear the login, then success with the full
                            // body.
                            switch (JsonUtils.getReturnResultCodeState(response)) {
                                case "1001":
                                    clearToken(oldToken, mContext);
                                    break;
                                case "1002":
                                    clearToken(oldToken, mContext);
                                    break;
                                case "1003":
                                    clearToken(oldToken, mContext);
                                    break;
                                case "1004":
                                    clearToken(oldToken, mContext);
                                    break;
                                case "1005":
                                    clearToken(oldToken, mContext);
                                    break;
                            }
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add(response);
                            Message message = new Message();
                            message.what = 1;
                            message.obj = list;
                            handler.sendMessage(message);
                        }

                    }
                });
    }

    /**
     * postDataErrorMessage(Activity) with an empty-token guard. An empty token opens LoginActivity
     * and returns with no callback call. Otherwise it sends a mode-1 signed form POST, and the 453
     * and 500 branches hand the caller the whole body. Delivery stops once the activity is
     * finishing.
     */
    public static void postDataErrorMessageByToken(final Activity activity, final String url,
                                                   HashMap<String, String> paramsMap, final NetCallback callback) {
        // Snapshot token for the guard and for clearToken.
        final String oldToken = PreferenceUtils.getString(activity, "user_token");
        // null or "" diverts to the login screen.
        if (TextUtils.isEmpty(oldToken)) {
            LoginActivity.actionStart(activity);
            return;
        }
        paramsMap.put("token", oldToken);// token
        // Mode 1 signature.
        paramsMap.put("signature", MD5Utils.encryptMap(activity, url, paramsMap, 1));//密钥
        paramsMap.put("channel", Util.getAppMetaData(activity, "UMENG_CHANNEL"));//渠道
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(activity, "yjzx_unique"));//唯一标识符

        // Form POST tagged with the activity.
        OkHttpUtils.post()
                .addHeader("User-Agent", YJZXApplication.getUserAgent(activity))
                .url(url)
                .params(paramsMap)
                .tag(activity)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyLog.d(e.toString());
                        // A finishing activity drops the failure.
                        if (!activity.isFinishing()) {
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add(e.toString());
                            Message message = new Message();
                            message.what = 0;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLog.d(response);
                        if (!activity.isFinishing()) {
                            // 403 or 10003 still sends only the server's message, with 999.
                            if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils
                                    .getReturnResultCode(response))) {
                                clearToken(oldToken, activity);
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 2;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 453 passes the full body to onError and opens the identity
                                // dialog.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                // The whole body is the error text here, unlike the fixed text in
                                // postDataByToken.
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils
                                        .getReturnResultMessage(response), JsonUtils
                                        .parseIntFromData(response, "id_auth_status"));
                            } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                                // State 453 passes the full body; the dialog uses
                                // getReturnResultMessageM.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils.getReturnResultMessageM
                                                (response),
                                        JsonUtils.parseIntFromData(response, "id_auth_status"));
                            } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 500 passes the full body.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else {
                                // States 1001 to 1005 clear the login, then success.
                                switch (JsonUtils.getReturnResultCodeState(response)) {
                                    case "1001":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1002":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1003":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1004":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1005":
                                        clearToken(oldToken, activity);
                                        break;
                                }
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 1;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }
                    }
                });
    }

    /**
     * getDataErrorMessage(Activity) with an empty-token guard. An empty token opens LoginActivity
     * and returns with no callback call. Otherwise it sends a mode-1 signed GET tagged with the
     * activity, and the 453 and 500 branches pass the whole body to onError.
     */
    public static void getDataErrorMessageByToken(final Activity activity, final String url,
                                                  HashMap<String, String> paramsMap,
                                                  final NetCallback callback) {
        // Snapshot token for the guard and for clearToken.
        final String oldToken = PreferenceUtils.getString(activity, "user_token");
        // null or "" diverts to the login screen.
        if (TextUtils.isEmpty(oldToken)) {
            LoginActivity.actionStart(activity);
            return;
        }
        paramsMap.put("token", oldToken);// token
        // Mode 1 for this GET, unlike getDataByToken's 0.
        paramsMap.put("signature", MD5Utils.encryptMap(activity, url, paramsMap, 1));//密钥
        paramsMap.put("channel", Util.getAppMetaData(activity, "UMENG_CHANNEL"));//渠道
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(activity, "yjzx_unique"));//唯一标识符

        // GET tagged with the activity, with the User-Agent header.
        OkHttpUtils.get()
                .addHeader("User-Agent", YJZXApplication.getUserAgent(activity))
                .url(url)
                .params(paramsMap)
                .tag(activity)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyLog.d(e.toString());
                        // A finishing activity drops the failure.
                        if (!activity.isFinishing()) {
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add(e.toString());
                            Message message = new Message();
                            message.what = 0;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLog.d(response);
                        if (!activity.isFinishing()) {
                            // 403 or 10003 clears the login and reports only the message, with
                            // 999.
                            if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils
                                    .getReturnResultCode(response))) {
                                clearToken(oldToken, activity);
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 2;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 453 passes the full body and opens the identity dialog.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils
                                        .getReturnResultMessage(response), JsonUtils
                                        .parseIntFromData(response, "id_auth_status"));
                            } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                                // State 453 passes the full body; the dialog uses
                                // getReturnResultMessageM.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils.getReturnResultMessageM
                                                (response),
                                        JsonUtils.parseIntFromData(response, "id_auth_status"));
                            } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 500 passes the full body.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else {
                                // States 1001 to 1005 clear the login, then success.
                                switch (JsonUtils.getReturnResultCodeState(response)) {
                                    case "1001":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1002":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1003":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1004":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1005":
                                        clearToken(oldToken, activity);
                                        break;
                                }
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 1;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }
                    }
                });
    }

    /**
     * getDataErrorMessage(Context) with an empty-token guard. An empty token opens LoginActivity
     * from the plain context and returns with no callback call. Otherwise transport failures map
     * to 666 through message type 3, the 453 and 500 branches pass the whole body, and delivery
     * depends only on a non-null context.
     */
    public static void getDataErrorMessageByToken(final Context activity, final String url,
                                                  HashMap<String, String> paramsMap,
                                                  final NetCallback callback) {
        // Snapshot token for the guard and for clearToken.
        final String oldToken = PreferenceUtils.getString(activity, "user_token");
        // null or "" diverts to the login screen.
        if (TextUtils.isEmpty(oldToken)) {
            // The login screen is started from the given context; the callback is not called.
            LoginActivity.actionStart(activity);
            return;
        }
        paramsMap.put("token", oldToken);// token
        // Mode 1 signature.
        paramsMap.put("signature", MD5Utils.encryptMap(activity, url, paramsMap, 1));//密钥
        paramsMap.put("channel", Util.getAppMetaData(activity, "UMENG_CHANNEL"));//渠道
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(activity, "yjzx_unique"));//唯一标识符

        // GET tagged with the context object.
        OkHttpUtils.get()
                .addHeader("User-Agent", YJZXApplication.getUserAgent(activity))
                .url(url)
                .params(paramsMap)
                .tag(activity)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyLog.d(e.toString());
                        // The final parameter keeps this test constant for the whole request.
                        if (activity != null) {
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add(e.toString());
                            Message message = new Message();
                            // Type 3 makes onError report 666 for transport failures.
                            message.what = 3;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLog.d(response);
                        if (activity != null) {
                            // 403 or 10003 clears the login and reports 999.
                            if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils
                                    .getReturnResultCode(response))) {
                                clearToken(oldToken, activity);
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 2;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 453 passes the full body and opens the identity dialog.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils
                                        .getReturnResultMessage(response), JsonUtils
                                        .parseIntFromData(response, "id_auth_status"));
                            } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                                // State 453 passes the full body; the dialog uses
                                // getReturnResultMessageM.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils.getReturnResultMessageM
                                                (response),
                                        JsonUtils.parseIntFromData(response, "id_auth_status"));
                            } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 500 passes the full body.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else {
                                // States 1001 to 1005 clear the login, then success.
                                switch (JsonUtils.getReturnResultCodeState(response)) {
                                    case "1001":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1002":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1003":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1004":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1005":
                                        clearToken(oldToken, activity);
                                        break;
                                }
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 1;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }
                    }
                });
    }

    /**
     * postDataErrorMessage(Context) with an empty-token guard. An empty token opens LoginActivity
     * and returns with no callback call. Otherwise it sends a mode-1 signed form POST tagged with
     * the context. Transport failures reach onError with 666, and the 453 and 500 branches carry
     * the whole body.
     */
    public static void postDataErrorMessageByToken(final Context activity, final String url,
                                                   HashMap<String, String> paramsMap,
                                                   final NetCallback callback) {
        // Snapshot token for the guard and for clearToken.
        final String oldToken = PreferenceUtils.getString(activity, "user_token");
        // null or "" diverts to the login screen.
        if (TextUtils.isEmpty(oldToken)) {
            LoginActivity.actionStart(activity);
            return;
        }
        paramsMap.put("token", oldToken);// token
        // Mode 1 signature over the caller's entries plus token.
        paramsMap.put("signature", MD5Utils.encryptMap(activity, url, paramsMap, 1));//密钥
        paramsMap.put("channel", Util.getAppMetaData(activity, "UMENG_CHANNEL"));//渠道
        paramsMap.put("yjzx_unique", PreferenceUtils.getString(activity, "yjzx_unique"));//唯一标识符

        // Form POST tagged with the context.
        OkHttpUtils.post()
                .addHeader("User-Agent", YJZXApplication.getUserAgent(activity))
                .url(url)
                .params(paramsMap)
                .tag(activity)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MyLog.d(e.toString());
                        // Only nullness of the final context is tested, with no lifecycle check.
                        if (activity != null) {
                            List<Object> list = new ArrayList<>();
                            list.add(callback);
                            list.add(e.toString());
                            Message message = new Message();
                            // Type 3 gives onError 666 rather than 500.
                            message.what = 3;
                            message.obj = list;
                            handler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MyLog.d(response);
                        if (activity != null) {
                            // 403 or 10003 clears the login and reports 999.
                            if ("403".equals(JsonUtils.getReturnResultCode(response)) || "10003".equals(JsonUtils
                                    .getReturnResultCode(response))) {
                                clearToken(oldToken, activity);
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(JsonUtils.getReturnResultMessage(response));
                                Message message = new Message();
                                message.what = 2;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else if ("453".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 453 passes the full body and opens the identity dialog.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils
                                        .getReturnResultMessage(response), JsonUtils
                                        .parseIntFromData(response, "id_auth_status"));
                            } else if ("453".equals(JsonUtils.getReturnResultCodeState(response))) {
                                // State 453 passes the full body; the dialog uses
                                // getReturnResultMessageM.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                                Util.showIdentifyDialog(activity, JsonUtils.getReturnResultMessageM
                                                (response),
                                        JsonUtils.parseIntFromData(response, "id_auth_status"));
                            } else if ("500".equals(JsonUtils.getReturnResultCode(response))) {
                                // Code 500 passes the full body.
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 0;
                                message.obj = list;
                                handler.sendMessage(message);
                            } else {
                                // States 1001 to 1005 clear the login, then success.
                                switch (JsonUtils.getReturnResultCodeState(response)) {
                                    case "1001":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1002":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1003":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1004":
                                        clearToken(oldToken, activity);
                                        break;
                                    case "1005":
                                        clearToken(oldToken, activity);
                                        break;
                                }
                                List<Object> list = new ArrayList<>();
                                list.add(callback);
                                list.add(response);
                                Message message = new Message();
                                message.what = 1;
                                message.obj = list;
                                handler.sendMessage(message);
                            }
                        }
                    }
                });
    }
}
