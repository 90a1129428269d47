/*
 * Relaunches the app's own launcher activity using the flags of the incoming intent, then finishes
 * on resume. If the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, it first tells LinkedME to
 * handle the link immediately.
 */
package com.allerex.yjzx2017.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.microquation.linkedme.android.LinkedME;

/**
 * 当应用未在运行时将会执行该activity，如果应用以及在运行将不会执行该页面
 */

public class UriSchemeProcessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
        // Copies the caller's flags, so the relaunch keeps the same task behavior the system gave
        // this activity.
        intent.setFlags(getIntent().getFlags());//用android系统的flag
        startActivity(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bitwise test of one flag: it is nonzero only when the system brought an existing task to
        // the front.
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //判断启动模式，页面被带到前台时立即处理深度链接
            LinkedME.getInstance().setImmediate(true);
        }
        this.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the stored intent makes onResume check the flags of the latest launch rather
        // than the first one.
        setIntent(intent);
    }


}
