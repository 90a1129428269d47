package com.allerex.yjzx2017.partl;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.stub.backend.BackendStub;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** Shared steps of the part L tests: signing in, waiting for the stand-in's replies, dialogs and lists. */
final class Steps {
    static final String PAY_PASSWORD = "123456";

    private Steps() {
    }

    /** Signs in with the app's request helper and keeps what LoginActivity.initLoginData keeps. */
    static int signIn(String user) {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", user);
        params.put("password", "yjzx2024");
        String[] reply = new String[1];
        YJZXHttpUtils.postData(a, "https://appapi.auction.example/api/login", params, new NetCallback() {
            @Override
            public void onSuccess(String result) {
                reply[0] = result;
            }

            @Override
            public void onError(String result, int code) {
                reply[0] = result;
            }
        });
        waitFor(() -> reply[0] != null);
        int uid = JsonUtils.parseIntFromData(reply[0], "user_id");
        assertTrue(reply[0], uid > 0);
        PreferenceUtils.putString(a, "user_token", JsonUtils.parseStringFromData(reply[0], "token"));
        PreferenceUtils.putInt(a, "user_id", uid);
        PreferenceUtils.putString(a, "userInfo", reply[0]);
        return uid;
    }

    static JSONObject user(int id) {
        return BackendStub.store().byId("users", id);
    }

    static JSONObject row(String table, Object id) {
        return BackendStub.store().byId(table, id);
    }

    /** Runs the main looper (moving its clock on) until the condition holds; fails after 10 s. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(10);
        }
    }

    /** Lets pending replies arrive for a while. */
    static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        Intent i = intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent;
        return Robolectric.buildActivity(cls, i).setup();
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return launch(cls, intent).get();
    }

    /** The activity the screen (or the application context) started last, waiting for it; null when none came. */
    static Intent next(Activity from, Class<?> expected) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] found = new Intent[1];
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i == null) i = shadowOf(app).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(expected.getName())) {
                found[0] = i;
                break;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(10);
        }
        assertNotNull("no " + expected.getSimpleName() + " started", found[0]);
        return found[0];
    }

    /** Clicks like a user, after the 500 ms ClickProxy guard has passed. */
    static void click(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue("not clickable: " + v, v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Answers the app's pay-password dialog (Util.showNormalPassDialog) with the given password. */
    static void enterPayPassword(String password) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        EditText input = d.findViewById(R.id.own1_pass_input);
        assertNotNull("not the pay-password dialog", input);
        input.setText(password);
        click(d.findViewById(R.id.own1_pass_ok));
    }

    /** Clicks the confirm button of the app's two-button notice dialog (layout dialog_notice). */
    static void confirmNotice() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        click(d.findViewById(R.id.dialog_notice_confirm));
    }

    /** Lays out a list so its rows exist, then returns the row view at the position. */
    static View rowOf(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /** Every text shown under the view, joined (for "the screen shows ..." checks). */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    static String screen(Activity a) {
        View root = a.getWindow().getDecorView();
        layoutLists(root);
        return texts(root);
    }

    /** Waits until the screen shows all the texts; the failure names what it showed instead. */
    static void waitShown(Activity a, String... wanted) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            String shown = screen(a);
            boolean all = true;
            for (String w : wanted) all &= shown.contains(w);
            if (all) return;
            assertTrue("waiting for " + java.util.Arrays.toString(wanted) + " on " + a.getClass().getSimpleName()
                    + ", shown: " + shown, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(10);
        }
    }

    /** Gives every list with rows to show a size, so its rows exist (lists in pages the user has not scrolled to). */
    private static void layoutLists(View v) {
        if (v instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) v;
            if (r.getAdapter() != null && r.getChildCount() < Math.min(r.getAdapter().getItemCount(), 8)) {
                r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
                r.layout(0, 0, 1080, r.getMeasuredHeight());
            }
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) layoutLists(((ViewGroup) v).getChildAt(i));
    }

    /** The first EditText inside a view (the hidden input of the PIN boxes). */
    static EditText editIn(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = editIn(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }
}
