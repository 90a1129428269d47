package com.allerex.yjzx2017.partl;

import static com.allerex.yjzx2017.partl.Steps.click;
import static com.allerex.yjzx2017.partl.Steps.enterPayPassword;
import static com.allerex.yjzx2017.partl.Steps.next;
import static com.allerex.yjzx2017.partl.Steps.row;
import static com.allerex.yjzx2017.partl.Steps.rowOf;
import static com.allerex.yjzx2017.partl.Steps.screen;
import static com.allerex.yjzx2017.partl.Steps.toast;
import static com.allerex.yjzx2017.partl.Steps.waitFor;
import static com.allerex.yjzx2017.partl.Steps.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellBuyActivity;
import com.allerex.yjzx2017.controller.bigsell.controller.BigSellInfoActivity;
import com.allerex.yjzx2017.controller.finance.activity.PaymentActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderInfoActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 49, 72 and 73: buying a mall item, the checkout and cashier, an order's payment detail and its cancelling. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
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

    /** The checkout of unpaid orders as the unpaid list opens it (OrderReadyPayAdapter "去结算"). */
    private static Intent checkout(String orderId, int price, int fee) {
        return new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("current_price", price)
                .putExtra("service_price", fee).putExtra("order_id", orderId).putExtra("order_type", 2);
    }

    /** Job 49: 立即购买 on a mall item, the buy page, checkout with the commission coupon, then the cashier. */
    @Test
    public void buyAMallItem() {
        Intent info = new Intent(RuntimeEnvironment.getApplication(), BigSellInfoActivity.class).putExtra("id", "201");
        BigSellInfoActivity item = Steps.start(BigSellInfoActivity.class, info);
        waitShown(item, "长江大桥");
        click(item, R.id.big_sell_info_ll_buy);
        BigSellBuyActivity buy = Steps.start(BigSellBuyActivity.class, next(item, BigSellBuyActivity.class));
        click(buy, R.id.big_sell_buy_tv_confirm);
        Intent checkout = next(buy, PaymentActivity.class);
        assertEquals("bigSell", checkout.getStringExtra("order_id"));

        int commission = row("users", 1).getIntValue("member_commission");
        PaymentActivity pay = Steps.start(PaymentActivity.class, checkout);
        waitShown(pay, "购买佣金券余额");
        click(pay, R.id.btn_payment_sure);
        Intent cashier = next(pay, OrderPayActivity.class);
        assertEquals(120, cashier.getIntExtra("money", 0)); // the service fee paid with commission coupons
        assertTrue(row("users", 1).getIntValue("member_commission") < commission);
        JSONObject goods = row("goods", 201);
        assertEquals(2, goods.getIntValue("status")); // reserved for this buyer

        assertTrue(BackendStub.markOrderPaid(cashier.getStringExtra("orderNumber")));
        JSONObject order = BackendStub.store().find("orders", "goods_id", 201);
        assertEquals(1, order.getIntValue("status"));
    }

    /** Job 72: checkout of an unpaid order; balance pay needs the right pay password and stays pending until settled. */
    @Test
    public void checkoutAndCashier() {
        PaymentActivity pay = Steps.start(PaymentActivity.class, checkout("804", 320, 10));
        assertTrue(screen(pay), screen(pay).contains("￥330"));
        click(pay, R.id.btn_payment_sure);
        Intent cashierIntent = next(pay, OrderPayActivity.class);
        assertEquals(330, cashierIntent.getIntExtra("money", 0));

        OrderPayActivity cashier = Steps.start(OrderPayActivity.class, cashierIntent);
        click(cashier, R.id.tv_confirm);
        assertEquals("请选择支付方式", toast());
        RecyclerView ways = cashier.findViewById(R.id.pay_way_recycler);
        waitFor(() -> ways.getAdapter() != null && ways.getAdapter().getItemCount() > 0);
        click(rowOf(ways, 0)); // 余额支付
        click(cashier, R.id.tv_confirm);
        enterPayPassword("111111");
        Steps.settle(1500);
        assertEquals(0, row("orders", 804).getIntValue("status"));

        click(cashier, R.id.tv_confirm);
        enterPayPassword(Steps.PAY_PASSWORD);
        waitFor(() -> "支付结果待确认，请稍后在订单中查看".equals(toast()));
        assertEquals(0, row("orders", 804).getIntValue("status"));

        assertTrue(BackendStub.markOrderPaid(cashierIntent.getStringExtra("orderNumber")));
        assertEquals(1, row("orders", 804).getIntValue("status"));
    }

    /** Job 73: the detail of a payment in progress, then cancelling it. */
    @Test
    public void paymentDetailAndCancel() {
        PaymentActivity pay = Steps.start(PaymentActivity.class, checkout("806", 60, 3));
        click(pay, R.id.btn_payment_sure);
        String number = next(pay, OrderPayActivity.class).getStringExtra("orderNumber");

        Intent detail = new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class).putExtra("orderNumber", number);
        OrderInfoActivity info = Steps.start(OrderInfoActivity.class, detail);
        waitShown(info, number);
        assertTrue(screen(info), screen(info).contains("香港回归"));
        click(info, R.id.info_tv_cancel);
        Steps.confirmNotice();
        waitFor(() -> "订单已取消".equals(toast()));
        assertEquals(0, BackendStub.store().find("payments", "out_trade_no", number).getIntValue("pay_status"));
        assertEquals(-1, row("orders", 806).getIntValue("status"));
    }
}
