/*
 * Gathers a member's finance summary as public fields: balance, bail, commission, bidding, quota
 * figures and an unpaid-order amount, all as integers, plus a default bank bean.
 */
package com.allerex.yjzx2017.controller.finance.bean;

import com.allerex.yjzx2017.controller.account.bean.AccountWithdrawBankBean;

public class FinanceManageBean {
    public String member_id;
    public String member_account_id;

    public int order_amount_nopay;
    public int is_no_pay;
    public int member_balance;
    public int member_bail;
    public String bail_amount_remark;
    public int member_commission_amount;
    public int member_bidding_amount;
    public int member_total_quota;
    public int member_can_transfer_bail;
    public int member_takeup_quota;
    public AccountWithdrawBankBean member_default_bank = new AccountWithdrawBankBean();

    /**
     * A null bank is replaced by a new empty AccountWithdrawBankBean, so member_default_bank is
     * not null after this setter and callers can read its fields without a null check.
     */
    public void setMember_default_bank(AccountWithdrawBankBean member_default_bank) {
        if(member_default_bank == null)
            this.member_default_bank = new AccountWithdrawBankBean();
        else
            this.member_default_bank = member_default_bank;
    }
}
