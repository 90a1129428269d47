package com.allerex.yjzx2017.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.allerex.yjzx2017.community.controller.CommunityTopicInfoActivity;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.controller.activity.auction.AuctionDetailsActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyInfoActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellInfoActivity;
import com.allerex.yjzx2017.necer.bean.HomeNewDataBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-app link router (deep links, push, web bridge, banners): link type → screen and extras.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilRoutingTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void linkTypesOpenTheirScreens() {
        Util.goToAppInfo(activity, 2, "15");
        Intent mallItem = next();
        assertEquals(BigSellInfoActivity.class.getName(), mallItem.getComponent().getClassName());
        assertEquals("15", mallItem.getStringExtra("id"));

        Util.goToAppInfo(activity, 4, "321");
        Intent lot = next();
        assertEquals(AuctionDetailsActivity.class.getName(), lot.getComponent().getClassName());
        assertEquals(321, lot.getIntExtra("pid", 0));

        Util.goToAppInfo(activity, 9, null);
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("flag", 0));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());

        Util.goToAppInfo(activity, 12, "钱币");
        Intent topic = next();
        assertEquals(CommunityTopicInfoActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("钱币", topic.getStringExtra("topicName"));

        Util.goToAppInfo(activity, 16, "8");
        assertEquals(AskBuyInfoActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void lotWithoutIdAndUnknownTypeOpenNothing() {
        Util.goToAppInfo(activity, 4, "");
        Util.goToAppInfo(activity, 17, "1");
        assertNull(next());
    }

    @Test(expected = NumberFormatException.class)
    public void nonNumericLotIdThrowsForTheCallerToCatch() {
        // MiddleActivity catches this and falls back to opening MainActivity.
        Util.goToAppInfo(activity, 4, "abc");
    }

    @Test
    public void bannerOpensWebPageOrRoutesByType() {
        List<HomeNewDataBean.BannerList> banners = new ArrayList<>();
        HomeNewDataBean.BannerList web = new HomeNewDataBean.BannerList();
        web.type = 0;
        web.info = "https://www.shop.example/Mobile/activity/1";
        banners.add(web);
        HomeNewDataBean.BannerList item = new HomeNewDataBean.BannerList();
        item.type = 2;
        item.info = "77";
        banners.add(item);

        Util.BannerClick(activity, 0, banners);
        Intent page = next();
        assertEquals(WebViewSearchActivity.class.getName(), page.getComponent().getClassName());

        Util.BannerClick(activity, 1, banners);
        Intent mallItem = next();
        assertEquals(BigSellInfoActivity.class.getName(), mallItem.getComponent().getClassName());
        assertEquals("77", mallItem.getStringExtra("id"));

        Util.BannerClick(activity, 5, banners);
        assertNull(next());
    }
}
