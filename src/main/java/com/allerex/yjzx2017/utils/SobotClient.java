/*
 * Lazily created singleton that opens SobotMainActivity, passing an address and a content title as
 * intent extras.
 */
package com.allerex.yjzx2017.utils;

import android.content.Context;
import android.content.Intent;

import com.allerex.yjzx2017.controller.activity.tool.SobotMainActivity;

public class SobotClient {
    private static volatile SobotClient instance;

    /**
     * Double-checked locking: the volatile field lets other threads see the instance once it is
     * published, and only one is created.
     */
    public static SobotClient getInstance() {
        if (instance == null) {
            synchronized (SobotClient.class) {
                if (instance == null) {
                    instance = new SobotClient();
                }
            }
        }
        return instance;
    }

    public void startSobotMainActivity(Context context, String address, String contentTitle) {
        Intent intent = new Intent(context, SobotMainActivity.class);
        intent.putExtra("address", address);
        intent.putExtra("contentTitle", contentTitle);
        context.startActivity(intent);
    }
}
