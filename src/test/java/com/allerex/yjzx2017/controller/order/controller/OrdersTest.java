package com.allerex.yjzx2017.controller.order.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.activity.MainActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order lists, delivery and pickup, re-consigning, receipt and the purchase history. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends JobTest {
    @Before
    public void signInFirstUser() throws Exception {
        signIn(ZHANGSAN);
    }

    /** The order screen at a tab, opened as the Mine order row opens it. */
    private static OrderManagerActivity orders(int index) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderManagerActivity.class)
                .putExtra("index", index).putExtra("payIndex", 0).putExtra("payIngNum", 0);
        return open(OrderManagerActivity.class, i);
    }

    /** The page of the order screen's tab. */
    private static View tab(OrderManagerActivity a, Class<? extends Fragment> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (tab.isInstance(f)) return f.getView();
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** The row showing this text, once the list has loaded it. */
    private static View waitRow(RecyclerView list, String text) throws InterruptedException {
        waitFor("row " + text, () -> rowWith(list, text) != null);
        return rowWith(list, text);
    }

    private static JSONObject order(int id) {
        return BackendStub.store().byId("orders", id);
    }

    /** Mine's order row counts what the pages it names list; each tab lists the orders in its state. */
    @Test
    public void tabsListOrdersByState() throws Exception {
        MainActivity main = openMain();
        tap(main.findViewById(R.id.main_ll_mine));
        waitFor("Mine's counts", () -> main.findViewById(R.id.tv_order_ready_send).getVisibility() == View.VISIBLE);
        int notPaid = Integer.parseInt(text(main, R.id.tv_order_not_pay)), toShip = Integer.parseInt(text(main, R.id.tv_order_ready_send));
        tap(main.findViewById(R.id.rl_order_not_pay));
        OrderManagerActivity a = waitFollow(main, OrderManagerActivity.class);
        waitShown(a, "商城订单", "￥320+10"); // unpaid (order 804)
        RecyclerView groups = PaymentTest.payList(a, OrderReadyPayNotFragment.class), paying = PaymentTest.payList(a, OrderReadyPayIngFragment.class);
        int listed = rows(paying);
        for (int i = 0; i < rows(groups); i++) listed += rows(row(groups, i).findViewById(R.id.ready_pay_not_item_recycler));
        assertEquals(listed, notPaid); // 待付款: what 待支付 and 支付中 list
        click(a, R.id.ll_not_send);
        waitShown(a, "熊猫金币 1盎司"); // paid, waiting to be sent
        assertEquals(rows(tab(a, OrderReadySendFragment.class).findViewById(R.id.recycler)), toShip);
        click(a, R.id.ll_ready_receive);
        waitShown(a, "长城币 壹角"); // shipped
        click(a, R.id.ll_receive_done);
        waitShown(a, "千禧龙钞"); // signed for
    }

    /** Goods with an unpaid storage fee ask for the fee first; the others go out by courier. */
    @Test
    public void deliverByCourier() throws Exception {
        OrderManagerActivity a = orders(2);
        View page = tab(a, OrderReadySendFragment.class);
        RecyclerView list = page.findViewById(R.id.recycler);
        tap(waitRow(list, "熊猫金币 1盎司").findViewById(R.id.item_tv_pay));
        Intent fee = waitFollow(a, OrderPayActivity.class).getIntent();
        assertEquals(30, fee.getIntExtra("money", 0));
        assertEquals(8, fee.getIntExtra("orderType", 0));
        assertTrue(BackendStub.markOrderPaid(fee.getStringExtra("orderNumber")));
        assertEquals(0, order(803).getIntValue("storage_fee"));

        tap(waitRow(list, "壹分 汽车").findViewById(R.id.item_iv_check));
        tap(page.findViewById(R.id.ready_send_tv_send));
        OrderConfirmDeliveryActivity send = waitFollow(a, OrderConfirmDeliveryActivity.class);
        assertEquals("M205", text(send, R.id.info_item_no)); // the goods' number on its row
        click(send, R.id.tv_confirm); // self pickup is preselected and needs a pickup point
        waitToast("请选择自提地址");
        click(send, R.id.delivery_tv_land);
        click(send, R.id.tv_confirm);
        clickInDialog(latestDialog(), R.id.dialog_notice_confirm);
        waitToast("发货申请已提交");
        waitFollow(send, OrderManagerActivity.class);
        assertEquals(2, order(801).getIntValue("status"));
        assertEquals(2, order(801).getJSONObject("pickup").getIntValue("courier_type"));
        assertTrue(order(801).getString("courier_number").startsWith("SF"));
    }

    /** Re-consign a bought item into an upcoming auction session (open price). */
    @Test
    public void reconsignIntoAnAuction() throws Exception {
        OrderEntrustPreActivity pre = open(OrderEntrustPreActivity.class);
        click(pre, R.id.tv_wt);
        waitToast("请至少选择一个产品进行委托");
        tap(waitRow(pre.findViewById(R.id.recycler), "和字书法").findViewById(R.id.item_iv_check));
        click(pre, R.id.tv_wt);
        OrderEntrustActivity e = waitFollow(pre, OrderEntrustActivity.class);
        RecyclerView items = e.findViewById(R.id.order_entrust_recycler);
        assertEquals("流通纪念币专场 第31期", ((TextView) waitRow(items, "和字书法").findViewById(R.id.entrust_item_tv_auction)).getText().toString());
        click(e, R.id.tv_confirm); // the row still names the session the goods came from, which has ended
        clickInDialog(latestDialog(), R.id.dialog_notice_confirm);
        waitToast("委托专场已开拍或已结束，请重新选择");

        tap(waitRow(items, "和字书法").findViewById(R.id.entrust_item_ll_auction));
        RecyclerView sessions = e.getPopWindow().getContentView().findViewById(R.id.recyclerChoose);
        tap(waitRow(sessions, "金银币周末专场").findViewById(R.id.ll_entrust_choose));
        click(e, R.id.tv_confirm);
        clickInDialog(latestDialog(), R.id.dialog_notice_confirm);
        waitToast("委托成功");
        assertEquals(4, order(802).getIntValue("status"));
        JSONObject lot = BackendStub.store().find("lots", "name", "2016年 和字书法纪念币 第一组");
        assertNotNull(lot);
        assertEquals(12, lot.getIntValue("special_id"));
    }

    /** A shipment of two orders shows its number and courier and is confirmed as received, both orders at once. */
    @Test
    public void trackAndConfirmReceipt() throws Exception {
        OrderManagerActivity a = orders(3);
        RecyclerView list = tab(a, OrderReadyReceiveFragment.class).findViewById(R.id.recycler);
        tap(waitRow(list, "物流单TH1699960000"));
        OrderSendInfoActivity info = waitFollow(a, OrderSendInfoActivity.class);
        waitShown(info, "已发货", "SF6677889900", "TH1699960000", "亚运会纪念币", "建国35周年纪念币");
        click(info, R.id.tv_confirm);
        clickInDialog(latestDialog(), R.id.dialog_notice_confirm);
        waitToast("已确认收货");
        waitFor("the shipment gone from 待收货", () -> rowWith(list, "TH1699960000") == null && rowWith(list, "物流单") != null);
        assertEquals(3, order(808).getIntValue("status"));
        assertEquals(3, order(809).getIntValue("status"));
    }

    /** The purchase history lists bought goods; the search narrows it to a keyword. */
    @Test
    public void purchaseHistoryAndSearch() throws Exception {
        OrderBuyHistoryActivity h = open(OrderBuyHistoryActivity.class);
        waitShown(h, "壹分 汽车", "千禧龙钞");
        click(h, R.id.title_iv_right);
        OrderBuyHistorySearchActivity s = follow(h, OrderBuyHistorySearchActivity.class);
        click(s, R.id.buy_history_search_tv_search);
        waitToast("请输入商品关键字");
        type(s, R.id.buy_history_search_et_content, "龙钞");
        click(s, R.id.buy_history_search_tv_search);
        waitShown(s, "千禧龙钞");
        assertFalse(screenText(s), screenText(s).contains("壹分 汽车"));
    }
}
