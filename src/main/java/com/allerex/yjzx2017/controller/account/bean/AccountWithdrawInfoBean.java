/*
 * Details of one withdrawal: id, order number, time and real amount, plus its entrust items and
 * linked deduction. The list and the deduction start as empty objects, and their setters swap null
 * for a new empty instance. Callers reading them after the setters run never get null.
 */
package com.allerex.yjzx2017.controller.account.bean;

import java.util.ArrayList;
import java.util.List;

public class AccountWithdrawInfoBean {
    public String created_at;
    public String id;
    public String order_sn;
    public int real_amount;
    public List<AccountWithdrawItemBean> entrust = new ArrayList<>();
    public AccountDeductionItemBean deduction = new AccountDeductionItemBean();

    public void setEntrust(List<AccountWithdrawItemBean> entrust) {
        if (entrust == null) {
            entrust = new ArrayList<>();
        }
        this.entrust = entrust;
    }

    public void setDeduction(AccountDeductionItemBean deduction) {
        if (deduction == null) {
            deduction = new AccountDeductionItemBean();
        }
        this.deduction = deduction;
    }
}
