package com.allerex.yjzx2017.partl;

import static com.allerex.yjzx2017.partl.Steps.click;
import static com.allerex.yjzx2017.partl.Steps.enterPayPassword;
import static com.allerex.yjzx2017.partl.Steps.next;
import static com.allerex.yjzx2017.partl.Steps.rowOf;
import static com.allerex.yjzx2017.partl.Steps.screen;
import static com.allerex.yjzx2017.partl.Steps.text;
import static com.allerex.yjzx2017.partl.Steps.toast;
import static com.allerex.yjzx2017.partl.Steps.type;
import static com.allerex.yjzx2017.partl.Steps.user;
import static com.allerex.yjzx2017.partl.Steps.waitFor;
import static com.allerex.yjzx2017.partl.Steps.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.account.controller.AccountWithdrawSuccessActivity;
import com.allerex.yjzx2017.controller.finance.activity.BailRechargeActivity;
import com.allerex.yjzx2017.controller.finance.activity.BalanceDepositActivity;
import com.allerex.yjzx2017.controller.finance.activity.BalanceTradeRecordActivity;
import com.allerex.yjzx2017.controller.finance.activity.DetailRecordActivity;
import com.allerex.yjzx2017.controller.finance.activity.FinanceManageActivity;
import com.allerex.yjzx2017.controller.finance.activity.FinanceManageYjqRecordActivity;
import com.allerex.yjzx2017.controller.finance.activity.MyCouponActivity;
import com.allerex.yjzx2017.controller.finance.activity.RechargeActivity;
import com.allerex.yjzx2017.controller.finance.activity.WithdrawActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 112-119: the funds overview and what it leads to, as user 1 (balance 5000, bail 2000). */
@RunWith(RobolectricTestRunner.class)
public class FundsTest {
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

    private static int balance() {
        return (int) user(1).getDoubleValue("member_balance");
    }

    /** Job 112: Mine › 资金管理 shows the balance and the bail the stand-in holds. */
    @Test
    public void overviewShowsBalanceAndBail() {
        FinanceManageActivity a = Steps.start(FinanceManageActivity.class, null);
        String money = "￥" + com.allerex.yjzx2017.utils.Util.addComma(String.valueOf(balance()));
        waitFor(() -> money.equals(text(a, R.id.finance_manage_tv_money)));
        assertEquals("￥" + com.allerex.yjzx2017.utils.Util.addComma(String.valueOf(user(1).getIntValue("member_bail"))),
                text(a, R.id.finance_manage_tv_bail_money));
        click(a, R.id.finance_manage_tv_money_record);
        next(a, BalanceTradeRecordActivity.class);
    }

    /** Job 113: a top-up under 10 is refused; 200 opens the cashier and credits only once the payment is settled. */
    @Test
    public void rechargeCreditsTheBalanceOnlyWhenPaid() {
        RechargeActivity a = Steps.start(RechargeActivity.class, null);
        type(a, R.id.et_recharge, "5");
        click(a, R.id.btn_recharge);
        assertEquals("充值金额不能小于10元", toast());

        int before = balance();
        type(a, R.id.et_recharge, "200");
        click(a, R.id.btn_recharge);
        Intent pay = next(a, OrderPayActivity.class);
        assertEquals(200, pay.getIntExtra("money", 0));
        assertEquals(2, pay.getIntExtra("orderType", 0));
        String number = pay.getStringExtra("orderNumber");

        // WeChat is not on this machine: the hand-off leaves the order unpaid
        OrderPayActivity cashier = Steps.start(OrderPayActivity.class, pay);
        RecyclerView ways = cashier.findViewById(R.id.pay_way_recycler);
        waitFor(() -> ways.getAdapter() != null && ways.getAdapter().getItemCount() == 2);
        click(rowOf(ways, 1));
        click(cashier, R.id.tv_confirm);
        waitFor(() -> "你没有安装微信".equals(toast()));
        assertEquals(before, balance());

        assertTrue(BackendStub.markOrderPaid(number));
        assertEquals(before + 200, balance());
    }

    /** Job 114: a bail package goes to the cashier; the bail grows once that payment is settled. */
    @Test
    public void bailPackageRaisesTheBailWhenPaid() {
        BailRechargeActivity a = Steps.start(BailRechargeActivity.class, null);
        RecyclerView packages = a.findViewById(R.id.bail_recharge_recycler);
        click(a, R.id.bail_recharge_ll_recharge);
        assertEquals("请选择充值金额", toast());
        waitFor(() -> packages.getAdapter() != null && packages.getAdapter().getItemCount() == 3);
        click(rowOf(packages, 2));
        assertEquals("￥5000", text(a, R.id.bail_recharge_tv_pay_money));
        click(a, R.id.bail_recharge_ll_recharge);
        Intent pay = next(a, OrderPayActivity.class);
        assertEquals(5000, pay.getIntExtra("money", 0));

        int bail = user(1).getIntValue("member_bail");
        assertTrue(BackendStub.markOrderPaid(pay.getStringExtra("orderNumber")));
        assertEquals(bail + 5200, user(1).getIntValue("member_bail"));
    }

    /** Job 115: balance to bail with the pay password; too much and a wrong password change nothing. */
    @Test
    public void balanceMovesToBailWithThePayPassword() {
        int balance = balance(), bail = user(1).getIntValue("member_bail");
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BalanceDepositActivity.class)
                .putExtra("balance", balance).putExtra("translateType", 0).putExtra("bond", bail);
        BalanceDepositActivity a = Steps.start(BalanceDepositActivity.class, i);
        type(a, R.id.et_transfer_money, String.valueOf(balance + 1));
        click(a, R.id.btn_deposit_confirm);
        assertEquals("充值金额需小于等于可用余额", toast());

        type(a, R.id.et_transfer_money, "300");
        click(a, R.id.btn_deposit_confirm);
        enterPayPassword("654321");
        Steps.settle(1500);
        assertEquals(balance, balance());

        click(a, R.id.btn_deposit_confirm);
        enterPayPassword(Steps.PAY_PASSWORD);
        waitFor(a::isFinishing);
        assertEquals(balance - 300, balance());
        assertEquals(bail + 300, user(1).getIntValue("member_bail"));
    }

    /** Job 116: withdrawal rules (at least 10, at most the balance), then a withdrawal to the default card. */
    @Test
    public void withdrawToTheDefaultCard() {
        WithdrawActivity a = Steps.start(WithdrawActivity.class, null);
        waitFor(() -> text(a, R.id.tv_bank_no).endsWith("3445"));
        type(a, R.id.et_withdraw, "5");
        click(a, R.id.tv_withdraw);
        assertEquals("提现金额最少为10元", toast());
        type(a, R.id.et_withdraw, String.valueOf(balance() + 10));
        click(a, R.id.tv_withdraw);
        assertEquals("提现金额不能大于可提现金额", toast());

        int before = balance();
        type(a, R.id.et_withdraw, "100");
        click(a, R.id.tv_withdraw);
        enterPayPassword(Steps.PAY_PASSWORD);
        Intent done = next(a, AccountWithdrawSuccessActivity.class);
        assertEquals(100, done.getIntExtra("money", 0));
        assertEquals(before - 100, balance());
        AccountWithdrawSuccessActivity page = Steps.start(AccountWithdrawSuccessActivity.class, done);
        assertTrue(screen(page), screen(page).contains("3445"));
    }

    /** Job 117: the balance records list a withdrawal, whose detail names the card. */
    @Test
    public void balanceRecordsOpenAWithdrawalDetail() {
        BalanceTradeRecordActivity a = Steps.start(BalanceTradeRecordActivity.class, null);
        RecyclerView list = a.findViewById(R.id.balance_trade_record_recycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View row = null;
        for (int i = 0; row == null && i < list.getAdapter().getItemCount(); i++)
            if (Steps.texts(rowOf(list, i)).contains("-￥1000")) row = rowOf(list, i);
        assertTrue(screen(a), row != null && Steps.texts(row).contains("余额提现"));
        click(row.findViewById(R.id.ll_trade_record_item));
        Intent detail = next(a, DetailRecordActivity.class);
        DetailRecordActivity d = Steps.start(DetailRecordActivity.class, detail);
        waitShown(d, "中国工商银行");
    }

    /** Job 118: the commission-coupon log lists the purchase and the use. */
    @Test
    public void commissionCouponLog() {
        FinanceManageYjqRecordActivity a = Steps.start(FinanceManageYjqRecordActivity.class, null);
        waitShown(a, "购买佣金券", "抵扣购买佣金");
    }

    /** Job 119: the usable tab shows the voucher; the used commission coupon shows only under the used tab. */
    @Test
    public void couponsByTab() {
        BackendStub.store().byId("coupons", 2).put("status", 1);
        MyCouponActivity a = Steps.start(MyCouponActivity.class, null);
        waitShown(a, "代金券");
        assertFalse(screen(a), screen(a).contains("佣金券"));
        click(a, R.id.my_coupons_ll_use_done);
        waitShown(a, "佣金券");
    }
}
