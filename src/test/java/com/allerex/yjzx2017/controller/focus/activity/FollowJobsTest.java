/*
 * Checks the followed-items screen as ZHANGSAN across its three tabs: lots, goods on sale and
 * coins. The first test opens a lot's details and reads a mall follow it inserts itself. It then
 * unfollows the seeded coin in manage mode. The second test checks that the cancel button's label
 * comes back once the only coin is unfollowed. The helpers find a tab's fragment view and query
 * the "follows" table of the BackendStub store, so unfollows are confirmed in stored rows, not
 * only on screen. Both tests use the same store, so the second puts the coin follow back if it is
 * gone.
 */
package com.allerex.yjzx2017.controller.focus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.auction.AuctionDetailsActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Mine › 关注 (a plain MyFocusActivity intent) lists followed lots and coins; manage mode unfollows. */
@RunWith(RobolectricTestRunner.class)
public class FollowJobsTest extends JobTest {

    /**
     * Returns the view of the first attached fragment of that class, which may still be null if
     * its view is not built. If no such fragment is attached, the test fails with an
     * AssertionError naming the class.
     */
    static View page(MyFocusActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Scans the whole table, and a row matches only when uid, type and target_id all agree.
     * target_id is compared as a string, so callers pass ids such as "1" or "102".
     */
    static boolean follows(int uid, String type, String id) {
        for (JSONObject f : table("follows"))
            if (f.getIntValue("uid") == uid && type.equals(f.getString("type")) && id.equals(f.getString("target_id"))) return true;
        return false;
    }

    static List<JSONObject> table(String name) {
        return BackendStub.store().table(name);
    }

    @Test
    public void seeWhatIFollowAndUnfollow() throws Exception {
        signIn(ZHANGSAN);
        int uid = signedIn();
        MyFocusActivity a = open(MyFocusActivity.class);
        RecyclerView lots = page(a, MyFocusAuctionFragment.class).findViewById(R.id.my_focus_recycler);
        waitFor("followed lots", () -> rows(lots) == 1);
        assertTrue(shows(row(lots, 0), "第二套人民币 叁元 井冈山"));
        tap(row(lots, 0).findViewById(R.id.item_ll));
        // Tapping a lot must start the auction details screen; nextStarted gives the intent that
        // was started.
        assertEquals(AuctionDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the mall tab: goods on sale show their name
        BackendStub.store().insert("follows", new JSONObject().fluentPut("uid", uid).fluentPut("type", "mall").fluentPut("target_id", "201").fluentPut("addtime", 1700000400));
        click(a, R.id.my_focus_ll_big_sell);
        RecyclerView goods = page(a, MyFocusBigSellFragment.class).findViewById(R.id.my_focus_recycler);
        waitFor("followed goods", () -> rows(goods) == 1);
        assertTrue(shows(row(goods, 0), "第三套人民币 贰角 长江大桥"));
        assertTrue(shows(row(goods, 0), "上架时间：2023-11-15 06:13:20")); // its seeded listing time

        // the coins tab: the seeded follow of coin 1, unfollowed in manage mode
        click(a, R.id.my_focus_ll_baike);
        View coinsPage = page(a, MyFocusBaikeFragment.class);
        RecyclerView coins = coinsPage.findViewById(R.id.my_focus_recycler);
        waitFor("followed coins", () -> rows(coins) == 1);
        assertTrue(shows(row(coins, 0), "熊猫金币"));
        // tv_manager switches the list to manage mode. The row tap then selects the coin, and
        // cancel asks for confirmation in a dialog.
        click(a, R.id.tv_manager);
        tap(row(coins, 0).findViewById(R.id.item_ll));
        tap(coinsPage.findViewById(R.id.my_focus_auction_tv_cancel));
        Dialog d = latestDialog();
        clickInDialog(d, R.id.tv_confirm);
        // Removal is checked by polling the store until the row is gone.
        waitFor("coin unfollowed", () -> !follows(uid, "baike", "1"));
        // The lot follow must survive, so the unfollow touches only the selected coin row.
        assertTrue("the lot follow stays", follows(uid, "auction", "102"));
    }

    @Test
    public void unfollowingEveryCoinResetsTheCancelButton() throws Exception {
        signIn(ZHANGSAN);
        int uid = signedIn();
        // The coin follow is inserted only when missing, so the coins list shows exactly the one
        // row awaited below.
        if (!follows(uid, "baike", "1")) // the other case may have unfollowed it
            BackendStub.store().insert("follows", new JSONObject().fluentPut("uid", uid).fluentPut("type", "baike").fluentPut("target_id", "1").fluentPut("addtime", 1700000500));
        MyFocusActivity a = open(MyFocusActivity.class);
        RecyclerView lots = page(a, MyFocusAuctionFragment.class).findViewById(R.id.my_focus_recycler);
        waitFor("followed lots", () -> rows(lots) == 1);
        click(a, R.id.my_focus_ll_baike);
        View coinsPage = page(a, MyFocusBaikeFragment.class);
        RecyclerView coins = coinsPage.findViewById(R.id.my_focus_recycler);
        waitFor("followed coins", () -> rows(coins) == 1);
        click(a, R.id.tv_manager);
        tap(row(coins, 0).findViewById(R.id.item_ll));
        TextView cancel = coinsPage.findViewById(R.id.my_focus_auction_tv_cancel);
        tap(cancel);
        clickInDialog(latestDialog(), R.id.tv_confirm);
        waitFor("coin unfollowed", () -> !follows(uid, "baike", "1"));
        // With no coin left, the label must return to 取消关注; the wait fails if it keeps another
        // text.
        waitFor("cancel button reset", () -> "取消关注".equals(cancel.getText().toString()));
    }
}
