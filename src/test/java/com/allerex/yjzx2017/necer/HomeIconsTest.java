/*
 * Opens the main screen from the start and waits until the home tab fragment, tagged main_tab_0,
 * is visible. For each of three shortcut icons, it scrolls the icon above the tab bar with
 * HomeJobsTest.swipeTo and taps it. It then opens the screen that tap started and waits until that
 * screen's list holds at least one row from the stub.
 */
package com.allerex.yjzx2017.necer;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyMainActivity;
import com.allerex.yjzx2017.controller.batchBuy.controller.BatchBuyListActivity;
import com.allerex.yjzx2017.controller.bigtrade.activity.BigTradeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the start: the home tab's shortcut icons open the wanted requests, bulk trade and batch lots. */
@RunWith(RobolectricTestRunner.class)
public class HomeIconsTest extends JobTest {
    @Test
    public void homeIconsOpenTheWantedBulkAndBatchScreens() throws Exception {
        MainActivity main = openMain();
        // The home fragment is attached after the activity starts, so the test waits for it to
        // exist and be visible.
        waitFor("home tab shown", () -> {
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
            return tab != null && tab.isVisible();
        });
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        RecyclerView icons = home.getView().findViewById(R.id.home_new_top_table_recycler);

        // rowShown finds the icon by its label. It is scrolled into view first, so the tap lands
        // on a view that is actually on screen.
        tap(scrolledTo(rowShown(icons, "大宗求购")));
        // waitStarted returns the intent the tap produced, and the screen is opened from it by
        // hand.
        AskBuyMainActivity asks = open(AskBuyMainActivity.class, waitStarted(AskBuyMainActivity.class));
        RecyclerView askList = asks.findViewById(R.id.ask_buy_recycler);
        waitFor("wanted requests", () -> rows(askList) > 0);

        tap(scrolledTo(rowShown(icons, "大宗交易")));
        BigTradeListActivity bulk = open(BigTradeListActivity.class, waitStarted(BigTradeListActivity.class));
        // The bulk-trade and batch-lot screens both hold their list under the same recycler id.
        RecyclerView bulkList = bulk.findViewById(R.id.community_my_focus_user_recycler);
        waitFor("bulk listings", () -> rows(bulkList) > 0);

        tap(scrolledTo(rowShown(icons, "批量购币")));
        BatchBuyListActivity lots = open(BatchBuyListActivity.class, waitStarted(BatchBuyListActivity.class));
        RecyclerView lotList = lots.findViewById(R.id.community_my_focus_user_recycler);
        waitFor("batch lots", () -> rows(lotList) > 0);
    }

    /** The icon, once the home page is swiped up as a finger does until it lies above the tab bar. */
    private static View scrolledTo(View icon) throws InterruptedException {
        // The same icon view is returned after the swipe, ready to be tapped.
        HomeJobsTest.swipeTo(icon);
        return icon;
    }
}
