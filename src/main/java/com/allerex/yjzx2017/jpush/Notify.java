/*
 * Builds and posts one status-bar notification through a shared instance that is created on first
 * use. getNotifier makes a single Notify on its first call. The constructor stores the
 * NotificationManager in a static field and presets a builder on the "yjzx2020" channel. The
 * static cancel methods use that static manager, so they do nothing until some instance exists.
 * notify parses messageId as JSON, applies the alert defaults and dispatches on its "type" field.
 * pushMessageNotify fills the builder and posts under NotifyUtil.MESSAGE_FLAG, so each new post
 * replaces the previous one.
 */
package com.allerex.yjzx2017.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.allerex.yjzx2017.R;

import org.json.JSONObject;

public class Notify {

    /**
     * Lazily created shared instance that getNotifier returns.
     */
    private static Notify notify;
    /**
     * Static so the static cancel methods can reach it without an instance; it is set in the
     * constructor and stays null until then.
     */
    private static NotificationManager notificationManager;
    private Context mContext;
    private NotificationCompat.Builder normalNotificationBuilder;
    private android.net.Uri normalSound;

    /**
     * Stores the context for later PendingIntent creation and sets the builder options shared by
     * every post: green light blinking 300 ms on and 1000 ms off, auto-cancel on tap, and alerting
     * only once per id.
     */
    public Notify(Context mContext) {
        this.mContext = mContext;
        notificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        normalNotificationBuilder = new NotificationCompat.Builder(mContext, "yjzx2020");
        normalNotificationBuilder.setLights(Color.GREEN, 300, 1000);
        normalNotificationBuilder.setAutoCancel(true);
        normalNotificationBuilder.setOnlyAlertOnce(true);
        normalNotificationBuilder.setSmallIcon(R.mipmap.icon);

    }

    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored
     * because the instance already exists.
     */
    public static Notify getNotifier(Context context) {
        if (notify == null) {
            notify = new Notify(context);
        }
        return notify;
    }

    /**
     * Removes only the notification posted under MESSAGE_FLAG, which is the same id
     * pushMessageNotify uses.
     */
    public static void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(NotifyUtil.MESSAGE_FLAG);
        }

    }

    public static void cancelAllNotification() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    public static void cancelMessageNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(NotifyUtil.MESSAGE_FLAG);
        }
    }


    public void setNotifyAttr() {
        normalNotificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS);/*默认为0，若填写一些常用的参数如：Notification.DEFAULT_ALL:则使用全部默认值*/
        normalNotificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);/*默认为0，若填写一些常用的参数如：Notification.DEFAULT_ALL:则使用全部默认值*/
        normalNotificationBuilder.setSound( normalSound);
    }

    /**
     * The JSON is read from messageId, not from data, and both "type" and "id" must be present.
     * getString throws when either is missing, and the catch then returns without posting. Only
     * type "101" leads anywhere; any other type falls through the switch.
     */
    public void notify(String messageId,String data) {
        Log.e("TAG"," ");
        setNotifyAttr();
        //处理接收到的消息
        try {
            JSONObject object = new JSONObject(messageId);
            String type = object.getString("type");
            String id = object.getString("id");
            switch (type) {
                case "101" :
                    startToMainActivity(messageId,data);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    private void startToMainActivity(String contentId,String data) {
    }

    private void pushMessageNotify(Intent intent, String data, String contentId) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        normalNotificationBuilder.setContentText(data);
        normalNotificationBuilder.setContentTitle(contentId);
        // Request code MESSAGE_FLAG with FLAG_UPDATE_CURRENT reuses one PendingIntent slot and
        // refreshes its extras with the new intent instead of keeping the old ones.
        PendingIntent mPendingIntent = PendingIntent.getActivity(mContext, NotifyUtil.MESSAGE_FLAG, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        normalNotificationBuilder.setContentIntent(mPendingIntent);
        // The time is stamped at post time, so a replacement notification shows when it was
        // updated.
        normalNotificationBuilder.setWhen(System.currentTimeMillis());
        Notification notification = normalNotificationBuilder.build();
        // Posting under the fixed id replaces any notification already shown with that id.
        notificationManager.notify(NotifyUtil.MESSAGE_FLAG, notification);
    }

}
