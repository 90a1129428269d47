package com.allerex.yjzx2017.controller.finance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.allerex.yjzx2017.JobTest;
import com.allerex.yjzx2017.R;
import com.allerex.yjzx2017.controller.account.controller.AccountWithdrawSuccessActivity;
import com.allerex.yjzx2017.controller.order.controller.OrderPayActivity;
import com.allerex.yjzx2017.stub.backend.BackendStub;
import com.allerex.yjzx2017.utils.PreferenceUtils;
import com.allerex.yjzx2017.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The funds overview and what it leads to, as user 1 (balance 5000, bail 2000). */
@RunWith(RobolectricTestRunner.class)
public class FundsTest extends JobTest {
    private static JSONObject me() {
        return BackendStub.store().byId("users", 1);
    }

    private static int balance() {
        return (int) me().getDoubleValue("member_balance");
    }

    /** The view showing this word on the screen. */
    static View word(android.app.Activity a, String word) {
        View v = withText(a.getWindow().getDecorView(), word);
        assertTrue("no \"" + word + "\" on " + a.getClass().getSimpleName(), v != null);
        return v;
    }

    @Before
    public void signInFirstUser() throws Exception {
        signIn(ZHANGSAN);
    }

    /** Mine › 资金管理 shows the balance and the bail the stand-in holds. */
    @Test
    public void overviewShowsBalanceAndBail() throws Exception {
        FinanceManageActivity a = open(FinanceManageActivity.class);
        String money = "￥" + Util.addComma(String.valueOf(balance()));
        waitFor("balance", () -> money.equals(text(a, R.id.finance_manage_tv_money)));
        assertEquals("￥" + Util.addComma(String.valueOf(me().getIntValue("member_bail"))), text(a, R.id.finance_manage_tv_bail_money));
        tap(word(a, "余额记录"));
        follow(a, BalanceTradeRecordActivity.class);
    }

    /** A top-up under 10 is refused; 200 opens the cashier and credits only once the payment is settled. */
    @Test
    public void rechargeCreditsTheBalanceOnlyWhenPaid() throws Exception {
        // what the Mine tab keeps once it has loaded the user (the screen asks for a login without it)
        PreferenceUtils.putString(RuntimeEnvironment.getApplication(), "userInfo", me().toJSONString());
        RechargeActivity a = open(RechargeActivity.class);
        type(a, R.id.et_recharge, "5");
        tap(word(a, "立即充值"));
        waitToast("充值金额不能小于10元");

        int before = balance();
        type(a, R.id.et_recharge, "200");
        tap(word(a, "立即充值"));
        OrderPayActivity cashier = waitFollow(a, OrderPayActivity.class);
        Intent pay = cashier.getIntent();
        assertEquals(200, pay.getIntExtra("money", 0));
        assertEquals(2, pay.getIntExtra("orderType", 0));

        // WeChat is not on this machine: the hand-off leaves the order unpaid
        RecyclerView ways = cashier.findViewById(R.id.pay_way_recycler);
        waitFor("pay ways", () -> rows(ways) == 2);
        tap(row(ways, 1));
        click(cashier, R.id.tv_confirm);
        waitToast("你没有安装微信");
        assertEquals(before, balance());

        assertTrue(BackendStub.markOrderPaid(pay.getStringExtra("orderNumber")));
        assertEquals(before + 200, balance());
    }

    /** A bail package goes to the cashier; the bail grows once that payment is settled. */
    @Test
    public void bailPackageRaisesTheBailWhenPaid() throws Exception {
        BailRechargeActivity a = open(BailRechargeActivity.class);
        RecyclerView packages = a.findViewById(R.id.bail_recharge_recycler);
        click(a, R.id.bail_recharge_ll_recharge);
        waitToast("请选择充值金额");
        waitFor("packages", () -> rows(packages) == 3);
        tap(row(packages, 2));
        assertEquals("￥5000", text(a, R.id.bail_recharge_tv_pay_money));
        click(a, R.id.bail_recharge_ll_recharge);
        Intent pay = waitFollow(a, OrderPayActivity.class).getIntent();
        assertEquals(5000, pay.getIntExtra("money", 0));

        int bail = me().getIntValue("member_bail");
        assertTrue(BackendStub.markOrderPaid(pay.getStringExtra("orderNumber")));
        assertEquals(bail + 5200, me().getIntValue("member_bail"));
    }

    /** Balance to bail with the pay password; too much and a wrong password change nothing. */
    @Test
    public void balanceMovesToBailWithThePayPassword() throws Exception {
        int balance = balance(), bail = me().getIntValue("member_bail");
        FinanceManageActivity funds = open(FinanceManageActivity.class);
        waitShown(funds, "￥" + Util.addComma(String.valueOf(balance)));
        tap(word(funds, "转入保证金"));
        BalanceDepositActivity a = follow(funds, BalanceDepositActivity.class);
        type(a, R.id.et_transfer_money, String.valueOf(balance + 1));
        tap(word(a, "确认转入"));
        waitToast("充值金额需小于等于可用余额");

        type(a, R.id.et_transfer_money, "300");
        tap(word(a, "确认转入"));
        answerPayPassword("654321");
        waitFor("wrong password", () -> shownText("支付密码错误"));
        clickInDialog(latestDialog(), R.id.own1_confirm_ok); // 重新输入
        assertEquals(balance, balance());

        tap(word(a, "确认转入"));
        answerPayPassword("123456");
        waitFor("screen closed", a::isFinishing);
        assertEquals(balance - 300, balance());
        assertEquals(bail + 300, me().getIntValue("member_bail"));
    }

    /** Withdrawal rules (at least 10, at most the balance), then a withdrawal to the default card. */
    @Test
    public void withdrawToTheDefaultCard() throws Exception {
        WithdrawActivity a = open(WithdrawActivity.class);
        waitFor("default card", () -> text(a, R.id.tv_bank_no).endsWith("3445"));
        type(a, R.id.et_withdraw, "5");
        click(a, R.id.tv_withdraw);
        waitToast("提现金额最少为10元");
        type(a, R.id.et_withdraw, String.valueOf(balance() + 10));
        click(a, R.id.tv_withdraw);
        waitToast("提现金额不能大于可提现金额");

        int before = balance();
        type(a, R.id.et_withdraw, "100");
        click(a, R.id.tv_withdraw);
        answerPayPassword("123456");
        AccountWithdrawSuccessActivity done = waitFollow(a, AccountWithdrawSuccessActivity.class);
        assertEquals(100, done.getIntent().getIntExtra("money", 0));
        assertEquals(before - 100, balance());
        assertTrue(screenText(done), screenText(done).contains("3445"));
    }

    /** The balance records list a withdrawal, whose detail names the card. */
    @Test
    public void balanceRecordsOpenAWithdrawalDetail() throws Exception {
        BalanceTradeRecordActivity a = open(BalanceTradeRecordActivity.class);
        RecyclerView list = a.findViewById(R.id.balance_trade_record_recycler);
        waitFor("records", () -> rows(list) > 0);
        View found = null;
        for (int i = 0; found == null && i < rows(list); i++)
            if (shownTexts(row(list, i)).contains("-￥1000")) found = row(list, i);
        assertTrue(screenText(a), found != null && shownTexts(found).contains("余额提现"));
        tap(found.findViewById(R.id.ll_trade_record_item));
        waitShown(waitFollow(a, DetailRecordActivity.class), "中国工商银行");
    }

    /** The funds screen's 佣金券记录 opens the commission-coupon log, which lists the purchase and the use. */
    @Test
    public void commissionCouponLog() throws Exception {
        FinanceManageActivity a = open(FinanceManageActivity.class);
        waitShown(a, "佣金券记录");
        tap(word(a, "佣金券记录"));
        waitShown(follow(a, FinanceManageYjqRecordActivity.class), "购买佣金券", "抵扣购买佣金");
    }

    /** The usable tab shows the voucher; the used commission coupon shows only under the used tab. */
    @Test
    public void couponsByTab() throws Exception {
        BackendStub.store().byId("coupons", 2).put("status", 1);
        MyCouponActivity a = open(MyCouponActivity.class);
        waitShown(a, "代金券");
        assertFalse(screenText(a), screenText(a).contains("佣金券"));
        click(a, R.id.my_coupons_ll_use_done);
        waitShown(a, "佣金券");
    }

    /** At the end of the usable coupons a pull-up loads page 2 from the stand-in (10 coupons a page). */
    @Test
    public void couponsPullUpLoadsTheNextPage() throws Exception {
        for (int i = 0; i < 11; i++)
            BackendStub.store().insert("coupons", JSONObject.parseObject("{\"uid\":1,\"money\":" + (i == 10 ? 777 : 30)
                    + ",\"exchange_condition\":0,\"type\":1,\"consumption\":0,\"start_time\":1700000000,\"end_time\":0,\"status\":0}"));
        int usable = BackendStub.store().count("coupons", c -> c.getIntValue("uid") == 1 && c.getIntValue("status") == 0);
        MyCouponActivity a = open(MyCouponActivity.class);
        View page = ((Fragment) field(a, "useFragment")).requireView();
        RecyclerView list = page.findViewById(R.id.account_goods_pay_recycler);
        waitFor("page 1", () -> rows(list) == 10);
        list.scrollToPosition(9);
        settle();

        // a finger on the list, as a user touches the screen, drags it up by 300 px and lets go
        View window = a.getWindow().getDecorView();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getHeight() * 0.8f;
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int dy = 20; dy <= 300; dy += 20)
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + dy, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 320, MotionEvent.ACTION_UP, x, y - 300, 0));
        quiet();

        waitFor("page 2", () -> rows(list) == usable);
        assertTrue(rowWith(list, "777") != null);
    }
}
