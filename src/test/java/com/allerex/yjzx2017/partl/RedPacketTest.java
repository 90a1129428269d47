package com.allerex.yjzx2017.partl;

import static com.allerex.yjzx2017.partl.Steps.click;
import static com.allerex.yjzx2017.partl.Steps.next;
import static com.allerex.yjzx2017.partl.Steps.rowOf;
import static com.allerex.yjzx2017.partl.Steps.screen;
import static com.allerex.yjzx2017.partl.Steps.text;
import static com.allerex.yjzx2017.partl.Steps.toast;
import static com.allerex.yjzx2017.partl.Steps.type;
import static com.allerex.yjzx2017.partl.Steps.user;
import static com.allerex.yjzx2017.partl.Steps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity;
import com.allerex.yjzx2017.controller.redpacket.activity.RedPacketFragment;
import com.allerex.yjzx2017.controller.redpacket.activity.RedPacketMainActivity;
import com.allerex.yjzx2017.controller.redpacket.activity.RedPacketSendActivity;
import com.allerex.yjzx2017.controller.redpacket.activity.RedPacketShareActivity;
import com.allerex.yjzx2017.controller.redpacket.activity.RedPacketWithdrawActivity;
import com.allerex.yjzx2017.controller.redpacket.activity.RedPacketWithdrawSuccessActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Jobs 124-126: opening red packets, sending one (paid through the cashier), and moving red-packet money to the balance. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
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

    /** The red-packet money as the page shows it. */
    private static String money() {
        return String.format(java.util.Locale.ROOT, "%.2f", user(1).getIntValue("red_balance_cents") / 100.0);
    }

    /** User 1's red-packet records: packets opened and withdrawals. */
    private static int records() {
        return BackendStub.store().count("red_packet_receipts", r -> r.getIntValue("uid") == 1)
                + BackendStub.store().count("red_packet_withdrawals", r -> r.getIntValue("uid") == 1);
    }

    /** Job 124: the page shows the red-packet money and the packets still open to user 1; opening one adds its share. */
    @Test
    public void openAPacket() {
        RedPacketMainActivity a = Steps.start(RedPacketMainActivity.class, null);
        waitFor(() -> money().equals(text(a, R.id.red_packet_main_tv_money)));
        RecyclerView records = a.findViewById(R.id.red_packet_main_record_recycler);
        int shown = records();
        waitFor(() -> records.getAdapter() != null && records.getAdapter().getItemCount() == shown);

        RedPacketFragment[] packet = new RedPacketFragment[1];
        waitFor(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (f instanceof RedPacketFragment && f.getView() != null
                        && f.getView().findViewById(R.id.animation_view).getVisibility() == android.view.View.VISIBLE) packet[0] = (RedPacketFragment) f;
            return packet[0] != null;
        });
        int before = user(1).getIntValue("red_balance_cents");
        click(packet[0].getView().findViewById(R.id.animation_view));
        waitFor(() -> user(1).getIntValue("red_balance_cents") > before);
        JSONObject mine = BackendStub.store().where("red_packet_receipts", r -> r.getIntValue("uid") == 1 && r.getIntValue("packet_id") != 3).get(0);
        assertEquals(before + mine.getIntValue("cents"), user(1).getIntValue("red_balance_cents"));
        waitFor(() -> records.getAdapter().getItemCount() == shown + 1);
        assertEquals(money(), text(a, R.id.red_packet_main_tv_money));
    }

    /** Job 125: the amount limit, then a lucky packet paid at the cashier goes live once settled and the share page follows. */
    @Test
    public void sendAPacket() {
        RedPacketMainActivity main = Steps.start(RedPacketMainActivity.class, null);
        click(main, R.id.title_right_iv1);
        RedPacketSendActivity send = Steps.start(RedPacketSendActivity.class, next(main, RedPacketSendActivity.class));
        type(send, R.id.send_et_number, "3");
        type(send, R.id.send_et_money, "20000");
        click(send, R.id.send_tv_confirm);
        assertEquals("红包金额最多为10000元,请重新输入", toast());
        type(send, R.id.send_et_money, "30");
        assertEquals("￥30", text(send, R.id.send_tv_price));
        click(send, R.id.send_tv_confirm);
        Intent pay = next(send, OrderPayActivity.class);
        assertEquals(30, pay.getIntExtra("money", 0));
        assertEquals(11, pay.getIntExtra("orderType", 0));

        ActivityController<OrderPayActivity> cashier = Steps.launch(OrderPayActivity.class, pay);
        RecyclerView ways = cashier.get().findViewById(R.id.pay_way_recycler);
        waitFor(() -> ways.getAdapter() != null && ways.getAdapter().getItemCount() == 2);
        click(rowOf(ways, 1)); // WeChat: not installed here, so the packet stays unpaid
        click(cashier.get(), R.id.tv_confirm);
        waitFor(() -> "你没有安装微信".equals(toast()));
        cashier.pause().resume(); // back from the hand-off: the cashier polls the payment result
        Steps.settle(1500);
        assertEquals(0, BackendStub.store().where("red_packets", p -> p.getIntValue("uid") == 1 && p.getIntValue("status") == 1).size());

        assertTrue(BackendStub.markOrderPaid(pay.getStringExtra("orderNumber")));
        Intent share = next(cashier.get(), RedPacketShareActivity.class);
        assertEquals("30", share.getStringExtra("money"));
        JSONObject mine = BackendStub.store().where("red_packets", p -> p.getIntValue("uid") == 1).get(0);
        assertEquals(1, mine.getIntValue("status"));
        assertEquals(3000, mine.getIntValue("total_cents"));
    }

    /** Job 126: the whole yuan of the red-packet money move to the balance. */
    @Test
    public void withdrawToBalance() {
        RedPacketMainActivity main = Steps.start(RedPacketMainActivity.class, null);
        waitFor(() -> money().equals(text(main, R.id.red_packet_main_tv_money)));
        int cents = user(1).getIntValue("red_balance_cents");
        click(main, R.id.red_packet_main_tv_withdraw);
        RedPacketWithdrawActivity w = Steps.start(RedPacketWithdrawActivity.class, next(main, RedPacketWithdrawActivity.class));
        assertTrue(screen(w), screen(w).contains(cents / 100 + "元"));
        double balance = user(1).getDoubleValue("member_balance");
        click(w, R.id.red_packet_withdraw_card_go);
        Steps.confirmNotice();
        next(w, RedPacketWithdrawSuccessActivity.class);
        assertEquals(balance + cents / 100, user(1).getDoubleValue("member_balance"), 0.001);
        assertEquals(cents % 100, user(1).getIntValue("red_balance_cents"));
    }
}
