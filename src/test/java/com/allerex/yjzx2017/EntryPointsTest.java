/*
 * Robolectric tests that start the app's entry screens with prepared intents and check which
 * screen each one opens next, and with which extras. The entry points covered are a URI-scheme
 * link, a link handed to MiddleActivity, a tapped notification and the customer-service page. Each
 * test begins from a cold start through setUp. The static helpers coldStart and waitRunning are
 * also called from other test classes.
 */
package com.allerex.yjzx2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.allerex.yjzx2017.common.AppNetConfig;
import com.allerex.yjzx2017.common.MiddleActivity;
import com.allerex.yjzx2017.common.UriSchemeProcessActivity;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.controller.activity.splash.SplashActivity;
import com.allerex.yjzx2017.controller.activity.tool.SobotMainActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyInfoActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellInfoActivity;
import com.allerex.yjzx2017.jpush.OpenClickActivity;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.microquation.linkedme.android.LinkedMEInitProvider;
import com.microquation.linkedme.android.util.LinkProperties;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** Deep links, a tapped push notification and customer service. */
@RunWith(RobolectricTestRunner.class)
public class EntryPointsTest extends JobTest {
    /**
     * The title that the goods screen for item 201 must show once its data has loaded.
     */
    private static final String GOODS_NAME = "第三套人民币 贰角 长江大桥";

    /** No main screen runs (a cold start); also used by the web-page tests. */
    @Before
    public void setUp() {
        coldStart();
    }

    /**
     * Public and static so that other test classes can begin from the same cold state.
     */
    public static void coldStart() {
        // Clearing the static reference makes the app's code behave as if no main screen were
        // running.
        MainActivity.instance = null;
        // the app's HTTP client outlives each test: calls earlier screens left open would hold its slots
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
    }

    /**
     * Waits up to 10 s of real time. Each round sleeps 10 ms so background threads can progress,
     * then advances the main looper by 16 ms so posted work runs. The final assertion checks once
     * more and names what timed out.
     */
    public static void waitRunning(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /**
     * The explicit component makes the view intent resolve to UriSchemeProcessActivity; the query
     * carries type and id.
     */
    private static Intent link(String query) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("yjzx2017://open?" + query), RuntimeEnvironment.getApplication(),
                UriSchemeProcessActivity.class);
    }

    /**
     * Builds the LinkProperties extra under "lmLinkProperties", with type and id as control
     * parameters, to mimic a link handed over while the app runs.
     */
    private static Intent handedLink(String type, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("id", id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiddleActivity.class);
        intent.putExtra("lmLinkProperties", new LinkProperties("", "yjzx2017://open", params, false));
        return intent;
    }

    @Test
    public void linkTappedOutsideTheAppOpensTheMallItem() throws Exception {
        // what the system does at process start: the link SDK's provider attaches it to the app
        Robolectric.setupContentProvider(LinkedMEInitProvider.class, "com.allerex.yjzx2017.linkedme");
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "start_main", true);
        // the link opens the app (launcher screen), which shows its ad and counts down
        UriSchemeProcessActivity scheme = open(UriSchemeProcessActivity.class, link("type=2&id=201"));
        Intent launcher = started(scheme, SplashActivity.class);
        assertTrue(scheme.isFinishing());
        SplashActivity splash = open(SplashActivity.class, launcher);
        // Advances the looper clock by six seconds, so the splash countdown completes without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // the link waits for the main screen: the splash opens only it
        Intent main = started(splash, MainActivity.class);
        // Nothing else was started, so the link target has not opened before the main screen.
        assertNull(nextStarted());
        MainActivity home = openMain(main);
        Intent handed = started(home, MiddleActivity.class);
        LinkProperties props = handed.getParcelableExtra("lmLinkProperties");
        // The id from the link query is passed on through the main screen to MiddleActivity.
        assertEquals("201", props.getControlParams().get("id"));

        // the main screen is up: MiddleActivity opens the target itself
        MiddleActivity middle = open(MiddleActivity.class, handed);
        Intent item = started(middle, BigSellInfoActivity.class);
        assertEquals("201", item.getStringExtra("id"));
        assertNull(nextStarted());

        Activity shown = open(BigSellInfoActivity.class, item);
        // The title is filled in asynchronously, so the test polls it instead of checking it once.
        waitRunning("goods name", () -> text(shown, R.id.big_sell_info_tv_title).contains(GOODS_NAME));
    }

    @Test
    public void deepLinkWhileTheAppRunsRoutesDirectly_andABadTypeFallsBackToTheMainScreen() {
        openMain();
        MiddleActivity middle = open(MiddleActivity.class, handedLink("16", "1"));
        // Type 16 routes to AskBuyInfoActivity, and the id is passed on unchanged.
        assertEquals("1", started(middle, AskBuyInfoActivity.class).getStringExtra("id"));
        assertTrue(middle.isFinishing());

        MiddleActivity bad = open(MiddleActivity.class, handedLink("abc", "1"));
        Intent main = started(bad, MainActivity.class);
        // A type that is not recognised opens only the main screen, with exactly these flags and
        // no type extra.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
        assertNull(main.getStringExtra("type"));
    }

    private static Intent notificationTap(String extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenClickActivity.class);
        // The notification payload is JSON; n_extras holds the scenario (the target type) and
        // scenario_info (its id).
        intent.putExtra("JMessageExtra", "{\"msg_id\":\"9\",\"rom_type\":0,\"n_title\":\"上新\",\"n_content\":\"新品上架\",\"n_extras\":" + extras + "}");
        return intent;
    }

    @Test
    public void tappedNotificationOpensItsTarget() {
        // app not running: the main screen starts with the target as a deep link and goes there
        OpenClickActivity tap = open(OpenClickActivity.class, notificationTap("{\"scenario\":\"2\",\"scenario_info\":\"202\"}"));
        assertTrue(tap.isFinishing());
        Intent main = started(tap, MainActivity.class);
        // The scenario becomes the main screen's "type" extra, which it then follows to the goods
        // screen.
        assertEquals("2", main.getStringExtra("type"));
        MainActivity home = openMain(main);
        assertEquals("202", started(home, BigSellInfoActivity.class).getStringExtra("id"));

        // app running: the target opens at once
        OpenClickActivity again = open(OpenClickActivity.class, notificationTap("{\"scenario\":\"16\",\"scenario_info\":\"1\"}"));
        assertEquals("1", started(again, AskBuyInfoActivity.class).getStringExtra("id"));
    }

    @Test
    public void notificationWithoutTargetOnlyBringsTheAppForward_andABadPayloadOpensNothing() {
        // Scenario 0 carries no target, so the main screen starts without a type.
        OpenClickActivity plain = open(OpenClickActivity.class, notificationTap("{\"scenario\":\"0\"}"));
        Intent main = started(plain, MainActivity.class);
        assertNull(main.getStringExtra("type"));

        Intent broken = new Intent(RuntimeEnvironment.getApplication(), OpenClickActivity.class);
        broken.putExtra("JMessageExtra", "not json");
        OpenClickActivity bad = open(OpenClickActivity.class, broken);
        assertTrue(bad.isFinishing());
        // A payload that is not JSON finishes the screen without starting any activity.
        assertNull(shadowOf(bad).getNextStartedActivity());
    }

    @Test
    public void customerServiceFromTheMineTab() throws Exception {
        MainActivity home = openMain();
        // Opens the Mine tab first, so the customer-service entry is shown before it is clicked.
        click(home, R.id.main_ll_mine);
        click(home, R.id.ll_user_tool_service);
        Intent chat = started(home, SobotMainActivity.class);
        assertEquals(AppNetConfig.CALL_CENTER, chat.getStringExtra("address"));

        SobotMainActivity service = open(SobotMainActivity.class, chat);
        assertEquals("在线客服", ((TextView) service.findViewById(R.id.sobot_main_tv_title)).getText().toString());
        WebView page = service.findViewById(R.id.sobot_main_webview);
        // The web view must have loaded the customer-service address that came in the intent
        // extra.
        assertEquals(AppNetConfig.CALL_CENTER, shadowOf(page).getLastLoadedUrl());
        // the chat service is outside: its stand-in page says it cannot be reached here
        assertTrue(fetch(AppNetConfig.CALL_CENTER).contains("在线客服暂时无法连接"));
    }
}
