package com.allerex.yjzx2017.partm;

import static com.allerex.yjzx2017.partm.M.click;
import static com.allerex.yjzx2017.partm.M.count;
import static com.allerex.yjzx2017.partm.M.enterPayPassword;
import static com.allerex.yjzx2017.partm.M.intent;
import static com.allerex.yjzx2017.partm.M.next;
import static com.allerex.yjzx2017.partm.M.row;
import static com.allerex.yjzx2017.partm.M.rowOf;
import static com.allerex.yjzx2017.partm.M.screen;
import static com.allerex.yjzx2017.partm.M.start;
import static com.allerex.yjzx2017.partm.M.texts;
import static com.allerex.yjzx2017.partm.M.toast;
import static com.allerex.yjzx2017.partm.M.type;
import static com.allerex.yjzx2017.partm.M.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigtrade.activity.BigTradeAddActivity;
import com.allerex.yjzx2017.controller.bigtrade.activity.BigTradeAddNextActivity;
import com.allerex.yjzx2017.controller.bigtrade.activity.BigTradeAddSuccessActivity;
import com.allerex.yjzx2017.controller.bigtrade.activity.BigTradeBuyActivity;
import com.allerex.yjzx2017.controller.bigtrade.activity.BigTradeBuyConfirmActivity;
import com.allerex.yjzx2017.controller.bigtrade.activity.BigTradeBuyNextActivity;
import com.allerex.yjzx2017.controller.bigtrade.activity.BigTradeCounter1Fragment;
import com.allerex.yjzx2017.controller.bigtrade.activity.BigTradeCounterInfoActivity;
import com.allerex.yjzx2017.controller.bigtrade.activity.BigTradeCounterOffActivity;
import com.allerex.yjzx2017.controller.bigtrade.activity.BigTradeCounterOffManageActivity;
import com.allerex.yjzx2017.controller.bigtrade.activity.BigTradeInfoActivity;
import com.allerex.yjzx2017.controller.bigtrade.activity.BigTradeListActivity;
import com.allerex.yjzx2017.controller.bigtrade.activity.BigTradeManageActivity;
import com.allerex.yjzx2017.controller.bigtrade.activity.BigTradeReadySendFragment;
import com.allerex.yjzx2017.controller.bigtrade.activity.BigTradeSellConfirmActivity;
import com.allerex.yjzx2017.controller.bigtrade.activity.BigTradeSendActivity;
import com.allerex.yjzx2017.controller.finance.activity.PaymentActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 86-91: bulk trade as user 1 (13800000001); listings 601 (sell) and 602 (buy) belong to user 2. */
@RunWith(RobolectricTestRunner.class)
public class BulkTradeJobsTest {
    /** One stand-in for the class (the ports are shared with other test runs); each test uses its own seeded records. */
    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStub.stop();
    }

    private static void signIn() {
        M.signIn("13800000001");
    }

    /** Job 86: the listing index (one row per owner and goods) and a listing's price tiers. */
    @Test
    public void browseBulkListings() {
        signIn();
        BigTradeListActivity list = start(BigTradeListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.community_my_focus_user_recycler);
        waitFor(() -> count(rv) == 3); // 601 with 602 (same owner and goods), 603, 604
        click(M.rowWith(rv, "熊猫银币").findViewById(R.id.item_ll_click));
        Intent open = next(list, BigTradeInfoActivity.class);
        assertEquals("601", open.getStringExtra("id"));
        BigTradeInfoActivity info = start(BigTradeInfoActivity.class, open);
        RecyclerView tiers = info.findViewById(R.id.info_buy_price_recycler);
        waitFor(() -> count(tiers) == 4);
        assertTrue(texts(rowOf(tiers, 1)).contains("430"));
    }

    /** Job 87: edit my sell listing 604 (as the take-down list opens it): new tier prices, confirm, pay password. */
    @Test
    public void editMySellListing() {
        signIn();
        Intent edit = intent(BigTradeAddActivity.class).putExtra("flag", 1).putExtra("bulk_id", "604").putExtra("goodsId", "103")
                .putExtra("goodsName", "1999年 建国50周年纪念币").putExtra("bulk_goods_numbers", 25).putExtra("bulk_is_overall", 0)
                .putExtra("companyId", 2).putExtra("score", "67").putExtra("pic", "").putExtra("versionId", "").putExtra("tzId", "");
        BigTradeAddActivity add = start(BigTradeAddActivity.class, edit);
        M.settle(500);
        click(add, R.id.big_trade_add_tv_confirm);
        BigTradeAddNextActivity nextStep = start(BigTradeAddNextActivity.class, next(add, BigTradeAddNextActivity.class));
        RecyclerView tiers = nextStep.findViewById(R.id.add_next_recycler);
        assertEquals(3, count(tiers)); // 1, 10 and the whole 25
        for (int i = 0; i < 3; i++) ((EditText) rowOf(tiers, i).findViewById(R.id.item_et_price)).setText("320");
        click(nextStep, R.id.big_trade_add_next_tv_confirm);
        BigTradeSellConfirmActivity confirm = start(BigTradeSellConfirmActivity.class, next(nextStep, BigTradeSellConfirmActivity.class));
        click(confirm, R.id.big_trade_confirm_tv_confirm);
        assertEquals("请先阅读并同意协议", toast());
        click(confirm, R.id.big_trade_confirm_iv_check);
        click(confirm, R.id.big_trade_confirm_tv_confirm);
        M.clickInDialog(R.id.dialog_notice_confirm);
        enterPayPassword(M.PAY_PASSWORD);
        assertEquals(2, next(confirm, BigTradeAddSuccessActivity.class).getIntExtra("flag", -1));
        JSONObject listing = row("bulks", 604);
        assertEquals(30, listing.getIntValue("goods_numbers")); // 25 left + 5 already sold
        assertEquals(8000, listing.getJSONArray("number_config").getJSONObject(2).getIntValue("price")); // 25 × 320
    }

    /** Job 88: post a buy order for my goods (the empty buy side's 发布求购): quantity, unit prices per tier, confirm. */
    @Test
    public void postABulkBuyRequest() {
        signIn();
        Intent i = intent(BigTradeBuyActivity.class).putExtra("companyId", 2).putExtra("goodsId", "103")
                .putExtra("goodsName", "1999年 建国50周年纪念币").putExtra("pic", "").putExtra("score", "67");
        BigTradeBuyActivity buy = start(BigTradeBuyActivity.class, i);
        type(buy, R.id.big_trade_add_et_num, "5");
        click(buy, R.id.big_trade_add_tv_confirm);
        BigTradeBuyNextActivity step = start(BigTradeBuyNextActivity.class, next(buy, BigTradeBuyNextActivity.class));
        RecyclerView tiers = step.findViewById(R.id.add_next_recycler);
        assertEquals(2, count(tiers)); // 1 and 5
        click(step, R.id.big_trade_add_next_tv_confirm);
        assertEquals("请输入1件求购单价", toast());
        for (int k = 0; k < 2; k++) ((EditText) rowOf(tiers, k).findViewById(R.id.item_et_price)).setText("250");
        click(step, R.id.big_trade_add_next_tv_confirm);
        BigTradeBuyConfirmActivity confirm = start(BigTradeBuyConfirmActivity.class, next(step, BigTradeBuyConfirmActivity.class));
        click(confirm, R.id.big_trade_confirm_iv_check);
        click(confirm, R.id.big_trade_confirm_tv_confirm);
        M.clickInDialog(R.id.dialog_notice_confirm);
        enterPayPassword(M.PAY_PASSWORD);
        next(confirm, BigTradeAddSuccessActivity.class);
        JSONObject order = BackendStub.store().where("bulks", b -> b.getIntValue("user_id") == 1 && b.getIntValue("trading_type") == 1).get(0);
        assertEquals(5, order.getIntValue("goods_numbers"));
        assertEquals(1250, order.getJSONArray("number_config").getJSONObject(1).getIntValue("price"));
    }

    /** Job 89: buy 10 from listing 601 (tier ¥4300): the checkout, then the cashier; once paid the seller has a parcel to send. */
    @Test
    public void buyFromAListing() {
        signIn();
        BigTradeInfoActivity info = start(BigTradeInfoActivity.class, intent(BigTradeInfoActivity.class).putExtra("id", "601"));
        waitFor(() -> screen(info).contains("熊猫银币"));
        M.settle(300);
        click(info, R.id.info_tv_buy_now);
        waitFor(() -> M.dialog().findViewById(R.id.dialog_info_num_recycler) != null);
        Dialog d = M.dialog();
        RecyclerView nums = d.findViewById(R.id.dialog_info_num_recycler);
        click(rowOf(nums, 1)); // 10 pieces
        assertEquals("￥4,300", ((android.widget.TextView) d.findViewById(R.id.dialog_info_tv_price)).getText().toString());
        click(d.findViewById(R.id.dialog_info_tv_buy_now));
        Intent counter = next(info, BigTradeCounterInfoActivity.class);
        assertEquals(10, counter.getIntExtra("num", 0));
        BigTradeCounterInfoActivity detail = start(BigTradeCounterInfoActivity.class, counter);
        click(detail, R.id.info_tv_go);
        PaymentActivity pay = start(PaymentActivity.class, next(detail, PaymentActivity.class));
        M.settle(500);
        click(pay, R.id.btn_payment_sure);
        Intent cashier = next(pay, M.CASHIER);
        JSONObject order = BackendStub.store().where("orders", o -> o.getIntValue("bulk_trading_id") == 601).get(0);
        assertEquals(4300, order.getIntValue("total_amount"));
        assertEquals(129, order.getIntValue("service_fee")); // 3 % buyer's fee
        assertEquals(10, row("bulks", 601).getIntValue("reserved"));
        assertTrue(BackendStub.markOrderPaid(cashier.getStringExtra("orderNumber")));
        assertEquals(10, row("bulks", 601).getIntValue("deals"));
        assertEquals(1, BackendStub.store().count("bulk_deals", x -> x.getIntValue("bulk_id") == 601 && x.getIntValue("seller_id") == 2));
    }

    /** Rule of job 89: my own listing cannot be bought (the buy button stops before any order). */
    @Test
    public void ownListingCannotBeBought() {
        signIn();
        BigTradeInfoActivity info = start(BigTradeInfoActivity.class, intent(BigTradeInfoActivity.class).putExtra("id", "604"));
        waitFor(() -> screen(info).contains("建国50周年"));
        click(info, R.id.info_tv_buy_now);
        assertEquals("自己的商品不能买入", toast());
        assertEquals(0, BackendStub.store().count("orders", o -> o.getIntValue("bulk_trading_id") == 604));
    }

    /** Job 90: bargain on listing 601 in the chat with a template; the owner sees the session with its unread count. */
    @Test
    public void bargainInTheChat() {
        signIn();
        Intent chat = intent(BigTradeCounterOffActivity.class).putExtra("id", "601").putExtra("bargain_type", 1).putExtra("user_type", 1)
                .putExtra("user_id", "2").putExtra("chat_id", "1@1@2@601");
        BigTradeCounterOffActivity off = start(BigTradeCounterOffActivity.class, chat);
        M.settle(1500);
        click(off, R.id.counter_off_ll_use_word);
        waitFor(() -> M.dialog().findViewById(R.id.model_recycler) != null);
        RecyclerView models = M.dialog().findViewById(R.id.model_recycler);
        click(rowOf(models, 0)); // 您好，价格还能优惠吗？
        RecyclerView messages = off.findViewById(R.id.counter_off_recycler);
        waitFor(() -> count(messages) == 1);
        assertTrue(texts(rowOf(messages, 0)).contains("您好，价格还能优惠吗？"));
        assertEquals(1, BackendStub.store().count("bulk_messages", m -> "1@1@2@601".equals(m.getString("chat_id"))));

        M.signIn("13800000002"); // the owner
        BigTradeCounterOffManageActivity sessions = start(BigTradeCounterOffManageActivity.class,
                intent(BigTradeCounterOffManageActivity.class).putExtra("type", 2).putExtra("index", 0));
        RecyclerView chats = M.fragment(sessions, BigTradeCounter1Fragment.class).getView().findViewById(R.id.big_sell_up_manager_recycler);
        M.rowWith(chats, "藏友张三");
    }

    /** Job 91: my goods sold in bulk wait in 待发货; select, ship with a tracking number. */
    @Test
    public void shipFromBulkManagement() {
        signIn();
        BigTradeManageActivity manage = start(BigTradeManageActivity.class, intent(BigTradeManageActivity.class).putExtra("index", 2));
        View ready = M.fragment(manage, BigTradeReadySendFragment.class).getView();
        RecyclerView list = ready.findViewById(R.id.big_sell_up_manager_done_not_send_recycler);
        waitFor(() -> count(list) == 1);
        click(ready.findViewById(R.id.big_sell_up_manager_done_tv_send));
        assertEquals("请选择商品发货", toast());
        click(rowOf(list, 0));
        click(ready.findViewById(R.id.big_sell_up_manager_done_tv_send));
        BigTradeSendActivity send = start(BigTradeSendActivity.class, next(manage, BigTradeSendActivity.class));
        waitFor(() -> screen(send).contains("平台鉴定仓"));
        type(send, R.id.big_sell_up_manager_send_et_no, "YT556677");
        click(send, R.id.big_sell_up_manager_send_tv_confirm);
        waitFor(() -> row("bulk_deals", 1).getIntValue("ship_status") == 1);
        assertEquals("YT556677", row("bulk_deals", 1).getString("express_number"));
        next(send, M.SUCCESS);
    }
}
