/*
 * Hosts a web page in a DWebView and connects it to the native screen through JavaScript bridge
 * calls. initData reads the address and title from the launching Intent, appends isapp=1 with
 * redictUrl, loads the page, then initWebView attaches the clients, the bridge objects and the
 * settings. When a page finishes loading, the page is asked over the bridge for its navigation
 * style and share data, and the top bar changes to match the answers. Back handling always goes
 * through yjGoBack or the message handler, and onDestroy takes the web view apart before calling
 * the superclass.
 */
package com.allerex.yjzx2017.controller.activity.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.FileUtils;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.SharePicDialog;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;
import com.allerex.yjzx2017.utils.status.StatusUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

public class WebViewActivity extends BaseActivity {

    /**
     * Address passed in the "webview" extra; it is also the link used for image-and-text sharing
     * and the reference for isTrustedPage.
     */
    private String url;
    private String content;
    private WebSettings webSettings;

    @BindView(R.id.rel_top_bar)
    RelativeLayout relTopBar;

    @BindView(R.id.ll_web)
    LinearLayout llWeb;
    @BindView(R.id.title_tv_right_text_black)
    TextView tvSettingLight;

    @BindView(R.id.webview1)
    DWebView mWebview;

    @BindView(R.id.pb_webView_loading)
    ProgressBar pbWebViewLoading;

    @BindView(R.id.tv_title)
    TextView tvTitleLight;
    @BindView(R.id.iv_back)
    ImageView ivBackLight;
    @BindView(R.id.iv_share)
    ImageView ivShareLight;

    private boolean mIsRedirect;
    /**
     * Address of the page currently loading, updated by onPageStarted; volatile so that reads from
     * other threads see the latest value.
     */
    private volatile String mPageUrl;
    public static final int IMAGE_SIZE = 32 * 1024;
    /**
     * Lets onResume skip the resume that follows creation, so "onShow" only fires when the user
     * returns to the screen.
     */
    private boolean isFirst = true;

    @Override
    protected void initParameter() {
        super.initParameter();
        // Must run before any WebView is created, which is why it sits in initParameter rather
        // than later in setup.
        WebView.enableSlowWholeDocumentDraw();
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initStatusBar() {
        SystemUtil.setLightStatusBar(this);
    }

    @Override
    protected void initListener() {
        ivBackLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                yjGoBack();
            }
        });
        ivShareLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickShare();
            }
        });

        // ClickProxy wraps the listener; the right-hand text is only made visible for the invite
        // page, so this branch is the only path that does anything.
        tvSettingLight.setOnClickListener(new ClickProxy(view -> {
            //如果是邀请活动页面，跳转到活动规则
            if (url.contains("activity/invite_index")) {
                WebViewSearchActivity.actionStart(mContext, "https://api.example/api2020/activity/invite_rule", "活动规则");
            }

        }));

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("webview");
        content = intent.getStringExtra("content");
        ivShareLight.setImageResource(R.mipmap.icon_community_share);
        tvTitleLight.setText(content);
        // The invite page shows a rules link in place of the share icon.
        if (url.contains("activity/invite_index")) {
            tvSettingLight.setVisibility(View.VISIBLE);
            tvSettingLight.setText("活动规则");
            ivShareLight.setVisibility(View.GONE);
        }
        Log.d("debuggg", url);

        // mPageUrl holds the rewritten address until onPageStarted replaces it with whatever the
        // web view actually loads.
        mPageUrl = redictUrl(url);
        mWebview.loadUrl(mPageUrl);
        initWebView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            if (mWebview != null) {
                // Notifies the page that it is visible again; the return value is ignored, and the
                // null check covers a resume after onDestroy has cleared the field.
                mWebview.callHandler("onShow", new Object[]{"I"}, new OnReturnValue<String>() {
                    @Override
                    public void onValue(String retValue) {
                    }
                });
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }


    /**
     * 在地址的参数中加上isapp=1，锚点部分保持在末尾
     */
    private String redictUrl(String url) {
        Log.d("debuggg", url);
        if (url.contains("?")) {
            if (url.contains("#")) {
                // The limit of 2 splits only at the first "#", so any later "#" stays inside the
                // fragment.
                String[] strings = url.split("#", 2);
                url = strings[0] + "&isapp=1#" + strings[1];
            } else {
                url += "&isapp=1";
            }
        } else {
            if (url.contains("#")) {
                String[] strings = url.split("#", 2);
                url = strings[0] + "?isapp=1#" + strings[1];
            } else {
                url += "?isapp=1";
            }
        }
        Log.d("debuggg", url);
        return url;
    }

    /**
     * Reports to the page through handler: "0" saved, "1" the save returned false, "2" the
     * download or decode threw, "3" no file permission, or the exception text if setup failed.
     */
    public void savePicToGallery(String imgUrl, CompletionHandler<String> handler) {
        try {
            if (PermissionUtils.haveFilePer(mContext, 11)) {//读写文件权限
                final String path = imgUrl;
                // Opens the connection, decodes the stream into a Bitmap and saves it; all of this
                // network work must stay off the main thread.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            URL url = new URL(path);
                            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                            connection.setDoInput(true);
                            connection.connect();
                            InputStream input = connection.getInputStream();
                            Bitmap bitmap = BitmapFactory.decodeStream(input);
                            input.close();
                            if (FileUtils.saveImageByBitmap(mContext, bitmap)) {
                                handler.complete("0");
                            } else {
                                handler.complete("1");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.complete("2");
                        }
                    }
                };
                // The thread gets its own Looper, so the runnable and then the quit message run in
                // turn on it; loop() returns once quit runs, and the thread ends.
                new Thread() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        Handler handler = new Handler();
                        handler.post(runnable);
                        handler.post(() -> Looper.myLooper().quit());
                        Looper.loop();
                    }
                }.start();
            } else {
                ToastUtil.showToast("文件读写权限未开启，请到设置页面打开权限");
                // The permission check is synchronous, so the page is answered here at once and no
                // thread is started.
                handler.complete("3");
            }
        } catch (Exception e) {
            handler.complete(e.toString());
            e.printStackTrace();
        }
    }


    /**
     * 点击分享按钮，执行分享
     */
    public void clickShare() {
        // The page answers with JSON; a missing "type" counts as "1". For example
        // {"type":"2","thumbnail":"x.png"} opens the picture dialog for x.png.
        mWebview.callHandler("onShare", new Object[]{"1"}, (String retValue) -> {
            if (!TextUtils.isEmpty(retValue)) {
                try {
                    JSONObject jsonObject = new JSONObject(retValue);
                    String type = jsonObject.has("type") ? jsonObject.getString("type") : "1";
                    if ("1".equals(type)) {//图文分享
                        String title = jsonObject.has("title") ? jsonObject.getString("title") : "";
                        String description = jsonObject.has("description") ? jsonObject.getString("description") : "";
                        String thumbnail = jsonObject.has("thumbnail") ? jsonObject.getString("thumbnail") : "";
                        // Shares the address the screen was opened with, not mPageUrl, so the link
                        // stays the same after in-page navigation.
                        Util.showNormalShareDialog(mContext, title, description, thumbnail, url, getSupportFragmentManager(), Util.getPlatActionListener());
                    } else {//图片分享
                        String thumbnail = jsonObject.has("thumbnail") ? jsonObject.getString("thumbnail") : "";
                        if (!TextUtils.isEmpty(thumbnail)) {
                            new SharePicDialog.SharePicDialogBuilder()
                                    .picPath(thumbnail)
                                    .platListener(Util.getPlatActionListener())
                                    .loadingDialog(loadingDialog)
                                    .build(mContext)
                                    .show(getSupportFragmentManager());
                        } else {
                            ToastUtil.showToast("分享失败，请重试");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("该网页暂不支持分享");
                    // An answer that is empty or not valid JSON means the page has no share
                    // support, so the icon is hidden until the next onPageFinished shows it again.
                    ivShareLight.setVisibility(View.GONE);
                }
            } else {
                ToastUtil.showToast("该网页暂不支持分享");
                ivShareLight.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Whether the page now shown is on the host the screen was opened with; only that page may use
     * the bridge objects.
     */
    boolean isTrustedPage() {
        // Compares the opening address with the page now loading by calling
        // WebViewSearchActivity.isSameSite; the result changes every time onPageStarted updates
        // mPageUrl.
        return WebViewSearchActivity.isSameSite(url, mPageUrl);
    }

    /**
     * Starts the screen; the extra keys must match the ones initData reads, and the title appears
     * until the page supplies its own.
     */
    public static void actionStart(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webview", url);
        intent.putExtra("content", title);
        context.startActivity(intent);
    }

    private void initWebView() {
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {
                // Marks that a new load was requested; onPageStarted clears the flag when that
                // load begins.
                mIsRedirect = true;
                return false;
            }


            // 每次更新访问历史时清除历史记录
            @Override
            public void doUpdateVisitedHistory(com.tencent.smtt.sdk.WebView webView, String s, boolean b) {
                super.doUpdateVisitedHistory(webView, s, b);
                // The back/forward list is wiped after every entry, so canGoBack in yjGoBack and
                // mHandler is usually false and back closes the screen.
                mWebview.clearHistory();
            }

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String s, Bitmap bitmap) {
                mIsRedirect = false;
                mPageUrl = s;
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Skips the bridge calls when another load was requested after this page started,
                // so they run only for the page that is actually settling.
                if (mIsRedirect) {
                    return;
                }
                mWebview.callHandler("onLoadEnd", new Object[]{"I"}, new OnReturnValue<String>() {
                    @Override
                    public void onValue(String retValue) {
                        Log.d("debuggg", "onLoadEnd");
                    }
                });

                // An answer of "1" turns the page background and top bar black, makes the title
                // and icons white, and makes the status bar translucent; any other answer leaves
                // the light theme.
                mWebview.callHandler("onNavigation", new Object[]{"I"}, new OnReturnValue<String>() {
                    @Override
                    public void onValue(String retValue) {
                        if (!TextUtils.isEmpty(retValue)) {
                            if ("1".equals(retValue)) {
                                llWeb.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBlack));
                                relTopBar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBlack));
                                tvTitleLight.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                                ivBackLight.setImageResource(R.drawable.back_white);
                                ivShareLight.setImageResource(R.mipmap.icon_share_white);
                                StatusUtils.setTranslucentStatus(WebViewActivity.this);
                            }
                        }
                    }
                });

                // The same "onShare" call that clickShare makes is used here only as a test: any
                // non-empty answer shows the share icon.
                mWebview.callHandler("onShare", new Object[]{"1"}, (String retValue) -> {
                    if (!TextUtils.isEmpty(retValue)) {
                        ivShareLight.setVisibility(View.VISIBLE);
                    } else {
                        ivShareLight.setVisibility(View.GONE);
                    }
                });
            }

        });
        // JsApi is registered under the default namespace and JsAppApi under "jumpApp"; both get
        // this activity.
        mWebview.addJavascriptObject(new JsApi(this), null);
        mWebview.addJavascriptObject(new JsAppApi(this), "jumpApp");
        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String s) {
                // Replaces the Intent title with the page's own title whenever the page reports
                // one.
                tvTitleLight.setText(s);
            }

            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                // The bar hides only at exactly 100, so it becomes visible again at the start of
                // each later load.
                if (newProgress == 100) {
                    pbWebViewLoading.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    pbWebViewLoading.setVisibility(View.VISIBLE);//开始加载网页时显示加载进度条
                    pbWebViewLoading.setProgress(newProgress);//设置进度值
                }
            }
        });
        //获取WebSettings对象用于配置各种WebView选项
        webSettings = mWebview.getSettings();

        //让WebView支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        // Together with setLoadWithOverviewMode, this uses the page's viewport width and zooms out
        // so the page fits the screen.
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //开启DomStorage缓存
        webSettings.setDomStorageEnabled(true);
        //是否支持缩放
        webSettings.setSupportZoom(true);
        //设置是否出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        //是否显示原生缩放控件
        webSettings.setDisplayZoomControls(false);
        // 混合内容使用兼容模式，不加载不安全的脚本
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Every load goes back to the network and ignores the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        //设置是否自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置 WebView 是否允许 WebView 访问文件数据
        webSettings.setAllowFileAccess(true);
        // 让JavaScript自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置排版样式,SINGLE_COLUMN单列排版,NARROW_COLUMN窄屏幕适配排版,NORMAL正常显示，TEXT_AUTOSIZING文字自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //文字缩放比例设为100%
        webSettings.setTextZoom(100);
    }


    /**
     * 原生控件返回键监听，返回键由onKeyDown处理
     */
    @Override
    public void onBackPressed() {
        // Left empty because onKeyDown consumes the back key; without that, back would still go
        // through yjGoBack and not close the screen directly.
        Log.d("debuggg", "onBackPressed");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//用户点了返回键
            //返回上一个页面
            yjGoBack();
            // Any key other than back returns false without calling the superclass.
            return true;//执行此句Activity的onBackPressed()方法将不执行
        }
        return false;
    }

    /**
     * Shared by the back icon and the back key: it steps back in the web view's history if it can,
     * and otherwise finishes.
     */
    public void yjGoBack() {
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            finish();
        }
    }

    /**
     * 通过handler在主线程返回上一页或退出
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                if (mWebview.canGoBack()) {
                    mWebview.goBack();
                } else {
                    finish();
                }
            }
        }
    };

    public void goFinish() {
        // Can be called from any thread; code 1001 moves the go-back-or-finish step onto the
        // handler's thread.
        mHandler.sendEmptyMessage(1001);
    }

    @Override
    protected void onDestroy() {
        Log.d("debuggg", "onDestroy");
        if (mWebview != null) {
            //清空页面内容
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();

            mWebview.setWebChromeClient(null);
            mWebview.setWebViewClient(null);
            mWebview.getSettings().setJavaScriptEnabled(false);
            mWebview.clearCache(true);
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            // The view is detached from its parent before destroy, and the field is set to null so
            // later onResume calls skip the bridge.
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }
}
