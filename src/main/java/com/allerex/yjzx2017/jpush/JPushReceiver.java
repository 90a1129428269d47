package com.allerex.yjzx2017.jpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.allerex.yjzx2017.bean.JPushMainBean;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.utils.Util;
import com.google.gson.Gson;

import org.json.JSONObject;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * 极光推送接收：点击通知时按推送内容里的类型跳到对应页面（与深度链接同一套类型，见 Util.goToAppInfo）；
 * 自定义消息交给 Notify 处理。
 */
public class JPushReceiver extends JPushMessageReceiver {

    private static final String TAG = "JPushReceiver";

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        handleMainClick(context, message.notificationExtras);
    }

    @Override
    public void onMessage(Context context, CustomMessage message) {
        Notify.getNotifier(context).notify(message.extra, message.message);
    }

    /**
     * A notice's ext as JSON: "type" is the link type and "info" its id ("image" is not used
     * here). Type 0, or a type that is not a number, opens nothing.
     */
    public static void handleClick(Context context, String json) {
        try {
            JSONObject object = new JSONObject(json);
            route(context, object.optString("type"), object.optString("info"), false);
        } catch (Exception e) {
            Log.d(TAG, "bad notice payload: " + json);
        }
    }

    /**
     * A tapped notification's extras (JPushMainBean JSON): "scenario" is the link type and
     * "scenario_info" its id. Without a usable type the app is just brought to the front.
     */
    public static void handleMainClick(Context context, String extras) {
        JPushMainBean bean = null;
        if (!TextUtils.isEmpty(extras)) {
            try {
                bean = new Gson().fromJson(extras, JPushMainBean.class);
            } catch (Exception e) {
                Log.d(TAG, "bad notification extras: " + extras);
            }
        }
        if (bean == null) {
            openMain(context, null, null);
            return;
        }
        route(context, bean.getScenario(), bean.getScenario_info(), true);
    }

    /**
     * If the main screen is not running, it is started with the target as a deep link and routes
     * there once it is up; otherwise the target opens directly.
     */
    private static void route(Context context, String type, String info, boolean openAppOtherwise) {
        int linkType;
        try {
            linkType = Integer.parseInt(type == null ? "" : type.trim());
        } catch (NumberFormatException e) {
            linkType = 0;
        }
        if (linkType == 0) {
            if (openAppOtherwise) {
                openMain(context, null, null);
            }
            return;
        }
        if (MainActivity.instance == null || !(context instanceof Activity)) {
            openMain(context, String.valueOf(linkType), info);
            return;
        }
        try {
            Util.goToAppInfo((Activity) context, linkType, info);
        } catch (Exception e) {
            // e.g. a non-numeric id for a type that needs a number
            e.printStackTrace();
        }
    }

    private static void openMain(Context context, String type, String info) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (type != null) {
            intent.putExtra("type", type);
            intent.putExtra("info", info);
            intent.putExtra("deepLink", 1);
        }
        context.startActivity(intent);
    }
}
