/*
 * Holds one deduction record with its amounts, timestamps and status, plus the linked withdrawal,
 * orders and entrust items. The nested object and both lists start as empty instances, and each
 * setter swaps a null argument for a new empty one. Code that reads these members after assigning
 * them through the setters can therefore iterate or dereference them without null checks.
 */
package com.allerex.yjzx2017.controller.account.bean;

import java.util.ArrayList;
import java.util.List;

public class AccountDeductionInfoBean {
    public String created_at;
    public int deduction_amount;
    public String ended_at;
    public String expired_at;
    public long expired_seconds;
    public String finance_withdrawals_id;
    public String id;
    public String order_sn;
    public int status;
    public int supplement_amount;
    public WithdrawBean withdrawals = new WithdrawBean();
    public List<AccountOrderItemBean> orders = new ArrayList<>();
    public List<AccountWithdrawItemBean> entrust = new ArrayList<>();

    public void setEntrust(List<AccountWithdrawItemBean> entrust) {
        if (entrust == null) {
            entrust = new ArrayList<>();
        }
        this.entrust = entrust;
    }

    public void setOrders(List<AccountOrderItemBean> orders) {
        if (orders == null) {
            orders = new ArrayList<>();
        }
        this.orders = orders;
    }

    public void setWithdrawals(WithdrawBean withdrawals) {
        if (withdrawals == null) {
            withdrawals = new WithdrawBean();
        }
        this.withdrawals = withdrawals;
    }

    /**
     * Carries only the should_amount figure of the linked withdrawal.
     */
    public static class WithdrawBean {
        public int should_amount;
    }
}
