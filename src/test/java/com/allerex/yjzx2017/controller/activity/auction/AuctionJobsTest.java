package com.allerex.yjzx2017.controller.activity.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.tool.NGCSearchResultActivity;
import com.allerex.yjzx2017.controller.activity.webview.WebViewSearchActivity;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;
import com.allerex.yjzx2017.utils.PreferenceUtils;

import io.socket.client.Socket;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A lot page opened the way the session lists open it (AuctionDetailsActivity.actionStart, extra
 * "pid"), bidding, proxy bids, follow and reminder, relation reminder, the bid log, certificate check and share.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionJobsTest extends JobTest {

    /** Opens a lot page; the live bid channel's address is what the home tab saves from its data. */
    static AuctionDetailsActivity lot(int pid) throws InterruptedException {
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "socket_address", "https://live.shop.example:2000");
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "socket_header", "https://www.shop.example");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AuctionDetailsActivity.class);
        i.putExtra("pid", pid);
        AuctionDetailsActivity a = open(AuctionDetailsActivity.class, i);
        JSONObject l = BackendStub.store().byId("lots", pid);
        waitFor("lot " + pid, () -> l.getString("name").equals(text(a, R.id.tv_auction_details_number)));
        // as on a device, the page is on the lot's live channel before the user acts
        Socket socket = (Socket) field(a, "mSocket");
        waitFor("live channel", () -> socket.connected() && BackendStub.liveWatched(pid, socket.id()));
        settle();
        return a;
    }

    static List<JSONObject> table(String name) {
        return BackendStub.store().table(name);
    }

    static boolean hasBid(int lot, int uid, int price) {
        for (JSONObject b : table("bids"))
            if (b.getIntValue("lot_id") == lot && b.getIntValue("uid") == uid && b.getIntValue("price") == price) return true;
        return false;
    }

    /** The first bid on a lot without bids is its opening price; the page then shows the user leading. */
    @Test
    public void viewALotAndBid() throws Exception {
        signIn(ZHANGSAN);
        int uid = signedIn();
        AuctionDetailsActivity a = lot(104);
        assertEquals("正在拍卖", text(a, R.id.tv_auction_aucing));
        assertEquals("1500", text(a, R.id.tv_auction_current_price));
        assertEquals("您未出价", text(a, R.id.tv_auction_offer_status));
        assertEquals("1500", text(a, R.id.et_input_price));
        assertEquals("出价", text(a, R.id.tv_bid_agency));

        click(a, R.id.tv_bid_agency);
        waitFor("bid stored", () -> hasBid(104, uid, 1500));
        waitFor("leading shown", () -> "出价领先".equals(text(a, R.id.tv_auction_offer_status)));
        assertEquals("1500", text(a, R.id.tv_auction_current_price));
        // the next bid now has to add a step
        assertEquals("1550", text(a, R.id.et_input_price));
    }

    /** The bid checks: a price under the minimum is put back; no bail opens the deposit prompt. */
    @Test
    public void tooLowABidOrNoBailIsRefused() throws Exception {
        signIn(ZHANGSAN);
        AuctionDetailsActivity a = lot(122);
        // lot 122 is in a session that has not started: no bidding bar
        assertEquals("预展中", text(a, R.id.tv_auction_aucing));
        assertFalse(a.findViewById(R.id.ll_auction_details_btn).isShown());

        a = lot(101);
        int before = table("bids").size();
        ((EditText) a.findViewById(R.id.et_input_price)).setText("100");
        click(a, R.id.tv_bid_agency);
        waitToast("出价不能低于当前价");
        assertEquals("570", text(a, R.id.et_input_price));
        assertEquals(before, table("bids").size());

        signIn(WANGWU);
        int wang = signedIn();
        AuctionDetailsActivity b = lot(101);
        click(b, R.id.tv_bid_agency);
        waitFor("deposit prompt", () -> {
            Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.iv_close) != null;
        });
        assertFalse(hasBid(101, wang, 570));
        clickInDialog(latestDialog(), com.aliyun.snap.R.id.tv_confirm);
        Intent next = nextStarted();
        assertEquals(BailRechargeActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A price two steps above the current one is a proxy bid; it leads at the opening price and can be cancelled. */
    @Test
    public void setAndCancelAProxyBid() throws Exception {
        signIn(LISI);
        int uid = signedIn();
        AuctionDetailsActivity a = lot(103);
        ((EditText) a.findViewById(R.id.et_input_price)).setText("300");
        assertEquals("代理出价", text(a, R.id.tv_bid_agency));
        click(a, R.id.tv_bid_agency);
        waitFor("proxy stored", () -> {
            for (JSONObject g : table("agents")) if (g.getIntValue("uid") == uid && g.getIntValue("price") == 300) return true;
            return false;
        });
        assertTrue(hasBid(103, uid, 200));
        waitFor("proxy leading shown", () -> "代理领先".equals(text(a, R.id.tv_auction_offer_status)));

        click(a, R.id.tv_cancel);
        waitToast("已取消代理出价");
        for (JSONObject g : table("agents")) assertFalse(g.getIntValue("uid") == uid && g.getIntValue("lot_id") == 103);
    }

    /** Unfollow a followed lot, then set the start reminder through its confirm dialog. */
    @Test
    public void followALotAndSetAReminder() throws Exception {
        signIn(ZHANGSAN);
        int uid = signedIn();
        AuctionDetailsActivity a = lot(102);
        click(a, R.id.ll_auction_follow);
        waitFor("follow removed", () -> {
            for (JSONObject f : table("follows"))
                if (f.getIntValue("uid") == uid && "102".equals(f.getString("target_id"))) return false;
            return true;
        });
        click(a, R.id.ll_auction_follow);
        waitFor("follow back", () -> {
            for (JSONObject f : table("follows"))
                if (f.getIntValue("uid") == uid && "102".equals(f.getString("target_id"))) return true;
            return false;
        });

        click(a, R.id.ll_auction_remind);
        Dialog d = latestDialog();
        clickInDialog(d, com.aliyun.snap.R.id.tv_confirm);
        waitFor("reminder stored", () -> {
            for (JSONObject m : table("reminders")) if (m.getIntValue("uid") == uid && m.getIntValue("lot_id") == 102) return true;
            return false;
        });
        waitToast("结拍前5分钟将提醒您"); // as the dialog promised
    }

    /** Ask to be told when a lot like an ended one returns, then cancel it. */
    @Test
    public void relationReminderOnAnEndedLot() throws Exception {
        signIn(ZHANGSAN);
        int uid = signedIn();
        AuctionDetailsActivity a = lot(132);
        assertEquals("已结拍", text(a, R.id.tv_auction_aucing));
        click(a, R.id.ll_auction_relation);
        clickInDialog(latestDialog(), com.aliyun.snap.R.id.tv_confirm);
        waitFor("relation stored", () -> {
            for (JSONObject m : table("relations"))
                if (m.getIntValue("uid") == uid && m.getIntValue("product_id") == 132 && m.getIntValue("status") == 1) return true;
            return false;
        });
        click(a, R.id.ll_auction_relation);
        clickInDialog(latestDialog(), com.aliyun.snap.R.id.tv_confirm);
        waitFor("relation cancelled", () -> {
            for (JSONObject m : table("relations"))
                if (m.getIntValue("uid") == uid && m.getIntValue("product_id") == 132 && m.getIntValue("status") == 1) return false;
            return true;
        });
    }

    /** "more bids" opens the full bid log of the lot. */
    @Test
    public void readTheBidLog() throws Exception {
        signIn(ZHANGSAN);
        AuctionDetailsActivity a = lot(131);
        click(a, R.id.rl_auction_bid_more);
        AuctionBidLogActivity log = follow(a, AuctionBidLogActivity.class);
        androidx.recyclerview.widget.RecyclerView list = log.findViewById(R.id.recyclerView_bidLog);
        waitFor("bid rows", () -> rows(list) == 3);
        assertTrue(shows(row(list, 0), "180"));
    }

    /** The NGC-graded lot's certificate is looked up and shown; the PCGS one opens the company's page of that certificate. */
    @Test
    public void checkTheCertificate() throws Exception {
        signIn(ZHANGSAN);
        AuctionDetailsActivity a = lot(103);
        click(a, R.id.ll_auction_check);
        NGCSearchResultActivity ngc = follow(a, NGCSearchResultActivity.class);
        waitFor("certificate", () -> "1234567-001".equals(text(ngc, R.id.tv_result_num)));
        assertEquals("MS 65", text(ngc, R.id.tv_result_grade));

        AuctionDetailsActivity b = lot(102);
        click(b, R.id.ll_auction_check);
        String page = fetch(started(b, WebViewSearchActivity.class).getStringExtra("webview"));
        assertTrue(page, page.contains("PCGS 34567890") && page.contains("第二套人民币 叁元 井冈山") && page.contains("58"));
    }

    /** The share sheet offers WeChat; on a machine without WeChat the share reports failure. */
    @Test
    public void shareALot() throws Exception {
        signIn(ZHANGSAN);
        AuctionDetailsActivity a = lot(101);
        click(a, R.id.iv_scan);
        androidx.fragment.app.DialogFragment sheet = null;
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof androidx.fragment.app.DialogFragment) sheet = (androidx.fragment.app.DialogFragment) f;
        assertTrue("share sheet", sheet != null);
        androidx.recyclerview.widget.RecyclerView targets = sheet.getDialog().findViewById(R.id.share_community_recycler);
        tap(rowWith(targets, "微信"));
        waitToast("分享失败");
    }
}
