package com.allerex.yjzx2017.community;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.NumberPicker;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Shared steps of the part O tests: the backend stand-in, signing in, waiting for replies, reading screens. */
public abstract class PartOBase {
    /** Seeded users: 1 藏友张三, 2 钱币李四, 3 王五收藏 (password yjzx2024). */
    public static final String ZHANG = "13800000001", LI = "13800000002";

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStub.stop();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")", done.getAsBoolean());
    }

    /** Lets pending replies arrive for a moment. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Opens the screen the given activity started last (the intent its caller built). */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started from " + from.getClass().getSimpleName(), next != null);
        assertTrue("started " + next.getComponent().getClassName(), expected.getName().equals(next.getComponent().getClassName()));
        return open(expected, next);
    }

    public static void click(View v) {
        assertTrue("view not there", v != null);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Every visible text under the view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    /** True when some visible text under the view contains the given text. */
    public static boolean shows(View view, String text) {
        for (String t : texts(view)) if (t.contains(text)) return true;
        return false;
    }

    /** Lays the window out on a very tall screen so every row of its lists is bound. */
    public static void layout(View v) {
        View root = v.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The bound row of a list that shows the given text. */
    public static View rowWith(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    /** A private field of a screen (the views and pages it keeps). */
    public static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The bound row of a list at the given adapter position (laying the list out first). */
    public static View row(RecyclerView list, int position) {
        layout(list);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, h != null);
        return h.itemView;
    }

    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Rows of a table of the stand-in that match. */
    public static List<JSONObject> rows(String table, Predicate<JSONObject> p) {
        synchronized (BackendStub.store()) {
            return new ArrayList<>(BackendStub.store().where(table, p));
        }
    }

    public static JSONObject row(String table, Object id) {
        synchronized (BackendStub.store()) {
            return BackendStub.store().byId(table, id);
        }
    }

    /** Signs the seeded user in through the app's own login call and stores what LoginActivity stores. */
    public static void signIn(String user) throws Exception {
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

    public interface WheelSetter {
        void set(List<NumberPicker> wheels);
    }

    /** Turns the wheels of the picker dialog on screen, then presses its 确定. */
    public static void submitPicker(WheelSetter setter) {
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        List<TextView> buttons = new ArrayList<>();
        find(root, wheels, buttons);
        if (setter != null) setter.set(wheels);
        for (TextView b : buttons) if ("确定".contentEquals(b.getText())) click(b);
    }

    private static void find(View v, List<NumberPicker> wheels, List<TextView> buttons) {
        if (v instanceof NumberPicker) {
            wheels.add((NumberPicker) v);
            return;
        }
        if (v instanceof TextView) buttons.add((TextView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), wheels, buttons);
    }

}
