/*
 * Stand-in for JCore's cn.jpush.android.service.JCommonService (not served): the service the app
 * subclasses (jpush/JPushService) so that the push SDK has a process to run in. Here there is no push
 * connection to keep, so it offers no binding and stops when asked.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
