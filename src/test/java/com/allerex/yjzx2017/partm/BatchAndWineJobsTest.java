package com.allerex.yjzx2017.partm;

import static com.allerex.yjzx2017.partm.M.click;
import static com.allerex.yjzx2017.partm.M.count;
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

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.batchBuy.controller.BatchBuyAddActivity;
import com.allerex.yjzx2017.controller.batchBuy.controller.BatchBuyAddConfirmActivity;
import com.allerex.yjzx2017.controller.batchBuy.controller.BatchBuyConfirmActivity;
import com.allerex.yjzx2017.controller.batchBuy.controller.BatchBuyInfoActivity;
import com.allerex.yjzx2017.controller.batchBuy.controller.BatchBuyListActivity;
import com.allerex.yjzx2017.controller.batchBuy.controller.BatchBuyManageActivity;
import com.allerex.yjzx2017.controller.batchBuy.controller.BatchBuyReadySendFragment;
import com.allerex.yjzx2017.controller.batchBuy.controller.BatchBuySendActivity;
import com.allerex.yjzx2017.controller.finance.activity.PaymentActivity;
import com.allerex.yjzx2017.controller.wine.controller.WineAddActivity;
import com.allerex.yjzx2017.controller.wine.controller.WineAddConfirmActivity;
import com.allerex.yjzx2017.controller.wine.controller.WineBuyActivity;
import com.allerex.yjzx2017.controller.wine.controller.WineInfoActivity;
import com.allerex.yjzx2017.controller.wine.controller.WineManageListActivity;
import com.allerex.yjzx2017.controller.wine.controller.WineReadySendFragment;
import com.allerex.yjzx2017.controller.wine.controller.WineSendActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 92-97: batch coin lots and wine, as user 1 (13800000001); lots 701 and wine 801 belong to user 2. */
@RunWith(RobolectricTestRunner.class)
public class BatchAndWineJobsTest {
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

    /** Job 92: the lot list, a lot's page, 2 pieces at ¥420, checkout and cashier; the 2 pieces are held for the order. */
    @Test
    public void browseAndBuyABatchLot() {
        BatchBuyListActivity list = start(BatchBuyListActivity.class, null);
        RecyclerView rv = list.findViewById(R.id.community_my_focus_user_recycler);
        click(M.rowWith(rv, "熊猫银币"));
        BatchBuyInfoActivity info = start(BatchBuyInfoActivity.class, next(list, BatchBuyInfoActivity.class));
        waitFor(() -> screen(info).contains("原盒原证 10枚"));
        click(info, R.id.bath_buy_info_tv_buy);
        BatchBuyConfirmActivity confirm = start(BatchBuyConfirmActivity.class, next(info, BatchBuyConfirmActivity.class));
        click(confirm, R.id.batch_buy_confirm_tv_add);
        assertEquals("2", M.text(confirm, R.id.batch_buy_confirm_et_num));
        click(confirm, R.id.batch_buy_confirm_tv_confirm);
        PaymentActivity pay = start(PaymentActivity.class, next(confirm, PaymentActivity.class));
        M.settle(500);
        click(pay, R.id.btn_payment_sure);
        next(pay, M.CASHIER);
        assertEquals(2, row("batch_lots", 701).getIntValue("reserved"));
        JSONObject order = BackendStub.store().where("orders", o -> o.getIntValue("type") == 12 && o.getIntValue("buyer_id") == 1).get(0);
        assertEquals(840, order.getIntValue("total_amount"));
        assertEquals(25, order.getIntValue("service_fee"));
    }

    /** Job 93: edit my taken-down lot 704 (as the take-down list opens it): new price, confirm with the agreement. */
    @Test
    public void editABatchLot() {
        BatchBuyAddActivity add = start(BatchBuyAddActivity.class, intent(BatchBuyAddActivity.class).putExtra("flag", 1).putExtra("goodsId", "704"));
        waitFor(() -> "220".equals(M.text(add, R.id.batch_buy_add_et_price)));
        type(add, R.id.batch_buy_add_et_num, "1");
        click(add, R.id.batch_buy_add_tv_confirm);
        assertEquals("可售数量需大于1", toast());
        type(add, R.id.batch_buy_add_et_num, "6");
        type(add, R.id.batch_buy_add_et_price, "250");
        click(add, R.id.batch_buy_add_tv_confirm);
        BatchBuyAddConfirmActivity confirm = start(BatchBuyAddConfirmActivity.class, next(add, BatchBuyAddConfirmActivity.class));
        click(confirm, R.id.batch_buy_add_confirm_iv_check);
        click(confirm, R.id.batch_buy_add_confirm_tv_confirm);
        M.clickInDialog(R.id.dialog_notice_confirm);
        assertEquals(12, next(confirm, M.SUCCESS).getIntExtra("flag", 0));
        JSONObject lot = row("batch_lots", 704);
        assertEquals(250, lot.getIntValue("price"));
        assertEquals(6, lot.getIntValue("sell_num"));
        assertEquals(1, lot.getIntValue("status"));
    }

    /** Job 94: the lot sold to user 2 waits in 待寄送; ship it with a tracking number. */
    @Test
    public void shipASoldBatchLot() {
        BatchBuyManageActivity manage = start(BatchBuyManageActivity.class, intent(BatchBuyManageActivity.class).putExtra("index", 1));
        View ready = M.fragment(manage, BatchBuyReadySendFragment.class).getView();
        RecyclerView list = ready.findViewById(R.id.big_sell_up_manager_recycler);
        waitFor(() -> count(list) == 1);
        click(rowOf(list, 0).findViewById(R.id.item_tv_send));
        BatchBuySendActivity send = start(BatchBuySendActivity.class, next(manage, BatchBuySendActivity.class));
        waitFor(() -> screen(send).contains("平台鉴定仓"));
        click(send, R.id.batch_buy_send_tv_confirm);
        assertEquals("请填写快递单号", toast());
        type(send, R.id.batch_buy_send_et_no, "JD778899");
        click(send, R.id.batch_buy_send_tv_confirm);
        waitFor(() -> row("lot_ships", 1).getIntValue("ship_status") == 1);
        assertEquals("JD778899", row("lot_ships", 1).getString("express_number"));
    }

    /** Job 95: wine 801: its page, buy one to the default address; more than the stock is refused on the form. */
    @Test
    public void browseAndBuyWine() {
        WineInfoActivity info = start(WineInfoActivity.class, intent(WineInfoActivity.class).putExtra("id", "801"));
        waitFor(() -> screen(info).contains("飞天茅台"));
        click(info, R.id.big_sell_info_tv_buy_now);
        WineBuyActivity buy = start(WineBuyActivity.class, next(info, WineBuyActivity.class));
        waitFor(() -> screen(buy).contains("建国路 88 号"));
        type(buy, R.id.wine_buy_et_num, "9");
        assertEquals("库存仅剩：6件", toast());
        type(buy, R.id.wine_buy_et_num, "1");
        assertEquals("￥3914", M.text(buy, R.id.wine_buy_tv_pay)); // 3800 + 3 % fee
        click(buy, R.id.wine_buy_tv_confirm);
        PaymentActivity pay = start(PaymentActivity.class, next(buy, PaymentActivity.class));
        M.settle(500);
        click(pay, R.id.btn_payment_sure);
        Intent cashier = next(pay, M.CASHIER);
        assertEquals(1, row("wines", 801).getIntValue("reserved"));
        assertTrue(BackendStub.markOrderPaid(cashier.getStringExtra("orderNumber")));
        assertEquals(1, BackendStub.store().count("lot_ships", x -> "wines".equals(x.getString("table")) && x.getIntValue("lot_id") == 801));
    }

    /** Job 96: edit my taken-down wine 804 (photos kept): a wrong year is refused, then the new price is saved. */
    @Test
    public void editAWineListing() {
        WineAddActivity add = start(WineAddActivity.class, intent(WineAddActivity.class).putExtra("flag", 1).putExtra("goodsId", "804"));
        waitFor(() -> "700".equals(M.text(add, R.id.wine_add_et_price)));
        type(add, R.id.wine_add_et_year, "08");
        click(add, R.id.wine_add_tv_confirm);
        assertEquals("请输入正确的年份", toast());
        type(add, R.id.wine_add_et_year, "2008");
        type(add, R.id.wine_add_et_price, "760");
        click(add, R.id.wine_add_tv_confirm);
        WineAddConfirmActivity confirm = start(WineAddConfirmActivity.class, next(add, WineAddConfirmActivity.class));
        M.settle(300);
        click(confirm, R.id.wine_add_confirm_tv_confirm);
        M.clickInDialog(R.id.dialog_notice_confirm);
        waitFor(() -> row("wines", 804).getIntValue("price") == 760);
        assertEquals(2, row("wines", 804).getJSONArray("images").size());
        assertEquals(1, row("wines", 804).getIntValue("status"));
    }

    /** Job 97: the wine sold to user 2 waits in 待发货; ship it to the buyer's address with a tracking number. */
    @Test
    public void shipSoldWine() {
        WineManageListActivity manage = start(WineManageListActivity.class, intent(WineManageListActivity.class).putExtra("index", 1));
        View ready = M.fragment(manage, WineReadySendFragment.class).getView();
        RecyclerView list = ready.findViewById(R.id.big_sell_up_manager_recycler);
        waitFor(() -> count(list) == 1);
        click(rowOf(list, 0).findViewById(R.id.item_tv_send));
        WineSendActivity send = start(WineSendActivity.class, next(manage, WineSendActivity.class));
        waitFor(() -> screen(send).contains("漕溪北路"));
        type(send, R.id.big_sell_up_manager_send_et_no, "SF900800");
        click(send, R.id.big_sell_up_manager_send_tv_confirm);
        waitFor(() -> row("lot_ships", 2).getIntValue("ship_status") == 1);
        next(send, M.SUCCESS);
    }
}
