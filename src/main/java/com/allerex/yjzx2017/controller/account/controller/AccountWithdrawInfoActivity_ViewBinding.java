/*
 * Connects the detail screen's layout views to the annotated fields of AccountWithdrawInfoActivity
 * by resource id, and releases them again in unbind. Each lookup must find a view of the stated
 * type, otherwise binding fails at once instead of leaving a null field.
 */
package com.allerex.yjzx2017.controller.account.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allerex.yjzx2017.R;

public class AccountWithdrawInfoActivity_ViewBinding implements Unbinder {
    private AccountWithdrawInfoActivity target;

    public AccountWithdrawInfoActivity_ViewBinding(AccountWithdrawInfoActivity target) {
        // With no explicit root, the window's decor view is searched, so the ids can be anywhere
        // in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The target is kept so that unbind can later clear the same activity's fields.
     */
    public AccountWithdrawInfoActivity_ViewBinding(AccountWithdrawInfoActivity target, View source) {
        this.target = target;

        // The quoted field name is only used in the failure message when the id is missing or the
        // view has another type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.account_withdraw_info_money, "field 'tvMoney'", TextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.account_withdraw_info_order_id, "field 'tvOrderId'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.account_withdraw_info_time, "field 'tvTime'", TextView.class);
        target.tvIncome = Utils.findRequiredViewAsType(source, R.id.account_withdraw_info_tv_income, "field 'tvIncome'", TextView.class);
        target.llDeduction = Utils.findRequiredViewAsType(source, R.id.account_withdraw_info_ll_deduction, "field 'llDeduction'", LinearLayout.class);
        target.tvDeductionMoney = Utils.findRequiredViewAsType(source, R.id.account_withdraw_info_deduction_money, "field 'tvDeductionMoney'", TextView.class);
        target.tvDeductionPayMoney = Utils.findRequiredViewAsType(source, R.id.account_withdraw_info_deduction_pay_money, "field 'tvDeductionPayMoney'", TextView.class);
        target.tvGoDeduction = Utils.findRequiredViewAsType(source, R.id.account_withdraw_info_tv_go_deduction, "field 'tvGoDeduction'", TextView.class);
        // The recycler is bound last, but every lookup here is independent, so the order has no
        // effect.
        target.incomeRecyclerView = Utils.findRequiredViewAsType(source, R.id.account_withdraw_info_income_recycler, "field 'incomeRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AccountWithdrawInfoActivity target = this.target;
        // A second unbind is rejected, because the target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first means any later call fails fast through the check above.
        this.target = null;

        // Nulling each field stops the activity from holding view references after it is unbound.
        target.ivBack = null;
        target.tvTitle = null;
        target.tvMoney = null;
        target.tvOrderId = null;
        target.tvTime = null;
        target.tvIncome = null;
        target.llDeduction = null;
        target.tvDeductionMoney = null;
        target.tvDeductionPayMoney = null;
        target.tvGoDeduction = null;
        target.incomeRecyclerView = null;
    }
}
