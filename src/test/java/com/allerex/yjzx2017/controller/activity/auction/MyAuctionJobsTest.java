package com.allerex.yjzx2017.controller.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.tool.HistoryDealInfoActivity;
import com.allerex.yjzx2017.controller.myauction.controller.MyAuctionActivity;
import com.allerex.yjzx2017.controller.myauction.controller.MyAuctionDoneFragment;
import com.allerex.yjzx2017.controller.myauction.controller.MyAuctionIngFragment;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Mine › 我的拍卖 and Mine › 自拍回 (plain intents). */
@RunWith(RobolectricTestRunner.class)
public class MyAuctionJobsTest extends JobTest {

    static View page(androidx.fragment.app.FragmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The lot the user leads is bidding, the ended one he led is won; the outbid filter is empty. */
    @Test
    public void followMyAuctions() throws Exception {
        signIn(ZHANGSAN);
        MyAuctionActivity a = open(MyAuctionActivity.class);
        View ing = page(a, MyAuctionIngFragment.class);
        RecyclerView list = ing.findViewById(R.id.my_auction_ing_all_recycler);
        waitFor("bidding lots", () -> rows(list) == 1);
        assertTrue(shows(row(list, 0), "第三套人民币 壹角 背绿"));
        tap(ing.findViewById(R.id.my_auction_ing_tv_out));
        waitFor("outbid: none", () -> ing.findViewById(R.id.my_auction_ing_all_ll_empty).getVisibility() == View.VISIBLE);
        tap(ing.findViewById(R.id.my_auction_ing_tv_lead));
        waitFor("leading", () -> list.getVisibility() == View.VISIBLE && rows(list) == 1);
        tap(row(list, 0));
        assertEquals(AuctionDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(a, R.id.my_auction_rel_done);
        RecyclerView won = page(a, MyAuctionDoneFragment.class).findViewById(R.id.my_auction_ing_all_recycler);
        waitFor("won lots", () -> rows(won) == 1);
        assertTrue(shows(row(won, 0), "2015年 航天纪念币 卷"));
        tap(row(won, 0)); // the won lot's deal record
        waitShown(waitFollow(a, HistoryDealInfoActivity.class), "2015年 航天纪念币 卷");
    }

    /** The seller bids on his own lot; ended with him leading it is a self-bid, and its fee is on the self-bid page. */
    @Test
    public void seeSelfBidFees() throws Exception {
        signIn(LISI);
        int uid = signedIn();
        BackendStub.store().byId("users", uid).put("member_bail", 2000);
        AuctionDetailsActivity lot = AuctionJobsTest.lot(102); // lisi's own lot, opening at 8000
        click(lot, R.id.tv_bid_agency);
        waitFor("own bid stored", () -> AuctionJobsTest.hasBid(102, uid, 8000));
        BackendStub.store().byId("lots", 102).put("end_date", System.currentTimeMillis() / 1000 - 1); // the lot closes

        AuctionSelfBuyActivity a = open(AuctionSelfBuyActivity.class);
        waitFor("summary", () -> "1".equals(text(a, R.id.auction_self_buy_tv_count)));
        // the first ladder: 8000 x 3 % = 240, above its minimum of 10
        assertEquals("\uffe5240", text(a, R.id.auction_self_buy_tv_money));
        assertEquals("\uffe5240", text(a, R.id.auction_self_buy_tv_can_deduction_money));
        RecyclerView open = a.findViewById(R.id.account_goods_pay_recycler);
        waitFor("open records", () -> rows(open) == 1);
        assertTrue(shows(row(open, 0), "第二套人民币 叁元 井冈山"));
        assertTrue(shows(row(open, 0), "订单编号：ZP")); // the number, no price sign before it
    }
}
