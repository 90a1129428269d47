/*
 * One withdrawal record with status, close reason, time and a String real amount, plus its bank
 * account, whose setter turns null into an empty bank bean.
 */
package com.allerex.yjzx2017.controller.account.bean;

public class AccountWithdrawRecordBean {
    public String close_reason;
    public String created_at;
    public String id;
    public String real_amount;
    public int status;
    public AccountWithdrawBankBean bank = new AccountWithdrawBankBean();

    public void setBank(AccountWithdrawBankBean bank) {
        if (bank == null) {
            bank = new AccountWithdrawBankBean();
        }
        this.bank = bank;
    }
}
