package com.allerex.yjzx2017.partm;

import static com.allerex.yjzx2017.partm.M.click;
import static com.allerex.yjzx2017.partm.M.count;
import static com.allerex.yjzx2017.partm.M.next;
import static com.allerex.yjzx2017.partm.M.start;
import static com.allerex.yjzx2017.partm.M.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyMainActivity;
import com.allerex.yjzx2017.controller.batchBuy.controller.BatchBuyListActivity;
import com.allerex.yjzx2017.controller.bigtrade.activity.BigTradeListActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 79, 86 and 92 from the start: the home tab's shortcut icons open the wanted requests, bulk trade and batch lots. */
@RunWith(RobolectricTestRunner.class)
public class StartToPartMTest {
    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStub.stop();
    }

    @Test
    public void homeIconsOpenThePartMScreens() {
        FragmentActivity main = (FragmentActivity) start(M.cls("com.allerex.yjzx2017.controller.activity.MainActivity"), null);
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        assertTrue("home tab shown", home != null && home.isVisible());
        RecyclerView icons = home.getView().findViewById(R.id.home_new_top_table_recycler);

        click(M.rowWith(icons, "大宗求购"));
        AskBuyMainActivity asks = start(AskBuyMainActivity.class, next(main, AskBuyMainActivity.class));
        RecyclerView askList = asks.findViewById(R.id.ask_buy_recycler);
        waitFor(() -> count(askList) > 0);

        click(M.rowWith(icons, "大宗交易"));
        BigTradeListActivity bulk = start(BigTradeListActivity.class, next(main, BigTradeListActivity.class));
        RecyclerView bulkList = bulk.findViewById(R.id.community_my_focus_user_recycler);
        waitFor(() -> count(bulkList) > 0);

        click(M.rowWith(icons, "批量购币"));
        BatchBuyListActivity lots = start(BatchBuyListActivity.class, next(main, BatchBuyListActivity.class));
        View lotList = lots.findViewById(R.id.community_my_focus_user_recycler);
        waitFor(() -> count((RecyclerView) lotList) > 0);
    }
}
