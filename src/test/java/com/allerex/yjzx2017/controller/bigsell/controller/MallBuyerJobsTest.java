package com.allerex.yjzx2017.controller.bigsell.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mall as a buyer sees it. */
@RunWith(RobolectricTestRunner.class)
public class MallBuyerJobsTest extends JobTest {

    private static Intent item(String id) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BigSellInfoActivity.class).putExtra("id", id);
    }

    /** The mall shows its categories and the goods on sale; a tile opens the item, "sell" opens the route chooser. */
    @Test
    public void browseTheMall() throws Exception {
        signIn(ZHANGSAN);
        BigSellMainActivity a = open(BigSellMainActivity.class);
        RecyclerView tabs = a.findViewById(R.id.tabRecycler), grid = a.findViewById(R.id.contentRecycler);
        waitFor("goods grid", () -> rows(grid) > 0);
        assertEquals(BackendStub.store().table("mall_classify").size() + BackendStub.store().table("mall_tabs").size(), rows(tabs)); // the classes, then the other tabs (料价币专区, wine)
        assertTrue(shows(row(tabs, 1), "金银币"));
        int shown = rows(grid);
        tap(row(tabs, 1));
        waitFor("category 2", () -> rows(grid) != shown);
        assertTrue(shows(row(grid, 0), "熊猫银币"));
        assertTrue(shownTexts(row(grid, 0)).matches("(?s).*\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.*")); // listed at, as a date
        tap(row(grid, 0));
        Intent item = nextStarted();
        assertEquals(BigSellInfoActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("202", item.getStringExtra("id"));
        click(a, R.id.title_iv_second);
        assertEquals(BigSellSelectSellTypeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The item shows its price with commission; follow is stored and shown; share opens the share sheet. */
    @Test
    public void viewFollowAndShareAnItem() throws Exception {
        signIn(ZHANGSAN);
        int uid = signedIn();
        BigSellInfoActivity a = open(BigSellInfoActivity.class, item("203"));
        waitFor("detail", () -> text(a, R.id.big_sell_info_tv_real_price).startsWith("￥"));
        int price = BackendStub.store().byId("goods", 203).getIntValue("product_goods_start_price");
        int fee = Math.max(10, (int) (price * 0.03));
        assertEquals("￥" + (price + fee), text(a, R.id.big_sell_info_tv_real_price));
        assertEquals("关注", text(a, R.id.big_sell_info_tv_focus));
        click(a, R.id.big_sell_info_ll_focus);
        waitFor("followed", () -> "已关注".equals(text(a, R.id.big_sell_info_tv_focus)));
        assertTrue(BackendStub.store().table("follows").stream().anyMatch(f -> f.getIntValue("uid") == uid && "203".equals(f.getString("target_id"))));
        click(a, R.id.big_sell_info_ll_focus);
        waitFor("unfollowed", () -> "关注".equals(text(a, R.id.big_sell_info_tv_focus)));
        click(a, R.id.iv_share);
        assertFalse("share sheet", a.getSupportFragmentManager().getFragments().isEmpty());
    }

    /** A material-price item is locked on credit with the pay password; the deal is an unpaid order. */
    @Test
    public void lockAMaterialPriceItem() throws Exception {
        signIn(ZHANGSAN);
        int uid = signedIn();
        user(uid).put("member_bail", 2000);
        BigSellInfoActivity a = open(BigSellInfoActivity.class, item("261"));
        waitFor("detail", () -> text(a, R.id.big_sell_info_tv_real_price).startsWith("￥"));
        assertTrue(a.findViewById(R.id.big_sell_info_tv_lock).isShown());
        tap(withText(a.getWindow().getDecorView(), "锁单"));
        assertTrue(dialogShowing("确认使用1398额度锁定商品") != null); // the live price 1358 and its fee 40
        clickInDialog(dialogWith(R.id.tv_confirm), R.id.tv_confirm);
        answerPayPassword("123456");
        assertEquals(16, waitStarted(BigSellAddSuccessActivity.class).getIntExtra("flag", 0));
        assertTrue(BackendStub.store().table("orders").stream().anyMatch(o -> o.getIntValue("buyer_id") == uid && "261".equals(o.getString("goods_id"))
                && o.getIntValue("status") == 0 && o.getIntValue("total_amount") == 1358 && o.getIntValue("service_fee") == 40));
    }

    /** Locking a material-price item, error path: without enough bidding allowance the lock is refused and recharge is offered. */
    @Test
    public void lockNeedsBiddingAllowance() throws Exception {
        signIn(ZHANGSAN);
        int uid = signedIn();
        user(uid).put("member_bail", 100);
        BigSellInfoActivity a = open(BigSellInfoActivity.class, item("267"));
        waitFor("detail", () -> text(a, R.id.big_sell_info_tv_real_price).startsWith("￥"));
        assertTrue(a.findViewById(R.id.big_sell_info_tv_lock).isShown());
        tap(withText(a.getWindow().getDecorView(), "锁单"));
        clickInDialog(dialogWith(R.id.tv_confirm), R.id.tv_confirm);
        answerPayPassword("123456");
        waitFor("recharge offer", () -> dialogShowing("竞买额度不足") != null);
        user(uid).put("member_bail", 2000);
        assertEquals(1, BackendStub.store().byId("goods", 267).getIntValue("status"));
    }

    /** A counter-offer from the item page is checked, then stored as waiting for the seller. */
    @Test
    public void makeACounterOffer() throws Exception {
        signIn(ZHANGSAN);
        int uid = signedIn();
        BigSellInfoActivity info = open(BigSellInfoActivity.class, item("201"));
        waitFor("detail", () -> text(info, R.id.big_sell_info_tv_real_price).startsWith("￥"));
        click(info, R.id.big_sell_info_ll_counter_offer);
        BigSellCounterOfferActivity a = follow(info, BigSellCounterOfferActivity.class);
        EditText price = a.findViewById(R.id.big_sell_counter_offer_et_price);
        // below 80 % of the asking price 120
        price.setText("90");
        tap(withText(a.getWindow().getDecorView(), "提交还价"));
        assertTrue(dialogShowing("还价不能低于￥96") != null);
        clickInDialog(dialogWith(R.id.dialog_big_sell_hint_content), R.id.dialog_big_sell_hint_confirm);
        price.setText("100");
        tap(withText(a.getWindow().getDecorView(), "提交还价"));
        answerPayPassword("654321");
        waitFor("password refused", () -> dialogShowing("支付密码错误") != null);
        ManageJobsTest.choose("重新输入");
        tap(withText(a.getWindow().getDecorView(), "提交还价"));
        answerPayPassword("123456");
        assertEquals(3, waitStarted(BigSellAddSuccessActivity.class).getIntExtra("flag", 0));
        assertTrue(BackendStub.store().table("offers").stream().anyMatch(f -> f.getIntValue("buyer_id") == uid && f.getIntValue("goods_id") == 201
                && f.getIntValue("price") == 100 && f.getIntValue("status") == 0));
    }

    /** My counter-offers show by state; a waiting one can be cancelled. */
    @Test
    public void trackAndCancelMyCounterOffers() throws Exception {
        signIn(ZHANGSAN);
        BigSellCounterOfferManagerActivity a = open(BigSellCounterOfferManagerActivity.class);
        click(a, R.id.big_sell_counter_offer_manager_ll_ing);
        waitFor("offers in progress", () -> loadedList(a) != null);
        RecyclerView list = loadedList(a);
        View r = ManageJobsTest.rowShowing(list, "第四套人民币 1980年 伍拾圆");
        assertTrue(r != null && shows(r, "还价中"));
        tap(withText(r, "取消还价"));
        clickInDialog(dialogWith(R.id.dialog_notice_confirm), R.id.dialog_notice_confirm);
        waitFor("cancelled", () -> BackendStub.store().byId("offers", 1).getIntValue("status") == 3);
    }

    /** The mall's 料价币专区 tab opens the material-price market; goods are priced from the live metal price, on their page too. */
    @Test
    public void browseTheMaterialPriceMarket() throws Exception {
        signIn(ZHANGSAN);
        BigSellMainActivity main = open(BigSellMainActivity.class);
        RecyclerView tabs = main.findViewById(R.id.tabRecycler);
        waitFor("tabs", () -> rows(tabs) >= 4);
        tap(row(tabs, 3));
        BigSellMatePriceListActivity a = follow(main, BigSellMatePriceListActivity.class);
        RecyclerView goods = a.findViewById(R.id.mate_price_list_recycler);
        waitFor("goods and metal price", () -> rows(goods) > 0 && shows(a.getWindow().getDecorView(), "452.60"));
        // the 1/10 oz silver panda: 3.11 g at 5.82 per gram, 10 pieces, but never under its floor of 200
        View panda = ManageJobsTest.rowShowing(goods, "熊猫银币 1/10盎司");
        assertTrue(panda != null && shows(panda, "200"));
        // the 3 g gold panda: 3 g at 452.60 is 1358 (stored at 1420); its page adds the fee of 1358 x 3 % = 40
        View gold = ManageJobsTest.rowShowing(goods, "2019年 熊猫金币 3克");
        assertTrue(gold != null && shows(gold, "1358"));
        tap(gold);
        BigSellInfoActivity item = follow(a, BigSellInfoActivity.class);
        waitFor("item page", () -> "￥1398".equals(text(item, R.id.big_sell_info_tv_real_price)));
    }

    private static JSONObject user(int uid) {
        return BackendStub.store().byId("users", uid);
    }

    /** The counter-offer list that has rows (the pager loads a page when it is selected). */
    private static RecyclerView loadedList(BigSellCounterOfferManagerActivity a) {
        for (androidx.fragment.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            RecyclerView r = f.getView() == null ? null : f.getView().findViewById(R.id.account_goods_pay_recycler);
            if (r != null && rows(r) > 0) return r;
        }
        return null;
    }
}
