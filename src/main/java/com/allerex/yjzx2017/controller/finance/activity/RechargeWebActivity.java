/*
 * Shows a web page in a WebView under a title bar, and can scan the visible screen for a barcode.
 * initData reads the URL and title from the launching Intent and loads the page, then initWebView
 * installs clients and settings. Those clients update the title and progress bar, and they hand
 * links whose scheme is not http or https to other apps. The scan button captures the window as a
 * bitmap and decodes it with ZXing. It then loads a decoded web URL in place, offers to copy any
 * other text, or reports failure. The static instance field points at this activity from
 * initListener until onDestroy.
 */
package com.allerex.yjzx2017.controller.finance.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.sobot.chat.R;
import com.uuzuche.lib_zxing.camera.BitmapLuminanceSource;
import com.uuzuche.lib_zxing.decoding.DecodeFormatManager;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.ToastUtil;

import java.util.Hashtable;
import java.util.Vector;

public class RechargeWebActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(com.allerex.yjzx2017.R.id.webview)
    WebView mWebview;
    @BindView(com.allerex.yjzx2017.R.id.pb_webView_loading)
    ProgressBar pbWebViewLoading;
    @BindView(R.id.tv_setting)
    TextView tvSetting;

    private WebSettings webSettings;
    private String content;
    /**
     * Set in initListener and cleared in onDestroy, so it is non-null only while this activity is
     * alive.
     */
    public static RechargeWebActivity instance;

    @Override
    protected void initListener() {
        instance = this;
        ivBack.setOnClickListener(v -> finish());
        // The scan runs in three steps: capture the whole window, decode it, then route the
        // decoded text.
        tvSetting.setOnClickListener(v -> {
            Bitmap bitmap = saveScreenshots();
            String message = analyzeBitmap(bitmap);
            if (message != null){
                if (Patterns.WEB_URL.matcher(message).matches()) {
                    mWebview.loadUrl(message);
                }else {
                    initCopyDialog(message);
                }
            }else {
                // A null result means ZXing found no code in the screenshot or threw while
                // decoding.
                initFailedDialog();
            }
        });
    }

    /**
     * Confirming copies the decoded text to the clipboard and then closes the activity; cancelling
     * only dismisses the dialog.
     */
    private void initCopyDialog(final String message){
        new MaterialDialog.Builder(this)
                .title("是否复制此文本内容？")
                .content(message)
                .positiveText("确认")
                .onPositive((dialog, which) -> {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", message);
                    clipboardManager.setPrimaryClip(clipData);
                    ToastUtil.showToast("复制成功");
                    finish();

                })
                .negativeText("取消")
                .show();
    }

    private void initFailedDialog(){
        new MaterialDialog.Builder(this)
                .title("提示信息")
                .content("无法识别途中二维码或将二维码放置屏幕中央")
                .positiveText("确认")
                .show();
    }

    /**
     * Returns the decoded text, or null when decoding fails; any exception from ZXing is caught
     * and printed rather than thrown.
     */
    private String analyzeBitmap(Bitmap mBitmap){
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        // Only the POSSIBLE_FORMATS hint is put in, so an initial capacity of 2 is enough.
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>(2);
        Vector<BarcodeFormat> decodeFormats = new Vector<BarcodeFormat>();

        // The vector was just created and is empty, so this branch always fills it with the 1D, QR
        // and Data Matrix formats.
        if (decodeFormats.isEmpty()) {
            decodeFormats = new Vector<BarcodeFormat>();
            decodeFormats.addAll(DecodeFormatManager.ONE_D_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);
            decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
            // 这里设置可扫描的类型，我这里选择了都支持
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        multiFormatReader.setHints(hints);

        Result rawResult = null;
        try {
            // decodeWithState keeps the hints set above, whereas decode(image) would replace them.
            // HybridBinarizer turns the bitmap's luminance into black and white before decoding.
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(mBitmap))));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rawResult != null ? rawResult.getText() : null;
    }

    /**
     * Captures the root view's drawing cache and copies it into a new bitmap. The copy stays valid
     * after the cache is disabled again.
     */
    private Bitmap saveScreenshots(){
        View dView = getWindow().getDecorView();
        View  rootView=dView.getRootView();
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        Bitmap  bmp = Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.setDrawingCacheEnabled(false);
        rootView.buildDrawingCache(false);
        return bmp;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("webview");
        // The title shows this "content" extra until the page reports its own title through
        // onReceivedTitle.
        content = intent.getStringExtra("content");
        tvTitle.setText(content);

        mWebview.loadUrl(url);
        initWebView();
    }

    @Override
    protected void initTitle() {
        tvTitle.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        tvSetting.setText("扫码支付");
        tvSetting.setVisibility(View.GONE);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        mWebview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any other scheme, such as "tel:123", is opened as an ACTION_VIEW intent in
                // another app instead of inside the WebView.
                if(!(url.startsWith("http:") || url.startsWith("https:"))) {
                    try{
                        Intent mIntent= new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        mIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component, and the selector on API 15 and up, leaves the
                        // intent to be resolved by its action, category and data alone.
                        mIntent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= 15) {
                            mIntent.setSelector(null);
                        }
                        startActivity(mIntent);
                    }catch (Exception e){
                        ToastUtil.showToast("未安装可打开此链接的应用");
                    }
                    // Returning true stops the WebView from loading the URL; false lets it load
                    // http and https pages itself.
                    return true;
                }
                return false;
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 percent and shown with the current value at every other
                // step.
                if (newProgress == 100) {
                    pbWebViewLoading.setVisibility(View.GONE);
                } else {
                    pbWebViewLoading.setVisibility(View.VISIBLE);
                    pbWebViewLoading.setProgress(newProgress);
                }
            }
        });

        webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置支持JavaScript
        webSettings.setUseWideViewPort(true);//看网页自适应屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);//开启DOM
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // Lets https pages load http sub-resources; this setting only exists from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中cache
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Fixes text at 100 percent instead of following the system font scale.
        webSettings.setTextZoom(100);
    }

    @Override
    public int getLayoutId() {
        return com.allerex.yjzx2017.R.layout.activity_recharge_web;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps through the WebView's history first and closes the activity only when
        // there is no page to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {//网页可以后退则返回上一页
            mWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        instance = null;
        if (mWebview != null) {
            // Teardown order: blank the page, clear history, detach from the parent, then destroy.
            // Destroy must come after the view leaves the hierarchy. The field is then nulled so
            // later calls see it is gone.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            ((ViewGroup)mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }

}
