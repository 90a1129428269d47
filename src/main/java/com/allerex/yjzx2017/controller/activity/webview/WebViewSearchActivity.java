/*
 * Hosts one WebView that loads a URL from the launching Intent, adds an isapp=1 query parameter to
 * each http(s) address it follows, and offers a JSBridge object to page scripts. initData reads
 * the "webview" and "content" extras, starts the tagged load, then installs the clients, bridge
 * and settings through initWebView. onPageStarted records the current address in mPageUrl, and
 * isTrustedPage compares it with the entry URL, so bridge methods act only while the page shares
 * the entry's scheme and host. The share button asks the page's doShare() for metadata, back
 * navigation walks WebView history before finishing, and onDestroy tears the WebView down.
 */
package com.allerex.yjzx2017.controller.activity.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.bean.ShareBean;
import com.allerex.yjzx2017.common.BaseActivity;
import com.allerex.yjzx2017.community.controller.CommunityAddArticleActivity;
import com.allerex.yjzx2017.community.controller.CommunityAddPostActivity;
import com.allerex.yjzx2017.community.controller.CommunityInfoActivity;
import com.allerex.yjzx2017.community.controller.CommunityTopicInfoActivity;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.controller.activity.auction.AuctionDetailsActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyInfoActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyMainActivity;
import com.allerex.yjzx2017.controller.baike.controller.BaiKeMainActivity;
import com.allerex.yjzx2017.controller.baike.controller.BaiKeNewInfoActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellInfoActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellMainActivity;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
import com.allerex.yjzx2017.controller.finance.activity.MyCouponActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity;
import com.allerex.yjzx2017.controller.service.VideoUploadService;
import com.allerex.yjzx2017.controller.video.controller.ChooseVideoActivity;
import com.allerex.yjzx2017.necer.SpecialActivity2;
import com.allerex.yjzx2017.necer.shopmall.ShopInfoActivity;
import com.allerex.yjzx2017.necer.shopmall.ShopMallListActivity;
import com.allerex.yjzx2017.utils.ClickProxy;
import com.allerex.yjzx2017.utils.PermissionUtils;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.SystemUtil;
import com.allerex.yjzx2017.utils.ToastUtil;
import com.allerex.yjzx2017.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewSearchActivity extends BaseActivity {
    @BindView(R.id.tv_title_light)
    TextView tvTitleLight;
    @BindView(R.id.iv_back_light)
    ImageView ivBackLight;
    @BindView(R.id.iv_share_light)
    ImageView ivShareLight;
    @BindView(R.id.title_tv_right_text_black)
    TextView tvSettingLight;
    @BindView(R.id.pb_webView_loading)
    ProgressBar pbWebViewLoading;
    @BindView(R.id.webview)
    WebView mWebview;
    /**
     * Title text from the "content" extra, shown until the page reports its own title through
     * onReceivedTitle.
     */
    private String content;
    /**
     * Entry URL exactly as passed in, without isapp, used as the reference site for isSameSite and
     * as the base of shared links.
     */
    private String url;
    private WebSettings webSettings;// webView设置
    public static final int IMAGE_SIZE = 32 * 1024;
    /**
     * Set when shouldOverrideUrlLoading replaces a navigation with a tagged reload, so
     * onPageFinished skips loadEnd() for the abandoned load; onPageStarted clears it.
     */
    private boolean mIsRedirect;
    /**
     * Written on the UI thread by initData and onPageStarted but read by bridge methods, which
     * WebView calls on a separate JavaScript thread; volatile makes the latest page address
     * visible there.
     */
    private volatile String mPageUrl;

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
            public void onClick(View view) {
                goBack();
            }
        });

        ivShareLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The callback receives the result of doShare() as JSON text; a page without a
                // doShare() that returns an object gives text that either is empty or fails
                // JSONObject parsing.
                mWebview.evaluateJavascript("doShare()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (!TextUtils.isEmpty(value)) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(value);

                                // Each of title, description and thumbnail is optional and
                                // defaults to an empty string.
                                String title = "";
                                if (jsonObject.has("title")) {
                                    title = jsonObject.getString("title");
                                }

                                String description = "";
                                if (jsonObject.has("description")) {
                                    description = jsonObject.getString("description");
                                }

                                String thumbnail = "";
                                if (jsonObject.has("thumbnail")) {
                                    thumbnail = jsonObject.getString("thumbnail");
                                }

                                // The shared link is the entry url re-tagged by redictUrl, not
                                // whatever page the user has navigated to.
                                Util.showNormalShareDialog(mContext, title, description, thumbnail,redictUrl(url), getSupportFragmentManager(), Util.getPlatActionListener());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtil.showToast("该网页暂不支持分享");
                                // Once hidden, the share button stays gone for this activity
                                // instance, because only initData makes it visible.
                                ivShareLight.setVisibility(View.GONE);
                            }
                        } else {

                            ToastUtil.showToast("该网页暂不支持分享");
                            ivShareLight.setVisibility(View.GONE);
                        }
                    }


                });
            }
        });

        // The text button is only shown on invite pages; a click opens the rules page in a new
        // instance of this activity.
        tvSettingLight.setOnClickListener(new ClickProxy(view -> {
            if (url.contains("activity/invite_index")) {
                actionStart(mContext, "https://api.example/api2020/activity/invite_rule", "活动规则");
            }
        }));
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        // url must not be null: the contains check below and redictUrl both dereference it.
        url = intent.getStringExtra("webview");
        content = intent.getStringExtra("content");

        ivShareLight.setImageResource(R.mipmap.icon_community_share);
        ivShareLight.setVisibility(View.VISIBLE);

        tvTitleLight.setText(content);

        // Invite pages swap the share icon for the text button that opens the activity rules.
        if (url.contains("activity/invite_index")) {
            tvSettingLight.setVisibility(View.VISIBLE);
            tvSettingLight.setText("活动规则");
            ivShareLight.setVisibility(View.GONE);
        }


        // Presetting mPageUrl to the tagged entry address lets bridge calls pass isTrustedPage
        // even before onPageStarted has fired.
        mPageUrl = redictUrl(url);
        mWebview.loadUrl(mPageUrl);
        initWebView();
    }

    @Override
    protected void initParameter() {
        super.initParameter();
        // WebView requires this process-wide switch before any WebView instance is created; it
        // makes WebView draw the whole document instead of only the visible part.
        WebView.enableSlowWholeDocumentDraw();
    }

    /**
     * 给地址追加 isapp=1 参数（放在 # 之前）
     */
    private String redictUrl(String urlPath) {
        // Example: "h/p?x=1#top" becomes "h/p?x=1&isapp=1#top", "h/p" becomes "h/p?isapp=1"; there
        // is no check for an existing isapp, so each call appends another one.
        Log.d("debuggg", urlPath);
        String path;
        if (urlPath.contains("?")) {
            if (urlPath.contains("#")) {
                int index = urlPath.indexOf('#');
                path = urlPath.substring(0, index) + "&isapp=1" + urlPath.substring(index);
            } else {
                path = urlPath + "&isapp=1";
            }
        } else {
            if (urlPath.contains("#")) {
                int index = urlPath.indexOf('#');
                path = urlPath.substring(0, index) + "?isapp=1" + urlPath.substring(index);
            } else {
                path = urlPath + "?isapp=1";
            }
        }
        Log.d("debuggg", path);
        return path;
    }

    /**
     * Compares the entry URL with the page currently loading or shown, and returns false until
     * some page address is known.
     */
    private boolean isTrustedPage() {
        return isSameSite(url, mPageUrl);
    }

    /**
     * Whether the page is on the entry URL's host and scheme; no page yet counts as not.
     */
    static boolean isSameSite(String entry, String page) {
        if (page == null) {
            return false;
        }
        Uri pageUri = Uri.parse(page);
        Uri entryUri = Uri.parse(entry);
        // An entry URL without a host never matches, whatever the page.
        return entryUri.getHost() != null && entryUri.getHost().equalsIgnoreCase(pageUri.getHost())
                && TextUtils.equals(entryUri.getScheme(), pageUri.getScheme());
    }

    /**
     * The extra keys "webview" and "content" are the ones initData reads back.
     */
    public static void actionStart(Context context, String url, String content) {
        Intent intent = new Intent(context, WebViewSearchActivity.class);
        intent.putExtra("webview", url);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }


    private void initWebView() {

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Schemes other than http and https are handed to whatever app handles
                // ACTION_VIEW; if none does, the error is only logged. Returning true stops
                // WebView from trying to load them itself.
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // A URL that already carries isapp=1 loads as is, which ends the rewrite loop; any
                // other http(s) address is cancelled and reloaded with the tag added.
                if ("1".equals(uri.getQueryParameter("isapp"))) {
                    return false;
                }
                mIsRedirect = true;
                view.loadUrl(redictUrl(url));
                return true;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Clearing history on every visited-history update keeps the back list from
                // accumulating pages, so goBack() usually finishes the activity instead of
                // stepping back.
                mWebview.clearHistory();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mIsRedirect = false;
                // The trust check in every bridge method follows this address, so a navigation to
                // another host disables the bridge from this point on.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The load that shouldOverrideUrlLoading cancelled can still report finishing
                // before the tagged reload starts; the flag keeps loadEnd() from running for it.
                if (mIsRedirect) {
                    return;
                }
                // Calls the page's loadEnd() and ignores its result; if the page defines no such
                // function, the error stays inside the page.
                String call = "loadEnd()";
                //一般不返回结果。可执行一段js代码，可用来调用js的公开方法
                mWebview.evaluateJavascript(call, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });

        // Registered as window.JSBridge for every page the WebView shows, whatever its origin,
        // which is why each bridge method begins with isTrustedPage().
        JSBridge jsBridge = new JSBridge(this, mWebview);
        //binding到js
        mWebview.addJavascriptInterface(jsBridge, "JSBridge");

        mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title replaces the text taken from the "content" extra.
                tvTitleLight.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //加载进度
                if (newProgress == 100) {
                    pbWebViewLoading.setVisibility(View.GONE);//加载完成
                } else {
                    pbWebViewLoading.setVisibility(View.VISIBLE);
                    pbWebViewLoading.setProgress(newProgress);

                }
            }

            @Override
            public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
                // Logs the page's beforeunload message, then leaves the dialog handling to the
                // default client.
                Log.d("debuggg", "eee" + message);
                return super.onJsBeforeUnload(view, url, message, result);
            }

        });

        webSettings = mWebview.getSettings();
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        webSettings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setDomStorageEnabled(true); // 设置DOM存储API是否可用
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);//设置出现缩放工具
        webSettings.setDisplayZoomControls(false); //不显示webview缩放按钮
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // With LOAD_NO_CACHE every load goes to the network, and compatibility mode lets https
        // pages load some http resources.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置字体缩放比例
        webSettings.setTextZoom(100);
    }


    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Shared by the back arrow and the system back key.
     */
    private void goBack() {
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {

        if (null != mWebview) {
            // Loading an empty document first stops the current page's scripts and media before
            // the view is dismantled.
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebview.clearHistory();
            ViewGroup parent = (ViewGroup) mWebview.getParent();
            // Detaching both clients keeps late callbacks from reaching views of the finishing
            // activity.
            mWebview.setWebChromeClient(null);
            mWebview.setWebViewClient(null);
            WebSettings settings = mWebview.getSettings();
            settings.setJavaScriptEnabled(false);
            mWebview.clearCache(true);
            // WebView must be removed from its parent before destroy(); nulling the field makes
            // the guard above skip a second teardown.
            parent.removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }

        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view_search;
    }

    /**
     * Inner class so its methods can read the activity's url and mPageUrl and call finish() and
     * getSupportFragmentManager(). Every method returns early, or returns 0 or an empty string,
     * when the page is not on the entry site.
     */
    class JSBridge {
        private WebView mWebView;
        private Context mContext;

        JSBridge(Context context, WebView webView) {
            this.mContext = context;
            this.mWebView = webView;
        }


        /**
         * 用于js跳转app
         */
        @JavascriptInterface
        public void goToAppInfo(int type, String id, String extra_info) {
            // type picks the screen: 1 to 9 cover big-sell, special, auction, shop, encyclopedia
            // and main screens, 10 and 11 both open community detail, 12 passes id as a topic
            // name, and 13 to 16 open recharge, coupons and ask-buy screens. Unknown types do
            // nothing.
            if (!isTrustedPage()) return;
            Intent intent;

            switch (type) {
                case 1:
                    intent = new Intent(mContext, BigSellMainActivity.class);
                    mContext.startActivity(intent);
                    break;
                case 2:
                    intent = new Intent(mContext, BigSellInfoActivity.class);
                    intent.putExtra("id", id);
                    mContext.startActivity(intent);
                    break;
                case 3:
                    if (!TextUtils.isEmpty(id)) {
                        SpecialActivity2.startActivity(mContext, id);
                    }
                    break;
                case 4:
                    if (!TextUtils.isEmpty(id)) {
                        // Types 4 and 6 parse id as an int, so a non-numeric id throws
                        // NumberFormatException; an empty id is skipped.
                        AuctionDetailsActivity.actionStart(mContext, Integer.parseInt(id));
                    }
                    break;
                case 5:
                    mContext.startActivity(new Intent(mContext, ShopMallListActivity.class));
                    break;
                case 6:
                    if (!TextUtils.isEmpty(id)) {
                        // 商城拍品详情
                        ShopInfoActivity.actionStart(mContext, Integer.parseInt(id));
                    }
                    break;
                case 7:
                    mContext.startActivity(new Intent(mContext, BaiKeMainActivity.class));
                    break;
                case 8:
                    if (!TextUtils.isEmpty(id)) {
                        // 百科详情
                        intent = new Intent(mContext, BaiKeNewInfoActivity.class);
                        intent.putExtra("id", id);
                        mContext.startActivity(intent);
                    }
                    break;
                case 9:
                    intent = new Intent(mContext, MainActivity.class);
                    intent.putExtra("flag", 1);
                    // CLEAR_TOP brings back an existing MainActivity and closes the activities
                    // above it, including this one, delivering flag 1.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                    break;
                case 10:
                case 11:
                    //社区，详情
                    intent = new Intent(mContext, CommunityInfoActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("flag", 1);
                    mContext.startActivity(intent);
                    break;
                case 12:
                    //话题
                    intent = new Intent(mContext, CommunityTopicInfoActivity.class);
                    intent.putExtra("topicName", id);
                    mContext.startActivity(intent);
                    break;
                case 13:
                    // 保证金充值
                    mContext.startActivity(new Intent(mContext, BailRechargeActivity.class));
                    break;
                case 14:
                    // 优惠券列表
                    mContext.startActivity(new Intent(mContext, MyCouponActivity.class));
                    break;
                case 15:
                    // 求购首页
                    mContext.startActivity(new Intent(mContext, AskBuyMainActivity.class));
                    break;
                case 16:
                    // 求购详情
                    intent = new Intent(mContext, AskBuyInfoActivity.class);
                    intent.putExtra("id", id);
                    mContext.startActivity(intent);
                    break;
                default:
                    break;
            }
        }

        /**
         * 分享当前网页（地址追加 isapp=0）
         */
        @JavascriptInterface
        public void showShare(String title, String description, String thumbnail) {
            if (!isTrustedPage()) return;

            String targetUrl = url;
            if(targetUrl.contains("?")){
                targetUrl = url+"&isapp=0";
            }else{
                targetUrl = url+"?isapp=0";
            }
            Util.showNormalShareDialog(mContext, title, description, thumbnail, targetUrl, getSupportFragmentManager(), Util.getPlatActionListener());
        }

        @JavascriptInterface
        public void goLogin() {
            if (!isTrustedPage()) return;
            Intent intent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent);
        }

        /**
         * 邀请好友，领取奖品
         */
        @JavascriptInterface
        public void inviteLookWard() {
            if (!isTrustedPage()) return;
            WebViewSearchActivity.actionStart(mContext, "https://api.example/api2020/activity/myself_reward", "领取奖励");
        }

        /**
         * 充值
         */
        @JavascriptInterface
        public void goRecharge(String money, String orderNumber) {
            if (!isTrustedPage()) return;
            Intent intent = new Intent(mContext, OrderPayActivity.class);
            // money must be an integer string; "12.5" throws NumberFormatException. The order type
            // is fixed at 10.
            intent.putExtra("money", Integer.parseInt(money));
            intent.putExtra("orderType", 10);
            intent.putExtra("orderNumber", orderNumber);
            mContext.startActivity(intent);
        }

        @JavascriptInterface
        public void goBigSell() {
            if (!isTrustedPage()) return;
            Intent intent = new Intent(mContext, BigSellMainActivity.class);
            mContext.startActivity(intent);
            // Closes this web page after opening the big-sell list, and goCouponList below does
            // the same after opening the coupon list.
            finish();
        }

        @JavascriptInterface
        public void goCouponList() {
            if (!isTrustedPage()) return;
            Intent intent = new Intent(mContext, MyCouponActivity.class);
            mContext.startActivity(intent);
            finish();
        }

        @JavascriptInterface
        public int getUserId() {
            if (!isTrustedPage()) return 0;
            // An off-site page receives 0 here and an empty string from getToken, never the stored
            // values.
            return PreferenceUtils.getInt(mContext, "user_id");
        }

        /**
         * 邀请新用户，分享到微信小程序
         */
        @JavascriptInterface
        public void showShareDialog(String name, String content) {
            if (!isTrustedPage()) return;

            ShareBean mShareBean = new ShareBean();
            // The inviter's name sits between a fixed prefix and suffix, and the invite code
            // follows a fixed prefix.
            mShareBean.title = "来自好友 " + name + "的邀请";
            mShareBean.special_subname = "邀请码 " + content;
            mShareBean.type = 2;
            Util.goWxShareMini(mContext, 9, mShareBean, "邀请新用户", "https://www.example/Mobile/detail/pid/.html", getSupportFragmentManager(), Util.getPlatActionListener(), null);
        }

        @JavascriptInterface
        public String getToken() {
            if (!isTrustedPage()) return "";
            return PreferenceUtils.getString(mContext, "user_token");
        }

        /**
         * 跳转社区详情
         */
        @JavascriptInterface
        public void goCommunityInfo(String data) {
            // Same screen and extras as goToAppInfo types 10 and 11.
            if (!isTrustedPage()) return;

            Intent intent = new Intent(mContext, CommunityInfoActivity.class);
            intent.putExtra("id", data);
            intent.putExtra("flag", 1);
            mContext.startActivity(intent);
        }

        /**
         * 跳转话题详情
         */
        @JavascriptInterface
        public void addPost(String data) {
            if (!isTrustedPage()) return;

            // Opens the topic detail screen for the topic named in data, like goToAppInfo type 12.
            Intent intent = new Intent(mContext, CommunityTopicInfoActivity.class);
            intent.putExtra("topicName", data);
            mContext.startActivity(intent);
        }

        /**
         * @param data  话题内容
         * @param flag  话题跳转 type
         */
        @JavascriptInterface
        public void addArticleTopic(String data, String flag) {
            if (!isTrustedPage()) return;
            // flag "0" opens the post editor, "1" the article editor, "2" the video chooser; any
            // other value does nothing.
            if ("0".equals(flag)) {
                Intent intent = new Intent(mContext, CommunityAddPostActivity.class);
                intent.putExtra("topicName", data);
                intent.putExtra("flag", 1);
                mContext.startActivity(intent);
            } else if ("1".equals(flag)) {
                Intent intent = new Intent(mContext, CommunityAddArticleActivity.class);
                intent.putExtra("topicName", data);
                intent.putExtra("flag", 1);
                mContext.startActivity(intent);
            } else if ("2".equals(flag)) {
                // A new video flow starts only when no upload is running, and the chooser opens
                // only from the permission callback.
                if (!VideoUploadService.mIsRunning) {
                    PermissionUtils.requestVideoPer(WebViewSearchActivity.this,"用于上传视频到社区",()->{
                        Intent intent = new Intent(mContext, ChooseVideoActivity.class);
                        intent.putExtra("topicName", data);
                        intent.putExtra("flag", 1);
                        mContext.startActivity(intent);
                    });
                } else {
                    ToastUtil.showToast("视频正在上传中，请稍后");
                }
            }
        }

    }
}
