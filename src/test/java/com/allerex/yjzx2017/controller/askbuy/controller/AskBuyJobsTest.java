package com.allerex.yjzx2017.controller.askbuy.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellAddSuccessActivity;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.necer.CoinSearchActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.SellJobsTest;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Wanted requests and shipping what was sold into one, as user 1 (13800000001, pay password 123456). */
@RunWith(RobolectricTestRunner.class)
public class AskBuyJobsTest extends JobTest {
    @Before
    public void signInAsZhangsan() throws Exception {
        signIn(ZHANGSAN);
    }

    /** Waits for the shown dialog holding this text view; returns its text. */
    private static String dialogText(int id) throws InterruptedException {
        waitFor("dialog", () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(id) != null));
        return ((TextView) dialogWith(id).findViewById(id)).getText().toString();
    }

    /** Taps the row with this text in the list of the popup window shown last (the filter menus). */
    private static void chooseInPopup(String label) throws InterruptedException {
        PopupWindow[] shown = new PopupWindow[1];
        waitFor("popup", () -> (shown[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && shown[0].isShowing());
        tap(rowShown(shown[0].getContentView().findViewById(R.id.popview_baiKe_choice_recycler), label));
    }

    /** The list of open requests (newest first) and the price-low-to-high sort; a row opens the detail. */
    @Test
    public void browseWantedRequests() throws Exception {
        AskBuyMainActivity main = open(AskBuyMainActivity.class);
        RecyclerView list = main.findViewById(R.id.ask_buy_recycler);
        int open = BackendStub.store().count("ask_buys", a -> a.getIntValue("status") == 1);
        waitFor("list filled", () -> rows(list) == open);
        rowShown(list, "2020年 熊猫银币 30克 PCGS 70");
        click(main, R.id.ask_buy_main_ll_choice_sort);
        chooseInPopup("价格从低到高");
        JSONObject cheapest = BackendStub.store().where("ask_buys", a -> a.getIntValue("status") == 1).stream()
                .min(java.util.Comparator.comparingInt(a -> a.getIntValue("ask_price"))).get();
        waitFor("shown", () -> shownTexts(row(list, 0)).contains(cheapest.getString("ask_product_name")));
        tap(row(list, 0));
        assertEquals(cheapest.getString("id"), waitStarted(AskBuyInfoActivity.class).getStringExtra("id"));
    }

    /** The detail of a request and following it (the follow is stored, the label turns to 已关注). */
    @Test
    public void viewAndFollowARequest() throws Exception {
        AskBuyInfoActivity info = open(AskBuyInfoActivity.class, intentFor(AskBuyInfoActivity.class).putExtra("id", "501"));
        waitFor("shown", () -> screenText(info).contains("2020年 熊猫银币 30克 PCGS 70"));
        assertTrue(screenText(info).contains("¥ 1200"));
        click(info, R.id.ask_buy_info_ll_focus);
        waitFor("shown", () -> "已关注".equals(text(info, R.id.ask_buy_info_tv_focus)));
        waitToast("关注成功");
        assertEquals(1, BackendStub.store().count("follows", f -> "ask_buy".equals(f.getString("type")) && "501".equals(f.getString("target_id"))));
    }

    /** Post a request: goods from the coin search, score, quality, price, period, then confirm with the pay password. */
    @Test
    public void postAWantedRequest() throws Exception {
        AskBuyAddActivity add = open(AskBuyAddActivity.class);
        settle();
        click(add, R.id.ask_buy_add_ll_goods_name);
        Intent searchIntent = waitStarted(CoinSearchActivity.class);
        CoinSearchActivity search = open(CoinSearchActivity.class, searchIntent);
        SellJobsTest.pickCoin(search, "建国50周年", 0);
        shadowOf(add).receiveResult(searchIntent, 11, shadowOf(search).getResultIntent());
        assertEquals("1999年 建国50周年纪念币", text(add, R.id.ask_buy_add_tv_goods_name_select));

        click(add, R.id.ask_buy_add_ll_score);
        pick(6); // PCGS70: the NGC scores 70..65 come first
        click(add, R.id.ask_buy_add_ll_company);
        pick(0);
        assertEquals("品相完好", text(add, R.id.ask_buy_add_tv_company)); // the coin's stored qualities under PCGS70
        type(add, R.id.ask_buy_add_et_price, "150");
        click(add, R.id.ask_buy_add_ll_time);
        pick(1); // 7天
        click(add, R.id.ask_buy_add_tv_confirm);
        Intent confirmIntent = waitStarted(AskBuyAddConfirmActivity.class);
        assertEquals("150", confirmIntent.getStringExtra("price"));

        AskBuyAddConfirmActivity confirm = open(AskBuyAddConfirmActivity.class, confirmIntent);
        waitFor("shown", () -> screenText(confirm).contains("¥ 10"));
        click(confirm, R.id.ask_buy_add_confirm_tv_confirm);
        assertTrue(shownTexts(latestDialog().getWindow().getDecorView()).contains("确定以\n150元\n的价格发布求购吗？"));
        clickInDialog(latestDialog(), com.aliyun.snap.R.id.tv_confirm);
        answerPayPassword("123456");
        // the stand-in refuses asks under ¥200; the app shows its reason in the hint dialog
        assertEquals("求购价格不能低于¥200", dialogText(R.id.dialog_big_sell_hint_content));

        // again at ¥1000: accepted
        confirmIntent.putExtra("price", "1000");
        type(add, R.id.ask_buy_add_et_price, "1000");
        AskBuyAddConfirmActivity again = open(AskBuyAddConfirmActivity.class, confirmIntent);
        waitFor("shown", () -> screenText(again).contains("¥ 1030"));
        click(again, R.id.ask_buy_add_confirm_tv_confirm);
        clickInDialog(latestDialog(), com.aliyun.snap.R.id.tv_confirm);
        answerPayPassword("123456");
        assertEquals(5, waitStarted(BigSellAddSuccessActivity.class).getIntExtra("flag", 0));
        JSONObject posted = BackendStub.store().where("ask_buys", a -> a.getIntValue("user_id") == 1 && a.getIntValue("ask_price") == 1000).get(0);
        assertEquals("1999年 建国50周年纪念币 PCGS 70", posted.getString("ask_product_name"));
        assertEquals("品相完好", posted.getString("rating_description"));
        assertEquals(1, posted.getIntValue("status"));
    }

    /** Sell into request 502 at its price (¥300): the request is done and the sale waits to be shipped. */
    @Test
    public void sellIntoARequest() throws Exception {
        Intent i = intentFor(AskBuySellActivity.class).putExtra("id", "502").putExtra("name", "2018年 戊戌狗年纪念币 NGC 69").putExtra("price", 300)
                .putExtra("quality", "NGC 69").putExtra("certify", "无要求").putExtra("fjContent", "无要求");
        AskBuySellActivity sell = open(AskBuySellActivity.class, i);
        waitFor("shown", () -> "¥10".equals(text(sell, R.id.ask_buy_sell_tv_service_fee))); // 3 % rounded up to tens
        assertEquals("¥290", text(sell, R.id.ask_buy_sell_tv_profits));
        click(sell, R.id.ask_buy_sell_tv_confirm);
        answerPayPassword("654321");
        assertEquals("支付密码错误", dialogText(R.id.own1_confirm_title));
        clickInDialog(latestDialog(), R.id.own1_confirm_ok);
        assertEquals(1, recordOf("ask_buys", 502).getIntValue("status"));

        click(sell, R.id.ask_buy_sell_tv_confirm);
        answerPayPassword("123456");
        assertEquals(7, waitStarted(BigSellAddSuccessActivity.class).getIntExtra("flag", 0));
        assertEquals(2, recordOf("ask_buys", 502).getIntValue("status"));
        assertEquals(1, BackendStub.store().count("ask_deals", d -> d.getIntValue("ask_buy_id") == 502 && d.getIntValue("seller_id") == 1));
    }

    /** Rule of offering and counter-offering on a wanted request: a seller without bail has no bidding quota; the stand-in refuses and the app offers the bail recharge. */
    @Test
    public void sellingNeedsABail() throws Exception {
        signIn(WANGWU); // no bail; a pay password set as in the settings
        recordOf("users", 3).put("pay_password_md5", recordOf("users", 1).getString("pay_password_md5"));
        Intent i = intentFor(AskBuySellActivity.class).putExtra("id", "501").putExtra("name", "2020年 熊猫银币 30克 PCGS 70").putExtra("price", 1200);
        AskBuySellActivity sell = open(AskBuySellActivity.class, i);
        settle();
        click(sell, R.id.ask_buy_sell_tv_confirm);
        answerPayPassword("123456");
        assertEquals("竞买额度不足，请充值保证金", dialogText(R.id.dialog_big_sell_hint_content));
        assertEquals(1, recordOf("ask_buys", 501).getIntValue("status"));
    }

    /** Offer ¥1300 on request 501 (asks ¥1200, takes up to ¥1800); below the ask is refused on the form. */
    @Test
    public void makeAnOffer() throws Exception {
        Intent i = intentFor(AskBuyCounterPostActivity.class).putExtra("id", "501").putExtra("name", "2020年 熊猫银币 30克 PCGS 70")
                .putExtra("pic", "https://images.example/coinbank/101.png").putExtra("price", 1200).putExtra("maxPrice", 1800)
                .putExtra("counterPrice", 0).putExtra("quality", "PCGS 70").putExtra("certify", "证盒全").putExtra("fjContent", "无要求");
        AskBuyCounterPostActivity post = open(AskBuyCounterPostActivity.class, i);
        settle();
        EditText price = post.findViewById(R.id.ask_buy_counter_add_et_price);
        price.requestFocus();
        price.setText("1100");
        price.clearFocus();
        waitToast("还价不得低于1200元");
        price.requestFocus();
        price.setText("1300");
        price.clearFocus();
        click(post, R.id.ask_buy_counter_tv_confirm);
        clickInDialog(latestDialog(), com.aliyun.snap.R.id.tv_confirm);
        answerPayPassword("123456");
        waitStarted(AskBuyCounterSuccessActivity.class);
        JSONObject offer = BackendStub.store().where("ask_bargains", b -> b.getIntValue("ask_buy_id") == 501).get(0);
        assertEquals(1300, offer.getIntValue("price"));
        assertEquals(0, offer.getIntValue("status"));
    }

    /** An amount off the step, confirmed while the field still has the focus, is offered rounded up to the step (¥1000-5000 tier, step 50). */
    @Test
    public void offerConfirmedWhileTypingTakesTheStep() throws Exception {
        Intent i = intentFor(AskBuyCounterPostActivity.class).putExtra("id", "501").putExtra("name", "2020年 熊猫银币 30克 PCGS 70")
                .putExtra("pic", "https://images.example/coinbank/101.png").putExtra("price", 1200).putExtra("maxPrice", 1800);
        AskBuyCounterPostActivity post = open(AskBuyCounterPostActivity.class, i);
        settle();
        EditText price = post.findViewById(R.id.ask_buy_counter_add_et_price);
        price.requestFocus();
        price.setText("1234");
        click(post, R.id.ask_buy_counter_tv_confirm);
        assertTrue(shownTexts(latestDialog().getWindow().getDecorView()).contains("确定还价¥1250吗？")); // the amount postData sends
    }

    /** The way in to my offers: Mine › 求购议价 opens my offers as a seller. */
    @Test
    public void mineRowOpensMyOffers() throws Exception {
        MainActivity home = openMain();
        click(home, R.id.main_ll_mine);
        click(home, R.id.rel_user_manager_ask_buy);
        started(home, AskBuyCounterManagerActivity.class);
    }

    /** My offers as a seller: the open offer is listed 还价中 and withdrawn with its 撤销; under 全部 it reads withdrawn. */
    @Test
    public void trackAndWithdrawMyOffer() throws Exception {
        BackendStub.store().insert("ask_bargains", JSONObject.parseObject("{\"ask_buy_id\":502,\"seller_id\":1,\"buyer_id\":3,\"price\":350,"
                + "\"status\":0,\"created\":1700000000,\"expire\":4102444800}"));
        AskBuyCounterManagerActivity manager = open(AskBuyCounterManagerActivity.class);
        RecyclerView list = fragmentOf(manager, AskBuyCounterIngFragment.class).getView().findViewById(R.id.big_sell_up_manager_done_not_send_recycler);
        View offer = rowShown(list, "¥350");
        assertTrue(shownTexts(offer).contains("还价中"));
        tap(offer.findViewById(R.id.item_tv_cancel));
        clickInDialog(latestDialog(), R.id.dialog_notice_confirm);
        JSONObject mine = BackendStub.store().where("ask_bargains", b -> b.getIntValue("seller_id") == 1 && b.getIntValue("price") == 350).get(0);
        waitFor("stored", () -> mine.getIntValue("status") == 3);
        click(manager, R.id.ask_buy_manager_rel_all);
        RecyclerView all = fragmentOf(manager, AskBuyCounterAllFragment.class).getView().findViewById(R.id.big_sell_up_manager_done_not_send_recycler);
        assertTrue(shownTexts(rowShown(all, "¥350")).contains("还价失败-卖家撤销"));
    }

    /** My open request 504 has an offer of ¥650, answered in its 管理 › 还价管理; accepting it (pay password) closes the request with a deal. */
    @Test
    public void manageMyRequestsAndAcceptAnOffer() throws Exception {
        AskBuySelfManagerActivity self = open(AskBuySelfManagerActivity.class);
        RecyclerView list = fragmentOf(self, AskBuySelfManagerIngFragment.class).getView().findViewById(R.id.big_sell_up_manager_done_not_send_recycler);
        View mine = rowShown(list, "2018年 戊戌狗年纪念币 PCGS 70");
        assertTrue(shownTexts(mine).matches("(?s).*求购剩余时间：\\d{2}天\\d{2}时\\d{2}分\\d{2}秒.*"));
        tap(mine.findViewById(R.id.item_tv_manage));
        RecyclerView menu = dialogWith(R.id.dialog_big_sell_up_manager_recycler).findViewById(R.id.dialog_big_sell_up_manager_recycler);
        tap(rowWith(menu, "还价管理"));
        AskBuyCounterHandleActivity handle = open(AskBuyCounterHandleActivity.class, waitStarted(AskBuyCounterHandleActivity.class));
        RecyclerView offers = fragmentOf(handle, AskBuyCounterHandleIngFragment.class).getView().findViewById(R.id.big_sell_up_manager_done_not_send_recycler);
        tap(rowShown(offers, "¥650").findViewById(R.id.item_tv_agree));
        assertTrue(shownTexts(latestDialog().getWindow().getDecorView()).contains("650")); // the offer to accept
        clickInDialog(latestDialog(), R.id.dialog_notice_confirm);
        answerPayPassword("123456");
        waitFor("stored", () -> recordOf("ask_buys", 504).getIntValue("status") == 2);
        assertEquals(1, recordOf("ask_bargains", 1).getIntValue("status"));
        assertEquals(650, recordOf("ask_buys", 504).getIntValue("deal_price"));
    }

    /** The sold goods wait in 待发货; pick one, ship it with an express number; it moves to 已发货. */
    @Test
    public void shipSoldGoodsToThePlatform() throws Exception {
        AskBuyManagerActivity manager = open(AskBuyManagerActivity.class);
        View ready = fragmentOf(manager, AskBuyManagerReadySendFragment.class).getView();
        RecyclerView list = ready.findViewById(R.id.big_sell_up_manager_done_not_send_recycler);
        rowShown(list, "2020年 熊猫银币 30克 PCGS 70"); // sale 1 (request 505)
        tap(rowShown(list, "1999年 建国50周年纪念币 NGC 66").findViewById(R.id.item_ll_check)); // sale 2 (request 506)
        tap(ready.findViewById(R.id.big_sell_up_manager_done_tv_send));
        AskBuySendNewActivity send = open(AskBuySendNewActivity.class, waitStarted(AskBuySendNewActivity.class));
        click(send, R.id.ask_buy_send_rel_self);
        View self = fragmentOf(send, AskBuySendSelfFragment.class).getView();
        waitFor("shown", () -> shownTexts(self).contains("平台鉴定仓"));
        tap(self.findViewById(R.id.send_tv_confirm));
        waitToast("请填写快递单号");
        type(send, R.id.send_et_no, "SF100200300");
        tap(self.findViewById(R.id.send_tv_confirm));
        clickInDialog(latestDialog(), R.id.tv_confirm);
        waitFor("stored", () -> recordOf("ask_deals", 2).getIntValue("ship_status") == 2);
        assertEquals("SF100200300", recordOf("ask_deals", 2).getString("express_number"));
        assertEquals(0, recordOf("ask_deals", 1).getIntValue("ship_status"));
        assertNotNull(waitStarted(BigSellAddSuccessActivity.class));
    }
}
