/*
 * Watches the SMS content provider and, on each change, reads the newest inbox message to extract
 * a verification code. The Handler given to the constructor does two jobs: it is the thread for
 * change callbacks, and it is the target that receives the extracted code. onChange only runs once
 * the observer is registered with a ContentResolver.
 */
package com.allerex.yjzx2017.controller.service;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.allerex.yjzx2017.controller.login.activity.LoginSmsCodeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MySmsObserver extends ContentObserver {
    private Context mContext;
    private Handler mHandler;

    public MySmsObserver(Context context, Handler handler) {
        super(handler);
        this.mContext = context;
        this.mHandler = handler;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        Uri inboxUri = Uri.parse("content://sms/inbox");
        // Sorting by date descending puts the latest message in the first row, and only that row
        // is read. The query runs on every change notification, including ones not caused by a new
        // incoming message.
        Cursor cursor = mContext.getContentResolver().query(inboxUri, null, null, null, "date desc");
        try {
            if (cursor.moveToFirst()) {
                String senderNumber = cursor.getString(cursor.getColumnIndex("address"));
                String smsBody = cursor.getString(cursor.getColumnIndex("body"));

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                String smsDate = format.format(new Date(cursor.getLong(cursor.getColumnIndex("date"))));

                Log.d("debuggg", senderNumber);
                Log.d("debuggg", smsDate);

                // six-digit verification code
                String regEx = "(\\d{6})";
                Pattern p = Pattern.compile(regEx);
                // The pattern takes the first run of six digits, so a body holding 12345678 yields
                // 123456.
                Matcher m = p.matcher(smsBody);


                // Only bodies containing the fixed marker text are handled; other messages are
                // ignored even when they hold six digits.
                if (smsBody.contains("示例平台")) {
                    if (m.find()) {
                        String verificationCode = m.group();
                        if (mHandler != null) {
                            // Receivers get what MSG_RECEIVED_CODE with the code String as obj.
                            mHandler.obtainMessage(LoginSmsCodeActivity.MSG_RECEIVED_CODE,verificationCode).sendToTarget();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
