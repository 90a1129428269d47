/*
 * Views are looked up in initListener, the title is set in initTitle and the version is filled in
 * by initData. The later two steps therefore rely on the lookups having run first.
 */
package com.allerex.yjzx2017.controller.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.AppNetConfig;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;

/**
 * About the app: its name and installed version, with a link to the platform introduction page.
 */
public class AboutUsActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvVersion;
    private TextView tvIntroduce;

    /**
     * Starts the screen from any context; no extras are needed.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack = findViewById(R.id.about_us_iv_back);
        tvTitle = findViewById(R.id.about_us_tv_title);
        tvVersion = findViewById(R.id.about_us_tv_version);
        tvIntroduce = findViewById(R.id.about_us_tv_introduce);
        ivBack.setOnClickListener(new ClickProxy(v -> finish()));
        // Opens the page at AppNetConfig.ABOUT_US in the shared web view screen, with the same
        // title text as this screen.
        tvIntroduce.setOnClickListener(new ClickProxy(v ->
                WebViewActivity.actionStart(mContext, AppNetConfig.ABOUT_US, "关于我们")));
    }

    @Override
    protected void initTitle() {
        tvTitle.setText("关于我们");
    }

    @Override
    protected void initData() {
        try {
            // Reads this app's own package info. Flag 0 asks for no extra details, only the basic
            // fields such as versionName.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tvVersion.setText("V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the version line is left blank.
            tvVersion.setText("");
        }
    }
}
