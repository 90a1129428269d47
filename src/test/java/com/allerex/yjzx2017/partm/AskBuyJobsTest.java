package com.allerex.yjzx2017.partm;

import static com.allerex.yjzx2017.partm.M.click;
import static com.allerex.yjzx2017.partm.M.count;
import static com.allerex.yjzx2017.partm.M.enterPayPassword;
import static com.allerex.yjzx2017.partm.M.intent;
import static com.allerex.yjzx2017.partm.M.next;
import static com.allerex.yjzx2017.partm.M.pick;
import static com.allerex.yjzx2017.partm.M.row;
import static com.allerex.yjzx2017.partm.M.rowOf;
import static com.allerex.yjzx2017.partm.M.screen;
import static com.allerex.yjzx2017.partm.M.start;
import static com.allerex.yjzx2017.partm.M.texts;
import static com.allerex.yjzx2017.partm.M.toast;
import static com.allerex.yjzx2017.partm.M.type;
import static com.allerex.yjzx2017.partm.M.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyAddActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyAddConfirmActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyCounterIngFragment;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyCounterManagerActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyCounterPostActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyCounterSuccessActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyInfoActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyMainActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyManagerActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuyManagerReadySendFragment;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuySellActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuySendNewActivity;
import com.allerex.yjzx2017.controller.askbuy.controller.AskBuySendSelfFragment;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellAddGoodsBean;
import com.allerex.yjzx2017.controller.bigsell.bean.BigSellMateRateBean;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 79-85 (wanted requests) and 65 (shipping what was sold into one), as user 1 (13800000001, pay password 123456). */
@RunWith(RobolectricTestRunner.class)
public class AskBuyJobsTest {
    /** One stand-in for the class (the ports are shared with other test runs); each test uses its own seeded records. */
    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Before
    public void signIn() {
        M.signIn("13800000001");
    }

    @AfterClass
    public static void stopBackend() {
        BackendStub.stop();
    }

    /** Job 79: the list of open requests (newest first) and the price-low-to-high sort; a row opens the detail. */
    @Test
    public void browseWantedRequests() {
        AskBuyMainActivity main = start(AskBuyMainActivity.class, null);
        RecyclerView list = main.findViewById(R.id.ask_buy_recycler);
        int open = BackendStub.store().count("ask_buys", a -> a.getIntValue("status") == 1);
        waitFor(() -> count(list) == open);
        M.rowWith(list, "2020年 熊猫银币 30克 PCGS 70");
        click(main, R.id.ask_buy_main_ll_choice_sort);
        M.chooseInPopup("价格从低到高");
        JSONObject cheapest = BackendStub.store().where("ask_buys", a -> a.getIntValue("status") == 1).stream()
                .min(java.util.Comparator.comparingInt(a -> a.getIntValue("ask_price"))).get();
        waitFor(() -> texts(rowOf(list, 0)).contains(cheapest.getString("ask_product_name")));
        click(rowOf(list, 0));
        assertEquals(cheapest.getString("id"), next(main, AskBuyInfoActivity.class).getStringExtra("id"));
    }

    /** Job 80: the detail of a request and following it (the follow is stored, the label turns to 已关注). */
    @Test
    public void viewAndFollowARequest() {
        AskBuyInfoActivity info = start(AskBuyInfoActivity.class, intent(AskBuyInfoActivity.class).putExtra("id", "501"));
        waitFor(() -> screen(info).contains("2020年 熊猫银币 30克 PCGS 70"));
        assertTrue(screen(info).contains("¥ 1200"));
        click(info, R.id.ask_buy_info_ll_focus);
        waitFor(() -> "已关注".equals(M.text(info, R.id.ask_buy_info_tv_focus)));
        assertEquals("关注成功", toast());
        assertEquals(1, BackendStub.store().count("follows", f -> "ask_buy".equals(f.getString("type")) && "501".equals(f.getString("target_id"))));
    }

    /** Job 81: post a request: goods from the coin search, score, quality, price, period, then confirm with the pay password. */
    @Test
    public void postAWantedRequest() {
        AskBuyAddActivity add = start(AskBuyAddActivity.class, null);
        M.settle(500);
        click(add, R.id.ask_buy_add_ll_goods_name);
        Intent search = shadowOf(add).getNextStartedActivityForResult().intent;
        BigSellAddGoodsBean goods = new BigSellAddGoodsBean();
        goods.id = "103";
        goods.product_name = "1999年 建国50周年纪念币";
        BigSellAddGoodsBean.Condition pcgs70 = new BigSellAddGoodsBean.Condition();
        pcgs70.rating_info = "PCGS70";
        BigSellMateRateBean fine = new BigSellMateRateBean();
        fine.title = "品相完好";
        fine.rating_condition_id = "1";
        pcgs70.condition.add(fine);
        goods.rating_condition.add(pcgs70);
        shadowOf(add).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("bean", goods));
        assertEquals("1999年 建国50周年纪念币", M.text(add, R.id.ask_buy_add_tv_goods_name_select));

        click(add, R.id.ask_buy_add_ll_score);
        pick(6); // PCGS70: the NGC scores 70..65 come first
        click(add, R.id.ask_buy_add_ll_company);
        pick(0);
        type(add, R.id.ask_buy_add_et_price, "150");
        click(add, R.id.ask_buy_add_ll_time);
        pick(1); // 7天
        click(add, R.id.ask_buy_add_tv_confirm);
        Intent confirmIntent = next(add, AskBuyAddConfirmActivity.class);
        assertEquals("150", confirmIntent.getStringExtra("price"));

        AskBuyAddConfirmActivity confirm = start(AskBuyAddConfirmActivity.class, confirmIntent);
        waitFor(() -> screen(confirm).contains("¥ 10"));
        click(confirm, R.id.ask_buy_add_confirm_tv_confirm);
        M.clickInDialog(com.aliyun.snap.R.id.tv_confirm);
        enterPayPassword(M.PAY_PASSWORD);
        // the stand-in refuses asks under ¥200; the app shows its reason in the hint dialog
        waitFor(() -> M.dialog().findViewById(R.id.dialog_big_sell_hint_content) != null);
        assertEquals("求购价格不能低于¥200", ((android.widget.TextView) M.dialog().findViewById(R.id.dialog_big_sell_hint_content)).getText().toString());

        // again at ¥1000: accepted
        confirmIntent.putExtra("price", "1000");
        type(add, R.id.ask_buy_add_et_price, "1000");
        AskBuyAddConfirmActivity again = start(AskBuyAddConfirmActivity.class, confirmIntent);
        waitFor(() -> screen(again).contains("¥ 1030"));
        click(again, R.id.ask_buy_add_confirm_tv_confirm);
        M.clickInDialog(com.aliyun.snap.R.id.tv_confirm);
        enterPayPassword(M.PAY_PASSWORD);
        assertEquals(5, next(again, M.SUCCESS).getIntExtra("flag", 0));
        JSONObject posted = BackendStub.store().where("ask_buys", a -> a.getIntValue("user_id") == 1 && a.getIntValue("ask_price") == 1000).get(0);
        assertEquals("1999年 建国50周年纪念币 PCGS 70", posted.getString("ask_product_name"));
        assertEquals(1, posted.getIntValue("status"));
    }

    /** Job 82: sell into request 502 at its price (¥300): the request is done and the sale waits to be shipped. */
    @Test
    public void sellIntoARequest() {
        Intent i = intent(AskBuySellActivity.class).putExtra("id", "502").putExtra("name", "2018年 戊戌狗年纪念币 NGC 69").putExtra("price", 300)
                .putExtra("quality", "NGC 69").putExtra("certify", "无要求").putExtra("fjContent", "无要求");
        AskBuySellActivity sell = start(AskBuySellActivity.class, i);
        waitFor(() -> "¥10".equals(M.text(sell, R.id.ask_buy_sell_tv_service_fee))); // 3 % rounded up to tens
        assertEquals("¥290", M.text(sell, R.id.ask_buy_sell_tv_profits));
        click(sell, R.id.ask_buy_sell_tv_confirm);
        enterPayPassword("654321");
        waitFor(() -> M.dialog().findViewById(R.id.own1_confirm_title) != null);
        assertEquals("支付密码错误", ((android.widget.TextView) M.dialog().findViewById(R.id.own1_confirm_title)).getText().toString());
        M.clickInDialog(R.id.own1_confirm_ok);
        assertEquals(1, row("ask_buys", 502).getIntValue("status"));

        click(sell, R.id.ask_buy_sell_tv_confirm);
        enterPayPassword(M.PAY_PASSWORD);
        assertEquals(7, next(sell, M.SUCCESS).getIntExtra("flag", 0));
        assertEquals(2, row("ask_buys", 502).getIntValue("status"));
        assertEquals(1, BackendStub.store().count("ask_deals", d -> d.getIntValue("ask_buy_id") == 502 && d.getIntValue("seller_id") == 1));
    }

    /** Rule of jobs 82/83: a seller without bail has no bidding quota; the stand-in refuses and the app offers the bail recharge. */
    @Test
    public void sellingNeedsABail() {
        M.signIn("13800000003"); // no bail
        Intent i = intent(AskBuySellActivity.class).putExtra("id", "501").putExtra("name", "2020年 熊猫银币 30克 PCGS 70").putExtra("price", 1200);
        AskBuySellActivity sell = start(AskBuySellActivity.class, i);
        M.settle(500);
        click(sell, R.id.ask_buy_sell_tv_confirm);
        enterPayPassword(M.PAY_PASSWORD);
        waitFor(() -> M.dialog().findViewById(R.id.dialog_big_sell_hint_content) != null);
        assertEquals("竞买额度不足，请充值保证金", ((android.widget.TextView) M.dialog().findViewById(R.id.dialog_big_sell_hint_content)).getText().toString());
        assertEquals(1, row("ask_buys", 501).getIntValue("status"));
    }

    /** Job 83: offer ¥1300 on request 501 (asks ¥1200, takes up to ¥1800); below the ask is refused on the form. */
    @Test
    public void makeAnOffer() {
        Intent i = intent(AskBuyCounterPostActivity.class).putExtra("id", "501").putExtra("name", "2020年 熊猫银币 30克 PCGS 70")
                .putExtra("pic", "https://images.example/coinbank/101.png").putExtra("price", 1200).putExtra("maxPrice", 1800)
                .putExtra("counterPrice", 0).putExtra("quality", "PCGS 70").putExtra("certify", "证盒全").putExtra("fjContent", "无要求");
        AskBuyCounterPostActivity post = start(AskBuyCounterPostActivity.class, i);
        M.settle(800);
        EditText price = post.findViewById(R.id.ask_buy_counter_add_et_price);
        price.requestFocus();
        price.setText("1100");
        price.clearFocus();
        assertEquals("还价不得低于1200元", toast());
        price.requestFocus();
        price.setText("1300");
        price.clearFocus();
        click(post, R.id.ask_buy_counter_tv_confirm);
        M.clickInDialog(com.aliyun.snap.R.id.tv_confirm);
        enterPayPassword(M.PAY_PASSWORD);
        next(post, AskBuyCounterSuccessActivity.class);
        JSONObject offer = BackendStub.store().where("ask_bargains", b -> b.getIntValue("ask_buy_id") == 501).get(0);
        assertEquals(1300, offer.getIntValue("price"));
        assertEquals(0, offer.getIntValue("status"));
    }

    /** Job 84: my offers as a seller: the open offer is listed and can be withdrawn. */
    @Test
    public void trackAndWithdrawMyOffer() {
        BackendStub.store().insert("ask_bargains", JSONObject.parseObject("{\"ask_buy_id\":502,\"seller_id\":1,\"buyer_id\":3,\"price\":350,"
                + "\"status\":0,\"created\":1700000000,\"expire\":4102444800}"));
        AskBuyCounterManagerActivity manager = start(AskBuyCounterManagerActivity.class, null);
        RecyclerView list = M.fragment(manager, AskBuyCounterIngFragment.class).getView().findViewById(R.id.big_sell_up_manager_done_not_send_recycler);
        click(M.rowWith(list, "¥350").findViewById(R.id.item_tv_cancel));
        M.clickInDialog(R.id.dialog_notice_confirm);
        JSONObject mine = BackendStub.store().where("ask_bargains", b -> b.getIntValue("seller_id") == 1 && b.getIntValue("price") == 350).get(0);
        waitFor(() -> mine.getIntValue("status") == 3);
    }

    /** Job 85: my open request 504 shows the offer of ¥650; accepting it (pay password) closes the request with a deal. */
    @Test
    public void manageMyRequestsAndAcceptAnOffer() {
        // (by name: these screens need the orders area's OrderManagerActivity to be in the build)
        FragmentActivity self = (FragmentActivity) start(M.cls("com.allerex.yjzx2017.controller.askbuy.controller.AskBuySelfManagerActivity"), null);
        RecyclerView list = M.fragment(self, "com.allerex.yjzx2017.controller.askbuy.controller.AskBuySelfManagerIngFragment").getView().findViewById(R.id.big_sell_up_manager_done_not_send_recycler);
        View mine = M.rowWith(list, "2018年 戊戌狗年纪念币 PCGS 70");
        assertTrue(texts(mine).contains("650"));
        click(mine.findViewById(R.id.item_tv_counter_agree));
        M.clickInDialog(com.aliyun.snap.R.id.tv_confirm);
        enterPayPassword(M.PAY_PASSWORD);
        waitFor(() -> row("ask_buys", 504).getIntValue("status") == 2);
        assertEquals(1, row("ask_bargains", 1).getIntValue("status"));
        assertEquals(650, row("ask_buys", 504).getIntValue("deal_price"));
    }

    /** Job 65: the sold goods wait in 待发货; pick one, ship it with an express number; it moves to 已发货. */
    @Test
    public void shipSoldGoodsToThePlatform() {
        AskBuyManagerActivity manager = start(AskBuyManagerActivity.class, null);
        View ready = M.fragment(manager, AskBuyManagerReadySendFragment.class).getView();
        RecyclerView list = ready.findViewById(R.id.big_sell_up_manager_done_not_send_recycler);
        M.rowWith(list, "2020年 熊猫银币 30克 PCGS 70"); // sale 1 (request 505)
        click(M.rowWith(list, "1999年 建国50周年纪念币 NGC 66").findViewById(R.id.item_ll_check)); // sale 2 (request 506)
        click(ready.findViewById(R.id.big_sell_up_manager_done_tv_send));
        AskBuySendNewActivity send = start(AskBuySendNewActivity.class, next(manager, AskBuySendNewActivity.class));
        click(send, R.id.ask_buy_send_rel_self);
        View self = M.fragment(send, AskBuySendSelfFragment.class).getView();
        waitFor(() -> texts(self).contains("平台鉴定仓"));
        click(self.findViewById(R.id.send_tv_confirm));
        assertEquals("请填写快递单号", toast());
        type(self, R.id.send_et_no, "SF100200300");
        click(self.findViewById(R.id.send_tv_confirm));
        M.clickInDialog(R.id.tv_confirm);
        waitFor(() -> row("ask_deals", 2).getIntValue("ship_status") == 2);
        assertEquals("SF100200300", row("ask_deals", 2).getString("express_number"));
        assertEquals(0, row("ask_deals", 1).getIntValue("ship_status"));
        assertNotNull(next(send, M.SUCCESS));
    }
}
