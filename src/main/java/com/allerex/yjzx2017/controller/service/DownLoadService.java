/*
 * Downloads a file in the background, shows its progress in an ongoing notification and opens it
 * when done. onStartCommand checks storage permission, picks the target file from the "url" extra
 * and submits the work to a background executor. The worker thread writes the file and posts
 * progress, success or failure messages to the two handlers, which update the notification, show
 * toasts and stop the service on the main thread. The static mIsRunning flag is set before the
 * work is submitted and cleared when the download ends in success or a caught error.
 */
package com.allerex.yjzx2017.controller.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.utils.FileUtils;
import com.allerex.yjzx2017.utils.PermissionHelper;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.threadpoolexecutor.DefaultExecutorSupplier;
import com.allerex.yjzx2017.utils.threadpoolexecutor.Priority;
import com.allerex.yjzx2017.utils.threadpoolexecutor.PriorityRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownLoadService extends Service {

    /**
     * Action of the broadcast sent from startDownloadFileWithUrl's finally block, so receivers
     * hear of success and failure alike.
     */
    public static final String MESSAGE_DOWNLOAD_FINISH = "com.allerex.yjzx2017.controller.service.download.finish";

    private Context mContext;
    private NotificationManager mNotificationManager;
    /**
     * Filled from getContentLength, so it is -1 when the server gives no length.
     */
    private int fileSize;// 文件长度
    private int downSize;// 已下载文件长度
    /**
     * Last percentage posted to the notification; sendMessage compares new values against it.
     */
    private int progress;
    /**
     * Byte count of the latest read, written by both download loops.
     */
    private int readSize;
    private File downLoadDir = null;
    private File downLoadFile = null;
    /**
     * Static, so it reflects a download across the whole process rather than one service instance.
     */
    public static boolean mIsRunning = false;

    /**
     * One id serves every progress update and the final cancel, so each notify replaces the same
     * notification.
     */
    private final int NOTIFY_DOW_ID = 10001;

    private String fileName;

    private RemoteViews contentView;
    private NotificationCompat.Builder notifictionBuilder;
    private boolean isShowNotification = true;

    /**
     * Created on the main thread with the service, so its cases run there even though messages
     * come from the worker. Case 0 carries a percentage in arg1, case 1 is success and case 2 is
     * the shared cleanup after a failure.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // contentView is the notification's custom layout, so changing its bar and
                    // rebuilding posts the new progress; createNotification has always run before
                    // the first case 0 arrives.
                    contentView.setProgressBar(R.id.download_notifiction_progress, 100, msg.arg1, false);
                    mNotificationManager.notify(NOTIFY_DOW_ID, notifictionBuilder.build());
                    break;
                case 1:
                    mNotificationManager.cancel(NOTIFY_DOW_ID);
                    mIsRunning = false;
                    ToastUtil.showToast("文件下载成功");
                    FileUtils.openLocalFile(mContext, fileName, downLoadFile);
                    stopSelf();

                    break;
                case 2:
                    mNotificationManager.cancel(NOTIFY_DOW_ID);
                    mIsRunning = false;
                    stopSelf();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Receives errors from the worker: 0 for malformed URLs and unexpected exceptions, 1 for I/O
     * errors. After any toast it forwards message 2, so notification removal, flag reset and
     * stopSelf live in one place.
     */
    private Handler handMessage = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtil.showToast("服务器连接失败，请稍后重试");
                    break;
                case 1:
                    ToastUtil.showToast("文件打开失败，请到文件存储中自行查看");
                    break;
            }
            handler.sendEmptyMessage(2);
        }
    };

    @Override
    public void onCreate() {
        // Set before any start command, because onStartCommand and the worker both read mContext.
        mContext = this;
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, which the system can deliver when it recreates the service, starts
        // nothing.
        if (intent != null) {
            String[] filePermissions = PermissionHelper.REQUEST_FILE_PERMISSIONS;
            if (PermissionHelper.hasPermissions(mContext, filePermissions)) {
                downLoadDir = new File(FileUtils.getFilePath(mContext));
                // Only flag 0, which is also the value when the extra is missing, starts a
                // download.
                int flag = intent.getIntExtra("flag", 0);
                fileName = intent.getStringExtra("name");
                if (TextUtils.isEmpty(fileName)) {
                    // The "name" extra only goes to openLocalFile after success; the current time
                    // in milliseconds stands in when it is empty.
                    fileName = String.valueOf(System.currentTimeMillis());
                }
                if (flag == 0) {
                    mIsRunning = true;
                    downLoadDir = new File(FileUtils.getFilePath(mContext));
                    String url = intent.getStringExtra("url");
                    // The file on disk takes its name from the URL through getFileLastName, not
                    // from the "name" extra.
                    downLoadFile = new File(downLoadDir.getPath(), FileUtils.getFileLastName(url));
                    downloadWithUrl(url);
                }
            } else {
                ToastUtil.showToast("存储权限被限制，请到设置页面打开存储权限");
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 后台下载，完成后发送广播
     */
    private void downloadFileWithUrl(final String url) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {

            @Override
            public void run() {
                startDownloadFileWithUrl(url);
            }
        });
    }

    /**
     * 后台下载，并在通知栏显示进度
     */
    private void downloadWithUrl(final String url) {
        DefaultExecutorSupplier.getInstance().forBackgroundTasks().submit(new PriorityRunnable(Priority.HIGH) {

            @Override
            public void run() {
                // Notification creation and the download run in the same task, in this order, so
                // contentView exists before any progress message is posted.
                createNotification();
                startDownloadWithUrl(url);
            }
        });
    }

    /**
     * 创建通知栏
     */
    private void createNotification() {
        notifictionBuilder = new NotificationCompat.Builder(mContext, "yjzx2020");
        notifictionBuilder.setAutoCancel(false);
        notifictionBuilder.setOngoing(true);
        notifictionBuilder.setSmallIcon(R.mipmap.icon);
        notifictionBuilder.setTicker("正在下载");
        notifictionBuilder.setContentTitle("正在下载");
        notifictionBuilder.setContentText("正在下载，请稍后...");
        contentView = new RemoteViews(mContext.getPackageName(), R.layout.download_notification_layout);
        notifictionBuilder.setContent(contentView);
        notifictionBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        notifictionBuilder.setOnlyAlertOnce(true);
        mNotificationManager.notify(NOTIFY_DOW_ID, notifictionBuilder.build());
    }

    /**
     * 开始下载
     */
    private void startDownloadWithUrl(String url) {
        // The counters are fields that outlive one download, so each new download restarts them at
        // zero.
        fileSize = 0;
        readSize = 0;
        downSize = 0;
        progress = 0;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            if (!downLoadDir.exists()) {
                downLoadDir.mkdirs();
            }
            // Any earlier file with the same name is removed first, so the new download never
            // mixes with old content.
            if (downLoadFile.exists()) {
                downLoadFile.delete();
            }
            downLoadFile.createNewFile();

            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.connect();

            // Also -1 when the length exceeds the int range; progress then never moves, but the
            // download itself continues.
            fileSize = conn.getContentLength();

            is = conn.getInputStream();
            if (is == null) {
                throw new RuntimeException("stream is null");
            }
            fos = new FileOutputStream(downLoadFile);

            // A 1 MB buffer, with a progress check after every read.
            byte[] buf = new byte[1024 * 1024];
            while ((readSize = is.read(buf)) > 0) {
                fos.write(buf, 0, readSize);
                downSize += readSize;
                sendMessage(0);
            }

            // Sent only once read reports end of stream, which is the single way to reach the
            // success case.
            handler.sendEmptyMessage(1);
        } catch (MalformedURLException e) {
            handMessage.sendEmptyMessage(0);
            if (downLoadFile.exists()) {
                downLoadFile.delete();
            }
        } catch (IOException e) {
            handMessage.sendEmptyMessage(1);
            if (downLoadFile.exists()) {
                downLoadFile.delete();
            }
        } catch (Exception e) {
            handMessage.sendEmptyMessage(0);
            if (downLoadFile.exists()) {
                downLoadFile.delete();
            }
        } finally {
            try {
                // The output file is closed before the input stream; a failed close is only logged
                // and changes no outcome already posted.
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 开始下载
     */
    private void startDownloadFileWithUrl(String url) {
        readSize = 0;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            if (!downLoadDir.exists()) {
                downLoadDir.mkdirs();
            }
            if (downLoadFile.exists()) {
                downLoadFile.delete();
            }
            downLoadFile.createNewFile();

            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.connect();

            is = conn.getInputStream();
            if (is == null) {
                throw new RuntimeException("stream is null");
            }
            fos = new FileOutputStream(downLoadFile);

            byte[] buf = new byte[1024 * 1024];
            while ((readSize = is.read(buf)) > 0) {
                fos.write(buf, 0, readSize);
            }

        } catch (Exception e) {
            Log.d("debuggg", e.toString());
            if (downLoadFile.exists()) {
                downLoadFile.delete();
            }
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
                mIsRunning = false;
                Intent intent = new Intent(MESSAGE_DOWNLOAD_FINISH);
                mContext.sendBroadcast(intent);
                stopSelf();
            } catch (IOException e) {
                e.printStackTrace();
                mIsRunning = false;
                Intent intent = new Intent(MESSAGE_DOWNLOAD_FINISH);
                mContext.sendBroadcast(intent);
                stopSelf();
            }
        }

    }

    public void sendMessage(int what) {
        // Computes the percentage of fileSize received. A message is sent only when it rises more
        // than 1 point above the last one sent, which limits notification updates. For example, 3
        // MB of 10 MB gives 30, which is sent only if progress is 28 or less. If fileSize is -1,
        // percent is negative and nothing is sent.
        int percent = (int) ((downSize / (double) fileSize) * 100);
        if (percent > (progress + 1)) {
            progress = percent;
            Message msg = handler.obtainMessage();
            msg.what = what;
            msg.arg1 = progress;
            handler.sendMessage(msg);
        }
    }

}
