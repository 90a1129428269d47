package com.allerex.yjzx2017.controller.bigtrade.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellAddSuccessActivity;
import com.allerex.yjzx2017.controller.finance.activity.PaymentActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Bulk trade as user 1 (13800000001); listings 601 (sell) and 602 (buy) belong to user 2. */
@RunWith(RobolectricTestRunner.class)
public class BulkTradeJobsTest extends JobTest {
    @Before
    public void signInAsZhangsan() throws Exception {
        signIn(ZHANGSAN);
    }

    /** The listing index (one row per owner and goods) and a listing's price tiers. */
    @Test
    public void browseBulkListings() throws Exception {
        BigTradeListActivity list = open(BigTradeListActivity.class);
        RecyclerView rv = list.findViewById(R.id.community_my_focus_user_recycler);
        waitFor("listings", () -> rows(rv) == 3); // 601 with 602 (same owner and goods), 603, 604
        tap(rowShown(rv, "熊猫银币").findViewById(R.id.item_ll_click));
        Intent open = waitStarted(BigTradeInfoActivity.class);
        assertEquals("601", open.getStringExtra("id"));
        BigTradeInfoActivity info = open(BigTradeInfoActivity.class, open);
        RecyclerView tiers = info.findViewById(R.id.info_buy_price_recycler);
        waitFor("price tiers", () -> rows(tiers) == 4);
        assertTrue(shownTexts(row(tiers, 1)).contains("10\n￥4,300\n￥430"));
        assertTrue(shownTexts(info.findViewById(R.id.info_ll_title)).contains("数量\n总价\n单价")); // the columns' words, in the rows' order
        click(info, R.id.info_ll_sell_label); // the 卖出 tab: 602's buy tiers under their own strip, its words light on the dark strip
        waitShown(info, "委托方征购价", "￥3,600");
    }

    /** Edit my sell listing 604 (as the take-down list opens it): new tier prices, confirm, pay password. */
    @Test
    public void editMySellListing() throws Exception {
        Intent edit = intentFor(BigTradeAddActivity.class).putExtra("flag", 1).putExtra("bulk_id", "604").putExtra("goodsId", "103")
                .putExtra("goodsName", "1999年 建国50周年纪念币").putExtra("bulk_goods_numbers", 25).putExtra("bulk_is_overall", 0)
                .putExtra("companyId", 2).putExtra("score", "67").putExtra("pic", "").putExtra("versionId", "").putExtra("tzId", "");
        BigTradeAddActivity add = open(BigTradeAddActivity.class, edit);
        settle();
        click(add, R.id.big_trade_add_tv_confirm);
        BigTradeAddNextActivity nextStep = open(BigTradeAddNextActivity.class, waitStarted(BigTradeAddNextActivity.class));
        RecyclerView tiers = nextStep.findViewById(R.id.add_next_recycler);
        waitFor("price tiers", () -> rows(tiers) == 3); // 1, 10 and the whole 25
        settle(); // the fee rates arrive after the tiers
        for (int i = 0; i < 3; i++) ((EditText) row(tiers, i).findViewById(R.id.item_et_price)).setText("320");
        click(nextStep, R.id.big_trade_add_next_tv_confirm);
        BigTradeSellConfirmActivity confirm = open(BigTradeSellConfirmActivity.class, waitStarted(BigTradeSellConfirmActivity.class));
        readTheNotice();
        assertEquals("1999年 建国50周年纪念币", text(confirm, R.id.big_trade_confirm_tv_name)); // a name with no version or characteristic goes on as it is
        click(confirm, R.id.big_trade_confirm_tv_confirm);
        waitToast("请先阅读并同意协议");
        tap(withText(confirm.getWindow().getDecorView(), "我已阅读并同意"));
        click(confirm, R.id.big_trade_confirm_tv_confirm);
        clickInDialog(latestDialog(), R.id.dialog_notice_confirm);
        answerPayPassword("123456");
        assertEquals(2, waitStarted(BigTradeAddSuccessActivity.class).getIntExtra("flag", -1));
        JSONObject listing = recordOf("bulks", 604);
        assertEquals(30, listing.getIntValue("goods_numbers")); // 25 left + 5 already sold
        assertEquals(8000, listing.getJSONArray("number_config").getJSONObject(2).getIntValue("price")); // 25 × 320
    }

    /** Post a buy order for my goods (my listing 604's empty 卖出 side offers 发布求购): quantity, unit prices per tier, confirm. */
    @Test
    public void postABulkBuyRequest() throws Exception {
        BigTradeInfoActivity info = open(BigTradeInfoActivity.class, intentFor(BigTradeInfoActivity.class).putExtra("id", "604"));
        waitFor("listing", () -> screenText(info).contains("建国50周年"));
        click(info, R.id.info_ll_sell_label); // the 卖出 tab
        tap(withText(info.getWindow().getDecorView(), "发布求购"));
        BigTradeBuyActivity buy = open(BigTradeBuyActivity.class, waitStarted(BigTradeBuyActivity.class));
        type(buy, R.id.big_trade_add_et_num, "5");
        click(buy, R.id.big_trade_add_tv_confirm);
        BigTradeBuyNextActivity step = open(BigTradeBuyNextActivity.class, waitStarted(BigTradeBuyNextActivity.class));
        RecyclerView tiers = step.findViewById(R.id.add_next_recycler);
        assertEquals(2, rows(tiers)); // 1 and 5
        click(step, R.id.big_trade_add_next_tv_confirm);
        waitToast("请输入1件求购单价");
        for (int k = 0; k < 2; k++) ((EditText) row(tiers, k).findViewById(R.id.item_et_price)).setText("250");
        click(step, R.id.big_trade_add_next_tv_confirm);
        BigTradeBuyConfirmActivity confirm = open(BigTradeBuyConfirmActivity.class, waitStarted(BigTradeBuyConfirmActivity.class));
        assertEquals("1999年 建国50周年纪念币", text(confirm, R.id.big_trade_confirm_tv_name)); // no version or characteristic: the name as it is
        readTheNotice();
        tap(withText(confirm.getWindow().getDecorView(), "我已阅读并同意"));
        click(confirm, R.id.big_trade_confirm_tv_confirm);
        clickInDialog(latestDialog(), R.id.dialog_notice_confirm);
        answerPayPassword("123456");
        waitStarted(BigTradeAddSuccessActivity.class);
        JSONObject order = BackendStub.store().where("bulks", b -> b.getIntValue("user_id") == 1 && b.getIntValue("trading_type") == 1).get(0);
        assertEquals(5, order.getIntValue("goods_numbers"));
        assertEquals(1250, order.getJSONArray("number_config").getJSONObject(1).getIntValue("price"));
    }

    /** Buy 10 from listing 601 (tier ¥4300): the checkout, then the cashier; once paid the seller has a parcel to send. */
    @Test
    public void buyFromAListing() throws Exception {
        BigTradeInfoActivity info = open(BigTradeInfoActivity.class, intentFor(BigTradeInfoActivity.class).putExtra("id", "601"));
        waitFor("listing", () -> screenText(info).contains("熊猫银币"));
        settle();
        click(info, R.id.info_tv_buy_now);
        waitFor("quantity dialog", () -> ShadowDialog.getShownDialogs().stream().anyMatch(x -> x.isShowing() && x.findViewById(R.id.dialog_info_num_recycler) != null));
        Dialog d = dialogWith(R.id.dialog_info_num_recycler);
        RecyclerView nums = d.findViewById(R.id.dialog_info_num_recycler);
        tap(row(nums, 1)); // 10 pieces
        assertEquals("￥4,300", ((android.widget.TextView) d.findViewById(R.id.dialog_info_tv_price)).getText().toString());
        tap(d.findViewById(R.id.dialog_info_tv_buy_now));
        Intent counter = waitStarted(BigTradeCounterInfoActivity.class);
        assertEquals(10, counter.getIntExtra("num", 0));
        BigTradeCounterInfoActivity detail = open(BigTradeCounterInfoActivity.class, counter);
        readTheNotice();
        click(detail, R.id.info_tv_go);
        PaymentActivity pay = open(PaymentActivity.class, waitStarted(PaymentActivity.class));
        settle();
        click(pay, R.id.btn_payment_sure);
        Intent cashier = waitStarted(OrderPayActivity.class);
        JSONObject order = BackendStub.store().where("orders", o -> o.getIntValue("bulk_trading_id") == 601).get(0);
        assertEquals(4300, order.getIntValue("total_amount"));
        assertEquals(129, order.getIntValue("service_fee")); // 3 % buyer's fee
        assertEquals(10, recordOf("bulks", 601).getIntValue("reserved"));
        // no user tap: the payment completes on the backend side (payments never complete in the app)
        assertTrue(BackendStub.markOrderPaid(cashier.getStringExtra("orderNumber")));
        assertEquals(10, recordOf("bulks", 601).getIntValue("deals"));
        assertEquals(1, BackendStub.store().count("bulk_deals", x -> x.getIntValue("bulk_id") == 601 && x.getIntValue("seller_id") == 2));
    }

    /** Rule of the bulk-trade buy: my own listing cannot be bought (the buy button stops before any order). */
    @Test
    public void ownListingCannotBeBought() throws Exception {
        BigTradeInfoActivity info = open(BigTradeInfoActivity.class, intentFor(BigTradeInfoActivity.class).putExtra("id", "604"));
        waitFor("listing", () -> screenText(info).contains("建国50周年"));
        click(info, R.id.info_tv_buy_now);
        waitToast("自己的商品不能买入");
        assertEquals(0, BackendStub.store().count("orders", o -> o.getIntValue("bulk_trading_id") == 604));
    }

    /** On listing 601 the buyer offers 10 pieces at ¥400 each in the chat; the owner agrees with a custom order at that total, which the buyer pays. */
    @Test
    public void bargainInTheChat() throws Exception {
        Intent chat = intentFor(BigTradeCounterOffActivity.class).putExtra("id", "601").putExtra("bargain_type", 1).putExtra("user_type", 1)
                .putExtra("user_id", "2").putExtra("chat_id", "1@1@2@601");
        BigTradeCounterOffActivity off = open(BigTradeCounterOffActivity.class, chat);
        useTemplate(off, 1); // 我出价
        waitFor("offer sheet", () -> ShadowDialog.getShownDialogs().stream().anyMatch(x -> x.isShowing() && x.findViewById(R.id.dialog_num_recycler) != null));
        Dialog sheet = dialogWith(R.id.dialog_num_recycler);
        tap(row(sheet.findViewById(R.id.dialog_num_recycler), 1)); // 10 pieces
        ((EditText) sheet.findViewById(R.id.dialog_price)).setText("400");
        tap(sheet.findViewById(R.id.dialog_tv_send));
        clickInDialog(latestDialog(), R.id.dialog_notice_confirm);
        rowShown(off.findViewById(R.id.counter_off_recycler), "我出价：数量10件，总价4000元");

        signIn(LISI); // the owner: the session, then 同意您的出价 makes the custom order
        BigTradeCounterOffManageActivity sessions = open(BigTradeCounterOffManageActivity.class,
                intentFor(BigTradeCounterOffManageActivity.class).putExtra("type", 2).putExtra("index", 0));
        RecyclerView chats = fragmentOf(sessions, BigTradeCounter1Fragment.class).getView().findViewById(R.id.big_sell_up_manager_recycler);
        tap(rowShown(chats, "藏友张三"));
        BigTradeCounterOffActivity owner = open(BigTradeCounterOffActivity.class, waitStarted(BigTradeCounterOffActivity.class));
        useTemplate(owner, 1);
        clickInDialog(latestDialog(), R.id.dialog_notice_confirm);
        rowShown(owner.findViewById(R.id.counter_off_recycler), "专属订单：10件，总价4000元");

        signIn(ZHANGSAN); // the buyer opens the custom order and pays ¥4000 and the 3 % fee
        BigTradeCounterOffActivity again = open(BigTradeCounterOffActivity.class, chat);
        settle();
        tap(rowShown(again.findViewById(R.id.counter_off_recycler), "专属订单"));
        BigTradeCounterInfoActivity order = open(BigTradeCounterInfoActivity.class, waitStarted(BigTradeCounterInfoActivity.class));
        waitFor("custom order", () -> "¥4000".equals(text(order, R.id.info_tv_price)));
        readTheNotice();
        assertEquals("¥4120", text(order, R.id.info_tv_pay));
        click(order, R.id.info_tv_go);
        PaymentActivity pay = open(PaymentActivity.class, waitStarted(PaymentActivity.class));
        settle();
        click(pay, R.id.btn_payment_sure);
        waitStarted(OrderPayActivity.class);
        JSONObject paid = BackendStub.store().where("orders", o -> o.getIntValue("bulk_trading_id") == 601 && o.getIntValue("custom_id") > 0).get(0);
        assertEquals(4000, paid.getIntValue("total_amount"));
        assertEquals(120, paid.getIntValue("service_fee"));
    }

    /** The notice each bulk confirm screen opens with: its 我知道了 is tapped once the countdown has enabled it. */
    private static void readTheNotice() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog notice = dialogWith(R.id.dialog_tv_know);
        assertTrue(notice.findViewById(R.id.dialog_tv_know).isEnabled());
        clickText(notice, "我知道了");
        assertFalse(notice.isShowing());
    }

    /** Opens the chat's templates and taps the one at this position. */
    private static void useTemplate(BigTradeCounterOffActivity chat, int position) throws Exception {
        settle();
        click(chat, R.id.counter_off_ll_use_word);
        waitFor("template dialog", () -> ShadowDialog.getShownDialogs().stream().anyMatch(x -> x.isShowing() && x.findViewById(R.id.model_recycler) != null));
        tap(row(dialogWith(R.id.model_recycler).findViewById(R.id.model_recycler), position));
    }

    /** My goods sold in bulk wait in 待发货; select, ship with a tracking number. */
    @Test
    public void shipFromBulkManagement() throws Exception {
        BigTradeManageActivity manage = open(BigTradeManageActivity.class, intentFor(BigTradeManageActivity.class).putExtra("index", 2));
        View ready = fragmentOf(manage, BigTradeReadySendFragment.class).getView();
        RecyclerView list = ready.findViewById(R.id.big_sell_up_manager_done_not_send_recycler);
        waitFor("sold goods", () -> rows(list) == 1);
        tap(ready.findViewById(R.id.big_sell_up_manager_done_tv_send));
        waitToast("请选择商品发货");
        tap(row(list, 0));
        tap(ready.findViewById(R.id.big_sell_up_manager_done_tv_send));
        BigTradeSendActivity send = open(BigTradeSendActivity.class, waitStarted(BigTradeSendActivity.class));
        waitFor("address", () -> screenText(send).contains("平台鉴定仓"));
        type(send, R.id.big_sell_up_manager_send_et_no, "YT556677");
        click(send, R.id.big_sell_up_manager_send_tv_confirm);
        waitFor("shipping stored", () -> recordOf("bulk_deals", 1).getIntValue("ship_status") == 1);
        assertEquals("YT556677", recordOf("bulk_deals", 1).getString("express_number"));
        waitStarted(BigSellAddSuccessActivity.class);
    }
}
