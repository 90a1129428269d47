package com.allerex.yjzx2017.partm;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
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

/** Jobs 79, 86 and 92 from the start: the home tab's shortcut icons open the wanted requests, bulk trade and batch lots. */
@RunWith(RobolectricTestRunner.class)
public class StartToPartMTest extends JobTest {
    @Test
    public void homeIconsOpenThePartMScreens() throws Exception {
        MainActivity main = openMain();
        waitFor("home tab shown", () -> {
            Fragment tab = main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
            return tab != null && tab.isVisible();
        });
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        RecyclerView icons = home.getView().findViewById(R.id.home_new_top_table_recycler);

        tap(scrolledTo(home.getView(), rowShown(icons, "大宗求购")));
        AskBuyMainActivity asks = open(AskBuyMainActivity.class, waitStarted(AskBuyMainActivity.class));
        RecyclerView askList = asks.findViewById(R.id.ask_buy_recycler);
        waitFor("wanted requests", () -> rows(askList) > 0);

        tap(scrolledTo(home.getView(), rowShown(icons, "大宗交易")));
        BigTradeListActivity bulk = open(BigTradeListActivity.class, waitStarted(BigTradeListActivity.class));
        RecyclerView bulkList = bulk.findViewById(R.id.community_my_focus_user_recycler);
        waitFor("bulk listings", () -> rows(bulkList) > 0);

        tap(scrolledTo(home.getView(), rowShown(icons, "批量购币")));
        BatchBuyListActivity lots = open(BatchBuyListActivity.class, waitStarted(BatchBuyListActivity.class));
        RecyclerView lotList = lots.findViewById(R.id.community_my_focus_user_recycler);
        waitFor("batch lots", () -> rows(lotList) > 0);
    }

    /**
     * Drags the home page up until the icon is above the tab bar, as a finger on the page does: the drag goes
     * to the page's header first (its app bar scrolls away) before the list below moves.
     */
    private static View scrolledTo(View home, View icon) {
        CoordinatorLayout page = home.findViewById(R.id.home_new_coordinator);
        View list = home.findViewById(R.id.home_new_view_pager);
        int[] at = new int[2], pageAt = new int[2];
        icon.getLocationOnScreen(at);
        page.getLocationOnScreen(pageAt);
        int dy = at[1] + icon.getHeight() - (pageAt[1] + page.getHeight());
        if (dy > 0 && page.onStartNestedScroll(list, list, View.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH)) {
            page.onNestedScrollAccepted(list, list, View.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);
            page.onNestedPreScroll(list, 0, dy, new int[2], ViewCompat.TYPE_TOUCH);
            page.onStopNestedScroll(list, ViewCompat.TYPE_TOUCH);
            quiet();
        }
        return icon;
    }
}
