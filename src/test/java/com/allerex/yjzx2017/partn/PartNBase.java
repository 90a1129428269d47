package com.allerex.yjzx2017.partn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.function.BooleanSupplier;

/** Shared steps of the part N tests: the backend stand-in, signing in, waiting for replies, reading screens. */
public abstract class PartNBase {
    /** Seeded users (password yjzx2024, pay password 123456). */
    static final String ZHANG = "13800000001", LI = "13800000002";

    @BeforeClass
    public static void startBackend() {
        org.robolectric.shadows.ShadowLog.stream = System.out; // PARTN-DEBUG
        BackendStub.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStub.stop();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    static void waitToast(String text) throws InterruptedException {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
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

    static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static void click(View v) {
        assertTrue("view not shown: " + v, v != null && v.isShown());
        // the app's ClickProxy ignores taps less than 500 ms apart; a user's taps are slower
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The number of rows a list holds (0 when it has no adapter yet). */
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

    /** Whether some TextView under the view shows text containing the given part. */
    static boolean shows(View v, String part) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), part)) return true;
        return false;
    }

    static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shown", d != null && d.isShowing());
        return d;
    }

    static void clickInDialog(Dialog d, int id) {
        View v = d.findViewById(id);
        assertTrue("view not in dialog", v != null);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs the seeded user in through the app's own login call and stores what LoginActivity stores. */
    static void signIn(String user) throws Exception {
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
        waitFor("login", () -> token[0] != null);
        assertTrue("login refused", !token[0].isEmpty());
        PreferenceUtils.putString(host, "user_token", token[0]);
        PreferenceUtils.putInt(host, "user_id", uid[0]);
        PreferenceUtils.putString(host, "user_mobile", user);
    }

    static void signOut() {
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_token", "");
    }
}
