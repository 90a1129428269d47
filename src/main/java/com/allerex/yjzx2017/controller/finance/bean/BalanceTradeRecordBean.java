/*
 * Describes one balance record with integer amounts before and after it, a pay type, a time string
 * and a nested bank bean; TradeTypeBean pairs an id with a name.
 */
package com.allerex.yjzx2017.controller.finance.bean;

import com.allerex.yjzx2017.controller.account.bean.AccountWithdrawBankBean;

public class BalanceTradeRecordBean {

    public int balance_record_id;
    public String balance_record_obj_id;
    public int balance_record_pay_type;
    public int balance_record_balance;
    public int balance_record_after_balance;
    public String balance_record_addtime;
    public String pay_type_name;
    public AccountWithdrawBankBean other = new AccountWithdrawBankBean();

    /**
     * A null value is replaced by a new empty AccountWithdrawBankBean, so other is not null after
     * this setter runs.
     */
    public void setOther(AccountWithdrawBankBean other) {
        if(other == null)
            this.other = new AccountWithdrawBankBean();
        else
            this.other = other;
    }

    public static class TradeTypeBean {
        public int id;
        public String name;

    }
}
