/*
 * Sets up a WebView with JavaScript and DOM storage and loads the address taken from the intent.
 * Both the back icon and the system back key step through the page history before leaving. The
 * WebView is destroyed along with the activity.
 */
package com.allerex.yjzx2017.controller.activity.tool;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.SystemUtil;

/**
 * Customer-service chat page: loads the chat address (extra "address", the Sobot H5 chat) in a
 * WebView under the title given as "contentTitle".
 */
public class SobotMainActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sobot_main;
    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBack = findViewById(R.id.sobot_main_iv_back);
        tvTitle = findViewById(R.id.sobot_main_tv_title);
        webView = findViewById(R.id.sobot_main_webview);
        ivBack.setOnClickListener(new ClickProxy(v -> onBackPressed()));
    }

    @Override
    protected void initTitle() {
        tvTitle.setText(getIntent().getStringExtra("contentTitle"));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        String address = getIntent().getStringExtra("address");
        // With no address the page stays blank.
        if (address != null) {
            webView.loadUrl(address);
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back within the page history first. The activity only closes once there is nothing
        // left to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroyed before super.onDestroy, so the WebView's resources are released while the
            // activity is still being torn down.
            webView.destroy();
        }
        super.onDestroy();
    }
}
