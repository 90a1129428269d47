/*
 * Drives the mall purchase and payment screens as ZHANGSAN against BackendStub. The tests go
 * through a mall item's buy page, the checkout with its commission-coupon and voucher choices, the
 * cashier with pay-password retries, and an in-progress payment's detail and cancel. The cashier
 * never completes a payment itself. Tests take the `orderNumber` it was started with and call
 * `BackendStub.markOrderPaid` to settle it, and status checks before and after that call show the
 * order stays unpaid until then.
 */
package com.allerex.yjzx2017.controller.order.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellBuyActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellInfoActivity;
import com.allerex.yjzx2017.controller.finance.activity.PaymentActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Buying a mall item, the checkout and cashier, an order's payment detail and its cancelling. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends JobTest {
    @Before
    public void signInFirstUser() throws Exception {
        // Every test needs a signed-in buyer; ZHANGSAN is uid 1 in the store.
        signIn(ZHANGSAN);
    }

    /** The checkout of unpaid orders as the unpaid list opens it (OrderReadyPayAdapter "去结算"). */
    private static PaymentActivity checkout(String orderId, int price, int fee) {
        // Builds the intent the way the unpaid list's "去结算" does, with order_type 2 and the
        // order's id, price and fee passed as extras.
        return open(PaymentActivity.class, new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("current_price", price).putExtra("service_price", fee).putExtra("order_id", orderId).putExtra("order_type", 2));
    }

    private static int orderStatus(int id) {
        // Reads an order's status straight from the store. In these tests 0 is unpaid, 1 is paid
        // after `markOrderPaid` and -1 is cancelled.
        return BackendStub.store().byId("orders", id).getIntValue("status");
    }

    /** 立即购买 on a mall item, the buy page, checkout with the commission coupon, then the cashier; the fee shown is the fee stored. */
    @Test
    public void buyAMallItem() throws Exception {
        // Mall goods 204 priced 900; its 3% commission, 27, is shown rounded up to ¥30.
        Intent info = new Intent(RuntimeEnvironment.getApplication(), BigSellInfoActivity.class).putExtra("id", "204");
        BigSellInfoActivity item = open(BigSellInfoActivity.class, info);
        waitShown(item, "伍拾圆", "(含佣金：￥30)"); // 900 x 3 % = 27, shown in whole tens
        click(item, R.id.big_sell_info_ll_buy);
        BigSellBuyActivity buy = waitFollow(item, BigSellBuyActivity.class);
        click(buy, R.id.big_sell_buy_tv_confirm);
        PaymentActivity pay = waitFollow(buy, PaymentActivity.class);
        // "bigSell" as order_id is how the checkout is told the purchase came from the mall buy
        // page rather than an existing order.
        assertEquals("bigSell", pay.getIntent().getStringExtra("order_id"));

        JSONObject me = BackendStub.store().byId("users", 1);
        // The balance is read before paying. The same store object `me` is read again afterwards,
        // so the later check sees the deduction made by the stub.
        int commission = me.getIntValue("member_commission");
        waitShown(pay, "购买佣金券余额");
        click(pay, R.id.btn_payment_sure);
        Intent cashier = waitFollow(pay, OrderPayActivity.class).getIntent();
        // The cashier charges only the 900 price, because the 30 fee was taken from the commission
        // coupons.
        assertEquals(900, cashier.getIntExtra("money", 0)); // the service fee paid with commission coupons
        JSONObject order = BackendStub.store().find("orders", "goods_id", 204);
        assertEquals(30, order.getIntValue("service_fee"));
        // Worked example: a balance of B before the purchase must be B − 30 after it, and the
        // newest commission log entry must be −30.
        assertEquals(commission - 30, me.getIntValue("member_commission"));
        java.util.List<JSONObject> log = BackendStub.store().table("commission_logs");
        assertEquals(-30, log.get(log.size() - 1).getIntValue("money"));
        assertEquals(2, BackendStub.store().byId("goods", 204).getIntValue("status")); // reserved for this buyer

        assertTrue(BackendStub.markOrderPaid(cashier.getStringExtra("orderNumber")));
        // `order` is the store's own object, so it reflects the status the stub set when the
        // payment was marked paid.
        assertEquals(1, order.getIntValue("status"));
    }

    /** The list of a sub-tab (待支付 or 支付中) of the orders' 待付款 tab. */
    static RecyclerView payList(OrderManagerActivity a, Class<? extends Fragment> sub) {
        // The 待付款 tab holds its two sub-tabs as child fragments, so the search goes through its
        // child fragment manager, not the activity's.
        for (Fragment f : fragmentOf(a, OrderReadyPayFragment.class).getChildFragmentManager().getFragments())
            if (sub.isInstance(f)) return f.requireView().findViewById(R.id.recycler);
        // Failing here, rather than returning null, makes a missing sub-tab show up by name.
        throw new AssertionError("no " + sub.getSimpleName());
    }

    /** 待付款 › 待支付, tick an unpaid order and 去结算; balance pay needs the right pay password and stays pending until settled. */
    @Test
    public void checkoutAndCashier() throws Exception {
        // Index 0 opens the order screen on the 待付款 tab.
        OrderManagerActivity orders = open(OrderManagerActivity.class, intentFor(OrderManagerActivity.class).putExtra("index", 0));
        // Unpaid orders are shown in groups, each with its own inner list. The order's row is
        // found inside the group and ticked before the group's pay button is tapped.
        View group = rowShown(payList(orders, OrderReadyPayNotFragment.class), "￥320+10");
        tap(rowWith(group.findViewById(R.id.ready_pay_not_item_recycler), "￥320+10").findViewById(R.id.item_check));
        tap(group.findViewById(R.id.item_tv_go_pay));
        PaymentActivity pay = waitFollow(orders, PaymentActivity.class);
        assertEquals("804", pay.getIntent().getStringExtra("order_id"));
        // ￥330 is the price 320 plus the fee 10 of order 804.
        waitShown(pay, "￥330");
        click(pay, R.id.btn_payment_sure);
        OrderPayActivity cashier = waitFollow(pay, OrderPayActivity.class);
        assertEquals(330, cashier.getIntent().getIntExtra("money", 0));

        click(cashier, R.id.tv_confirm);
        // Confirming before a way is picked is refused; pay ways load asynchronously, hence the
        // wait that follows.
        waitToast("请选择支付方式");
        RecyclerView ways = cashier.findViewById(R.id.pay_way_recycler);
        waitFor("pay ways", () -> rows(ways) > 0);
        tap(row(ways, 0)); // 余额支付
        click(cashier, R.id.tv_confirm);
        answerPayPassword("111111");
        waitFor("wrong password", () -> shownText("支付密码错误"));
        // After a wrong password the dialog offers to retry, and the order remains unpaid.
        clickInDialog(latestDialog(), R.id.own1_confirm_ok); // 重新输入
        assertEquals(0, orderStatus(804));

        click(cashier, R.id.tv_confirm);
        answerPayPassword("123456");
        // The correct password still leaves the order at 0 with a pending notice; only
        // `markOrderPaid` moves it to 1.
        waitToast("支付结果待确认，请稍后在订单中查看");
        assertEquals(0, orderStatus(804));

        assertTrue(BackendStub.markOrderPaid(cashier.getIntent().getStringExtra("orderNumber")));
        assertEquals(1, orderStatus(804));
    }

    /** Checkout: a commission coupon picked, then a voucher instead; the voucher leaves the service fee whole. */
    @Test
    public void voucherAfterCommissionCoupon() throws Exception {
        PaymentActivity pay = open(PaymentActivity.class, new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class)
                .putExtra("current_price", 60).putExtra("service_price", 3).putExtra("order_id", "bigSell").putExtra("order_type", 0));
        waitShown(pay, "购买佣金券余额");
        click(pay, R.id.payment_cb_commission); // pay without commission
        // With the commission coupon unticked, the total is 60 + 3 = 63.
        assertEquals("63", text(pay, R.id.tv_payment_recharge));
        click(pay, R.id.payment_ll_coupons);
        Intent pick = shadowOf(pay).getNextStartedActivity();
        // The coupon picker is skipped by handing the checkout a result directly; type 2 worth 2
        // lowers the total to 61.
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("type", 2).putExtra("money", 2).putExtra("id", "1"));
        assertEquals("61", text(pay, R.id.tv_payment_recharge));
        click(pay, R.id.payment_ll_coupons);
        pick = shadowOf(pay).getNextStartedActivity();
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("type", 1).putExtra("money", 10).putExtra("id", "2"));
        // The type 1 voucher worth 10 replaces the earlier choice rather than adding to it: 63 −
        // 10 = 53, not 63 − 2 − 10 = 51, and the fee of 3 stays in the total.
        assertEquals("53", text(pay, R.id.tv_payment_recharge));
    }

    /** The detail of a payment in progress, then cancelling it. */
    @Test
    public void paymentDetailAndCancel() throws Exception {
        PaymentActivity pay = checkout("806", 60, 3);
        click(pay, R.id.btn_payment_sure);
        // The cashier launch happens asynchronously after the confirm; its intent carries the
        // payment number that the rest of the test follows.
        waitFor("cashier", () -> shadowOf(pay).peekNextStartedActivity() != null);
        String number = shadowOf(pay).getNextStartedActivity().getStringExtra("orderNumber");

        // 待付款 › 支付中 lists the payment; its row opens the detail
        OrderManagerActivity orders = open(OrderManagerActivity.class, intentFor(OrderManagerActivity.class).putExtra("index", 0));
        tap(withText(orders.getWindow().getDecorView(), "支付中"));
        // The in-progress payment is shown as ￥63, the 60 price plus the 3 fee passed to
        // `checkout`.
        tap(rowShown(payList(orders, OrderReadyPayIngFragment.class), "￥63"));
        OrderInfoActivity info = waitFollow(orders, OrderInfoActivity.class);
        assertEquals(number, info.getIntent().getStringExtra("orderNumber"));
        waitShown(info, number, "M209", "1997年 香港回归纪念币"); // the order's goods number and name
        assertEquals(View.GONE, info.findViewById(R.id.ll_coupon_price).getVisibility()); // no coupon was used
        click(info, R.id.info_tv_cancel);
        clickInDialog(latestDialog(), R.id.dialog_notice_confirm);
        waitToast("订单已取消");
        // Cancelling must set the payment record's pay_status to 0 and order 806's status to -1.
        assertEquals(0, BackendStub.store().find("payments", "out_trade_no", number).getIntValue("pay_status"));
        assertEquals(-1, orderStatus(806));
    }
}
