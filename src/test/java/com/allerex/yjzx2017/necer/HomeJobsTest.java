package com.allerex.yjzx2017.necer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.controller.activity.auction.AuctionDetailsActivity;
import com.allerex.yjzx2017.controller.login.activity.LoginActivity;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;
import com.allerex.yjzx2017.stub.backend.BackendStub;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * The home tab as MainActivity shows it, its shortcut icons, the upcoming sessions and a
 * session's lot list.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends JobTest {

    /**
     * Opens the main screen. Its home tab's app-bar listener sets the bar's margins on every offset report,
     * which comes with every layout, so frames never stop on their own: here they follow the clock, and
     * waiting lets the clock run as a device's does.
     */
    static View home() throws InterruptedException {
        MainActivity m = openMain();
        waitFor("home content", () -> {
            Fragment home = m.getSupportFragmentManager().findFragmentByTag("main_tab_0");
            return home instanceof HomeNewFragment && home.isVisible()
                    && home.getView().findViewById(R.id.home_new_coordinator).getVisibility() == View.VISIBLE
                    && rows(home.getView().findViewById(R.id.home_new_top_table_recycler)) > 0;
        });
        return m.getSupportFragmentManager().findFragmentByTag("main_tab_0").getView();
    }

    /**
     * Swipes the home page up, as a finger does, until the view lies above the tab bar: the page scrolls
     * with its app bar, which no ScrollView brings to a view.
     */
    public static void swipeTo(View target) throws InterruptedException {
        android.content.Context c = target.getContext();
        while (!(c instanceof android.app.Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        android.app.Activity a = (android.app.Activity) c;
        View page = a.findViewById(R.id.home_new_coordinator);
        int[] at = new int[2];
        for (int i = 0; i < 30; i++) {
            page.getLocationOnScreen(at);
            int bottom = at[1] + page.getHeight(), top = at[1];
            target.getLocationOnScreen(at);
            int over = at[1] + target.getHeight() - bottom;
            if (over <= 0) return;
            int from = bottom - 20, dy = Math.min(over + 8, bottom - top - 60);
            long t = android.os.SystemClock.uptimeMillis();
            a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, from, 0));
            for (int k = 1; k <= 10; k++)
                a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, 160, from - dy * k / 10f, 0));
            // the finger rests before it lifts: no fling
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 160, from - dy, 0));
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + 520, MotionEvent.ACTION_UP, 160, from - dy, 0));
            settle();
        }
    }

    /** The app's HTTP client lives as long as the test run: calls a screen leaves open would hold its slots. */
    @After
    public void dropOpenCalls() {
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
    }

    /** The home data arrives: icons, recommended lots, sessions, notice; the live channel address is kept. */
    @Test
    public void browseTheHomePage() throws Exception {
        View v = home();
        assertEquals(BackendStub.store().table("home_icons").size(), rows(v.findViewById(R.id.home_new_top_table_recycler)));
        RecyclerView rec = v.findViewById(R.id.home_new_recommend_recycler);
        // lots still to be auctioned: the four of the live session and the two of the coming one
        waitFor("recommended lots", () -> rows(rec) == 6);
        assertTrue(shows(row(rec, 0), "第三套人民币 壹角 背绿"));
        RecyclerView sessions = v.findViewById(R.id.home_new_coin_recycler);
        // the ended 流通纪念币专场 is gone; 金银币周末专场 ends in two days: the day card names its weekday
        waitFor("sessions", () -> rows(sessions) == 2 && rowWith(sessions, "流通纪念币专场") == null);
        java.time.DayOfWeek end = java.time.Instant.ofEpochSecond(recordOf("sessions", 12).getLongValue("end_date")).atZone(java.time.ZoneId.of("Asia/Shanghai")).getDayOfWeek();
        View card = rowWith(sessions, "金银币周末专场").findViewById(R.id.home_coin_tv_tab_item_ll_week);
        assertTrue(card.isShown() && shows(card, "周" + "日一二三四五六".charAt(end.getValue() % 7) + "场"));
        waitFor("notice", () -> !((android.widget.TextView) v.findViewById(R.id.home_new_vf_announcement)).getText().toString().isEmpty());
        assertEquals("https://live.shop.example:2000", PreferenceUtils.getString(v.getContext(), "socket_address", ""));

        View lot = row(rec, 0);
        swipeTo(lot);
        tap(lot);
        Intent next = nextStarted();
        assertEquals(AuctionDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("pid", 0));
    }

    /** A session card's countdown stops when a refresh replaces the cards, and every countdown stops when the page closes. */
    @Test
    public void sessionCountdownsStopWithTheirCards() throws Exception {
        View v = home();
        HomeNewFragment page = (HomeNewFragment) ((MainActivity) v.getContext()).getSupportFragmentManager().findFragmentByTag("main_tab_0");
        RecyclerView sessions = v.findViewById(R.id.home_new_coin_recycler);
        waitFor("sessions", () -> rows(sessions) == 2);
        // the coming 金银币周末专场 (12) counts down on its card only
        HomeNewDataBean.Specialinfo coming = ((HomeNewDataBean) field(page, "homeData")).top_special_info.stream()
                .filter(b -> "12".equals(b.id)).findFirst().get();
        RecyclerView.Adapter<?> cards = sessions.getAdapter();
        page.onRefresh();
        waitFor("new cards", () -> sessions.getAdapter() != cards);
        long left = coming.last_time;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(left, coming.last_time);

        java.util.List<HomeNewDataBean.Specialinfo> shown = new java.util.ArrayList<>(((HomeNewDataBean) field(page, "homeData")).top_special_info);
        shown.addAll((java.util.List<HomeNewDataBean.Specialinfo>) field(page, "contentList"));
        closeScreens();
        long[] before = shown.stream().mapToLong(b -> b.last_time).toArray();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(java.util.Arrays.equals(before, shown.stream().mapToLong(b -> b.last_time).toArray()));
    }

    /** The icons open their screens; the scan icon asks a logged-out user to log in first. */
    @Test
    public void useTheShortcutIcons() throws Exception {
        View v = home();
        RecyclerView icons = v.findViewById(R.id.home_new_top_table_recycler);
        View preview = rowWith(icons, "专场预展");
        swipeTo(preview);
        tap(preview);
        assertEquals(SpecialPerformanceActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(rowWith(icons, "拍照识币")); // not logged in
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(rowWith(icons, "社区")); // switches the tab
        FragmentManager tabs = ((MainActivity) v.getContext()).getSupportFragmentManager();
        waitFor("community tab", () -> tabs.findFragmentByTag("main_tab_1") != null && tabs.findFragmentByTag("main_tab_1").isVisible());
    }

    /** The preview icon lists the sessions still to start; a tap opens the session. */
    @Test
    public void seeUpcomingSessions() throws Exception {
        SpecialPerformanceActivity a = open(SpecialPerformanceActivity.class);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor("sessions", () -> rows(list) == 1);
        assertTrue(shows(row(list, 0), "金银币周末专场"));
        tap(row(list, 0));
        Intent next = nextStarted();
        assertEquals(SpecialActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("zid"));
    }

    /** A session lists its lots; a lot opens its page. */
    @Test
    public void browseASession() throws Exception {
        signIn(ZHANGSAN);
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SpecialActivity2.class);
        i.putExtra("zid", "11");
        SpecialActivity2 a = open(SpecialActivity2.class, i);
        waitFor("lots", () -> {
            RecyclerView r = findList(a.getWindow().getDecorView());
            return r != null && rows(r) == 4;
        });
        RecyclerView lots = findList(a.getWindow().getDecorView());
        assertTrue(shows(row(lots, 1), "第二套人民币 叁元 井冈山"));
        tap(row(lots, 1));
        Intent next = nextStarted();
        assertEquals(AuctionDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getIntExtra("pid", 0));
    }

    /** A session whose page colours come without a background colour opens with its header in white. */
    @Test
    public void openASessionWithoutBackgroundColour() throws Exception {
        com.alibaba.fastjson.JSONObject session = recordOf("sessions", 11);
        String bg = session.getString("bg_color");
        session.put("bg_color", "");
        try {
            Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SpecialActivity2.class);
            i.putExtra("zid", "11");
            SpecialActivity2 a = open(SpecialActivity2.class, i);
            View time = a.findViewById(R.id.special_ll_time);
            waitFor("header", () -> time.getBackground() != null);
            assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.ColorDrawable) time.getBackground()).getColor());
        } finally {
            session.put("bg_color", bg);
        }
    }

    /** The first shown list under the view holding lots (the "all" tab's grid). */
    static RecyclerView findList(View v) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof RecyclerView && v.getId() == R.id.recycler_view) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup)
            for (int k = 0; k < ((android.view.ViewGroup) v).getChildCount(); k++) {
                RecyclerView r = findList(((android.view.ViewGroup) v).getChildAt(k));
                if (r != null) return r;
            }
        return null;
    }
}
