/*
 * Drives a signed-in user through paying an open deduction. The ready tab must list one row of 120
 * with a running countdown, and its detail page's post button must start the cashier with that
 * amount. After the stub backend marks the order paid, the done tab must list two rows, one
 * showing the paid time read back from the stub.
 */
package com.allerex.yjzx2017.controller.account.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** (The screen's entry is orphaned, so it is opened directly.) An open deduction is paid at the cashier. */
@RunWith(RobolectricTestRunner.class)
public class DeductionTest extends JobTest {
    /**
     * Returns the recycler in the first attached fragment of the given class that has a view,
     * skipping fragments not yet laid out; with no match the test fails with an AssertionError
     * naming the tab.
     */
    private static RecyclerView list(AccountGoodsPayActivity a, Class<? extends Fragment> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (tab.isInstance(f) && f.getView() != null) return f.getView().findViewById(R.id.account_goods_pay_recycler);
        throw new AssertionError("no " + tab.getSimpleName());
    }

    @Test
    public void payAnOpenDeduction() throws Exception {
        signIn(ZHANGSAN);
        AccountGoodsPayActivity a = open(AccountGoodsPayActivity.class);
        RecyclerView ready = list(a, AccountGoodsPayReadyFragment.class);
        waitFor("open deductions", () -> rows(ready) == 1);
        assertTrue(shownTexts(row(ready, 0)), shownTexts(row(ready, 0)).contains("120"));
        TextView minute = row(ready, 0).findViewById(R.id.account_goods_pay_item_tv_minute), second = row(ready, 0).findViewById(R.id.account_goods_pay_item_tv_second);
        waitFor("the countdown", () -> second.length() > 0);
        // Turns the countdown fields into seconds: minute "29" and second "05" give 60 × 29 + 5 =
        // 1745, which lies inside 1..1800.
        int left = 60 * Integer.parseInt(minute.getText().toString()) + Integer.parseInt(second.getText().toString());
        assertTrue(left + " s", left > 0 && left <= 30 * 60); // within the 30-minute window its minutes and seconds tell
        tap(row(ready, 0));
        AccountGoodsPayInfoActivity info = waitFollow(a, AccountGoodsPayInfoActivity.class);
        waitShown(info, "1000801"); // the order the deduction covers
        click(info, R.id.account_goods_pay_info_tv_post);
        Intent pay = waitFollow(info, OrderPayActivity.class).getIntent();
        // Absent extras read as 0, so a cashier intent without "money" or "orderType" fails these
        // checks.
        assertEquals(120, pay.getIntExtra("money", 0));
        assertEquals(5, pay.getIntExtra("orderType", 0));

        // Pays on the backend with the order number the cashier received; the stub's deduction 1
        // must then read status 2 before the done tab is opened.
        assertTrue(BackendStub.markOrderPaid(pay.getStringExtra("orderNumber")));
        assertEquals(2, BackendStub.store().byId("deductions", 1).getIntValue("status"));
        click(a, R.id.account_goods_pay_tv_pay_done);
        RecyclerView done = list(a, AccountGoodsPayDoneFragment.class);
        waitFor("settled deductions", () -> rows(done) == 2);
        // Fixing the zone and Locale.ROOT keeps the expected string independent of the machine's
        // defaults; paid_time is in seconds, and multiplying it by 1000 as a long gives
        // milliseconds.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String paid = f.format(new Date(1000 * BackendStub.store().byId("deductions", 1).getLongValue("paid_time")));
        assertTrue(shownTexts(done), shownTexts(done).contains(paid)); // 支付时间 is when it was paid
    }
}
