package com.allerex.yjzx2017.partl;

import static com.allerex.yjzx2017.partl.Steps.click;
import static com.allerex.yjzx2017.partl.Steps.next;
import static com.allerex.yjzx2017.partl.Steps.row;
import static com.allerex.yjzx2017.partl.Steps.rowOf;
import static com.allerex.yjzx2017.partl.Steps.screen;
import static com.allerex.yjzx2017.partl.Steps.texts;
import static com.allerex.yjzx2017.partl.Steps.toast;
import static com.allerex.yjzx2017.partl.Steps.waitFor;
import static com.allerex.yjzx2017.partl.Steps.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.order.controller.OrderBuyHistoryActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderBuyHistorySearchActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderConfirmDeliveryActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderEntrustActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderEntrustPreActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderManagerActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderReadyReceiveFragment;
import com.allerex.yjzx2017.controller.order.controller.OrderReadySendFragment;
import com.allerex.yjzx2017.controller.order.controller.OrderSendInfoActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Predicate;

/** Jobs 71, 74, 75, 77 and 78: the order lists, delivery and pickup, re-consigning, receipt and the purchase history. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStub.stop();
    }

    @Before
    public void signIn() {
        Steps.signIn("13800000001");
    }

    /** The order screen at a tab, opened as the Mine order row opens it. */
    private static OrderManagerActivity orders(int index) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderManagerActivity.class)
                .putExtra("index", index).putExtra("payIndex", 0).putExtra("payIngNum", 0);
        return Steps.start(OrderManagerActivity.class, i);
    }

    private static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The row of a list whose texts match, after the list has loaded. */
    private static View rowWith(RecyclerView list, Predicate<String> match) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            StringBuilder seen = new StringBuilder();
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                String t = texts(rowOf(list, i));
                if (match.test(t)) return rowOf(list, i);
                seen.append(" / ").append(t);
            }
            assertTrue("no such row; rows: " + seen, System.currentTimeMillis() < end);
            Steps.settle(100);
        }
    }

    /** Job 71: each tab lists the orders in its state. */
    @Test
    public void tabsListOrdersByState() {
        OrderManagerActivity a = orders(0);
        waitShown(a, "1990年 壹佰圆"); // unpaid
        click(a, R.id.ll_not_send);
        waitShown(a, "熊猫金币 1盎司"); // paid, waiting to be sent
        click(a, R.id.ll_ready_receive);
        waitShown(a, "长城币 壹角"); // shipped
        click(a, R.id.ll_receive_done);
        waitShown(a, "千禧龙钞"); // signed for
    }

    /** Job 74: goods with an unpaid storage fee ask for the fee first; the others go out by courier. */
    @Test
    public void deliverByCourier() {
        OrderManagerActivity a = orders(2);
        View list = fragment(a, OrderReadySendFragment.class).getView();
        RecyclerView rows = list.findViewById(R.id.recycler);
        View feeRow = rowWith(rows, t -> t.contains("熊猫金币 1盎司"));
        click(feeRow.findViewById(R.id.item_tv_pay));
        Intent fee = next(a, OrderPayActivity.class);
        assertEquals(30, fee.getIntExtra("money", 0));
        assertEquals(8, fee.getIntExtra("orderType", 0));
        assertTrue(BackendStub.markOrderPaid(fee.getStringExtra("orderNumber")));
        assertEquals(0, row("orders", 803).getIntValue("storage_fee"));

        click(rowWith(rows, t -> t.contains("壹分 汽车")).findViewById(R.id.item_iv_check));
        click(list.findViewById(R.id.ready_send_tv_send));
        OrderConfirmDeliveryActivity send = Steps.start(OrderConfirmDeliveryActivity.class, next(a, OrderConfirmDeliveryActivity.class));
        click(send, R.id.tv_confirm); // self pickup is preselected and needs a pickup point
        assertEquals("请选择自提地址", toast());
        click(send, R.id.delivery_tv_land);
        click(send, R.id.tv_confirm);
        Steps.confirmNotice();
        waitFor(() -> "发货申请已提交".equals(toast()));
        next(send, OrderManagerActivity.class);
        JSONObject order = row("orders", 801);
        assertEquals(2, order.getIntValue("status"));
        assertEquals(2, order.getJSONObject("pickup").getIntValue("courier_type"));
        assertTrue(order.getString("courier_number").startsWith("SF"));
    }

    /** Job 75: re-consign a bought item into an upcoming auction session (open price). */
    @Test
    public void reconsignIntoAnAuction() {
        OrderEntrustPreActivity pre = Steps.start(OrderEntrustPreActivity.class, null);
        RecyclerView rows = pre.findViewById(R.id.recycler);
        click(pre, R.id.tv_wt);
        assertEquals("请至少选择一个产品进行委托", toast());
        click(rowWith(rows, t -> t.contains("和字书法")).findViewById(R.id.item_iv_check));
        click(pre, R.id.tv_wt);
        OrderEntrustActivity e = Steps.start(OrderEntrustActivity.class, next(pre, OrderEntrustActivity.class));
        RecyclerView items = e.findViewById(R.id.order_entrust_recycler);
        View item = rowWith(items, t -> t.contains("和字书法"));
        click(e, R.id.tv_confirm); // the row still names the session the goods came from, which has ended
        Steps.confirmNotice();
        waitFor(() -> "委托专场已开拍或已结束，请重新选择".equals(toast()));

        click(item.findViewById(R.id.entrust_item_ll_auction));
        RecyclerView sessions = e.getPopWindow().getContentView().findViewById(R.id.recyclerChoose);
        click(rowWith(sessions, t -> t.contains("金银币周末专场")));
        click(e, R.id.tv_confirm);
        Steps.confirmNotice();
        waitFor(() -> "委托成功".equals(toast()));
        assertEquals(4, row("orders", 802).getIntValue("status"));
        JSONObject lot = BackendStub.store().find("lots", "name", "2016年 和字书法纪念币 第一组");
        assertNotNull(lot);
        assertEquals(12, lot.getIntValue("special_id"));
    }

    /** Job 77: a shipped order shows its courier and is confirmed as received. */
    @Test
    public void trackAndConfirmReceipt() {
        OrderManagerActivity a = orders(3);
        RecyclerView rows = fragment(a, OrderReadyReceiveFragment.class).getView().findViewById(R.id.recycler);
        click(rowWith(rows, t -> t.contains("伍分 飞机")));
        OrderSendInfoActivity info = Steps.start(OrderSendInfoActivity.class, next(a, OrderSendInfoActivity.class));
        waitShown(info, "已发货");
        assertTrue(screen(info), screen(info).contains("SF1234567890"));
        click(info, R.id.tv_confirm);
        Steps.confirmNotice();
        waitFor(() -> "已确认收货".equals(toast()));
        assertEquals(3, row("orders", 1).getIntValue("status"));
    }

    /** Job 78: the purchase history lists bought goods; the search narrows it to a keyword. */
    @Test
    public void purchaseHistoryAndSearch() {
        OrderBuyHistoryActivity h = Steps.start(OrderBuyHistoryActivity.class, null);
        waitShown(h, "壹分 汽车", "千禧龙钞");
        click(h, R.id.title_iv_right);
        OrderBuyHistorySearchActivity s = Steps.start(OrderBuyHistorySearchActivity.class, next(h, OrderBuyHistorySearchActivity.class));
        click(s, R.id.buy_history_search_tv_search);
        assertEquals("请输入商品关键字", toast());
        ((EditText) s.findViewById(R.id.buy_history_search_et_content)).setText("龙钞");
        click(s, R.id.buy_history_search_tv_search);
        waitShown(s, "千禧龙钞");
        assertFalse(screen(s), screen(s).contains("壹分 汽车"));
    }
}
