package com.allerex.yjzx2017.partk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellAddSuccessActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellCounterOfferActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellCounterOfferManagerActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellInfoActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellMainActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellMatePriceListActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellSelectSellTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs 47-53: the mall as a buyer sees it. */
@RunWith(RobolectricTestRunner.class)
public class MallBuyerJobsTest extends PartKBase {

    private static Intent item(String id) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BigSellInfoActivity.class).putExtra("id", id);
    }

    /** Job 47: the mall shows its categories and the goods on sale; a tile opens the item, "sell" opens the route chooser. */
    @Test
    public void browseTheMall() throws Exception {
        signIn(ZHANG);
        BigSellMainActivity a = open(BigSellMainActivity.class);
        RecyclerView tabs = a.findViewById(R.id.tabRecycler), grid = a.findViewById(R.id.contentRecycler);
        waitFor("goods grid", () -> rows(grid) > 0);
        assertEquals(3, rows(tabs));
        assertTrue(shows(row(tabs, 1), "金银币"));
        int shown = rows(grid);
        click(row(tabs, 1));
        waitFor("category 2", () -> rows(grid) != shown);
        assertTrue(shows(row(grid, 0), "熊猫银币"));
        click(row(grid, 0));
        Intent item = nextStarted();
        assertEquals(BigSellInfoActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("202", item.getStringExtra("id"));
        click(a, R.id.title_iv_second);
        assertEquals(BigSellSelectSellTypeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Job 48: the item shows its price with commission; follow is stored and shown; share opens the share sheet. */
    @Test
    public void viewFollowAndShareAnItem() throws Exception {
        int uid = signIn(ZHANG);
        BigSellInfoActivity a = open(BigSellInfoActivity.class, item("203"));
        waitFor("detail", () -> text(a, R.id.big_sell_info_tv_real_price).startsWith("￥"));
        JSONObject g = table("goods").stream().filter(x -> x.getIntValue("id") == 203).findFirst().get();
        int price = g.getIntValue("product_goods_start_price");
        int fee = Math.max(10, (int) (price * 0.03));
        assertEquals("￥" + (price + fee), text(a, R.id.big_sell_info_tv_real_price));
        assertEquals("关注", text(a, R.id.big_sell_info_tv_focus));
        click(a, R.id.big_sell_info_ll_focus);
        waitFor("followed", () -> "已关注".equals(text(a, R.id.big_sell_info_tv_focus)));
        assertTrue(table("follows").stream().anyMatch(f -> f.getIntValue("uid") == uid && "203".equals(f.getString("target_id"))));
        click(a, R.id.big_sell_info_ll_focus);
        waitFor("unfollowed", () -> "关注".equals(text(a, R.id.big_sell_info_tv_focus)));
        click(a, R.id.iv_share);
        assertFalse("share sheet", a.getSupportFragmentManager().getFragments().isEmpty());
    }

    /** Job 50: a material-price item is locked on credit with the pay password; the deal is an unpaid order. */
    @Test
    public void lockAMaterialPriceItem() throws Exception {
        int uid = signIn(ZHANG);
        BigSellInfoActivity a = open(BigSellInfoActivity.class, item("261"));
        waitFor("detail", () -> text(a, R.id.big_sell_info_tv_real_price).startsWith("￥"));
        assertTrue(a.findViewById(R.id.big_sell_info_tv_lock).isShown());
        click(a, R.id.big_sell_info_tv_lock);
        assertTrue(dialogShows("额度锁定商品"));
        clickInDialog(R.id.tv_confirm);
        payPassword("123456");
        assertEquals(16, waitStarted(BigSellAddSuccessActivity.class).getIntExtra("flag", 0));
        assertTrue(table("orders").stream().anyMatch(o -> o.getIntValue("buyer_id") == uid && "261".equals(o.getString("goods_id"))
                && o.getIntValue("status") == 0));
    }

    /** Job 50, error path: without enough bidding allowance the lock is refused and recharge is offered. */
    @Test
    public void lockNeedsBiddingAllowance() throws Exception {
        int uid = signIn(ZHANG);
        user(uid).put("member_bail", 100);
        BigSellInfoActivity a = open(BigSellInfoActivity.class, item("267"));
        waitFor("detail", () -> text(a, R.id.big_sell_info_tv_real_price).startsWith("￥"));
        assertTrue(a.findViewById(R.id.big_sell_info_tv_lock).isShown());
        click(a, R.id.big_sell_info_tv_lock);
        clickInDialog(R.id.tv_confirm);
        payPassword("123456");
        waitFor("recharge offer", () -> dialogShows("竞买额度不足"));
        user(uid).put("member_bail", 2000);
        assertEquals(1, table("goods").stream().filter(x -> x.getIntValue("id") == 267).findFirst().get().getIntValue("status"));
    }

    /** Job 51: a counter-offer from the item page is checked, then stored as waiting for the seller. */
    @Test
    public void makeACounterOffer() throws Exception {
        int uid = signIn(ZHANG);
        BigSellInfoActivity info = open(BigSellInfoActivity.class, item("201"));
        waitFor("detail", () -> text(info, R.id.big_sell_info_tv_real_price).startsWith("￥"));
        click(info, R.id.big_sell_info_ll_counter_offer);
        BigSellCounterOfferActivity a = follow(info, BigSellCounterOfferActivity.class);
        EditText price = a.findViewById(R.id.big_sell_counter_offer_et_price);
        // below 80 % of the asking price 120
        price.setText("90");
        click(a, R.id.big_sell_counter_offer_tv_confirm);
        assertTrue(dialogShows("还价不能低于￥96"));
        dialogWith(R.id.dialog_big_sell_hint_content).dismiss();
        price.setText("100");
        click(a, R.id.big_sell_counter_offer_tv_confirm);
        payPassword("654321");
        waitFor("password refused", () -> dialogShows("支付密码错误"));
        clickInDialog("重新输入");
        click(a, R.id.big_sell_counter_offer_tv_confirm);
        payPassword("123456");
        assertEquals(3, waitStarted(BigSellAddSuccessActivity.class).getIntExtra("flag", 0));
        assertTrue(table("offers").stream().anyMatch(f -> f.getIntValue("buyer_id") == uid && f.getIntValue("goods_id") == 201
                && f.getIntValue("price") == 100 && f.getIntValue("status") == 0));
    }

    /** Job 52: my counter-offers show by state; a waiting one can be cancelled. */
    @Test
    public void trackAndCancelMyCounterOffers() throws Exception {
        signIn(ZHANG);
        BigSellCounterOfferManagerActivity a = open(BigSellCounterOfferManagerActivity.class);
        click(a, R.id.big_sell_counter_offer_manager_ll_ing);
        ViewPager pager = a.findViewById(R.id.big_sell_counter_offer_manager_viewpager);
        assertEquals(1, pager.getCurrentItem());
        waitFor("offers in progress", () -> loadedList(a) != null);
        RecyclerView list = loadedList(a);
        View r = row(list, 0);
        assertTrue(shows(r, "还价中"));
        assertTrue(shows(r, "第四套人民币 1980年 伍拾圆"));
        click(r.findViewById(R.id.item_tv_delete));
        clickInDialog(R.id.dialog_notice_confirm);
        waitFor("cancelled", () -> table("offers").stream().anyMatch(f -> f.getIntValue("id") == 1 && f.getIntValue("status") == 3));
    }

    /** Job 53: the material-price market shows the live metal price and the goods priced from it. */
    @Test
    public void browseTheMaterialPriceMarket() throws Exception {
        signIn(ZHANG);
        BigSellMatePriceListActivity a = open(BigSellMatePriceListActivity.class);
        RecyclerView goods = a.findViewById(R.id.mate_price_list_recycler);
        waitFor("goods and metal price", () -> rows(goods) > 0 && shows(a, "452.60"));
        // the 1/10 oz silver panda: 3.11 g at 5.82 per gram, 10 pieces, but never under its floor of 200
        boolean found = false;
        for (int i = 0; i < rows(goods); i++) found |= shows(row(goods, i), "熊猫银币 1/10盎司") && shows(row(goods, i), "200");
        assertTrue(found);
    }

    private static JSONObject user(int uid) {
        return table("users").stream().filter(u -> u.getIntValue("id") == uid).findFirst().get();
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
