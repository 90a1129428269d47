package com.allerex.yjzx2017.partl;

import static com.allerex.yjzx2017.partl.Steps.click;
import static com.allerex.yjzx2017.partl.Steps.next;
import static com.allerex.yjzx2017.partl.Steps.row;
import static com.allerex.yjzx2017.partl.Steps.rowOf;
import static com.allerex.yjzx2017.partl.Steps.screen;
import static com.allerex.yjzx2017.partl.Steps.texts;
import static com.allerex.yjzx2017.partl.Steps.waitFor;
import static com.allerex.yjzx2017.partl.Steps.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.account.controller.AccountGoodsPayActivity;
import com.allerex.yjzx2017.controller.account.controller.AccountGoodsPayDoneFragment;
import com.allerex.yjzx2017.controller.account.controller.AccountGoodsPayInfoActivity;
import com.allerex.yjzx2017.controller.account.controller.AccountGoodsPayReadyFragment;
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 120 (its entry is orphaned, so the screen is opened directly): an open deduction is paid at the cashier. */
@RunWith(RobolectricTestRunner.class)
public class DeductionTest {
    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @AfterClass
    public static void stopBackend() {
        BackendStub.stop();
    }

    private static RecyclerView list(AccountGoodsPayActivity a, Class<? extends Fragment> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (tab.isInstance(f) && f.getView() != null) return f.getView().findViewById(R.id.account_goods_pay_recycler);
        throw new AssertionError("no " + tab.getSimpleName());
    }

    @Test
    public void payAnOpenDeduction() {
        Steps.signIn("13800000001");
        AccountGoodsPayActivity a = Steps.start(AccountGoodsPayActivity.class, null);
        RecyclerView ready = list(a, AccountGoodsPayReadyFragment.class);
        waitFor(() -> ready.getAdapter() != null && ready.getAdapter().getItemCount() == 1);
        assertTrue(texts(rowOf(ready, 0)), texts(rowOf(ready, 0)).contains("120"));
        click(rowOf(ready, 0));
        AccountGoodsPayInfoActivity info = Steps.start(AccountGoodsPayInfoActivity.class, next(a, AccountGoodsPayInfoActivity.class));
        waitShown(info, "1000801"); // the order the deduction covers
        click(info, R.id.account_goods_pay_info_tv_post);
        Intent pay = next(info, OrderPayActivity.class);
        assertEquals(120, pay.getIntExtra("money", 0));
        assertEquals(5, pay.getIntExtra("orderType", 0));

        assertTrue(BackendStub.markOrderPaid(pay.getStringExtra("orderNumber")));
        assertEquals(2, row("deductions", 1).getIntValue("status"));
        click(a, R.id.account_goods_pay_tv_pay_done);
        RecyclerView done = list(a, AccountGoodsPayDoneFragment.class);
        waitFor(() -> done.getAdapter() != null && done.getAdapter().getItemCount() == 2);
    }
}
