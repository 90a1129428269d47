/*
 * Calls Util.goToAppInfo with a link type and an id from a bare Robolectric activity, then checks
 * the intent it starts, read through JobTest's started or the activity's shadow. Type 4 opens
 * AuctionDetailsActivity with the id parsed into the int extra "pid". Type 9 opens MainActivity
 * with flag 1, and type 12 passes the id as "topicName" to CommunityTopicInfoActivity. Type 4 with
 * an empty id and type 17 start nothing, and type 4 with a non-numeric id throws.
 */
package com.allerex.yjzx2017.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.community.controller.CommunityTopicInfoActivity;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.controller.activity.auction.AuctionDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/**
 * The in-app link router (deep links, push, banners): link type → screen and extras.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilRoutingTest extends JobTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A fresh activity for each test keeps intents started in one test out of the next.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void linkTypesOpenTheirScreens() {
        Util.goToAppInfo(activity, 4, "321");
        assertEquals(321, started(activity, AuctionDetailsActivity.class).getIntExtra("pid", 0));

        Util.goToAppInfo(activity, 9, null);
        Intent main = started(activity, MainActivity.class);
        assertEquals(1, main.getIntExtra("flag", 0));
        // The flags must match exactly, so any further flag on the intent fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());

        Util.goToAppInfo(activity, 12, "钱币");
        assertEquals("钱币", started(activity, CommunityTopicInfoActivity.class).getStringExtra("topicName"));
    }

    @Test
    public void lotWithoutIdAndUnknownTypeOpenNothing() {
        Util.goToAppInfo(activity, 4, "");
        Util.goToAppInfo(activity, 17, "1");
        // One check covers both calls: neither of them may have queued an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test(expected = NumberFormatException.class)
    public void nonNumericLotIdThrowsForTheCallerToCatch() {
        // MiddleActivity catches this and falls back to opening MainActivity.
        Util.goToAppInfo(activity, 4, "abc");
    }
}
