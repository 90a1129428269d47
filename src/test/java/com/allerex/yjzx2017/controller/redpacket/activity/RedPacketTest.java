/*
 * Robolectric tests that drive the red-packet screens against the in-memory backend stub and check
 * the stored records after each step. Each test starts signed in, and the helpers read user 1's
 * row from the stub store. They format its red-packet cents the way the page shows them, and count
 * its receipts plus withdrawals to compare with the record list's rows. Tests poll with waitFor
 * until the screen or the store reaches the expected state, then assert exact amounts. Sending
 * goes through the cashier screen, which is built by hand from the intent the send screen starts,
 * and the payment is settled by marking the order paid in the stub.
 */
package com.allerex.yjzx2017.controller.redpacket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Opening red packets, sending one (paid through the cashier), and moving red-packet money to the balance. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest extends JobTest {
    @Before
    public void signInFirstUser() throws Exception {
        // Runs before every test, so each screen loads the signed-in user's data from the stub
        // instead of a logged-out state.
        signIn(ZHANGSAN);
    }

    private static JSONObject me() {
        // The tests treat user 1 as the signed-in account, and call this again after every step to
        // read its current values.
        return BackendStub.store().byId("users", 1);
    }

    /** The red-packet money as the page shows it. */
    private static String money() {
        // Cents become yuan with two decimals, for example 1234 / 100.0 = 12.34 gives "12.34".
        // Locale.ROOT keeps the dot as the separator whatever the default locale is.
        return String.format(java.util.Locale.ROOT, "%.2f", me().getIntValue("red_balance_cents") / 100.0);
    }

    /** User 1's red-packet records: packets opened and withdrawals. */
    private static int records() {
        // One list row is expected per opened packet and per withdrawal, so the two tables are
        // summed. openAPacket then expects exactly one more row after a packet is opened.
        return BackendStub.store().count("red_packet_receipts", r -> r.getIntValue("uid") == 1)
                + BackendStub.store().count("red_packet_withdrawals", r -> r.getIntValue("uid") == 1);
    }

    /** A finger drags the pager two thirds of its width to the left and lets go. */
    private static void swipeLeft(View pager) {
        int[] at = new int[2];
        // Events go to the root view, so the coordinates must be window coordinates, not
        // coordinates relative to the pager.
        pager.getLocationInWindow(at);
        float y = at[1] + pager.getHeight() / 2f, x = at[0] + pager.getWidth() * 0.9f;
        // The finger starts at 90% of the width and travels two thirds of it. For a 900 px pager
        // that is from x 810 to x 210, in 60 moves of 10 px, one per millisecond step of d,
        // lifting at 610 ms.
        int dx = pager.getWidth() * 2 / 3;
        long down = SystemClock.uptimeMillis();
        View window = pager.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int d = 10; d <= dx; d += 10)
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + d, MotionEvent.ACTION_MOVE, x - d, y, 0));
        // The lift happens at the last moved position, so the pager sees a finished drag past half
        // a page rather than a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + dx + 10, MotionEvent.ACTION_UP, x - dx, y, 0));
    }

    /** The page shows the red-packet money and the packets still open to user 1; opening one adds its share. */
    @Test
    public void openAPacket() throws Exception {
        RedPacketMainActivity a = open(RedPacketMainActivity.class);
        // The money text is compared with the store's value formatted the same way, which proves
        // the page loaded the current balance.
        waitFor("money", () -> money().equals(text(a, R.id.red_packet_main_tv_money)));
        RecyclerView list = a.findViewById(R.id.red_packet_main_record_recycler);
        // Counted before opening, so the final check can expect exactly one added row.
        int shown = records();
        waitFor("records", () -> rows(list) == shown);

        // A one-element array lets the lambda below hand back the fragment it finds.
        RedPacketFragment[] packet = new RedPacketFragment[1];
        waitFor("a packet to open", () -> {
            // Scans every attached fragment. A packet still to open has its animation view
            // visible, and if several match, the last one found is kept.
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (f instanceof RedPacketFragment && f.getView() != null
                        && f.getView().findViewById(R.id.animation_view).getVisibility() == View.VISIBLE) packet[0] = (RedPacketFragment) f;
            return packet[0] != null;
        });
        // a finger swipes the packets left until the one still to open is shown
        ViewPager pager = a.findViewById(R.id.red_packet_main_viewpager);
        // The adapter's position for that fragment is the page to reach, and the loop swipes one
        // page at a time until the pager is there.
        int page = pager.getAdapter().getItemPosition(packet[0]);
        while (pager.getCurrentItem() < page) {
            int next = pager.getCurrentItem() + 1;
            swipeLeft(pager);
            waitFor("page " + next, () -> pager.getCurrentItem() == next); // the checked tap draws the pager to its page
        }
        // Read before the tap, so both the wait and the sum below measure only this packet's
        // share.
        int before = me().getIntValue("red_balance_cents");
        tap(packet[0].getView().findViewById(R.id.animation_view));
        waitFor("share credited", () -> me().getIntValue("red_balance_cents") > before);
        // The first receipt of user 1 for a packet other than 3 is taken as the share just
        // received.
        JSONObject mine = BackendStub.store().where("red_packet_receipts", r -> r.getIntValue("uid") == 1 && r.getIntValue("packet_id") != 3).get(0);
        // The new balance must be the old one plus exactly that share, for example 500 + 123 = 623
        // cents.
        assertEquals(before + mine.getIntValue("cents"), me().getIntValue("red_balance_cents"));
        waitFor("new record", () -> rows(list) == shown + 1);
        // After the new row appears, the header money must also show the updated amount.
        assertEquals(money(), text(a, R.id.red_packet_main_tv_money));
    }

    /** The amount limit, then a lucky packet paid at the cashier goes live once settled and the share page follows. */
    @Test
    public void sendAPacket() throws Exception {
        RedPacketMainActivity main = open(RedPacketMainActivity.class);
        // The title bar's right icon leads from the main page to the send screen.
        click(main, R.id.title_right_iv1);
        RedPacketSendActivity send = follow(main, RedPacketSendActivity.class);
        // Three packets with 20000 yuan goes over the 10000-yuan limit, so confirm only shows the
        // toast and starts nothing.
        type(send, R.id.send_et_number, "3");
        type(send, R.id.send_et_money, "20000");
        click(send, R.id.send_tv_confirm);
        waitToast("红包金额最多为10000元,请重新输入");
        type(send, R.id.send_et_money, "30");
        // With the amount corrected to 30, the price line updates as the text is typed.
        assertEquals("￥30", text(send, R.id.send_tv_price));
        click(send, R.id.send_tv_confirm);
        waitFor("cashier", () -> shadowOf(send).peekNextStartedActivity() != null);
        // Taking the intent consumes it, so the later peeks see only activities started after this
        // one.
        Intent pay = shadowOf(send).getNextStartedActivity();
        // The cashier is asked for 30 yuan with order type 11, which are the values the cashier
        // reads from its extras.
        assertEquals(30, pay.getIntExtra("money", 0));
        assertEquals(11, pay.getIntExtra("orderType", 0));

        // Robolectric does not launch started activities, so the cashier is built and set up from
        // the very intent the send screen produced.
        ActivityController<OrderPayActivity> cashier = Robolectric.buildActivity(OrderPayActivity.class, pay).setup();
        RecyclerView ways = cashier.get().findViewById(R.id.pay_way_recycler);
        // Exactly two payment ways are listed, and row 1 is the one tapped below.
        waitFor("pay ways", () -> rows(ways) == 2);
        tap(row(ways, 1)); // WeChat: not installed here, so the packet stays unpaid
        click(cashier.get(), R.id.tv_confirm);
        waitToast("你没有安装微信");
        cashier.pause().resume(); // back from the hand-off: the cashier polls the payment result
        // Lets pending work run. No packet of user 1 may have status 1 yet, because the order is
        // still unpaid.
        settle();
        assertEquals(0, BackendStub.store().count("red_packets", p -> p.getIntValue("uid") == 1 && p.getIntValue("status") == 1));

        // The stub returns true once it has marked the order with this number as paid.
        assertTrue(BackendStub.markOrderPaid(pay.getStringExtra("orderNumber")));
        waitFor("the cashier's next poll", () -> {
            // Each check advances the main looper by 200 ms, so the cashier's polling timer fires
            // until it sees the payment and starts the next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(cashier.get()).peekNextStartedActivity() != null;
        });
        RedPacketShareActivity share = follow(cashier.get(), RedPacketShareActivity.class);
        // The share screen receives the amount as the string "30", not as an int.
        assertEquals("30", share.getIntent().getStringExtra("money"));
        JSONObject mine = BackendStub.store().where("red_packets", p -> p.getIntValue("uid") == 1).get(0);
        assertEquals(1, mine.getIntValue("status"));
        // 30 yuan is stored as 3000 cents, and status 1 marks the packet live now that it is paid.
        assertEquals(3000, mine.getIntValue("total_cents"));
    }

    /** A preset is ordered at the amount it shows, the one the cashier asks for. */
    @Test
    public void sendAPreset() throws Exception {
        // The preset screen is opened directly, without going through the main page.
        RedPacketSendPreActivity pre = open(RedPacketSendPreActivity.class);
        tap(row(pre.findViewById(R.id.send_pre_recycler), 0)); // X10, 20元
        click(pre, R.id.send_tv_next);
        waitFor("cashier", () -> shadowOf(pre).peekNextStartedActivity() != null);
        // Returns the intent that started the cashier.
        Intent pay = started(pre, OrderPayActivity.class);
        assertEquals(20, pay.getIntExtra("money", 0));
        // The stub's payment row with the same order number must carry the same price of 20 as the
        // intent, so what is shown, asked and stored agree.
        assertEquals(20, BackendStub.store().find("payments", "out_trade_no", pay.getStringExtra("orderNumber")).getIntValue("price"));
    }

    /** The whole yuan of the red-packet money move to the balance. */
    @Test
    public void withdrawToBalance() throws Exception {
        RedPacketMainActivity main = open(RedPacketMainActivity.class);
        waitFor("money", () -> money().equals(text(main, R.id.red_packet_main_tv_money)));
        // Only whole yuan move. For 1234 cents the page offers "12元", and 34 cents stay behind.
        int cents = me().getIntValue("red_balance_cents");
        tap(withText(main.getWindow().getDecorView(), "提现"));
        RedPacketWithdrawActivity w = follow(main, RedPacketWithdrawActivity.class);
        // The screen text is the failure message, so a mismatch shows what the page actually said.
        assertTrue(screenText(w), screenText(w).contains(cents / 100 + "元"));
        double balance = me().getDoubleValue("member_balance");
        click(w, R.id.red_packet_withdraw_card_go);
        // The withdrawal needs the notice dialog's confirm after the card's button.
        clickInDialog(latestDialog(), R.id.dialog_notice_confirm);
        waitFollow(w, RedPacketWithdrawSuccessActivity.class);
        // Integer division drops the cents before adding, and the 0.001 tolerance absorbs double
        // rounding of the stored balance.
        assertEquals(balance + cents / 100, me().getDoubleValue("member_balance"), 0.001);
        // What remains is the remainder below one yuan, for example 1234 % 100 = 34.
        assertEquals(cents % 100, me().getIntValue("red_balance_cents"));
    }
}
