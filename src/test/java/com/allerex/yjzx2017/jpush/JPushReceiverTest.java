/*
 * Robolectric tests of how JPushReceiver turns a notification's extras into an activity start.
 * Each test starts with MainActivity.instance cleared and a plain Activity to launch from. The
 * started intents are then read off the Robolectric shadows.
 */
package com.allerex.yjzx2017.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.controller.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/**
 * A push notification through the push SDK's receiver: a tapped notification opens the app at the screen its extras name.
 */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest extends JobTest {
    private Activity activity;

    @Before
    public void setUp() {
        // Reset before every test, so no main screen from an earlier test is on record.
        MainActivity.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void tappedNotificationStartsTheAppAtItsTarget() {
        Intent tap = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // The extras JSON carries scenario 3 and scenario_info 77, which must reach MainActivity
        // as type and info together with deepLink 1.
        tap.putExtra(JPushInterface.EXTRA_EXTRA, "{\"scenario\":\"3\",\"scenario_info\":\"77\"}");
        Application app = RuntimeEnvironment.getApplication();
        // no tap in the app: the push SDK hands the tapped notification to the receiver
        new JPushReceiver().onReceive(app, tap);

        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("3", main.getStringExtra("type"));
        assertEquals("77", main.getStringExtra("info"));
        assertEquals(1, main.getIntExtra("deepLink", 0));
    }

    @Test
    public void extrasWithoutALinkOnlyBringTheAppForward() {
        // Extras that are not JSON still start MainActivity, but without a deepLink extra.
        JPushReceiver.handleMainClick(activity, "not json");
        assertFalse(started(activity, MainActivity.class).hasExtra("deepLink"));
    }

    @Test
    public void noticeOfTypeZeroOpensNothing() {
        // A notice of type "0" starts no activity at all.
        JPushReceiver.handleClick(activity, "{\"info\":\"5\",\"type\":\"0\",\"image\":\"\"}");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
