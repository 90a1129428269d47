/*
 * Stand-in for Aliyun face verification's com.aliyun.aliyunface.api.ZIMFacade (not served). The face
 * check runs against Aliyun's service with its camera SDK, neither of which is present here: verify
 * always answers "not verified" (CODE_SYSTEM_ERROR) on the main thread. getMetaInfos describes this
 * device and app as JSON, which the app sends when asking its server for a certify id.
 */
package com.aliyun.aliyunface.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class ZIMFacade {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_SYSTEM_ERROR = 1001;

    ZIMFacade() {
    }

    /** Nothing to prepare: there is no camera SDK to load. */
    public static void install(Context context) {
    }

    public static String getMetaInfos(Context context) {
        JSONObject meta = new JSONObject();
        try {
            meta.put("deviceType", "android");
            meta.put("deviceModel", Build.MODEL);
            meta.put("osVersion", Build.VERSION.RELEASE);
            meta.put("appName", context.getPackageName());
            String version = "";
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = pi.versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            meta.put("appVersion", version);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return meta.toString();
    }

    public void verify(String certifyId, boolean useMsgBox, ZIMCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.response(new ZIMResponse(CODE_SYSTEM_ERROR,
                "face verification is not available on this device", "not verified")));
    }
}
