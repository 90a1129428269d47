package com.allerex.yjzx2017.partm;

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
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** Steps the part M tests share: signing in through the app's login call, waiting for replies, tapping, dialogs and lists. */
final class M {
    static final String PAY_PASSWORD = "123456";

    private M() {
    }

    /** Signs in as the seeded user with this phone, keeping what LoginActivity keeps (token, user id). */
    static int signIn(String phone) {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> params = new HashMap<>();
        params.put("username", phone);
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
        return uid;
    }

    static JSONObject row(String table, Object id) {
        return BackendStub.store().byId(table, id);
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    static final String SUCCESS = "com.allerex.yjzx2017.controller.bigsell.controller.BigSellAddSuccessActivity";
    static final String CASHIER = "com.allerex.yjzx2017.controller.order.controller.OrderPayActivity";

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> cls(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(name + " is not in the build");
        }
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent == null ? intent(cls) : intent).setup().get();
    }

    /** Runs the main looper until the condition holds; fails after 15 s. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(10);
        }
    }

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

    /** The next activity the screen (or the application) started, of the expected class; waits for it. */
    static Intent next(Activity from, Class<?> expected) {
        return next(from, expected.getName());
    }

    /** The same by class name, for screens of other areas (the test still compiles while they are out of the build). */
    static Intent next(Activity from, String expected) {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i == null) i = shadowOf(app).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(expected)) return i;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(10);
        }
        throw new AssertionError("no " + expected + " started");
    }

    /** Taps like a user, after the ClickProxy guard time has passed. */
    static void click(View v) {
        assertNotNull("no view", v);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue("not clickable: " + v, v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        type(a.getWindow().getDecorView(), id, text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the row with this text in the list of the popup window shown last (the filter menus). */
    static void chooseInPopup(String label) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView list = find(content, RecyclerView.class);
        assertNotNull("no list in the popup", list);
        for (int i = 0; i < count(list); i++) {
            View row = rowOf(list, i);
            if (texts(row).contains(label)) {
                click(row);
                return;
            }
        }
        throw new AssertionError("no " + label + " in " + texts(content));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    /** Answers the app's pay-password dialog (Util.showNormalPassDialog). */
    static void enterPayPassword(String password) {
        Dialog d = dialog();
        EditText input = d.findViewById(R.id.own1_pass_input);
        assertNotNull("not the pay-password dialog", input);
        input.setText(password);
        click(d.findViewById(R.id.own1_pass_ok));
    }

    /** Taps the view of the latest dialog. */
    static void clickInDialog(int id) {
        click(dialog().findViewById(id));
    }

    /** Turns the first wheel of the picker dialog to the position and taps its submit bar button ("完成"). */
    static void pick(int position) {
        Dialog d = dialog();
        NumberPicker wheel = find(d.getWindow().getDecorView(), NumberPicker.class);
        assertNotNull("no picker", wheel);
        wheel.setValue(position);
        click(textView(d.getWindow().getDecorView(), "完成"));
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return (V) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        return null;
    }

    static TextView textView(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView f = textView(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** Lays out a list so its rows exist, then returns the row at the position. */
    static View rowOf(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /** Waits until a row of the list shows the text; returns that row. */
    static View rowWith(RecyclerView list, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            for (int i = 0; i < count(list); i++)
                if (texts(rowOf(list, i)).contains(text)) {
                    found[0] = rowOf(list, i);
                    return true;
                }
            return false;
        });
        return found[0];
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Every text shown under the view, joined with '|'. */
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
        return texts(a.getWindow().getDecorView());
    }

    /** The fragment's list once it has rows. */
    static RecyclerView listIn(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        assertNotNull("no list", rv);
        return rv;
    }

    static Fragment fragment(FragmentActivity a, Class<? extends Fragment> cls) {
        return fragment(a, cls.getName());
    }

    static Fragment fragment(FragmentActivity a, String cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f.getClass().getName().equals(cls)) return f;
        throw new AssertionError("no " + cls);
    }
}
