package com.allerex.yjzx2017.partk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.stub.backend.BackendStub;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the part K tests: the backend stand-in, signing in, waiting for replies, reading screens. */
public abstract class PartKBase {
    /** Seeded users (password yjzx2024): 1 bail 2000, 2 bail 500 (sells lots 101, 102), 3 no bail. */
    static final String ZHANG = "13800000001", LI = "13800000002", WANG = "13800000003";

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStub.stop();
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 1500 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            ok = done.getAsBoolean();
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!ok) {
            StringBuilder shown = new StringBuilder();
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing()) shown.append(texts(d.getWindow().getDecorView()));
            throw new AssertionError("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + "; dialogs: " + shown + ")");
        }
    }

    /** Lets pending replies arrive for a while. */
    static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitToast(String part) throws InterruptedException {
        waitFor("toast " + part, () -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(part));
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Opens the screen the given activity started last, with the intent its caller built. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started from " + from.getClass().getSimpleName(), next != null);
        assertTrue("started " + next.getComponent().getClassName(), expected.getName().equals(next.getComponent().getClassName()));
        return open(expected, next);
    }

    /** The next activity started from the app (any screen), or null. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void click(View v) {
        assertTrue("view not shown: " + v, v != null && v.isShown());
        // ClickProxy drops a click within 500 ms of the last one on the same view
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Lays the list out tall enough to bind every row, then returns its row at position. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position + " not bound", h != null);
        return h.itemView;
    }

    /** Whether some shown TextView under the view has text containing the given part. */
    static boolean shows(View v, String part) {
        if (v == null || v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), part)) return true;
        return false;
    }

    static boolean shows(Activity a, String part) {
        return shows(a.getWindow().getDecorView(), part);
    }

    static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shown", d != null && d.isShowing());
        return d;
    }

    /** Signs the seeded user in through the app's own login call and stores what the app stores. */
    static int signIn(String user) throws Exception {
        String[] token = new String[1];
        int[] uid = new int[1];
        HashMap<String, String> p = new HashMap<>();
        p.put("username", user);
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
        waitFor("login reply", () -> token[0] != null);
        assertTrue("login refused", !token[0].isEmpty());
        PreferenceUtils.putString(host, "user_token", token[0]);
        PreferenceUtils.putInt(host, "user_id", uid[0]);
        JSONObject u = BackendStub.store().byId("users", uid[0]);
        PreferenceUtils.putInt(host, "user_zhid", u.getIntValue("member_account_id"));
        // what the home tab saves from its data: where the live bid channel is
        PreferenceUtils.putString(host, "socket_address", "https://live.shop.example:2000");
        PreferenceUtils.putString(host, "socket_header", "https://www.shop.example");
        PreferenceUtils.putString(host, "socket_origin", "Origin");
        return uid[0];
    }

    static void signOut() {
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_token", "");
    }

    static List<JSONObject> table(String name) {
        return BackendStub.store().table(name);
    }
    /** Waits until the app starts the given screen (a popped start intent) and returns its intent. */
    static Intent waitStarted(Class<?> screen) throws InterruptedException {
        Intent[] got = new Intent[1];
        waitFor(screen.getSimpleName() + " started", () -> {
            for (Intent i = nextStarted(); i != null; i = nextStarted())
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) got[0] = i;
            return got[0] != null;
        });
        return got[0];
    }

    /** The showing dialog that holds the view with the given id. */
    static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        throw new AssertionError("no dialog with view " + id);
    }

    /** Whether a showing dialog shows the given text. */
    static boolean dialogShows(String part) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && shows(d.getWindow().getDecorView(), part)) return true;
        return false;
    }

    /** Clicks the view with the given id in the showing dialog that holds it. */
    static void clickInDialog(int id) {
        click(dialogWith(id).findViewById(id));
    }

    /** Types the pay password into the app's password dialog and confirms it. */
    static void payPassword(String pass) {
        Dialog d = dialogWith(com.allerex.yjzx2017.R.id.own1_pass_input);
        ((android.widget.EditText) d.findViewById(com.allerex.yjzx2017.R.id.own1_pass_input)).setText(pass);
        click(d.findViewById(com.allerex.yjzx2017.R.id.own1_pass_ok));
    }

    /** The first shown view under root whose text is exactly the given one. */
    static View withText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /** Clicks the view with the given text in the latest dialog. */
    static void clickInDialog(String text) {
        View v = withText(latestDialog().getWindow().getDecorView(), text);
        assertTrue("no \"" + text + "\" in the dialog", v != null);
        click(v);
    }

    /** Chooses the option at index on the first wheel of the shown picker and submits it. */
    static void pick(int index) {
        Dialog d = latestDialog();
        android.widget.NumberPicker wheel = find(d.getWindow().getDecorView(), android.widget.NumberPicker.class);
        assertTrue("no picker wheel", wheel != null);
        wheel.setValue(index);
        clickInDialog("完成");
    }

    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        return null;
    }

    /** A GET through the JVM's HTTPS client (the hosts file and trust store point it at the stand-in). */
    static String httpGet(String url) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** A small picture file, as the camera screen hands back. */
    static String photo(String name) throws Exception {
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    static java.util.List<String> texts(View view) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, java.util.List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
}
