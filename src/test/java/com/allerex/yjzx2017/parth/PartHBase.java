package com.allerex.yjzx2017.parth;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** Shared steps of the part H tests: the backend stand-in, waiting, following screens, signing in. */
public abstract class PartHBase {
    /** Seeded users (password yjzx2024). */
    public static final String ZHANG = "13800000001", LI = "13800000002";

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStub.stop();
    }

    /** No main screen is running (a cold start), and nobody is signed in. */
    public static void coldStart() {
        MainActivity.instance = null;
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_token", "");
        PreferenceUtils.putInt(RuntimeEnvironment.getApplication(), "user_id", 0);
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The screen the given activity started last; fails if it is not of the expected class. */
    public static Intent started(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        assertTrue("started " + next.getComponent(), expected.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** A screen started through the application context (receivers, the deep-link SDK); earlier ones are skipped. */
    public static Intent startedByApp(Class<?> expected) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            if (next.getComponent() != null && expected.getName().equals(next.getComponent().getClassName())) return next;
        throw new AssertionError("no " + expected.getSimpleName() + " started");
    }

    /** Signs a seeded user in through the app's own login call and stores what LoginActivity stores. */
    public static String signIn(String mobile) throws Exception {
        String[] token = new String[1];
        int[] uid = new int[1];
        HashMap<String, String> p = new HashMap<>();
        p.put("username", mobile);
        p.put("password", "yjzx2024");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        YJZXHttpUtils.postData(host, "https://appapi.auction.example/api/login", p, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                token[0] = JsonUtils.parseStringFromData(result, "token");
                uid[0] = JsonUtils.parseIntFromData(result, "user_id");
            }

            @Override
            public void onError(String result, int code) {
                token[0] = "";
            }
        });
        waitFor("login", () -> token[0] != null);
        assertTrue("login refused", !token[0].isEmpty());
        PreferenceUtils.putString(host, "user_token", token[0]);
        PreferenceUtils.putInt(host, "user_id", uid[0]);
        return token[0];
    }

    /** Every text shown on the activity's screen, joined. */
    public static String screenText(Activity a) {
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** What the stand-in serves at this address (what a web view given it shows). */
    public static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
