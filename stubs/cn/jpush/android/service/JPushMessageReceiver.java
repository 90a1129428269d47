/*
 * Stand-in for JPush's cn.jpush.android.service.JPushMessageReceiver (not served). The app's receiver
 * extends it and overrides the callbacks it needs; onReceive hands each JPushInterface.ACTION_* broadcast
 * to the matching callback. No push server reaches this machine, so such broadcasts only come from the
 * app itself or from tests.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotifyMessageOpened(context, NotificationMessage.from(intent));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            onNotifyMessageArrived(context, NotificationMessage.from(intent));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            onMessage(context, CustomMessage.from(intent));
        } else if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
            onRegister(context, intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
        }
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }
}
