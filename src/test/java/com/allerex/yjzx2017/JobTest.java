package com.allerex.yjzx2017;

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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;
import com.allerex.yjzx2017.utils.JsonUtils;
import com.allerex.yjzx2017.utils.NetCallback;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.YJZXHttpUtils;
import com.allerex.yjzx2017.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

/** Shared steps of the job tests: the backend stand-in, signing in, waiting for replies, acting on screens. */
public abstract class JobTest {
    /** Seeded users 1-3: user names, phones (password yjzx2024, pay password 123456 for 1 and 2). */
    public static final String ZHANGSAN = "zhangsan", LISI = "lisi", WANGWU = "wangwu";
    public static final String ZHANG = "13800000001", LI = "13800000002";

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    /**
     * Native graphics look up the java.nio buffer and FileDescriptor classes once, on the first thread that needs
     * them, and abort the JVM if that look-up fails; on a loaded machine an app worker thread's look-up was seen to
     * fail ("Class not found: java/nio/FloatBuffer", exit 134), so the test thread makes the first such call.
     */
    @Before
    public void nativeGraphicsReady() {
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
    }

    @AfterClass
    public static void stopBackend() {
        BackendStub.stop();
    }

    private static final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    /** Ends the test's screens as the system would (their onDestroy lets go of EventBus and static instances). */
    @After
    public void closeScreens() {
        quiet();
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished or destroyed by the app itself
            }
        }
        opened.clear();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            step();
            Thread.sleep(10);
        }
        step();
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /**
     * Runs the main looper until no request of the app is on its way and none has been for a moment
     * (at most 3 s), so that a step's replies are on the screen before the next step.
     */
    public static void quiet() {
        for (int calm = 0, i = 0; calm < 3 && i < 300; i++) {
            step();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            calm = requestOnItsWay() ? 0 : calm + 1;
        }
        step();
    }

    /** Runs what the main looper holds; while frames follow the clock (openMain), moves the clock one frame. */
    public static void step() {
        if (ShadowChoreographer.isPaused()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        else shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean requestOnItsWay() {
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            if (t.getKey().getName().contains("/socket.io/")) continue; // the live bid channel's long poll
            boolean call = false, socket = false;
            for (StackTraceElement f : t.getValue()) {
                call |= f.getClassName().startsWith("okhttp3.RealCall");
                socket |= f.getClassName().startsWith("okhttp3.internal.ws.");
            }
            if (call && !socket) return true;
        }
        return false;
    }

    /** Waits until a toast with this text is shown. */
    public static void waitToast(String text) throws InterruptedException {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lets pending replies arrive for a moment. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            step();
            Thread.sleep(10);
        }
    }

    /**
     * Opens the main screen. Its home page sets layout params from its app bar's offset listener and so lays
     * itself out again on every frame: here frames come only as the clock moves, as on a device.
     */
    public static MainActivity openMain() {
        return openMain(intentFor(MainActivity.class));
    }

    /** The main screen with the extras its caller (a deep link, a push tap) hands it. */
    public static MainActivity openMain(Intent intent) {
        ShadowChoreographer.setPaused(true);
        return open(MainActivity.class, intent);
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        opened.add(c);
        T a = c.setup().get();
        quiet();
        return a;
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Opens the screen the given activity started last (the intent its caller built). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started from " + from.getClass().getSimpleName(), next != null);
        assertTrue("started " + next.getComponent().getClassName(), expected.getName().equals(next.getComponent().getClassName()));
        return open(expected, next);
    }

    /** Waits until the screen starts another, then opens that one. */
    public static <T extends Activity> T waitFollow(Activity from, Class<T> cls) throws Exception {
        waitFor(cls.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, cls);
    }

    /** The intent of the screen the given activity started last, not opened (receivers, routers). */
    public static Intent started(Activity from, Class<?> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started from " + from.getClass().getSimpleName(), next != null);
        assertTrue("started " + next.getComponent(), expected.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** What the backend stand-in serves at this address (what a web view given it shows). */
    public static String fetch(String url) throws java.io.IOException {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    public static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue("view not on the screen: " + name(id), v != null);
        tap(v);
    }

    /**
     * A tap some time after the last one (the app drops a second tap within 0.5 s), on a view a user can see:
     * shown, with a size, on the 320×470 screen once its scroll views are scrolled to it, not covered by its
     * parents' edges, and showing a word, a hint or an image itself or in a child.
     */
    public static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        seen(v);
        v.performClick();
        quiet();
    }

    /** Fails, naming the view, unless a user sees it as tap() describes. */
    public static void seen(View v) {
        String what = name(v.getId()) + " (" + v.getClass().getSimpleName() + ")";
        assertTrue(what + " is not shown", v.isShown());
        drawn(v.getRootView());
        laidOut(v);
        assertTrue(what + " has no size: " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 0 && v.getHeight() > 0);
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        laidOut(v);
        android.graphics.Rect r = new android.graphics.Rect();
        int[] window = new int[2];
        v.getRootView().getLocationOnScreen(window);
        boolean visible = v.getGlobalVisibleRect(r);
        r.offset(window[0], window[1]);
        assertTrue(what + " lies off the 320x470 screen: " + r.toShortString(),
                visible && r.intersect(0, 0, 320, 470) && r.width() > 0 && r.height() > 0);
        assertTrue(what + " shows no word, hint or image", showsSomething(v));
    }

    /** Draws the window once, as the screen would: a pager or scroller moves on only as it is drawn. */
    private static void drawn(View root) {
        if (root.getWidth() > 0 && root.getHeight() > 0)
            root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    private static void laidOut(View v) {
        for (int i = 0; i < 5 && (v.isLayoutRequested() || v.getRootView().isLayoutRequested()); i++) step();
        if (v.getRootView().isLayoutRequested()) {
            View root = v.getRootView();
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        }
    }

    /** Whether the view, or a shown child of it, shows a word, a hint or an image. */
    public static boolean showsSomething(View v) {
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) return false;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().toString().trim().length() > 0 || (t.getHint() != null && t.getHint().length() > 0)) return true;
            for (android.graphics.drawable.Drawable d : t.getCompoundDrawables()) if (d != null) return true;
        }
        if (v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null) return true;
        if (v instanceof android.widget.CompoundButton && ((android.widget.CompoundButton) v).getButtonDrawable() != null) return true;
        if (v.getBackground() != null && !(v.getBackground() instanceof android.graphics.drawable.ColorDrawable)
                && !(v instanceof ViewGroup)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (showsSomething(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    private static String name(int id) {
        try {
            return id == View.NO_ID ? "a view without id" : RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "view " + id;
        }
    }


    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types into a code-box view (libverify or the app's own): its hidden field takes the digits. */
    public static void typeCode(View boxes, String code) {
        EditText input = firstEditText(boxes);
        assertTrue("no input in " + boxes, input != null);
        input.setText(code);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    /** Whether the dialog on top shows this text. */
    public static boolean shownText(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && withText(d.getWindow().getDecorView(), label) != null;
    }

    public static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shown", d != null && d.isShowing());
        return d;
    }

    public static void clickInDialog(Dialog d, int id) {
        View v = d.findViewById(id);
        assertTrue("view not in dialog: " + name(id), v != null);
        tap(v);
    }

    /** Taps the view showing this text in the dialog (e.g. a picker's "完成"). */
    public static void clickText(Dialog d, String label) {
        View v = withText(d.getWindow().getDecorView(), label);
        assertTrue("no \"" + label + "\" in dialog", v != null);
        tap(v);
    }

    public static View withText(View v, String label) {
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), label);
                if (f != null) return f;
            }
        return null;
    }

    /** Whether some TextView under the view shows text containing this part. */
    public static boolean shows(View v, String part) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), part)) return true;
        return false;
    }

    /** Forgets the signed-in user (the stored token). */
    public static void signOut() {
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "user_token", "");
    }

    /** The next screen the app started (from any activity), or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The id of the signed-in user (what signIn stored). */
    public static int signedIn() {
        return PreferenceUtils.getInt(RuntimeEnvironment.getApplication(), "user_id");
    }

    /** Waits until the app starts this screen (other starts are passed over) and returns the intent it built. */
    public static Intent waitStarted(Class<?> screen) throws InterruptedException {
        Intent[] got = new Intent[1];
        waitFor(screen.getSimpleName() + " started", () -> {
            for (Intent i; got[0] == null && (i = nextStarted()) != null; )
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) got[0] = i;
            return got[0] != null;
        });
        return got[0];
    }

    /** The showing dialog holding the view with this id (the latest dialog may be a loading one). */
    public static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        throw new AssertionError("no dialog with view " + id);
    }

    /** The showing dialog that shows text containing this part, or null. */
    public static Dialog dialogShowing(String part) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && shows(d.getWindow().getDecorView(), part)) return d;
        return null;
    }

    /** Turns the first wheel of the shown picker to this index and taps its "完成". */
    public static void pick(int index) {
        android.widget.NumberPicker wheel = wheel(latestDialog().getWindow().getDecorView());
        assertTrue("no picker wheel", wheel != null);
        wheel.setValue(index);
        clickText(latestDialog(), "完成");
    }

    private static android.widget.NumberPicker wheel(View v) {
        if (v instanceof android.widget.NumberPicker) return (android.widget.NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.widget.NumberPicker w = wheel(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** Scrolls the list to this position and returns its row as the screen lays it out. */
    public static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        assertTrue("no row " + position + " of " + rows(list), position < rows(list));
        list.scrollToPosition(position);
        list.requestLayout();
        laidOut(list);
        androidx.recyclerview.widget.RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertTrue("row " + position + " is not laid out on the screen (list " + list.getWidth() + "x" + list.getHeight() + ")", h != null);
        return h.itemView;
    }

    public static int rows(androidx.recyclerview.widget.RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @SuppressWarnings("unchecked")
    public static <F extends androidx.fragment.app.Fragment> F fragmentOf(androidx.fragment.app.FragmentActivity a, Class<F> cls) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return (F) f;
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Waits until a row of the list shows text containing this part; returns that row. */
    public static View rowShown(androidx.recyclerview.widget.RecyclerView list, String part) throws InterruptedException {
        View[] found = new View[1];
        waitFor("row " + part, () -> {
            found[0] = rowWith(list, part);
            return found[0] != null;
        });
        return found[0];
    }

    public static Intent intentFor(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The backend stand-in's record of this table with this id. */
    public static com.alibaba.fastjson.JSONObject recordOf(String table, Object id) {
        return BackendStub.store().byId(table, id);
    }

    /** The row showing this text (found with every row bound, then laid out on the screen), or null. */
    public static View rowWith(androidx.recyclerview.widget.RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        int position = -1;
        for (int i = 0; i < list.getChildCount() && position < 0; i++)
            if (shows(list.getChildAt(i), text)) position = list.getChildAdapterPosition(list.getChildAt(i));
        list.requestLayout();
        laidOut(list);
        return position < 0 ? null : row(list, position);
    }

    /** Every text shown on the screen, joined by line breaks. */
    public static String screenText(Activity a) {
        return shownTexts(a.getWindow().getDecorView());
    }

    /** Every text shown under the view, joined (lists not yet laid out with their rows are laid out first). */
    public static String shownTexts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof androidx.recyclerview.widget.RecyclerView
                && ((ViewGroup) v).getChildCount() < Math.min(rows((androidx.recyclerview.widget.RecyclerView) v), 8)) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, 1080, v.getMeasuredHeight());
            v.requestLayout(); // laid out again on the screen before the next tap
        }
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(shownTexts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** Waits until the screen shows every one of these texts. */
    public static void waitShown(Activity a, String... parts) throws InterruptedException {
        waitFor(String.join(", ", parts), () -> java.util.Arrays.stream(parts).allMatch(screenText(a)::contains));
    }

    /** Answers the app's pay-password dialog (Util.showNormalPassDialog) with this password. */
    public static void answerPayPassword(String password) {
        Dialog d = latestDialog();
        ((EditText) d.findViewById(com.allerex.yjzx2017.R.id.own1_pass_input)).setText(password);
        clickInDialog(d, com.allerex.yjzx2017.R.id.own1_pass_ok);
    }

    /** Puts the backend stand-in back to its seeded state (for tests whose jobs change what others read). */
    public static void reseed() {
        BackendStub.stop();
        BackendStub.start();
    }

    public static void confirm(MaterialDialog d) {
        d.getActionButton(DialogAction.POSITIVE).performClick();
        quiet();
    }

    /**
     * Taps the view that opens the picture-captcha dialog and answers it with what the picture shows
     * (older screens keep the picture's time key; newer ones get a picture kept per signed-in user).
     */
    public static MaterialDialog answerCaptcha(Activity screen, int opener, String userKey) throws Exception {
        Object before = userKey == null ? field(screen, "timeCaptche") : BackendStub.issuedCaptcha(userKey);
        click(screen, opener);
        MaterialDialog d = (MaterialDialog) latestDialog();
        waitFor("captcha picture", () -> {
            Object now = userKey == null ? field(screen, "timeCaptche") : BackendStub.issuedCaptcha(userKey);
            return now != null && !now.equals(before);
        });
        String answer = BackendStub.issuedCaptcha(userKey == null ? (String) field(screen, "timeCaptche") : userKey);
        ((EditText) d.findViewById(com.allerex.yjzx2017.R.id.et_captcha_custom)).setText(answer);
        return d;
    }

    /** WeChat's answer to the consent request, as it reaches the app's WXEntryActivity. */
    public static void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        WXEntryActivity entry = open(WXEntryActivity.class);
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }

    public static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs a seeded user in (by user name, password yjzx2024) and stores what LoginActivity stores. */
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
        PreferenceUtils.putString(host, "user_mobile", BackendStub.store().byId("users", uid[0]).getString("member_mobile"));
    }
}
