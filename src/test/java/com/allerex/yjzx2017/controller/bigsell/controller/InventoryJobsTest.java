package com.allerex.yjzx2017.controller.bigsell.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.entrust.EntrustBackListActivity;
import com.allerex.yjzx2017.controller.entrust.EntrustNewListActivity;
import com.allerex.yjzx2017.controller.entrust.EntrustSearchActivity;
import com.allerex.yjzx2017.controller.inventory.activity.InventoryBuyFragment;
import com.allerex.yjzx2017.controller.inventory.activity.InventorySellFragment;
import com.allerex.yjzx2017.controller.inventory.activity.MyInventoryActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity;
import com.allerex.yjzx2017.controller.selfAuction.SelfAuctionManageActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Consigned goods, shipping details and consignment records. */
@RunWith(RobolectricTestRunner.class)
public class InventoryJobsTest extends JobTest {

    /** My inventory counts and lists the consigned goods waiting to sell and on sale; its title opens selling management. */
    @Test
    public void seeMyInventory() throws Exception {
        signIn(LISI);
        MyInventoryActivity a = open(MyInventoryActivity.class);
        waitFor("counts", () -> text(a, R.id.inventory_my_wt).matches("我的寄售\\(\\d+\\)"));
        RecyclerView ready = list(sell(a), "readySellFragment");
        waitFor("goods waiting to sell", () -> ManageJobsTest.rowShowing(ready, "第二套人民币 叁圆 井冈山") != null);
        tap(withText(sell(a).getView(), "在售"));
        RecyclerView onSale = list(sell(a), "sendSellFragment");
        waitFor("goods on sale", () -> ManageJobsTest.rowShowing(onSale, "第四套人民币 1980年 伍拾圆") != null);
        click(a, R.id.title_tv_right_publish);
        waitStarted(SelfAuctionManageActivity.class);
    }

    /** Storage owed is paid first; idle goods are withdrawn for shipping back or sent to auction. */
    @Test
    public void actOnGoodsWaitingToSell() throws Exception {
        signIn(LISI);
        MyInventoryActivity a = open(MyInventoryActivity.class);
        RecyclerView ready = list(sell(a), "readySellFragment");
        waitFor("goods waiting to sell", () -> ManageJobsTest.rowShowing(ready, "2015年 航天纪念币") != null);
        // the coin stored past its free period owes storage: its pay button opens checkout for the fee
        tap(withText(ManageJobsTest.rowShowing(ready, "2015年 航天纪念币"), "去支付"));
        Intent pay = waitStarted(OrderPayActivity.class);
        assertTrue(pay.getIntExtra("money", 0) > 0);
        assertEquals(9, pay.getIntExtra("orderType", 0));
        // withdraw one item
        tap(ManageJobsTest.rowShowing(ready, "第三套人民币 伍角 纺织").findViewById(R.id.item_iv_check));
        tap(withText(((androidx.fragment.app.Fragment) field(sell(a), "readySellFragment")).getView(), "撤拍(1)"));
        clickInDialog(dialogWith(R.id.tv_confirm), R.id.tv_confirm);
        waitFor("withdrawn", () -> ManageJobsTest.goods(268).getIntValue("status") == 6);
        waitFor("success dialog", () -> dialogShowing("撤拍成功") != null);
        // another opens the send-to-auction screen (上架拍卖), whose back arrow closes it
        tap(withText(ManageJobsTest.rowShowing(ready, "第二套人民币 叁圆 井冈山"), "管理"));
        ManageJobsTest.choose("上拍");
        BigSellUpTpAuctionActivity up = open(BigSellUpTpAuctionActivity.class, waitStarted(BigSellUpTpAuctionActivity.class));
        assertEquals("269", up.getIntent().getStringExtra("id"));
        waitShown(up, "上架拍卖");
        click(up, R.id.title_iv_back);
        assertTrue(up.isFinishing());
    }

    /** Goods on sale are taken down; a waiting counter-offer opens from its row. */
    @Test
    public void manageConsignedGoodsOnSale() throws Exception {
        signIn(LISI);
        MyInventoryActivity a = open(MyInventoryActivity.class);
        tap(withText(sell(a).getView(), "在售"));
        RecyclerView onSale = list(sell(a), "sendSellFragment");
        waitFor("goods on sale", () -> ManageJobsTest.rowShowing(onSale, "第四套人民币 1980年 伍拾圆") != null);
        tap(withText(ManageJobsTest.rowShowing(onSale, "第四套人民币 1980年 伍拾圆"), "管理"));
        ManageJobsTest.choose("还价管理");
        Intent offer = waitStarted(BigSellCounterOfferInfoActivity.class);
        assertEquals("1", offer.getStringExtra("bargain_id"));
        tap(withText(ManageJobsTest.rowShowing(onSale, "第三套人民币 贰角 长江大桥"), "管理"));
        ManageJobsTest.choose("下架");
        clickInDialog(dialogWith(R.id.dialog_notice_confirm), R.id.dialog_notice_confirm);
        waitFor("taken down", () -> ManageJobsTest.goods(201).getIntValue("status") == 3);
    }

    /** A shipped parcel shows its courier number, destination and goods; logistics open from it. */
    @Test
    public void seeShipmentDetails() throws Exception {
        signIn(LISI);
        BigSellSendInfoActivity a = open(BigSellSendInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BigSellSendInfoActivity.class).putExtra("entrust_unique", "QG1000009"));
        waitFor("parcel", () -> "SF2000000009".equals(text(a, R.id.info_tv_no)));
        assertEquals("备注:顺丰到付", text(a, R.id.info_tv_remark));
        assertTrue(rows(a.findViewById(R.id.big_sell_send_info_recycler)) > 0);
        click(a, R.id.info_tv_look_wl);
        waitStarted(BigSellLooKWlActivity.class);
    }

    /** My consignment sale records list with their settlement; the status filter and the search narrow them. */
    @Test
    public void seeMyConsignmentRecords() throws Exception {
        signIn(ZHANGSAN);
        EntrustNewListActivity a = open(EntrustNewListActivity.class);
        RecyclerView list = a.findViewById(R.id.entrust_new_list_recycler);
        waitFor("records", () -> rows(list) == 2);
        assertTrue(shows(row(list, 0), "已结算"));
        click(a, R.id.entrust_new_list_ll_deal);
        RecyclerView statuses = dialogWith(R.id.lv_area).findViewById(R.id.lv_area);
        tap(row(statuses, 4));
        waitFor("no unsold records", () -> a.findViewById(R.id.entrust_new_list_ll_empty).isShown());
        click(a, R.id.tv_top_right);
        EntrustSearchActivity search = open(EntrustSearchActivity.class, waitStarted(EntrustSearchActivity.class));
        ((EditText) search.findViewById(R.id.entrust_search_et_search)).setText("熊猫");
        click(search, R.id.entrust_search_tv_search);
        RecyclerView found = search.findViewById(R.id.entrust_search_list_recycler);
        waitFor("search result", () -> rows(found) == 1);
        assertTrue(shows(row(found, 0), "1985年 熊猫银币 1盎司"));
    }

    /** Re-consignments made from bought goods are listed with their session and price. */
    @Test
    public void reviewReConsignments() throws Exception {
        signIn(ZHANGSAN);
        int uid = signedIn();
        // a paid order the buyer has re-consigned to the mall at 500 (what the re-consignment apply stores)
        JSONObject order = BackendStub.store().table("orders").stream()
                .filter(o -> o.getIntValue("buyer_id") == uid && o.getIntValue("status") == 1).findFirst().get();
        order.put("status", 4);
        order.put("entrust_special", -1);
        order.put("entrust_price", 500);
        EntrustBackListActivity a = open(EntrustBackListActivity.class);
        RecyclerView list = a.findViewById(R.id.community_my_focus_user_recycler);
        waitFor("re-consignments", () -> rows(list) > 0);
        View r = row(list, 0);
        assertTrue(shows(r, order.getString("title")));
        assertTrue(shows(r, "起始价格：500"));
        assertTrue(shows(r, "审核通过"));
        // revoke: a row tap asks, the confirm revokes and the list reloads without it
        tap(r);
        clickInDialog(dialogWith(R.id.tv_confirm), R.id.tv_confirm);
        waitFor("revoked", () -> BackendStub.store().byId("orders", order.get("id")).getIntValue("status") == 1);
        waitFor("list reloaded", () -> rows(list) == 0 || !shows(row(list, 0), order.getString("title")));
    }

    /** The consigned-goods pages opened at 在拍 show that tab selected and its issue picker. */
    @Test
    public void consignedGoodsOpenAtTheSellingPage() throws Exception {
        signIn(LISI);
        MyInventoryActivity a = open(MyInventoryActivity.class);
        View page = hosted(a, InventorySellFragment.getInstance(true, 1));
        assertEquals(View.VISIBLE, page.findViewById(R.id.inventory_wt_ll_choice_group).getVisibility());
        assertEquals(ContextCompat.getColor(a, R.color.white), ((TextView) page.findViewById(R.id.inventory_wt_tv_sell_ing)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(a, R.color.colorGray), ((TextView) page.findViewById(R.id.inventory_wt_tv_ready_sell)).getCurrentTextColor());
    }

    /** The bought-goods pages opened at 再次购买 show that tab selected. */
    @Test
    public void boughtGoodsOpenAtBuyAgain() throws Exception {
        signIn(LISI);
        MyInventoryActivity a = open(MyInventoryActivity.class);
        View page = hosted(a, InventoryBuyFragment.getInstance(true, 1));
        assertEquals(ContextCompat.getColor(a, R.color.white), ((TextView) page.findViewById(R.id.inventory_buy_tv_again)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(a, R.color.colorGray), ((TextView) page.findViewById(R.id.inventory_buy_tv_ready_send)).getCurrentTextColor());
    }

    /** The fragment's view, once the inventory screen has put it up over its own content. */
    private static View hosted(MyInventoryActivity a, androidx.fragment.app.Fragment f) {
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        quiet();
        return f.requireView();
    }

    private static InventorySellFragment sell(MyInventoryActivity a) {
        return (InventorySellFragment) field(a, "sellFragment");
    }

    /** The list of one tab of the consigned-goods fragment. */
    private static RecyclerView list(InventorySellFragment sell, String tab) throws Exception {
        return ManageJobsTest.list(sell, tab, R.id.inventory_wt_recycler);
    }
}
