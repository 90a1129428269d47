/*
 * Withdrawal summary with order and withdrawal amounts, the entrust items it covers and the
 * associated bank account. Both nested members start empty, and their setters replace a null
 * argument with a new empty instance. Readers after the setter calls need no null checks.
 */
package com.allerex.yjzx2017.controller.account.bean;

import java.util.ArrayList;
import java.util.List;

public class AccountWithdrawBean {
    public int order_amount;
    public int withdrawals_amount;
    public List<AccountWithdrawItemBean> entrust_list = new ArrayList<>();
    public AccountWithdrawBankBean bank = new AccountWithdrawBankBean();

    public void setEntrust_list(List<AccountWithdrawItemBean> entrust_list) {
        if (entrust_list == null) {
            entrust_list = new ArrayList<>();
        }
        this.entrust_list = entrust_list;
    }

    public void setBank(AccountWithdrawBankBean bank) {
        if (bank == null) {
            bank = new AccountWithdrawBankBean();
        }
        this.bank = bank;
    }
}
