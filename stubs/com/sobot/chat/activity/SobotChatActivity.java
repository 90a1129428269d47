/*
 * Stand-in for the Sobot SDK's chat screen (not served): a plain screen, built in code, that shows the
 * chat settings passed to ZCSobotApi.openZCChat and says that customer service is not reachable on this
 * machine. Its only button closes it.
 */
package com.sobot.chat.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sobot.chat.api.model.Information;

public class SobotChatActivity extends Activity {
    public static final String EXTRA_INFORMATION = "sobot_information";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Information info = (Information) getIntent().getSerializableExtra(EXTRA_INFORMATION);
        if (info == null) {
            info = new Information();
        }
        int pad = dp(16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(TextUtils.isEmpty(info.getVisit_title()) ? "在线客服" : info.getVisit_title());
        root.addView(titleView);

        TextView infoView = new TextView(this);
        infoView.setPadding(0, pad, 0, pad);
        infoView.setText("App key: " + (info.getApp_key() == null ? "" : info.getApp_key())
                + "\n语音输入 (voice input): " + (info.isUseVoice() ? "开 (on)" : "关 (off)"));
        root.addView(infoView);

        TextView statusView = new TextView(this);
        statusView.setTextColor(Color.DKGRAY);
        statusView.setText("本机无法连接在线客服，请稍后再试。\nCustomer service is not reachable on this machine.");
        root.addView(statusView);

        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(v -> finish());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        root.addView(close, lp);

        setContentView(root);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
