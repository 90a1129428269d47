/*
 * Runs the splash screen and the main screen under Robolectric against a stub backend that is
 * started once for the class. A first start must show a consent dialog, and agreeing must open
 * MainActivity and set the "start_main" preference. Declining must leave the dialog showing and
 * the preference unset. When "start_main" is already true, a later start shows the skip view and
 * moves on to MainActivity once the clock advances. The main screen's four tabs must each show
 * their own fragment, and after recreation from saved state exactly one tab fragment must be
 * visible.
 */
package com.allerex.yjzx2017.controller.activity;

import static com.allerex.yjzx2017.JobTest.clickText;
import static com.allerex.yjzx2017.JobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.community.controller.CommunityNewFragment;
import com.allerex.yjzx2017.controller.activity.splash.SplashActivity;
import com.allerex.yjzx2017.controller.baike.controller.BaiKeNewFragment;
import com.allerex.yjzx2017.controller.fragment.UserFragment;
import com.allerex.yjzx2017.necer.HomeNewFragment;
import com.allerex.yjzx2017.stub.backend.BackendStub;
import com.allerex.yjzx2017.utils.PreferenceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** The start (consent, then the ad on later starts) and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @BeforeClass
    public static void backend() throws Exception {
        BackendStub.start();
    }

    /**
     * Runs in real time. It drains the main looper about every 50 ms until the given milliseconds
     * pass, so work posted from other threads still gets run; settle(3000) makes roughly 60
     * rounds.
     */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void firstStartAsksConsentThenOpensMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        assertTrue(consent.isShowing());
        // Nothing may start before the user has answered the consent dialog.
        assertNull(shadowOf(splash).getNextStartedActivity());

        clickText(consent, "同意");
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(PreferenceUtils.getBoolean(splash, "start_main"));
    }

    @Test
    public void declinedConsentStaysAndAsksAgain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        clickText(ShadowDialog.getLatestDialog(), "不同意");
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(PreferenceUtils.getBoolean(splash, "start_main"));
    }

    @Test
    public void laterStartShowsTheAdCountdownThenOpensMain() throws Exception {
        // Presetting the flag that agreeing would store skips the consent dialog, so this is the
        // later-start path.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "start_main", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle(3000);
        View skip = splash.findViewById(R.id.tv_splash_close);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The real-time wait above lets the ad load; this line then moves the looper's clock six
        // seconds forward so the countdown's delayed posts run and MainActivity starts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        // Frames come only as the clock moves, as on a device (the home page lays itself out again on every frame).
        ShadowChoreographer.setPaused(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.main_ll_home, R.id.main_ll_community, R.id.main_ll_focus, R.id.main_ll_mine};
        Class<?>[] shown = {HomeNewFragment.class, CommunityNewFragment.class, BaiKeNewFragment.class, UserFragment.class};
        // Goes from the last tab to the first, so the home tab is tapped last. The check below can
        // then confirm that the previously shown "main_tab_3" was hidden. Tag "main_tab_" + i
        // matches index i of both arrays.
        for (int i = tabs.length - 1; i >= 0; i--) {
            // Twenty rounds of 50 ms give about one second of both looper time and real time
            // before each tap, so frames run while the choreographer is paused.
            for (int k = 0; k < 20; k++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                Thread.sleep(50);
            }
            tap(main.findViewById(tabs[i]));
            shadowOf(Looper.getMainLooper()).idle();
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
            assertTrue(shown[i].isInstance(tab));
            assertTrue(tab.isVisible());
        }
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("main_tab_3").isVisible());
    }

    @Test
    public void recreatedMainShowsOneTab() throws Exception {
        ShadowChoreographer.setPaused(true);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        tap(c.get().findViewById(R.id.main_ll_community));
        shadowOf(Looper.getMainLooper()).idle();
        // as after a restore: the fragment manager brings back the tabs it had
        Bundle saved = new Bundle();
        // The saved bundle holds the fragment manager's state, so the new activity gets back the
        // tabs the old one had added.
        c.saveInstanceState(saved).pause().stop().destroy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        shadowOf(Looper.getMainLooper()).idle();
        // Community was tapped before the restore, yet the test expects exactly one tab fragment
        // to be visible after it, and that one must be tab 0.
        int shown = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f.getTag() != null && f.getTag().startsWith("main_tab_") && !f.isHidden()) shown++;
        assertEquals(1, shown);
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("main_tab_0").isHidden());
    }

}
