/*
 * Robolectric tests that play the web page's side of the app's two JavaScript bridges and check
 * what the app does in reply. Bridge 1 is the dsBridge interface of WebViewActivity, called as
 * `call(method, json)`; bridge 2 is the `JSBridge` Java object of WebViewSearchActivity, whose
 * methods are called directly. Since no script runs, the tests read the JavaScript the app
 * evaluates on the WebView shadow and fetch the loaded URLs to check the served HTML. Each test
 * reaches its screen by the same taps a user makes and checks the Intents those taps start.
 * Download tests then run DownLoadService themselves from the Intent the page caused.
 */
package com.allerex.yjzx2017.controller.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.controller.activity.MainSellActivity;
import com.allerex.yjzx2017.controller.activity.tool.SobotMainActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellInfoActivity;
import com.allerex.yjzx2017.controller.finance.activity.MyCouponActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.controller.service.DownLoadService;
import com.allerex.yjzx2017.EntryPointsTest;
import com.allerex.yjzx2017.stub.backend.BackendStub;
import com.allerex.yjzx2017.utils.FileUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.ShareCommunityBottomDialog;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.allerex.yjzx2017.EntryPointsTest.waitRunning;

import wendu.dsbridge.DWebView;

/**
 * The consign page in WebViewActivity (bridge 1 and the form download), bridge 2 of
 * WebViewSearchActivity, the trade guide and store address pages, and invite friends.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends JobTest {
    /**
     * The URL the Sell screen must hand to WebViewActivity; the activity loads it with "&isapp=1"
     * appended, which works because it already has a query.
     */
    private static final String ENTRUST = "https://appapi.market.example/api2020/entrust.html?is_old=1";

    @Before
    public void setUp() {
        // Every test starts from EntryPointsTest's cold start, so screens are reached from the
        // same point in each test.
        EntryPointsTest.coldStart();
    }

    private static MainActivity main() {
        return openMain();
    }

    /** Main › Sell+ › 我要委托, as a user reaches the consign page. */
    private static WebViewActivity consignPage() {
        MainActivity home = main();
        click(home, R.id.main_rel_sell);
        // Opens the screen with the Intent home really started, so MainSellActivity sees the app's
        // own extras rather than ones the test made up.
        MainSellActivity sell = open(MainSellActivity.class, started(home, MainSellActivity.class));
        click(sell, R.id.main_sell_card_go_auction);
        Intent page = started(sell, WebViewActivity.class);
        assertEquals(ENTRUST, page.getStringExtra("webview"));
        // The title "我要委托" checked later comes from this started Intent, not from the test.
        return open(WebViewActivity.class, page);
    }

    private static WebView inner(WebViewActivity page) {
        // All shadow lookups in this file, such as the registered interface, the last loaded URL
        // and the last evaluated script, go through this inner WebView rather than the DWebView
        // wrapper.
        return (WebView) ((DWebView) page.findViewById(R.id.webview1)).getView();
    }

    /** The page's side of bridge 1: what its script's dsBridge.call(method, arg) does. */
    private static String call(WebViewActivity page, String method, String argJson) {
        // "_dsbridge" is the name the interface is looked up under; the returned string is JSON,
        // and consignPageCallsTheApp reads the result from its "data" field.
        DWebView.BridgeInterface bridge = (DWebView.BridgeInterface) shadowOf(inner(page)).getJavascriptInterface("_dsbridge");
        return bridge.call(method, argJson);
    }

    /** The page's answer to the app's last call of its onShare handler. */
    private static void answerShare(WebViewActivity page, String value) throws Exception {
        // The app asks the page for share content by evaluating a script that names onShare and
        // carries a callbackId, so the test waits for that script first.
        waitRunning("share asked", () -> String.valueOf(shadowOf(inner(page)).getLastEvaluatedJavascript()).contains("onShare"));
        // The regex matches callbackId":<digits>, so a script holding callbackId":7 yields 7, the
        // id the answer must carry.
        Matcher id = Pattern.compile("callbackId\\\":(\\d+)").matcher(shadowOf(inner(page)).getLastEvaluatedJavascript());
        assertTrue(id.find());
        JSONObject answer = new JSONObject().fluentPut("id", Integer.parseInt(id.group(1))).fluentPut("complete", true).fluentPut("data", value);
        // The answer goes back through "_dsb.returnValue" as
        // {"data":{"id":7,"complete":true,"data":value}}, which settles the app's pending onShare
        // call for that id.
        call(page, "_dsb.returnValue", new JSONObject().fluentPut("data", answer).toJSONString());
        quiet();
    }

    /** A page's picture share sheet, open while the screen is rebuilt (rotation, restore), still shares the picture. */
    @Test
    public void pictureShareSheetOutlivesARotation() throws Exception {
        // The share answer given twice below; the sheet it opens offers a "保存图片" row.
        String picture = "{\"type\":\"2\",\"thumbnail\":\"https://images.example/video/seed2.png\"}";
        Intent intent = intentFor(WebViewActivity.class).putExtra("webview", ENTRUST).putExtra("content", "我要委托");
        ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        WebViewActivity page = c.get();
        // the page loads, says hello and offers a picture to share
        shadowOf(inner(page)).getWebViewClient().onPageFinished(inner(page), shadowOf(inner(page)).getLastLoadedUrl());
        call(page, "_dsb.dsinit", "{}");
        // The first answer serves the onShare call made once the page has loaded; the second
        // serves the one the share icon tap makes.
        answerShare(page, picture);
        click(page, R.id.iv_share);
        answerShare(page, picture);
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog") != null);
        Bundle saved = new Bundle();
        // Saving state and then destroying mimics the system tearing the screen down; the saved
        // Bundle carries the open sheet's fragment.
        c.saveInstanceState(saved).pause().stop().destroy();
        // Same Intent, set up from the saved Bundle, so the fragment manager restores the
        // "base_bottom_dialog" sheet on the new activity.
        ActivityController<WebViewActivity> again = Robolectric.buildActivity(WebViewActivity.class, intent).setup(saved);
        quiet();
        DialogFragment sheet = (DialogFragment) again.get().getSupportFragmentManager().findFragmentByTag("base_bottom_dialog");
        tap(rowWith(sheet.getDialog().findViewById(R.id.share_community_recycler), "保存图片"));
        // The toast only comes once the picture has been fetched, so it is polled for rather than
        // read at once.
        waitRunning("picture fetched", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已保存至相册", ShadowToast.getTextOfLatestToast());
        again.pause().stop().destroy();
    }

    @Test
    public void consignPageCallsTheApp() throws Exception {
        signIn(ZHANGSAN);
        // Read right after sign-in so the token the bridge hands to the page can be compared with
        // the saved one.
        String token = PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "user_token");
        WebViewActivity page = consignPage();
        assertEquals("我要委托", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        String loaded = shadowOf(inner(page)).getLastLoadedUrl();
        assertEquals(ENTRUST + "&isapp=1", loaded);
        String html = fetch(loaded);
        assertTrue(html.contains("委托申请表") && html.contains("doEntrust"));

        // getToken answers synchronously with JSON whose "data" field holds the saved token.
        assertEquals(token, JSONObject.parseObject(call(page, "getToken", "{}")).getString("data"));

        // a signed call through the app (doNetToken): the answer goes back to the page's callback
        call(page, "doNetToken", "{\"data\":{\"method\":\"get\",\"host\":\"https://appapi.example\",\"url\":\"/api2020/user/info\",\"data\":\"{}\"},\"_dscbstub\":\"cb1\"}");
        // The signed request runs asynchronously; its reply reaches the page as an evaluated
        // script calling the "_dscbstub" name, here cb1.
        waitRunning("answer to the page", () -> String.valueOf(shadowOf(inner(page)).getLastEvaluatedJavascript()).contains("cb1("));
        String script = shadowOf(inner(page)).getLastEvaluatedJavascript();
        // The reply is URI-encoded inside decodeURIComponent("..."), so it is pulled out and
        // decoded before checking.
        Matcher m = Pattern.compile("decodeURIComponent\\(\"([^\"]*)\"\\)").matcher(script);
        assertTrue(m.find());
        String answer = URLDecoder.decode(m.group(1), "UTF-8");
        // The server reply sits in the callback value as an escaped JSON string, hence the
        // backslashes around "error".
        assertTrue(answer, answer.contains("藏友张三") && answer.contains("\\\"error\\\":0"));

        // links the page opens: another page, customer service
        call(page, "jumpWeb", "{\"data\":{\"url\":\"https://www.shop.example/Mobile/singlepage/type/7\"}}");
        // jumpWeb opens another WebViewActivity and passes the link unchanged in the "webview"
        // extra.
        assertEquals("https://www.shop.example/Mobile/singlepage/type/7", started(page, WebViewActivity.class).getStringExtra("webview"));
        call(page, "jumpApp.customService", "{\"data\":{}}");
        started(page, SobotMainActivity.class);
    }

    @Test
    public void bridge1RefusesAnEmptyLinkAndAsksForLoginWithoutToken() throws Exception {
        WebViewActivity page = consignPage();
        call(page, "jumpWeb", "{\"data\":{\"url\":\"\"}}");
        // An empty link gives only a toast; the next assertion shows no screen is started.
        assertEquals("url不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        call(page, "doNetToken", "{\"data\":{\"method\":\"get\",\"host\":\"https://appapi.example\",\"url\":\"/api2020/user/info\",\"data\":\"{}\"},\"_dscbstub\":\"cb2\"}");
        // With no user signed in, doNetToken opens login without waiting for any reply.
        started(page, LoginActivity.class);
        // a call the stand-in refuses for want of login also sends the user to log in
        call(page, "doNet", "{\"data\":{\"method\":\"post\",\"host\":\"https://appapi.example\",\"url\":\"/api2020/user/info\",\"data\":\"{}\"},\"_dscbstub\":\"cb3\"}");
        // doNet does reach the backend, and the login screen only follows its refusal, so the
        // started Intent is polled with peek, which leaves it in the queue.
        waitRunning("login screen", () -> {
            Intent next = shadowOf(page).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    private static File downloaded(String name) {
        // Downloads land in FileUtils.getFilePath's directory; both download tests look for their
        // file here.
        return new File(FileUtils.getFilePath(RuntimeEnvironment.getApplication()), name);
    }

    private static Intent entrust(WebViewActivity page, String url, String name) {
        // doEntrust takes {"data":{"url":...,"path":...}}, where "path" is the file name to save
        // under.
        call(page, "doEntrust", "{\"data\":" + JSONObject.toJSONString(new JSONObject().fluentPut("url", url).fluentPut("path", name)) + "}");
        assertEquals("文件下载中，请稍后", ShadowToast.getTextOfLatestToast());
        // Robolectric only records a started service, so the Intent is returned for the test to
        // run DownLoadService itself.
        Intent service = shadowOf(page).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), service.getComponent().getClassName());
        return service;
    }

    @Test
    public void downloadTheFormThePageOffers() throws Exception {
        // Storage permissions are granted first; without them the service refuses, as
        // downloadWithoutStoragePermissionIsRefused shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        WebViewActivity page = consignPage();
        // The form link sits in the HTML as HTML-escaped JSON, &quot;url&quot;:&quot;...&quot;,
        // and [^&]* stops at the entity that closes the value.
        Matcher m = Pattern.compile("&quot;url&quot;:&quot;([^&]*)&quot;").matcher(fetch(shadowOf(inner(page)).getLastLoadedUrl()));
        assertTrue(m.find());
        String url = m.group(1);
        assertTrue(url.endsWith("/entrust-form.txt"));

        Intent service = entrust(page, url, "entrust-form.txt");
        // startCommand(0, 1) runs the command with flags 0 and start id 1, as if the system had
        // started the service.
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        waitRunning("download", () -> "文件下载成功".equals(ShadowToast.getTextOfLatestToast()));
        File file = downloaded("entrust-form.txt");
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).startsWith("委托申请表"));
        // The static mIsRunning flag is already cleared by the time the success toast shows.
        assertFalse(DownLoadService.mIsRunning);
        // the downloaded file is offered to an app that opens it
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    }

    @Test
    public void downloadOfAMissingFileFailsAndLeavesNoFile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        WebViewActivity page = consignPage();
        Intent service = entrust(page, "https://appapi.market.example/api2020/entrust/file/99/gone.txt", "gone.txt");
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        // For a link the server does not have, the failure toast comes and no file of that name is
        // left behind.
        waitRunning("failure", () -> "文件打开失败，请到文件存储中自行查看".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(downloaded("gone.txt").exists());
        // The running flag may clear after the toast, so it is polled.
        waitRunning("service stopped", () -> !DownLoadService.mIsRunning);
    }

    @Test
    public void downloadWithoutStoragePermissionIsRefused() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The Intent is built by hand with the two extras the service reads, so no page is needed.
        Intent service = new Intent(RuntimeEnvironment.getApplication(), DownLoadService.class)
                .putExtra("flag", 0).putExtra("url", "https://appapi.market.example/api2020/entrust/file/1/entrust-form.txt");
        Robolectric.buildService(DownLoadService.class, service).create().startCommand(0, 1);
        // The refusal comes straight from startCommand, so the toast is checked without waiting.
        assertEquals("存储权限被限制，请到设置页面打开存储权限", ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- WebViewSearchActivity (bridge 2)

    private static WebViewSearchActivity.JSBridge bridge(WebViewSearchActivity page) {
        WebView web = page.findViewById(R.id.webview);
        // Bridge 2 is a plain Java object registered as "JSBridge", so tests call its methods and
        // get typed results.
        return (WebViewSearchActivity.JSBridge) shadowOf(web).getJavascriptInterface("JSBridge");
    }

    private static String loaded(WebViewSearchActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Main › Mine, then the given row of the tools list. */
    private static Intent mineRow(int id) {
        MainActivity home = main();
        click(home, R.id.main_ll_mine);
        click(home, id);
        // Returns the started Intent without opening the screen, so a test can open it or only
        // check it.
        return started(home, WebViewSearchActivity.class);
    }

    @Test
    public void tradeGuideAndStoreAddressPages() throws Exception {
        Intent guide = mineRow(R.id.ll_user_tool_trade_know);
        WebViewSearchActivity page = open(WebViewSearchActivity.class, guide);
        assertEquals("交易须知", ((TextView) page.findViewById(R.id.tv_title_light)).getText().toString());
        // The guide page is loaded with "?isapp=1" added to its path.
        assertTrue(loaded(page).endsWith("/Statement/AuctionGuide.html?isapp=1"));
        assertTrue(fetch(loaded(page)).contains("成交后 3 日内付款"));

        WebViewSearchActivity store = open(WebViewSearchActivity.class, mineRow(R.id.ll_user_address_company));
        assertTrue(fetch(loaded(store)).contains("门店地址"));
    }

    @Test
    public void pageOpensAppScreensThroughTheBridge() throws Exception {
        signIn(ZHANGSAN);
        String token = PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "user_token");
        WebViewSearchActivity page = open(WebViewSearchActivity.class, mineRow(R.id.ll_user_tool_trade_know));
        WebViewSearchActivity.JSBridge js = bridge(page);
        assertEquals(token, js.getToken());
        // getToken and getUserId return the token and "user_id" saved in preferences.
        assertEquals(PreferenceUtils.getInt(page, "user_id"), js.getUserId());

        // Type 2 with id "201" opens BigSellInfoActivity with that id; type 9 opens MainActivity
        // with flag 1.
        js.goToAppInfo(2, "201", "");
        assertEquals("201", started(page, BigSellInfoActivity.class).getStringExtra("id"));
        js.goToAppInfo(9, "", "");
        assertEquals(1, started(page, MainActivity.class).getIntExtra("flag", 0));
        js.goLogin();
        started(page, LoginActivity.class);
        js.goCouponList();
        started(page, MyCouponActivity.class);
        // After this sequence of bridge calls the web screen is finishing.
        assertTrue(page.isFinishing());
    }

    @Test
    public void bridge2IgnoresALotWithoutIdAndUnknownTypes() {
        WebViewSearchActivity page = open(WebViewSearchActivity.class, mineRow(R.id.ll_user_tool_trade_know));
        WebViewSearchActivity.JSBridge js = bridge(page);
        // Type 4 with an empty id, type 3 with a null id and the unknown type 17 each start no
        // screen.
        js.goToAppInfo(4, "", "");
        js.goToAppInfo(3, null, "");
        js.goToAppInfo(17, "1", "");
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- invite friends

    private static int inviteBannerPosition() {
        // Banners of advert_type 2 in store order; the position found assumes the home banner
        // shows them in this order.
        List<JSONObject> banners = BackendStub.store().where("adverts", a -> a.getIntValue("advert_type") == 2);
        // The first banner whose "info" mentions invite_index is the invitation slide.
        for (int i = 0; i < banners.size(); i++) if (banners.get(i).getString("info").contains("invite_index")) return i;
        throw new AssertionError("no invite banner");
    }

    private static void bind(String code) throws Exception {
        // A one-element array lets the anonymous callback set the flag that the lambda passed to
        // waitFor reads.
        boolean[] done = new boolean[1];
        HashMap<String, String> map = new HashMap<>();
        map.put("invite_code", code);
        // A throwaway activity serves only as the Context that postData needs.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YJZXHttpUtils.postData(host, "https://appapi.example/api2020/invite/binding", map, new NetCallback() {
            @Override
            public void onSuccess(String data) {
                done[0] = true;
            }

            @Override
            public void onError(String msg, int code) {
                // Any error reply fails the test from inside the callback.
                throw new AssertionError(msg);
            }
        });
        waitFor("binding", () -> done[0]);
    }

    /**
     * Captures the invitation code shown between <b id="code"> and </b> on the invite page.
     */
    private static final Pattern CODE = Pattern.compile("<b id=\"code\">([^<]+)</b>");

    @Test
    public void inviteFriendsFromTheHomeBanner() throws Exception {
        // a friend (lisi) has bound zhangsan's invitation code
        signIn(LISI);
        String li = PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "user_token");
        signIn(ZHANGSAN);
        String zhang = PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "user_token");
        Matcher zhangsCode = CODE.matcher(fetch("https://api.example/api2020/activity/invite_index?isapp=1&token=" + zhang));
        assertTrue(zhangsCode.find());
        // Swapping the saved token makes the binding request go out as lisi; the next swap
        // restores zhangsan, so later pages count one friend.
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_token", li);
        bind(zhangsCode.group(1));
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_token", zhang);

        MainActivity home = main();
        Banner banner = home.findViewById(R.id.home_new_banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Waits until the pager has more than one page, that is, until the banners have loaded.
        waitRunning("home banners", () -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        // the user's finger holds the banner (as its touch does), swipes it to the invitation slide and taps it
        banner.stopAutoPlay();
        // The pager keeps one extra page before the first banner so it can loop, so banner 0 is
        // pager item 1, hence the +1.
        pager.setCurrentItem(inviteBannerPosition() + 1, false);
        settle();
        View slide = null;
        // ViewPager children are not held in item order, so the page in view is the child whose
        // left edge equals the scroll position.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) slide = pager.getChildAt(i);
        tap(slide);
        WebViewSearchActivity invite = open(WebViewSearchActivity.class, started(home, WebViewSearchActivity.class));
        TextView rules = invite.findViewById(R.id.title_tv_right_text_black);
        assertTrue(rules.isShown());
        assertEquals("活动规则", rules.getText().toString());
        // The invite screen shows a "活动规则" text in the title bar and hides the share icon.
        assertFalse(invite.findViewById(R.id.iv_share_light).isShown());

        // the page has no user yet: it takes the token from the app and reloads with it
        String url = loaded(invite);
        // The page's script asks JSBridge.getToken(); since no script runs here, the test does it
        // and reloads with the token appended.
        assertTrue(fetch(url).contains("JSBridge.getToken()"));
        WebViewSearchActivity.JSBridge js = bridge(invite);
        String page = fetch(url + "&token=" + js.getToken());
        Matcher shownCode = CODE.matcher(page);
        // The whole page is the failure message, so a missing code or count shows what was served.
        assertTrue(page, shownCode.find() && page.contains("已邀请 <b id=\"count\">1</b>"));
        String code = shownCode.group(1);
        assertEquals(zhangsCode.group(1), code);

        tap(rules);
        WebViewSearchActivity rulePage = open(WebViewSearchActivity.class, started(invite, WebViewSearchActivity.class));
        assertTrue(fetch(loaded(rulePage)).contains("奖励 10 元"));

        // the share sheet for the invitation
        js.showShareDialog("藏友张三", code);
        // The sheet may appear after the call returns, so its fragment is polled by tag.
        waitRunning("share sheet", () -> invite.getSupportFragmentManager().findFragmentByTag("base_bottom_dialog") instanceof ShareCommunityBottomDialog);

        // the reward page lists the friend
        js.inviteLookWard();
        WebViewSearchActivity rewards = open(WebViewSearchActivity.class, started(invite, WebViewSearchActivity.class));
        // The reward page also needs the token appended; it lists the bound friend by masked
        // mobile and a total of 10.
        String list = fetch(loaded(rewards) + "&token=" + bridge(rewards).getToken());
        assertTrue(list, list.contains("138****0002") && list.contains("累计奖励 <b id=\"total\">10</b>"));
    }
}
